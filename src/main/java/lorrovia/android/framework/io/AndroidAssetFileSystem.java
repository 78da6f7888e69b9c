/*
 * Read-only IFileSystem over the app's packaged assets: reads open through the context's
 * AssetManager, writes always throw, and deletes always report false.
 */
package lorrovia.android.framework.io;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lorrovia.io.IFileSystem;

public class AndroidAssetFileSystem implements IFileSystem {
	private Context context;

	public AndroidAssetFileSystem(Context context) {
		this.context = context;
	}

	@Override
	public InputStream getInputStream(String path) throws IOException {
		return context.getAssets().open(path);
	}

	@Override
	public OutputStream getOutputStream(String path) throws Exception {
		throw new Exception("Could not write to asset folder");
	}

	@Override
	public boolean exists(String path) {
		// Existence is tested by opening and closing the asset; any IOException, including a
		// missing asset, gives false.
		try {
			InputStream is = getInputStream(path);
			is.close();
		} catch (IOException e) {
			return false;
		}

		return true;
	}

	@Override
	public boolean delete(String path) {
		// Assets cannot be deleted.
		return false;
	}

}
