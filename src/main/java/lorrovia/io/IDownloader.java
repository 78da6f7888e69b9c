/*
 * Opens a stream of the content at a URL; any failure is thrown.
 */
package lorrovia.io;

import java.io.InputStream;

public interface IDownloader {

	public InputStream download(String url) throws Exception;
}
