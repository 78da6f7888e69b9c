/*
 * Holds an event name and a Bundle payload, plus a started flag that stays changeable after
 * construction; the activity base builds or restores these and fires them through the RoboGuice
 * event manager.
 */
package lorrovia.android.framework;

import android.os.Bundle;

import java.io.Serializable;

public class BundleEvent implements Serializable {
    private static final long serialVersionUID = 5231641801093799650L;
    private final Bundle bundle;
    private final String eventName;
    private boolean isStarted;

    public BundleEvent(String eventName, Bundle bundle, boolean isStarted) {
        this.eventName = eventName;
        this.bundle = bundle;
        this.setStarted(isStarted);
    }

    /**
     * The two-argument form leaves the started flag false.
     */
    public BundleEvent(String eventName, Bundle bundle) {
        this(eventName, bundle, false);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setStarted(boolean isStarted) {
        this.isStarted = isStarted;
    }
}
