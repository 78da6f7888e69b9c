package lorrovia.android.framework.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import roboguice.event.EventManager;

/**
 * AbstractNavigationFragmentActivity calls both setters before load().
 */
public interface INavigationMenu {
    void load();

    void setEventManager(EventManager eventManager);

    void setSlidingMenu(SlidingMenu slidingMenu);
}
