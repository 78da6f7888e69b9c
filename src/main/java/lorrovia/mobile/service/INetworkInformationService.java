/*
 * Declares three boolean queries about current network connectivity.
 */
package lorrovia.mobile.service;

public interface INetworkInformationService
{
	boolean isConnected();
	boolean isWifi();
	boolean isMobile();
}
