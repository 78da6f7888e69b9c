/*
 * Cache downloader that names the cache file by the URL's base name and extension, so different
 * URLs ending in the same file name share one cache file.
 */
package lorrovia.io.impl;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

import lorrovia.io.IFileSystem;

public class FileNameCacheDownloader extends CacheDownloader {

	public FileNameCacheDownloader(IFileSystem fileSystem, String cacheDir) {
		super(fileSystem, cacheDir);
	}

	@Override
	protected String getCacheFilePath(String url) {
		return this.cacheDir + File.separator + FilenameUtils.getBaseName(url) + "." + FilenameUtils.getExtension(url);
	}

}
