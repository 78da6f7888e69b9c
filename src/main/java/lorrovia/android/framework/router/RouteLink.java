/*
 * Pairs an Activity class to launch with a flag telling the router whether to remember the
 * triggering event; remember defaults to false.
 */
package lorrovia.android.framework.router;

public class RouteLink {
	private final Class<?> activityClass;
	private final boolean remember;
	public RouteLink(final Class<?> activityClass, final boolean remember) {
		this.activityClass = activityClass;
		this.remember = remember;
	}
	public RouteLink(final Class<?> activityClass) {
		this(activityClass, false);
	}
	public Class<?> getActivityClass() {
		return activityClass;
	}
	public boolean isRemember() {
		return remember;
	}
}
