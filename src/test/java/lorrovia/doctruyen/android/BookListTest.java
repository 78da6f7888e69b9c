/*
 * Robolectric tests of a category's book list, run against a StorySite started for each test. They
 * cover paging in by scrolling, storing the books, reloading, a second visit served from storage
 * while the site is down, a reload during a page load, and an empty category. Each test begins
 * from a fresh database, and @After stops the site.
 */
package lorrovia.doctruyen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import roboguice.RoboGuice;

import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;
import lorrovia.framework.service.IListCacheModelService;
import storysite.StorySite;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BookListTest {
	/**
	 * The URL of the category at position 2 on the home list; the stored books are looked up by
	 * it.
	 */
	private static final String LICH_SU = "http://truyen2.hixx.info/truyen/lich-su.html";

	private StorySite site;

	@Before
	public void startSite() throws Exception {
		// The database outlasts a single test, so it is wiped first; without this, books from an
		// earlier test would already be stored.
		AppRun.freshInstall();
		site = StorySite.start(0);
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/**
	 * Launches the app, waits for the 8 categories, taps the one at position and waits until rows
	 * rows show; waitFor gives up after about ten seconds, so a wrong count fails the assert.
	 */
	public static Activity openCategory(int position, int rows) throws Exception {
		Activity activity = AppRun.launch();
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 8));
		shadowOf(AppRun.list(activity)).performItemClick(position);
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == rows));
		return activity;
	}

	/**
	 * Selecting the last row brings it into view; the tests rely on this to load the next page.
	 */
	public static void scrollToEnd(Activity activity) {
		ListView list = AppRun.list(activity);
		list.setSelection(list.getAdapter().getCount() - 1);
	}

	@Test
	public void aCategoryListsTheSiteBooksPageByPage() throws Exception {
		Activity activity = openCategory(2, StorySite.PAGE_SIZE);
		assertEquals("Lịch Sử", activity.getTitle().toString());
		ListView list = AppRun.list(activity);
		assertEquals("Truyền Thuyết Hồ Gươm", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.chapter)).getText().toString());

		scrollToEnd(activity);
		// 60 is the whole category: a first page of PAGE_SIZE plus a last page of 10.
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 60));
		scrollToEnd(activity);
		// A condition that never holds makes waitFor run its full ten seconds, giving any further
		// page time to appear; the count must still be 60.
		AppRun.waitFor(() -> false);
		assertEquals(60, AppRun.rows(activity));
		IOnlineBookModelService books = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(IOnlineBookModelService.class);
		// All 60 books must also be stored under the category URL, not only shown.
		assertEquals(60, books.getAllByCategoryUrl(LICH_SU).size());

		Object first = list.getAdapter().getItem(0);
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		// Reload puts new item objects in the adapter, so a different object at row 0 marks it
		// done; after that, only the first page shows.
		assertTrue(AppRun.waitFor(() -> list.getAdapter().getItem(0) != first));
		assertEquals(StorySite.PAGE_SIZE, AppRun.rows(activity));
	}

	@Test
	public void aSecondVisitComesFromTheCacheAndGoesOnWithoutRepeats() throws Exception {
		Activity activity = openCategory(2, StorySite.PAGE_SIZE);
		activity.onBackPressed();
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 8));

		// With the site down, reopening the category must show the first page from the stored
		// books.
		site.stop();
		shadowOf(AppRun.list(activity)).performItemClick(2);
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == StorySite.PAGE_SIZE));

		// The site is back before scrolling, so the next page comes from it; its 10 books must not
		// repeat any of the first page's.
		site = StorySite.start(0);
		scrollToEnd(activity);
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 60));
		assertEquals(60, distinctBooks(activity));
	}

	/**
	 * Counts rows by their text, so a book listed twice is counted only once.
	 */
	private static int distinctBooks(Activity activity) {
		Set<Object> names = new HashSet<>();
		for (int i = 0; i < AppRun.rows(activity); i++) {
			names.add(AppRun.list(activity).getAdapter().getItem(i).toString());
		}
		return names.size();
	}

	@Test
	public void aReloadTappedWhileAPageLoadsShowsEachBookOnce() throws Exception {
		Activity activity = openCategory(2, StorySite.PAGE_SIZE);
		// Scroll, let one page request start, then reload and scroll again, so a page load
		// overlaps the reload.
		scrollToEnd(activity);
		AppRun.idle();
		shadowOf(activity).clickMenuItem(R.id.action_reload);
		scrollToEnd(activity);

		// waitFor must time out without ever seeing more than 60 rows: the overlap must neither
		// add a page twice nor repeat books.
		assertFalse(AppRun.waitFor(() -> AppRun.rows(activity) > 60));
		assertEquals(60, AppRun.rows(activity));
		assertEquals(60, distinctBooks(activity));
	}

	@Test
	public void aCategoryWithNoBooksStopsShowingItsLoadingView() throws Exception {
		// Position 1 is a category with no books, so openCategory waits for zero rows.
		Activity activity = openCategory(1, 0);
		IListCacheModelService listCache = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(IListCacheModelService.class);
		// Once the list cache has its single entry for the empty category, the loading view must
		// be hidden.
		assertTrue(AppRun.waitFor(() -> listCache.getAll().size() == 1));
		assertTrue(AppRun.waitFor(() -> !activity.findViewById(R.id.loadingComponent).isShown()));
	}
}
