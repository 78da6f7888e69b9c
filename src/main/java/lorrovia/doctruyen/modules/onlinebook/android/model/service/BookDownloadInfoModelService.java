/*
 * Persists download progress for books in the book_download_info table, looked up by book url.
 * save stores the url, the downloaded chapter count and timestamps, and turns the downloading
 * state into a blob with Java object serialization. map reads the blob back through the base
 * class's serializable helper. Records are fetched one at a time by url, or several at once as a
 * Dictionary from the base class's field-indexed lookup.
 */
package lorrovia.doctruyen.modules.onlinebook.android.model.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Dictionary;
import java.util.List;

import lorrovia.android.framework.database.AbstractSQLiteModelService;
import lorrovia.doctruyen.modules.onlinebook.model.BookDownloadInfo;
import lorrovia.doctruyen.modules.onlinebook.model.service.IBookDownloadInfoService;
import lorrovia.log.Logger;

public class BookDownloadInfoModelService extends
		AbstractSQLiteModelService<BookDownloadInfo> implements
		IBookDownloadInfoService {
	private final Logger logger = Logger.getLogger(this.getClass());

	@Override
	public void save(BookDownloadInfo model) {
		assert model != null;
		SQLiteDatabase db = this.sqLiteOpenHelper.getWritableDatabase();
		Date now = new Date();

		// Keeps an existing creation date and otherwise stamps the current time.
		Date createdDate = (model.getCreatedAt() == null) ? now : model
				.getCreatedAt();

		// insert
		ContentValues values = new ContentValues();
		values.put("book_url", model.getBookUrl());
		values.put("downloaded_chapter", model.getDownloadedChapter());
		values.put("created_at", createdDate.getTime());
		values.put("updated_at", now.getTime());
		// writeObject needs the downloading state to be Serializable; if it is not, or writing
		// fails, the IOException is logged and the row is inserted without a downloading_state
		// value.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(model.getDownloadingState());
			// Closing the stream flushes its buffered data into baos before the bytes are taken.
			oos.close();
			values.put("downloading_state", baos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			this.logger.error("Could not serialize the downloading state to save");
		}

		// Each call inserts a new row; no existing row for the book url is updated here.
		db.insert(getTableName(), null, values);
	}

	@Override
	protected BookDownloadInfo initModel() {
		return new BookDownloadInfo();
	}

	@Override
	protected void map(Cursor c, BookDownloadInfo m) {
		m.setBookUrl(getString(c, "book_url"));
		m.setDownloadedChapter(getInt(c, "downloaded_chapter"));
		m.setDownloadingState(getSerializable(c, "downloading_state"));
	}

	@Override
	protected String getTableName() {
		return "book_download_info";
	}

	@Override
	public BookDownloadInfo getByUrl(String url) {
		return getOneByField("book_url", url);
	}

	@Override
	public Dictionary<String, BookDownloadInfo> getByUrls(List<String> urls) {
		// Delegates to the base class's field-indexed lookup, matching the given urls against the
		// book_url column.
		return getAndIndexByField("book_url", urls);
	}

}
