/*
 * Robolectric tests of the reading list, the settings screen, the remembered book, going back and
 * restoring a list. Each test starts from a fresh install with a local story site and a recorder
 * of download broadcasts. The tests move around the app by tapping items in the side menu. They
 * use ReaderRun to open books and to run their downloads by hand. readBook leaves a book at a
 * chosen chapter and goes back to the category list, which is what the list's progress columns
 * then show.
 */
package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import roboguice.RoboGuice;

import lorrovia.android.framework.router.RememberManager;
import lorrovia.doctruyen.android.AppRun;
import lorrovia.doctruyen.android.BookListTest;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.android.activity.HomeActivity;
import lorrovia.doctruyen.android.activity.SettingsActivity;
import storysite.StorySite;

/** The reading list, settings, the remembered book, back and restore. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingListTest {
	private StorySite site;
	/**
	 * Filled by the receiver from recordBroadcasts. ReaderRun.runDownload clears it and waits in
	 * it for "6:0".
	 */
	private List<String> broadcasts;
	private Activity activity;

	@Before
	public void startSite() throws Exception {
		AppRun.freshInstall();
		site = StorySite.start(0);
		broadcasts = ReaderRun.recordBroadcasts();
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/**
	 * Opens the row, downloads it, jumps to the chapter, then goes back and waits for the list's 3
	 * rows. This leaves activity on the category list.
	 */
	private void readBook(int position, int chapter) throws Exception {
		ReaderRun.openBook(activity, position);
		ReaderRun.runDownload(broadcasts);
		assertTrue(ReaderRun.bookReader(activity).moveToChapter(chapter));
		activity.onBackPressed();
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 3));
	}

	/**
	 * Opens the side menu with the home button, then taps a row of the menu's list, idling after
	 * each step. Row 0 is the category list, 1 the reading list and 2 the settings.
	 */
	private void menu(int item) {
		shadowOf(activity).clickMenuItem(android.R.id.home);
		AppRun.idle();
		shadowOf((ListView) activity.findViewById(R.id.listView1)).performItemClick(item);
		AppRun.idle();
	}

	/**
	 * Gives "" when the view is hidden. getChildAt counts the rows laid out on screen, so position
	 * matches the adapter only while the list is at its top.
	 */
	private String row(int position, int id) {
		View view = AppRun.list(activity).getChildAt(position).findViewById(id);
		return view.isShown() ? ((TextView) view).getText().toString() : "";
	}

	@Test
	public void theReadingListShowsTheBooksReadAndOpensThemWhereTheyStopped() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		readBook(0, 2);
		readBook(1, 1);

		// The book read last is listed first.
		menu(1);
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 2));
		assertEquals("Đang đọc", activity.getTitle().toString());
		assertEquals("Thanh Kiếm Ngọc Tú", row(0, R.id.title));
		// The reading percentages match chapter over total chapters with the fraction dropped: 1/2
		// is 50% here, 2/3 is 66% below, and 3/3 is 100% in
		// backFromTheReaderRefreshesTheClickedRow.
		assertEquals("50%", row(0, R.id.reading));
		assertEquals("50%", row(0, R.id.download));
		assertEquals("Kiếm Khách Phương Nam", row(1, R.id.title));
		assertEquals("66%", row(1, R.id.reading));
		assertEquals("100%", row(1, R.id.download));

		// Opening from the reading list resumes at chapter 2, where readBook left the book.
		ReaderRun.openBook(activity, 1);
		assertEquals(2, ReaderRun.bookReader(activity).getCurrentChapterId());
		assertEquals("Kiếm Khách Phương Nam", activity.getTitle().toString());
	}

	@Test
	public void theVolumeKeySettingTurnsVolumePagingOffAndOn() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		ReaderRun.openBook(activity, 0);
		ReaderRun.runDownload(broadcasts);
		activity.onBackPressed();

		// The first pass turns volume paging off and the second turns it back on. A tap on the
		// first preference flips the stored value.
		for (boolean on : new boolean[] { false, true }) {
			menu(2);
			// Robolectric only records the started settings activity, so the test builds it from
			// the recorded intent.
			Intent settings = shadowOf(activity).getNextStartedActivity();
			assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
			PreferenceActivity preferences = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
			shadowOf(preferences.getListView()).performItemClick(0);
			// The default passed to getBoolean is !on, so the assertion cannot pass on a value
			// that was never stored.
			assertEquals(on, PreferenceManager.getDefaultSharedPreferences(preferences).getBoolean("book_reader_use_volume", !on));

			// A new activity and reader are opened so the setting is read again. When paging is
			// off, onKeyUp returns false and the page stays 1.
			activity = BookListTest.openCategory(0, 3);
			ReaderRun.openBook(activity, 0);
			AppRun.idle();
			assertEquals(on, activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
			assertEquals(on ? 2 : 1, ReaderRun.bookReader(activity).getCurrentPosition());
		}
	}

	@Test
	public void theLastBookOpensAgainAtStartAndFromTheDownloadNotification() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		ReaderRun.openBook(activity, 0);
		ReaderRun.runDownload(broadcasts);

		// A new launch reopens the remembered reader at the last book, so no row tap is needed.
		activity = AppRun.launch();
		assertTrue(AppRun.waitFor(() -> ReaderRun.reader(activity) != null && ReaderRun.reader(activity).getView() != null));
		assertTrue(AppRun.waitFor(() -> ReaderRun.text(activity, R.id.chapterInfoTextView).startsWith("Chương 1/3")));
		assertEquals("Kiếm Khách Phương Nam", activity.getTitle().toString());

		Intent tapped = shadowOf(ReaderRun.notification().contentIntent).getSavedIntent();
		// The notification's saved intent is replayed into a new HomeActivity, which must open
		// that book in the reader.
		activity = Robolectric.buildActivity(HomeActivity.class, tapped).setup().get();
		assertTrue(AppRun.waitFor(() -> ReaderRun.reader(activity) != null && ReaderRun.reader(activity).getView() != null));
		assertTrue(AppRun.waitFor(() -> "Kiếm Khách Phương Nam".equals(activity.getTitle().toString())));
	}

	@Test
	public void backFromTheReaderRefreshesTheClickedRow() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		// Reading to chapter 3 of 3 gives 100%. Row 1 was never read, so its reading view stays
		// hidden.
		readBook(0, 3);

		assertEquals("100%", row(0, R.id.reading));
		assertEquals("100%", row(0, R.id.download));
		assertFalse(AppRun.list(activity).getChildAt(1).findViewById(R.id.reading).isShown());
	}

	@Test
	public void aBookListComesBackFromItsSavedStateAndPagesOn() throws Exception {
		activity = BookListTest.openCategory(2, StorySite.PAGE_SIZE);
		FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
		Fragment list = fragments.findFragmentById(R.id.content_frame);
		// The list fragment's state is saved, then given to a new fragment with the same
		// arguments, as Android does when it restores a screen.
		Fragment.SavedState saved = fragments.saveFragmentInstanceState(list);

		Fragment restored = new OnlineBookListFragment();
		restored.setArguments(list.getArguments());
		restored.setInitialSavedState(saved);
		fragments.beginTransaction().replace(R.id.content_frame, restored).commit();
		// Runs the replace at once, so the restored list can be counted on the next line.
		fragments.executePendingTransactions();
		assertEquals(StorySite.PAGE_SIZE, AppRun.rows(activity));

		BookListTest.scrollToEnd(activity);
		// Scrolling to the end loads page 2 of category 2, which brings the list to 60 rows.
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 60));
		assertEquals("Biên Niên Ký Sự", AppRun.list(activity).getAdapter().getItem(1).toString());
		assertEquals("Thăng Long Tân Biên", AppRun.list(activity).getAdapter().getItem(59).toString());
	}

	@Test
	public void theRouterRemembersTheReaderAndForgetsItOnTheCategoryList() throws Exception {
		RememberManager remembered = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(RememberManager.class);
		activity = BookListTest.openCategory(0, 3);
		// Nothing is remembered on the category list. Opening the reader stores a "BookReader"
		// event, and going back to the category list through menu row 0 clears it.
		assertFalse(remembered.hasRememberData());
		ReaderRun.openBook(activity, 0);
		assertEquals("BookReader", remembered.get().getEventName());

		menu(0);
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 8));
		assertFalse(remembered.hasRememberData());
	}
}
