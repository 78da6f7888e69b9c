/*
 * Turns fired BundleEvents into navigation through links registered by event name. A matching
 * activity route starts that activity with the event's bundle as extras; otherwise a matching
 * fragment link swaps a new fragment into its container. The link's remember flag then decides
 * whether RememberManager stores this event or wipes the stored one.
 */
package lorrovia.android.framework.router;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.inject.Inject;

import roboguice.event.Observes;

import lorrovia.android.framework.BundleEvent;
import lorrovia.log.Logger;

public class Router {
	@Inject
	private Context context;
	private Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Route links are checked first, so a name registered in both tables always starts the
	 * activity.
	 */
	private Dictionary<String, RouteLink> routeLinks = new Hashtable<String, RouteLink>();
	private Dictionary<String, FragmentLink> fragmentLinks = new Hashtable<String, FragmentLink>();
	@Inject
	private RememberManager rememberManager;

	/**
	 * Register start activity route link
	 */
	public void register(final String eventName, final RouteLink routeLink) {
		// Registering the same name again replaces the earlier link; Hashtable rejects null names
		// or links.
		routeLinks.put(eventName, routeLink);
	}

	public void register(final String eventName, final FragmentLink fragmentLink) {
		fragmentLinks.put(eventName, fragmentLink);
	}

	/**
	 * Handle start fragment event
	 * 
	 * Since this method is observes, it will be called whenever
	 * BundleEvent is fired
	 */
	protected void handleStartFragmentEvent(@Observes final BundleEvent bundleEvent) {
		logger.info("handleStartFragmentEvent");
		final String eventName = bundleEvent.getEventName();
		final RouteLink routeLink = routeLinks.get(eventName);
		if (routeLink != null) {
			if (routeLink.isRemember()) {
				rememberManager.save(bundleEvent);
			} else {
				rememberManager.clear();
			}
			final Intent intent = new Intent(context, routeLink.getActivityClass());
			intent.putExtras(bundleEvent.getBundle());
			context.startActivity(intent);

		} else {
			final FragmentLink fragmentLink = fragmentLinks.get(eventName);
			// Fragment links are ignored unless the injected context is a FragmentActivity, since
			// the support fragment manager comes from it.
			if (fragmentLink != null && context instanceof FragmentActivity) {
				final FragmentActivity activity = (FragmentActivity) context;
				final FragmentManager fragmentManager = activity.getSupportFragmentManager();
				final Fragment activeFragment;
				try {
					activeFragment = fragmentLink.getDestinationFragment().newInstance();
				} catch (final Exception exception) {
					exception.printStackTrace();
					logger.error("Could not create instance for " + bundleEvent.getEventName());
					// Returning here skips the remember step, so a failed instantiation leaves the
					// saved event as it was.
					return;
				}
				activeFragment.setArguments(bundleEvent.getBundle());
				final FragmentTransaction fragmentTransaction;
				if (fragmentLink.isRemember()) {
					rememberManager.save(bundleEvent);
				} else {
					rememberManager.clear();
				}

				// A started event pops the entire back stack and replaces without recording a back
				// step, so Back cannot return to earlier screens; otherwise the replace is added
				// to the back stack.
				if (bundleEvent.isStarted()) {
					fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
					fragmentManager.popBackStack();
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(fragmentLink.getFragmentResourceId(), activeFragment).commit();
				} else {
					fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(fragmentLink.getFragmentResourceId(), activeFragment).addToBackStack(null).commit();
				}
			}
		}
	}
}
