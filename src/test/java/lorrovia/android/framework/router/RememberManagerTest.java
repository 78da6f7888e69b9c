/*
 * Robolectric tests of RememberManager, which keeps one BundleEvent in the default shared
 * preferences: an event carrying a Serializable Category is saved, read back and cleared, and
 * stored data that cannot be read is dropped at launch.
 */
package lorrovia.android.framework.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

import lorrovia.android.framework.BundleEvent;
import lorrovia.doctruyen.android.AppRun;
import lorrovia.doctruyen.modules.category.model.Category;

@RunWith(RobolectricTestRunner.class)
public class RememberManagerTest {

	/**
	 * Each call asks RoboGuice again, so reading through a second call shows the saved event is
	 * found by lookup, not only held by the object that saved it.
	 */
	private RememberManager rememberManager() {
		return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(RememberManager.class);
	}

	@Test
	public void aRememberedEventComesBackWholeUntilCleared() {
		Category category = new Category();
		category.setName("Lịch Sử");
		Bundle bundle = new Bundle();
		bundle.putSerializable("document", category);
		RememberManager rememberManager = rememberManager();

		assertFalse(rememberManager.hasRememberData());
		assertTrue(rememberManager.save(new BundleEvent("BookReader", bundle)));
		BundleEvent remembered = rememberManager().get();
		assertEquals("BookReader", remembered.getEventName());
		// The Category comes back from the bundle with its name intact, so the bundle is stored
		// together with its contents.
		assertEquals("Lịch Sử", ((Category) remembered.getBundle().getSerializable("document")).getName());

		rememberManager.clear();
		assertFalse(rememberManager().hasRememberData());
	}

	@Test
	public void anUnreadableRememberedEventIsClearedAndTheAppStartsHome() throws Exception {
		// Writes both keys straight into the preferences, pairing a valid event name with data
		// that does not read back as a bundle.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(RememberManager.BUNDLE_EVENT_NAME, "BookReader")
				.putString(RememberManager.BUNDLE_EVENT_DATA, "AAAA").commit();

		// Launch must discard the unreadable event and open the home list of 8 categories instead
		// of the remembered screen.
		Activity activity = AppRun.launch();

		assertTrue(AppRun.waitFor(() -> AppRun.rows(activity) == 8));
		assertFalse(rememberManager().hasRememberData());
	}
}
