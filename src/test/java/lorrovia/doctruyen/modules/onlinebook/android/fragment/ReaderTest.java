/*
 * Robolectric tests that download a book, read it and download it again. Each test starts from a
 * fresh install, with a local story site and a recorder of the download service's broadcasts. A
 * test opens category 0, taps a row, and then starts the download service by hand through
 * ReaderRun.runDownload. That call waits until the service's broadcasts include "6:0". The test
 * then checks what the reader, the stored chapter counts, the broadcasts and the notification
 * show. The list of broadcasts is cleared at each runDownload, so later assertions see only the
 * most recent run.
 */
package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.inject.Injector;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import roboguice.RoboGuice;

import lorrovia.doctruyen.android.AppRun;
import lorrovia.doctruyen.android.BookListTest;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.modules.onlinebook.android.androidservice.BookDownloadService;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.IBookReader;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;
import storysite.StorySite;

/** Downloading a book, reading it, and downloading it again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
	/**
	 * Row 0 of category 0. Stored chapter counts and download info are looked up under this exact
	 * URL, so it must match the link the site serves.
	 */
	private static final String BOOK = "http://truyen2.hixx.info/truyen/truyen-kiem-hiep/kiem-khach-phuong-nam.html";
	/**
	 * Row 1 of category 0. The tests expect only two of its chapters to be stored, and the
	 * download to end with a "4:0" broadcast.
	 */
	private static final String BROKEN_BOOK = "http://truyen2.hixx.info/truyen/truyen-kiem-hiep/thanh-kiem-ngoc-tu.html";

	private StorySite site;
	private Activity activity;
	private final Context application = RuntimeEnvironment.getApplication();
	/**
	 * The receiver from recordBroadcasts appends to this same list object, so clearing it
	 * elsewhere keeps the receiver working.
	 */
	private List<String> broadcasts;

	@Before
	public void startSite() throws Exception {
		AppRun.freshInstall();
		// Port 0 lets the server pick a free port, and the JVM's HTTP proxy is pointed at it. This
		// lets the app's fixed site URLs reach the local server.
		site = StorySite.start(0);
		// A new receiver is registered for each test, so each test records into a list of its own.
		broadcasts = ReaderRun.recordBroadcasts();
	}

	@After
	public void stopSite() {
		// Stopping frees the port and clears the proxy properties, so the next test's start can
		// set its own.
		site.stop();
	}

	private IBookReader bookReader() {
		return ReaderRun.bookReader(activity);
	}

	private String text(int id) {
		return ReaderRun.text(activity, id);
	}

	private String notificationText() {
		return ReaderRun.notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private void openBook(int position) throws Exception {
		ReaderRun.openBook(activity, position);
	}

	private void runDownload() throws Exception {
		ReaderRun.runDownload(broadcasts);
	}

	/**
	 * third is a fraction of the page width: 0.9 taps near the right edge, 0.1 near the left and
	 * 0.5 the middle. On a page 720 px wide, tap(0.9f) touches x = 648 at y = 100. Only
	 * ACTION_DOWN is sent.
	 */
	private void tap(float third) {
		ImageView page = (ImageView) activity.findViewById(R.id.imgview);
		float x = page.getWidth() * third;
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
	}

	/**
	 * Both chapter and page are 1-based, so a freshly opened book is at(1, 1).
	 */
	private void at(int chapter, int page) {
		assertEquals(chapter, bookReader().getCurrentChapterId());
		assertEquals(page, bookReader().getCurrentPosition());
	}

	/**
	 * Leaves each caller at chapter 1, page 1, with the book's download finished.
	 */
	private void openTheFirstBookDownloaded() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		openBook(0);
		runDownload();
	}

	@Test
	public void openingABookDownloadsItAndShowsItsFirstPage() throws Exception {
		openTheFirstBookDownloaded();

		Injector injector = RoboGuice.getInjector(application);
		assertEquals(3, injector.getInstance(IChapterModelService.class).getTotalChapter(BOOK));
		assertEquals(3, injector.getInstance(IBookDownloadInfoService.class).getByUrl(BOOK).getDownloadedChapter());
		// The first and last broadcasts are fixed, and "3:3" must appear somewhere in between.
		assertEquals("5:0", broadcasts.get(0));
		assertTrue(broadcasts.contains("3:3"));
		assertEquals("6:0", broadcasts.get(broadcasts.size() - 1));
		assertEquals("Đã tải xong", notificationText());
		assertEquals("Đang tải 66% (chương 3/3)", text(R.id.downloadInfoTextView));
		assertEquals("Chương 1/3\nChương 1: Gió nổi đầu sông", text(R.id.chapterInfoTextView));
		assertEquals("Kiếm Khách Phương Nam", activity.getTitle().toString());
		// The page is drawn to a bitmap, which needs the NATIVE graphics mode set on the class.
		assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgview)).getDrawable()).getBitmap());
		at(1, 1);
	}

	@Test
	public void readingTurnsPagesMovesChaptersAndResumesWhereItStopped() throws Exception {
		openTheFirstBookDownloaded();

		// A right tap turns forward and a left tap turns back, both within chapter 1.
		tap(0.9f);
		at(1, 2);
		tap(0.1f);
		at(1, 1);
		View panel = activity.findViewById(R.id.seekBarLayout);
		// The panel is shown after opening, so the first middle tap hides it and the second shows
		// it again.
		tap(0.5f);
		assertFalse(panel.isShown());
		tap(0.5f);
		assertTrue(panel.isShown());

		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// onKeyUp returns true when volume paging is on, which it is after a fresh install. Volume
		// up turns forward and volume down turns back.
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
		at(1, 2);
		activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
		at(1, 1);

		SeekBar chapters = (SeekBar) activity.findViewById(R.id.chapterSeekBar);
		// Progress is 0-based, so progress 1 is chapter 2. The reader acts on onStopTrackingTouch,
		// so the test calls that listener itself, then idles until the chapter shows.
		chapters.setProgress(1);
		shadowOf(chapters).getOnSeekBarChangeListener().onStopTrackingTouch(chapters);
		AppRun.idle();
		at(2, 1);
		assertEquals("Chương 2/3\nChương 2: Ba ngày đường", text(R.id.chapterInfoTextView));

		shadowOf(activity).clickMenuItem(R.id.action_goto_chapter);
		AppRun.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.chapterPicker);
		// The picker is 1-based: its maximum is the chapter count and it starts on the current
		// chapter, 2.
		assertEquals(3, picker.getMaxValue());
		assertEquals(2, picker.getValue());
		picker.setValue(3);
		// NumberPicker.setValue does not notify the listener, so the test calls it by hand to
		// update the title shown in the dialog.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 2, 3);
		assertEquals("Chương 3: Cuộn giấy cũ", ((TextView) dialog.findViewById(R.id.chapterTitleTxt)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppRun.idle();
		at(3, 1);
		tap(0.9f);
		at(3, 2);

		// Going back and reopening row 0 must resume at chapter 3, page 2, the last place read.
		activity.onBackPressed();
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 3));
		openBook(0);
		at(3, 2);
	}

	@Test
	public void pagesTurnAcrossChapterEndsAndStopAtTheBookEnds() throws Exception {
		openTheFirstBookDownloaded();
		IBookReader reader = bookReader();

		// At the very first page, previousPage fails. Chapters outside 1..3 are refused and the
		// position stays put.
		assertFalse(reader.previousPage());
		assertFalse(reader.moveToChapter(0));
		assertFalse(reader.moveToChapter(4));
		at(1, 1);

		assertTrue(reader.moveToChapter(2));
		// Going back from chapter 2, page 1 crosses into chapter 1's last page, which must be past
		// page 1. nextPage then crosses forward again.
		assertTrue(reader.previousPage());
		assertEquals(1, reader.getCurrentChapterId());
		int lastPage = reader.getCurrentPosition();
		assertTrue(lastPage > 1);
		assertTrue(reader.nextPage());
		at(2, 1);

		assertTrue(reader.moveToChapter(3));
		// The empty loop pages to the end of chapter 3. The cap of 20 pages stops it from running
		// forever if nextPage kept succeeding.
		while (reader.getCurrentChapterId() == 3 && reader.getCurrentPosition() < 20 && reader.nextPage()) {
		}
		assertEquals(3, reader.getCurrentChapterId());
		assertFalse(reader.nextPage());
	}

	@Test
	public void theDownloadItemResumesFromTheStoredState() throws Exception {
		openTheFirstBookDownloaded();

		// The download item starts the service again. runDownload clears the list first, so the
		// assertions below see only the second run.
		shadowOf(activity).clickMenuItem(R.id.action_download);
		runDownload();

		assertFalse(broadcasts.contains("5:0"));
		// Index 1, not 0: the second broadcast of this run carries chapter 3.
		assertEquals("0:3", broadcasts.get(1));
		assertEquals("6:0", broadcasts.get(broadcasts.size() - 1));
	}

	@Test
	public void aMissingChapterEndsTheDownloadAndKeepsTheChaptersBeforeIt() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		openBook(1);
		runDownload();

		assertTrue(broadcasts.contains("4:0"));
		// The stored total is 2, so the reader accepts chapter 2 and refuses chapter 3.
		assertEquals(2, RoboGuice.getInjector(application).getInstance(IChapterModelService.class).getTotalChapter(BROKEN_BOOK));
		assertEquals("Chương 1/2\nChương 1: Lò rèn bên suối", text(R.id.chapterInfoTextView));
		assertTrue(bookReader().moveToChapter(2));
		assertFalse(bookReader().moveToChapter(3));
	}

	@Test
	public void aSecondBookDownloadedByTheSameServiceHasItsOwnNotification() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		openBook(0);
		// Two books are opened in turn, and each open queues its own service start.
		activity.onBackPressed();
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 3));
		openBook(1);

		ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
		// One ServiceController serves both starts. The second goes through withIntent with
		// startId 2, so the same service instance handles the second book.
		ServiceController<BookDownloadService> service = Robolectric.buildService(BookDownloadService.class, host.getNextStartedService()).create().startCommand(0, 1);
		assertTrue(AppRun.waitFor(() -> broadcasts.contains("6:0")));
		// Clearing here makes the next wait need a "6:0" from the second book's run.
		broadcasts.clear();
		service.withIntent(host.getNextStartedService()).startCommand(0, 2);
		assertTrue(AppRun.waitFor(() -> broadcasts.contains("6:0")));

		assertEquals("Đang tải truyện Thanh Kiếm Ngọc Tú", ReaderRun.notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The notification's content intent carries the book, as a serialized OnlineBook under
		// "document" inside the "BUNDLE_EVENT_DATA" bundle.
		Intent tapped = shadowOf(ReaderRun.notification().contentIntent).getSavedIntent();
		assertEquals(BROKEN_BOOK, ((OnlineBook) tapped.getBundleExtra("BUNDLE_EVENT_DATA").getSerializable("document")).getUrl());
	}

	@Test
	public void menuItemsTappedBeforeTheBookIsLoadedLeaveTheReaderWorking() throws Exception {
		activity = BookListTest.openCategory(0, 3);
		AppRun.list(activity).performItemClick(null, 0, 0);
		// Instead of ReaderRun.openBook, main-looper tasks are run one at a time, up to 100, until
		// the reader's view exists. This makes the menu taps below land before the book has
		// loaded.
		for (int i = 0; i < 100 && (ReaderRun.reader(activity) == null || ReaderRun.reader(activity).getView() == null); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		shadowOf(activity).clickMenuItem(R.id.action_goto_chapter);
		shadowOf(activity).clickMenuItem(R.id.action_download);

		// The reader must still reach chapter 1, page 1 once the download runs.
		runDownload();
		at(1, 1);
	}
}
