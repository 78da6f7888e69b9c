/*
 * Downloads a URL once and keeps its bytes in a cache directory, naming the file by the MD5 of the
 * URL. On a hit it opens the cached file. On a miss it copies the parent's download stream into a
 * new cache file in 1024-byte chunks and then opens that file. In both cases the caller reads from
 * the file system, never from the network stream. Subclasses change the naming by overriding
 * getCacheFilePath.
 */
package lorrovia.io.impl;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Named;

import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;
import lorrovia.utils.EncryptHelper;

public class CacheDownloader extends OnlineDownloader {
	
	private Logger logger = Logger.getLogger(getClass());

	protected String cacheDir;

	private IFileSystem fileSystem;

	@Inject
	public CacheDownloader(IFileSystem fileSystem, @Named("cacheDir") String cacheDir) {
		this.fileSystem = fileSystem;
		this.cacheDir = cacheDir;
	}

	@Override
	public InputStream download(String url) throws Exception {
		InputStream inputStream;
		String cacheFilePath = this.getCacheFilePath(url);
		// Any existing file counts as a hit, with no check of age or size.
		if (this.fileSystem.exists(cacheFilePath)) {
			this.logger.info("Load from cache " + cacheFilePath);
			inputStream = this.fileSystem.getInputStream(cacheFilePath);
		} else {
			InputStream input = super.download(url);
			OutputStream output = this.fileSystem.getOutputStream(cacheFilePath);
			try {
				byte[] buff = new byte[1024];
				int read;
				while ((read = input.read(buff)) != -1) {
					output.write(buff, 0, read);
				}
				output.flush();
			} catch (Exception e) {
				// A copy cut short leaves no cache file, so a later call downloads the URL again.
				this.fileSystem.delete(cacheFilePath);
				throw e;
			} finally {
				// Both streams are closed even if copying fails.
				try {
					output.close();
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			inputStream = this.fileSystem.getInputStream(cacheFilePath);
		}
		return inputStream;
	}

	protected String getCacheFilePath(String url) {
		return this.cacheDir + File.separator + EncryptHelper.md5(url);
	}

}
