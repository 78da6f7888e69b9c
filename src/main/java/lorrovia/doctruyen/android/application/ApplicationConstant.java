/*
 * Event-name strings passed to BundleEvent when a fragment fires through the EventManager, so
 * listeners can tell which list raised a click. Each value equals its constant's name.
 */
package lorrovia.doctruyen.android.application;

public class ApplicationConstant {
	public final static String EVENT_NAME_READING_BOOK_LIST_FRAGMENT = "EVENT_NAME_READING_BOOK_LIST_FRAGMENT";
	public final static String EVENT_NAME_CATEGORY_LIST_FRAGMENT = "EVENT_NAME_CATEGORY_LIST_FRAGMENT";
	public final static String EVENT_NAME_SETTINGS = "EVENT_NAME_SETTINGS";
	
	public final static String EVENT_NAME_CATEGORY__LIST = "EVENT_NAME_CATEGORY__LIST";
	public final static String EVENT_NAME_CATEGORY__READING_LIST = "EVENT_NAME_CATEGORY__READING_LIST";
}
