/*
 * Keeps at most one BundleEvent in SharedPreferences, as its event name plus its bundle serialized
 * and Base64 encoded under two fixed keys. Each save overwrites the previous one, clear removes
 * both keys, and get rebuilds the event from them.
 */
package lorrovia.android.framework.router;

import android.content.SharedPreferences;
import android.util.Base64;

import javax.inject.Inject;

import lorrovia.android.framework.BundleEvent;
import lorrovia.android.framework.utils.BundleSerializable;
import lorrovia.log.Logger;
import lorrovia.utils.ByteArrayHelper;

public class RememberManager {
	private Logger logger = Logger.getLogger(getClass());
	@Inject
	private SharedPreferences prefs;
	public static final String BUNDLE_EVENT_NAME = "BUNDLE_EVENT_NAME";
	public static final String BUNDLE_EVENT_DATA = "BUNDLE_EVENT_DATA";
	/**
	 * Returns false, with nothing written, when the bundle cannot be turned into bytes; commit
	 * writes synchronously before true is returned.
	 */
	public boolean save(final BundleEvent bundleEvent) {
		logger.info("Remember this bundle");
		boolean saved = false;
		final byte[] bundle = ByteArrayHelper.convertSerializable(new BundleSerializable(bundleEvent.getBundle()));
		if (bundle != null) {
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString(BUNDLE_EVENT_NAME, bundleEvent.getEventName().toString());
			editor.putString(BUNDLE_EVENT_DATA, Base64.encodeToString(bundle, Base64.DEFAULT));
			editor.commit();
			saved = true;
		} else {
			logger.error("Error when convert bundle event to byte[]");
		}
		return saved;
	}
	/**
	 * True only when both keys are present; a stored name without data counts as nothing saved.
	 */
	public boolean hasRememberData() {
		final String bundleName = prefs.getString(BUNDLE_EVENT_NAME, null);
		final String bundleData = prefs.getString(BUNDLE_EVENT_DATA, null);
		return bundleName != null && bundleData != null;
	}
	public void clear() {
		final SharedPreferences.Editor editor = prefs.edit();
		editor.remove(BUNDLE_EVENT_NAME);
		editor.remove(BUNDLE_EVENT_DATA);
		editor.commit();
	}
	/**
	 * Returns null if either key is missing or if decoding or deserializing fails; the failure is
	 * only printed.
	 */
	public BundleEvent get() {
		BundleEvent bundleEvent = null;
		final String bundleName = prefs.getString(BUNDLE_EVENT_NAME, null);
		if (bundleName != null) {
			final String bundleData = prefs.getString(BUNDLE_EVENT_DATA, null);
			if (bundleData != null) {
				try {
					final byte[] byteArray = Base64.decode(bundleData, Base64.DEFAULT);
					final BundleSerializable bundleSerializable = (BundleSerializable) ByteArrayHelper.convertByteArrayToSerializable(byteArray);
					bundleEvent = new BundleEvent(bundleName, bundleSerializable.getBundle());
				} catch (final Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return bundleEvent;
	}
}
