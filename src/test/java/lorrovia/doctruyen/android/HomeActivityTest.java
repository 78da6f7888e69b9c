/*
 * Robolectric tests of the home screen on a phone-sized configuration. They check the list of 8
 * categories under its title, the navigation menu opened and closed from the action bar's home
 * item, and that a reload brings back the same 8 categories.
 */
package lorrovia.doctruyen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HomeActivityTest {

	@Test
	public void launchShowsTheCategoryListAndTheNavigationMenu() throws Exception {
		Activity activity = AppRun.launch();

		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 8));
		assertEquals("Thể loại", activity.getTitle().toString());
		assertEquals("Kiếm Hiệp", AppRun.list(activity).getAdapter().getItem(0).toString());
		assertTrue(activity.getActionBar().isShowing());

		// The navigation menu's list stays hidden until the home item is tapped.
		ListView menu = (ListView) activity.findViewById(R.id.listView1);
		assertFalse(menu.isShown());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		// Idle lets the opening run before isShown is checked.
		AppRun.idle();
		assertTrue(menu.isShown());
		assertEquals(3, menu.getChildCount());
		assertEquals("Đang đọc", ((TextView) menu.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(menu.isShown());
	}

	@Test
	public void reloadKeepsTheEightCategories() throws Exception {
		Activity activity = AppRun.launch();
		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 8));

		Object before = AppRun.list(activity).getAdapter().getItem(0);

		shadowOf(activity).clickMenuItem(R.id.action_reload);

		// Reload puts new item objects in the adapter, so a different object at row 0 marks the
		// reload as done.
		assertTrue(AppRun.waitFor(() -> AppRun.list(activity).getAdapter().getItem(0) != before));

		assertEquals(8, AppRun.rows(activity));
		// The last of the 8 rows must still be the same category after the reload.
		assertEquals("Trinh Thám", AppRun.list(activity).getAdapter().getItem(7).toString());
	}
}
