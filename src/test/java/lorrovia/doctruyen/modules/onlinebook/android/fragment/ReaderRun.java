package lorrovia.doctruyen.modules.onlinebook.android.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lorrovia.doctruyen.android.AppRun;
import lorrovia.doctruyen.android.R;
import lorrovia.doctruyen.modules.onlinebook.android.androidservice.BookDownloadService;
import lorrovia.doctruyen.modules.onlinebook.android.bookreader.IBookReader;

/** Opens books in the reader and runs their downloads, as a user and the host would. */
public class ReaderRun {

	/** The download service's broadcasts as "event:chapter", in the order they come. */
	public static List<String> recordBroadcasts() {
		List<String> broadcasts = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getIntExtra("EVENT_NAME", -1) + ":" + intent.getBundleExtra("EVENT_DATA").getInt("CHAPTER_ORDER"));
			}
		}, new IntentFilter("BookDownloadService"));
		return broadcasts;
	}

	public static AbstractBookReaderFragment reader(Activity activity) {
		Fragment shown = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
		return shown instanceof AbstractBookReaderFragment ? (AbstractBookReaderFragment) shown : null;
	}

	public static IBookReader bookReader(Activity activity) {
		return reader(activity).bookReader;
	}

	/** The download service's one notification, as it stands now. */
	public static Notification notification() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a row of the list shown and waits for the reader to show its book. */
	public static void openBook(Activity activity, int position) throws Exception {
		AppRun.list(activity).performItemClick(null, position, position);
		assertTrue(AppRun.waitFor(() -> reader(activity) != null && reader(activity).getView() != null));
	}

	/** The host's part: Robolectric records the started service, and the run starts it. */
	public static void runDownload(List<String> broadcasts) throws Exception {
		assertTrue(AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		broadcasts.clear();
		Robolectric.buildService(BookDownloadService.class, intent).create().startCommand(0, 1);
		assertTrue(AppRun.waitFor(() -> broadcasts.contains("6:0")));
	}
}
