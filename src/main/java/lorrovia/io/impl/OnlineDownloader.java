package lorrovia.io.impl;

import java.io.InputStream;
import java.net.URL;

import lorrovia.io.IDownloader;

/**
 * Reads a URL with a plain HTTP GET; a missing page throws.
 */
public class OnlineDownloader implements IDownloader {

	@Override
	public InputStream download(String url) throws Exception {
		return new URL(url).openStream();
	}
}
