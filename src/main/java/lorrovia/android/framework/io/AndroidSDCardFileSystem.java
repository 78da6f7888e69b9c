/*
 * IFileSystem rooted at the external storage directory: getFileFromPath resolves every path
 * against that root, and reading, writing, existence checks and deletion then use plain
 * java.io.File operations.
 */
package lorrovia.android.framework.io;

import android.os.Environment;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lorrovia.io.IFileSystem;

public class AndroidSDCardFileSystem implements IFileSystem {
	@Inject
	public AndroidSDCardFileSystem() {
		
	}
	
	@Override
	public InputStream getInputStream(String path) throws IOException {
		File file = getFileFromPath(path);
		return new FileInputStream(file);
	}

	@Override
	public OutputStream getOutputStream(String path) throws Exception {
		File file = getFileFromPath(path);
		// A missing file gets its parent directories and an empty file created first; a failed
		// mkdirs throws with the directory path.
		if (file.exists() == false) {
			File directory = new File(file.getParent());
			if (directory.exists() == false) {
				boolean ok = directory.mkdirs();
				if (ok == false) {
					throw new Exception("Could not create directory " + directory.getPath());
				}
			}
			
			file.createNewFile();
		}
		// FileOutputStream's single-argument constructor truncates an existing file, so writes
		// replace its contents.
		return new FileOutputStream(file);
	}
	
	private File getFileFromPath(String path) {
		File sdCard = Environment.getExternalStorageDirectory();
		String fullPath;
		
		// Example: "/notes/a.txt" and "notes/a.txt" both resolve to the storage root followed by
		// "/notes/a.txt", with no doubled separator.
		if (path.startsWith(File.separator)) {
			fullPath = sdCard.getAbsolutePath() + path;
		} else {
			fullPath = sdCard.getAbsolutePath() + File.separator + path;
		}
		return new File(fullPath);
	}

	@Override
	public boolean exists(String path) {
		File file = getFileFromPath(path);
		return file.exists();
	}

	@Override
	public boolean delete(String path) {
		// File.delete returns false when the file is missing or cannot be removed, and that result
		// is passed on.
		return getFileFromPath(path).delete();
	}

}
