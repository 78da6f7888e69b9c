package lorrovia.doctruyen.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import lorrovia.doctruyen.android.database.DocTruyenDbHelper;

/**
 * The host's part of a run: starts the launcher activity as Android would, and lets the main
 * looper and the app's own threads run until a condition holds.
 */
public class AppRun {

	/**
	 * Starts the activity that the manifest names for the launcher intent. A device lays a new
	 * window out again in its first frames, after the action bar has its menu; Robolectric lays it
	 * out once, so this lays it out a second time.
	 */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		idle();
		View decor = activity.getWindow().getDecorView();
		forceLayout(decor);
		decor.requestLayout();
		idle();
		return activity;
	}

	private static void forceLayout(View view) {
		view.forceLayout();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				forceLayout(group.getChildAt(i));
			}
		}
	}

	/**
	 * Each test starts as a fresh install: the database sits on external storage, which Robolectric
	 * keeps for the whole run.
	 */
	public static void freshInstall() {
		RuntimeEnvironment.getApplication().deleteDatabase(DocTruyenDbHelper.DATABASE_NAME);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until the condition holds; false after about ten seconds. */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	public static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listView);
	}

	public static int rows(Activity activity) {
		ListView listView = list(activity);
		return listView == null || listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
	}
}
