/*
 * Starts book downloads in BookDownloadService and relays that service's progress back to one
 * IGetBookContentListener through a broadcast receiver. getBookContent only packs the book into an
 * intent and starts the service. Results arrive as broadcasts with action BookDownloadService,
 * which the inner receiver unpacks into listener calls according to an event code. The receiver is
 * registered only in setGetBookContentListener, so that call must come before getBookContent for
 * events to be received, and close unregisters it. The isRegistered flag, shared by those two
 * methods, keeps the same receiver from being registered twice.
 */
package lorrovia.doctruyen.modules.onlinebook.android.service.bookcontent.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;

import javax.inject.Inject;

import lorrovia.doctruyen.modules.onlinebook.android.androidservice.BookDownloadService;
import lorrovia.doctruyen.modules.onlinebook.model.BookInfo;
import lorrovia.doctruyen.modules.onlinebook.model.ChapterInfo;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IBookContentService;
import lorrovia.doctruyen.modules.onlinebook.service.bookcontent.IGetBookContentListener;
import lorrovia.log.Logger;

public class BookContentAndroidService implements IBookContentService {
	private Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Read by the receiver on every broadcast and replaced by each call to
	 * setGetBookContentListener.
	 */
	private IGetBookContentListener listener;
	private MyBroadcastReceiver bookDownloadReceiver = new MyBroadcastReceiver();
	/**
	 * True from registration in setGetBookContentListener until the next close.
	 */
	private boolean isRegistered = false;

	@Inject
	private Context context;

	@Override
	public void getBookContent(OnlineBook onlineBook) throws Exception {
		getBookContent(onlineBook, null);
	}

	@Override
	public void close() {
		try {
			this.logger.info("Close book content provider");
			// Unregistering a receiver that is not registered throws IllegalArgumentException, for
			// example when close runs before any listener was set or runs twice; that case is
			// caught and only logged.
			this.context.unregisterReceiver(this.bookDownloadReceiver);
		} catch (Exception e) {
			this.logger.info("Error when unregisterReceiver, however, we could ignore it");
		}
		this.isRegistered = false;
	}

	@Override
	public void getBookContent(OnlineBook onlineBook, Serializable result)
			throws Exception {
		// Returns as soon as the service is started; download results come back later through the
		// receiver, not as a return value.
		Intent intent = new Intent(this.context, BookDownloadService.class);
		// The receiver reads ONLINE_BOOK back with getSerializable, so the book travels as a
		// Serializable extra.
		intent.putExtra("ONLINE_BOOK", onlineBook);
		this.context.startService(intent);
	}

	@Override
	public void setGetBookContentListener(IGetBookContentListener listener) {
		this.listener = listener;
		// just in case we set IGetBookContentListener multiple times
		if (this.isRegistered) {
			// Unregister first so that a second call does not leave the same receiver registered
			// twice; the receiver object is reused and only the listener changes.
			this.context.unregisterReceiver(this.bookDownloadReceiver);
		}
		// Only broadcasts whose action is exactly BookDownloadService reach this receiver.
		this.context.registerReceiver(this.bookDownloadReceiver,
				new IntentFilter("BookDownloadService"));
		this.isRegistered = true;
	}

	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives while no listener is set is logged and dropped.
			if (listener == null) {
				Log.e("BookContentAndroidService",
						"listener for broadcast receiver is null, no event is fired");
				return;
			}

			// get the data first
			Bundle data = intent.getExtras().getParcelable(
					"EVENT_DATA");
			// Event parameters sit in a nested Bundle under EVENT_DATA, and the event code is an
			// int extra beside it.
			int eventName = intent.getExtras().getInt("EVENT_NAME");
			// Each case reads the keys its event carries; for example, RC_ONGETCHAPTER supplies
			// CHAPTER_URL and CHAPTER_ORDER and becomes onGetChapter(url, order).
			switch (eventName) {
			case BookDownloadService.RC_ONGETBOOK:
				String bookUrl = data.getString("BOOK_URL");
				listener.onGetBook(bookUrl);
				break;
			case BookDownloadService.RC_ONGETBOOKSUCCESS:
				BookInfo bookInfo = (BookInfo) data
						.getSerializable("BOOK_INFO");
				listener
						.onGetBookSuccess(bookInfo);
				break;
			case BookDownloadService.RC_ONGETCHAPTER:
				String chapterUrl = data.getString("CHAPTER_URL");
				int chapterOrder = data.getInt("CHAPTER_ORDER");
				listener.onGetChapter(
						chapterUrl, chapterOrder);
				break;
			case BookDownloadService.RC_ONGETCHAPTERSUCCESS:
				ChapterInfo chapter = (ChapterInfo) data
						.getSerializable("CHAPTER_INFO");
				chapterOrder = data.getInt("CHAPTER_ORDER");
				OnlineBook onlineBook = (OnlineBook) data
						.getSerializable("ONLINE_BOOK");
				// The resume state is forwarded as a plain Serializable without a cast.
				Serializable resumeState = data.getSerializable("RESUME_STATE");
				listener
						.onGetChapterSuccess(onlineBook, chapter, chapterOrder,
								resumeState);
				break;
			case BookDownloadService.RC_ONGETCHAPTERERROR:
				chapterUrl = data.getString("CHAPTER_URL");
				listener
						.onGetChapterError(chapterUrl);
				break;
			case BookDownloadService.RC_ONSTOP:
				// The stop event carries only the chapter order.
				listener.onStop(data.getInt("CHAPTER_ORDER"));
				break;
			case BookDownloadService.RC_ONCOMPLETE:
				listener.onComplete();
				break;
			// Unknown event codes are ignored.
			default:
				break;
			}
		}
	}
}
