/*
 * Empty base for plain activities, inheriting RoboGuice injection from RoboActivity.
 */
package lorrovia.android.framework.activity;

import roboguice.activity.RoboActivity;

public class BaseActivity extends RoboActivity {

}
