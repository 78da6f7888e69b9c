/*
 * Nests a listener interface for key down and key up, each returning a boolean result.
 */
package lorrovia.android.framework;

import android.view.KeyEvent;

public class EventListener {
    public static interface OnKeyPressedListener {
        public boolean onKeyDown(int keyCode, KeyEvent event);
        public boolean onKeyUp(int keyCode, KeyEvent event);
    }
}
