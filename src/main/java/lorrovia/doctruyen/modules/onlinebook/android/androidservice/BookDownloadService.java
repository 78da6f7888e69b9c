/*
 * Downloads one online book per incoming intent in a background service and reports progress in
 * two ways: broadcasts that carry an event code and a bundle, and one ongoing notification.
 * onHandleIntent loads or creates the saved download record for the book's URL and passes its
 * resume state to the content service, whose callbacks then go to the listener. The listener and
 * the notification code read onlineBook, bookDownloadInfo, broadcastIntent and mBuilder, so each
 * request must set these fields before the content service starts calling back.
 */
package lorrovia.doctruyen.modules.onlinebook.android.androidservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.io.Serializable;

import javax.inject.Inject;

import roboguice.service.RoboIntentService;

import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.android.activity.HomeActivity;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl.ChapterHandler;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.impl.MainBookContentProvider;
import lorrovia.doctruyen.modules.onlinebook.service.impl.truyen_hixx_info.TruyenHixxInfoBookContentService;

public class BookDownloadService extends RoboIntentService {

	/**
	 * Bundle keys used in broadcast payloads; ONLINE_BOOK is also the key read from the incoming
	 * intent's extras.
	 */
	public static final String RECEIVER = "RECEIVER";
	public static final String ONLINE_BOOK = "ONLINE_BOOK";
	public static final String RESUME_STATE = "RESUME_STATE";
	public static final String CHAPTER_INFO = "CHAPTER_INFO";
	public static final String CHAPTER_ORDER = "CHAPTER_ORDER";
	public static final String BOOK_URL = "BOOK_URL";
	public static final String CHAPTER_URL = "CHAPTER_URL";
	public static final String BOOK_INFO = "BOOK_INFO";
	/**
	 * Event codes sent under EVENT_NAME so receivers can tell the callbacks apart.
	 */
	public static final int RC_ONGETCHAPTER = 0;
	public static final int RC_ONGETBOOKSUCCESS = 1;
	public static final int RC_ONSTOP = 2;
	public static final int RC_ONGETCHAPTERSUCCESS = 3;
	public static final int RC_ONGETCHAPTERERROR = 4;
	public static final int RC_ONGETBOOK = 5;
	public static final int RC_ONCOMPLETE = 6;

	@Inject
	private TruyenHixxInfoBookContentService bookContentService;

	@Inject
	private IBookDownloadInfoService bookDownloadInfoService;

	@Inject
	private NotificationManager mNotificationManager;

	private NotificationCompat.Builder mBuilder;
	/**
	 * One fixed notification id, so every update for any book replaces the same notification.
	 */
	private int mId = 123;

	@Inject
	private ChapterHandler chapterHandler;

	private OnlineBook onlineBook;

	/**
	 * Created per request with the action BookDownloadService; every broadcast reuses it and
	 * overwrites its two extras.
	 */
	private Intent broadcastIntent;

	public BookDownloadService() {
		super("BookDownloadService");
	}

	/**
	 * Sends the event code and its bundle on the shared intent; a receiver must filter on that
	 * action to hear it.
	 */
	protected void performBroadcast(int eventName, Bundle bundle) {
		broadcastIntent.putExtra("EVENT_NAME", eventName);
		broadcastIntent.putExtra("EVENT_DATA", bundle);
		sendBroadcast(broadcastIntent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// Without extras nothing happens and no notification is shown.
		if (extras != null) {
			onlineBook = (OnlineBook) extras.getSerializable(ONLINE_BOOK);
			broadcastIntent = new Intent();
			broadcastIntent.setAction("BookDownloadService");
			// Each book gets its own notification title and tap intent.
			mBuilder = null;
			// A saved record lets the download resume from its stored state; otherwise a fresh
			// record is made for this URL and its unset state is passed on.
			bookDownloadInfo = bookDownloadInfoService.getByUrl(onlineBook
					.getUrl());
			if (bookDownloadInfo == null) {
				bookDownloadInfo = new BookDownloadInfo();
				bookDownloadInfo.setBookUrl(onlineBook.getUrl());
			}
			try {

				// The listener is attached before the download starts, so no early callback is
				// missed.
				bookContentService.setGetBookContentListener(listener);
				bookContentService.getBookContent(onlineBook,
						bookDownloadInfo.getDownloadingState());
			} catch (Exception e) {
				e.printStackTrace();
				showNotification(getString(R.string.download_book_error));
			}
		}
	}

	private BookDownloadInfo bookDownloadInfo;

	/**
	 * Turns each content-service callback into a broadcast with the book attached; some callbacks
	 * also update the notification.
	 */
	private IGetBookContentListener listener = new IGetBookContentListener() {

		@Override
		public void onStop(int chapterOrder) {
			Bundle bundle = new Bundle();
			bundle.putInt(CHAPTER_ORDER, chapterOrder);
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONSTOP, bundle);
		}

		@Override
		public void onGetChapterSuccess(OnlineBook onlineBook,
				ChapterInfo chapterInfo, int chapterOrder,
				Serializable resumeState) {

			// The callback's onlineBook parameter hides the field, so the event and the broadcast
			// carry the book that was passed in.
			MainBookContentProvider.OnGetChapterSuccessEvent event = new MainBookContentProvider.OnGetChapterSuccessEvent();
			event.setOnlineBook(onlineBook);
			event.setChapterInfo(chapterInfo);
			event.setChapterOrder(chapterOrder);
			event.setResumeState(resumeState);

			eventManager.fire(event);
			// Progress is saved after every chapter, so a later request for the same URL resumes
			// from the last stored state.
			bookDownloadInfo.setDownloadedChapter(chapterOrder);
			bookDownloadInfo.setDownloadingState(resumeState);
			bookDownloadInfoService.save(bookDownloadInfo);

			Bundle bundle = new Bundle();
			bundle.putSerializable(CHAPTER_INFO, chapterInfo);
			bundle.putInt(CHAPTER_ORDER, chapterOrder);
			bundle.putSerializable(RESUME_STATE, resumeState);
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONGETCHAPTERSUCCESS, bundle);
		}

		@Override
		public void onGetChapterError(String chapterUrl) {
			Bundle bundle = new Bundle();
			bundle.putString(CHAPTER_URL, chapterUrl);
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONGETCHAPTERERROR, bundle);
		}

		@Override
		public void onGetChapter(String chapterUrl, int chapterOrder) {
			Bundle bundle = new Bundle();
			bundle.putString(CHAPTER_URL, chapterUrl);
			bundle.putInt(CHAPTER_ORDER, chapterOrder);
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONGETCHAPTER, bundle);
			// Multiplying before dividing keeps integer precision: chapter 3 of 40 gives 300 / 40
			// = 7 percent, where 3 / 40 * 100 would give 0. The chapter count must not be zero
			// here.
			int percent = chapterOrder * 100 / onlineBook.getChapters();
			showNotification(String.format(
					getString(R.string.downloading_chapter_template), percent,
					chapterOrder, onlineBook.getChapters()));
		}

		@Override
		public void onGetBookSuccess(BookInfo bookInfo) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(BOOK_INFO, bookInfo);
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONGETBOOKSUCCESS, bundle);
		}

		@Override
		public void onGetBook(String url) {
			Bundle bundle = new Bundle();
			bundle.putString(BOOK_URL, url);
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONGETBOOK, bundle);
			showNotification(getString(R.string.getting_book_info));
		}

		@Override
		public void onComplete() {
			Bundle bundle = new Bundle();
			bundle.putSerializable(ONLINE_BOOK, onlineBook);
			performBroadcast(RC_ONCOMPLETE, bundle);
			showNotification(
					getString(R.string.download_book_completed),
					true);
		}
	};

	void showNotification(String message) {
		showNotification(message, false);
	}

	/**
	 * Rebuilds and reposts the notification on every call and keeps the service in the foreground.
	 */
	void showNotification(String message, boolean autoCancel) {
		// Builder, icon and tap intent are built on the first call for a book. Later calls change
		// only the text.
		if (mBuilder == null) {
			String title = String.format(
					getString(R.string.downloading_book_template),
					onlineBook.getName());
			// The drawable is scaled to the platform's large-icon size before use.
			BitmapDrawable largeDrawable = (BitmapDrawable) getResources()
					.getDrawable(R.drawable.cloud_download_icon);

			Bitmap bIcon = largeDrawable.getBitmap();
			int w = getResources().getDimensionPixelSize(
					android.R.dimen.notification_large_icon_width);
			int h = getResources().getDimensionPixelSize(
					android.R.dimen.notification_large_icon_height);
			bIcon = Bitmap.createScaledBitmap(bIcon, w, h, false);
			mBuilder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.app).setLargeIcon(bIcon)
					.setContentTitle(title).setContentText(message);

			// Creates an explicit intent for an Activity in your app
			Intent resultIntent = new Intent(this, HomeActivity.class);
			// Tapping opens HomeActivity with an event name and the book under these keys, which
			// the activity must read to open the reader.
			Bundle bundleEventData = new Bundle();
			bundleEventData.putSerializable("document", onlineBook);
			resultIntent.putExtra("BUNDLE_EVENT_NAME", "BookReader");
			resultIntent.putExtra("BUNDLE_EVENT_DATA", bundleEventData);

			TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

			stackBuilder.addNextIntent(resultIntent);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
			// extras, so a tap always opens the latest book.
			PendingIntent resultPendingIntent = stackBuilder
					.getPendingIntent(0,
							PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(resultPendingIntent);
		} else {
			mBuilder.setContentText(message);
		}

		// Set on every call, so an earlier auto-cancel does not carry over to later progress
		// updates.
		mBuilder.setAutoCancel(autoCancel);

		Notification notification = mBuilder.build();
		// mId allows you to update the notification later on.
		mNotificationManager.notify(mId, notification);
		// Marks the service as foreground with the same notification, so the system is less likely
		// to stop it mid-download.
		startForeground(mId, notification);
	}

}
