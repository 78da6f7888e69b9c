package lorrovia.doctruyen.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import storysite.StorySite;

/**
 * Starts the app in Robolectric as Android would, on a phone-sized screen: prints the screen's
 * title and the rows of the list shown, and writes a picture of the screen to target/screen.png.
 * With -Dsite=on the stand-in story site runs beside it. The README's start command runs it; the
 * test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		if ("on".equals(System.getProperty("site"))) {
			StorySite.start(0);
		}
		Activity activity = AppRun.launch();
		AppRun.waitFor(() -> AppRun.rows(activity) > 0);

		System.out.println("Title: " + activity.getTitle());
		ListView listView = AppRun.list(activity);
		for (int i = 0; listView != null && i < listView.getAdapter().getCount(); i++) {
			System.out.println("  " + listView.getAdapter().getItem(i));
		}

		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: target/screen.png");
	}
}
