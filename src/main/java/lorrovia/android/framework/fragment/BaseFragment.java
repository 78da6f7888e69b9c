package lorrovia.android.framework.fragment;

import android.view.KeyEvent;

import roboguice.fragment.RoboFragment;

import lorrovia.android.framework.EventListener;

/**
 * Fragment that BaseFragmentActivity offers key events to first; by default it consumes none.
 */
public class BaseFragment extends RoboFragment implements EventListener.OnKeyPressedListener {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }
}
