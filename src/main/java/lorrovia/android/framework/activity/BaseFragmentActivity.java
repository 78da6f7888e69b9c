/*
 * Provides the base for injected fragment activities. On create it sets the layout, lets
 * subclasses register links, then fires one start event. That event comes from the launching
 * intent's extras, or else from remembered data, with startHome as the fallback when neither gives
 * one. Key events go first to the fragment in the content container and reach default handling
 * only when it returns false.
 */
package lorrovia.android.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import javax.inject.Inject;

import roboguice.activity.RoboFragmentActivity;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.fragment.BaseFragment;
import lorrovia.android.framework.router.RememberManager;
import lorrovia.android.framework.router.Router;
import lorrovia.log.Logger;

public abstract class BaseFragmentActivity extends RoboFragmentActivity {
    @Inject private RememberManager rememberManager;

    private Logger logger = Logger.getLogger(getClass());

    @Inject
    protected Router router;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        //do common singleton register now
        registerLinks();

        // Any extras at all take this branch even if the event keys are absent, so the fired event
        // may carry a null name and bundle.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String eventName = extras.getString("BUNDLE_EVENT_NAME");
            Bundle bundle = extras.getParcelable("BUNDLE_EVENT_DATA");
            // Marked started before firing, as is the remembered event below.
            BundleEvent bundleEvent = new BundleEvent(eventName, bundle, true);
            eventManager.fire(bundleEvent);
        } else {
            if (rememberManager.hasRememberData()) {
                BundleEvent bundleEvent = rememberManager.get();
                if (bundleEvent != null) {
                    bundleEvent.setStarted(true);
                    eventManager.fire(bundleEvent);
                } else {
                    logger.error("Bundle event exist but stored error");
                    rememberManager.clear();
                    startHome();
                }
            } else {
                startHome();
            }
        }
    }

    /**
     * Empty by default, so with no event and no override the activity only shows its layout.
     */
    protected void startHome() {

    }

    /**
     * Register all the singleton to the router
     */
    protected void registerLinks() {
    }

    protected abstract int getContentLayoutId();

    protected abstract int getLayoutId();

    /**
     * A missing fragment, or one that is not a BaseFragment, yields null and the key handlers skip
     * it.
     */
    private BaseFragment getActiveFragment() {
        Fragment ret = getSupportFragmentManager().findFragmentById(getContentLayoutId());
        return ret instanceof BaseFragment ? (BaseFragment) ret : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseFragment activeFragment = getActiveFragment();
        if (activeFragment != null) {
            boolean ok = activeFragment.onKeyDown(keyCode, event);
            if (ok) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment activeFragment = getActiveFragment();
        if (activeFragment != null) {
            boolean ok = activeFragment.onKeyUp(keyCode, event);
            if (ok) return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
