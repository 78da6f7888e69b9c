/*
 * Sets up the home screen of the navigation activity. It maps event names either to fragments
 * shown in the content frame or to a settings activity, and supplies the layout ids. It takes the
 * navigation menu from an injected provider, and at start it fires the category-list event. The
 * names registered here are the same strings NavigationMenu fires, so each drawer item has a
 * matching registration.
 */
package lorrovia.doctruyen.android.activity;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.activity.AbstractNavigationFragmentActivity;
import lorrovia.android.framework.router.FragmentLink;
import lorrovia.android.framework.router.RouteLink;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.android.fragment.CategoryListFragment;
import lorrovia.doctruyen.android.fragment.ReadingBookListFragment;
import lorrovia.doctruyen.modules.onlinebook.android.fragment.BookReaderNotFullScreenFragment;
import lorrovia.doctruyen.modules.onlinebook.android.fragment.OnlineBookListFragment;

public class HomeActivity extends AbstractNavigationFragmentActivity {
	
	@Inject protected Provider<NavigationMenu> navigationMenuProvider;
	
	@Override
	protected void registerLinks() {
		router.register("EVENT_NAME_CATEGORY_LIST_FRAGMENT", new FragmentLink(OnlineBookListFragment.class, R.id.content_frame));
		router.register("BookReader", new FragmentLink(BookReaderNotFullScreenFragment.class, R.id.content_frame, true));
		router.register("EVENT_NAME_READING_BOOK_LIST_FRAGMENT", new FragmentLink(BookReaderNotFullScreenFragment.class, R.id.content_frame, true));
		// This is the name fired by startHome and by the first drawer item, so both show
		// CategoryListFragment.
		router.register("EVENT_NAME_CATEGORY__LIST", new FragmentLink(CategoryListFragment.class, R.id.content_frame));
		router.register("EVENT_NAME_CATEGORY__READING_LIST", new FragmentLink(ReadingBookListFragment.class, R.id.content_frame));
		// Settings opens as a separate activity instead of replacing the content frame.
		router.register("EVENT_NAME_SETTINGS", new RouteLink(SettingsActivity.class));
		
	}

	@Override
	protected int getMenuLayout() {
		return R.layout.layout_navigation_menu;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}
	
	@Override
	protected int getContentLayoutId() {
		// This is the same frame id that every FragmentLink above targets.
		return R.id.content_frame;
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Provider.get fills the inherited navigationMenu field with an injected instance.
		navigationMenu= navigationMenuProvider.get(); 
	}

	@Override
	protected void startHome() {
		Bundle bundle= new Bundle();
		BundleEvent bundleEvent= new BundleEvent("EVENT_NAME_CATEGORY__LIST", bundle, true);
		eventManager.fire(bundleEvent);
	}
	
	
}
