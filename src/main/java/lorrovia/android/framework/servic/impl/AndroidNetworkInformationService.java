/*
 * Answers connectivity questions from the system ConnectivityManager, fetched once in the
 * constructor. Each check queries the current state afresh, treats a missing NetworkInfo as not
 * connected, and counts connecting as connected.
 */
package lorrovia.android.framework.servic.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.inject.Inject;

import lorrovia.mobile.service.INetworkInformationService;

public class AndroidNetworkInformationService implements INetworkInformationService {
	private ConnectivityManager connectivityManager;
	@Inject
	public AndroidNetworkInformationService(final Context context) {
		connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	@Override
	public boolean isConnected() {
		final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	@Override
	public boolean isWifi() {
		// Looks up the Wi-Fi network by type, whether or not it is the active network.
		final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	@Override
	public boolean isMobile() {
		final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
