/*
 * Adds a sliding navigation menu to the fragment activity base. onCreate configures and attaches
 * the menu, has the subclass set up data, then loads the navigation menu with the shared event
 * manager. Subclasses must assign navigationMenu in initData, because loadSlidingMenu runs right
 * after it. The action bar home button toggles the menu.
 */
package lorrovia.android.framework.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import lorrovia.android.framework.R;
import lorrovia.log.Logger;

public abstract class AbstractNavigationFragmentActivity extends BaseFragmentActivity {
    protected INavigationMenu navigationMenu;
    protected SlidingMenu slidingMenu;
    private Logger logger = Logger.getLogger(getClass());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate sets the content view and may already fire the start event, before
        // the sliding menu or navigation menu exists here.
        super.onCreate(savedInstanceState);

        // config the SlidingMenu
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 0);
        slidingMenu.setMenu(getMenuLayout());

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        initData(savedInstanceState);

        loadSlidingMenu();
    }

    /**
     * Load sliding menu. Subclasses have to implement initData to init navigationMenu first.
     */
    protected void loadSlidingMenu() {
        // A missing navigationMenu only logs an error, and the activity goes on without a loaded
        // menu.
        if (navigationMenu == null) {
            logger.error("You have to implement initData to init navigationMenu");
        } else {
            navigationMenu.setEventManager(eventManager);
            navigationMenu.setSlidingMenu(slidingMenu);
            navigationMenu.load();
        }
    }

    protected abstract int getMenuLayout();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button enabled in onCreate toggles the menu and consumes the selection.
            case android.R.id.home:
                slidingMenu.toggle();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
