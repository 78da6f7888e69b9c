/*
 * Stores and reads online book records in the SQLite table online_book, on top of the generic
 * model service it extends. save writes a new row with creation and update timestamps. The base
 * class's lookups use map to fill an OnlineBook from each cursor row and initModel to create the
 * empty instance. Listings through the select-all query come back ordered by position, and books
 * can also be fetched by url or filtered by category url.
 */
package lorrovia.doctruyen.modules.onlinebook.android.model.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

import lorrovia.android.framework.database.AbstractSQLiteModelService;
import lorrovia.doctruyen.modules.onlinebook.model.OnlineBook;
import lorrovia.doctruyen.modules.onlinebook.model.service.IOnlineBookModelService;

public class AndroidSQLiteOnlineBookService extends	AbstractSQLiteModelService<OnlineBook> implements
		IOnlineBookModelService {

	@Override
	public void save(OnlineBook m) {
		SQLiteDatabase db = this.sqLiteOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		Date now = new Date();
		// A model that already has a creation date keeps it; otherwise the current time is used,
		// so created_at and updated_at are equal for a new book.
		Date createdDate = (m.getCreatedAt() == null) ? now : m.getCreatedAt();

		// insert
		values.put("name", m.getName());
		values.put("author", m.getAuthor());
		values.put("category", m.getCategory());
		values.put("url", m.getUrl());
		values.put("category_url", m.getCategoryUrl());
		values.put("chapters", m.getChapters());
		values.put("position", m.getPosition());
		// Dates are stored as epoch milliseconds taken from Date.getTime.
		values.put("created_at", createdDate.getTime());
		values.put("updated_at", now.getTime());
		// Each call inserts a new row; no existing row with the same url is looked up or updated
		// here.
		db.insert(getTableName(), null, values);
	}

	@Override
	public OnlineBook getByUrl(String url) {
		return getOneByField("url", url);
	}

	@Override
	protected void map(Cursor cursor, OnlineBook m) {
		// Columns are found by name, so a column absent from the query throws
		// IllegalArgumentException instead of reading a wrong index.
		m.setAuthor(cursor.getString(cursor.getColumnIndexOrThrow("author")));
		m.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
		m.setChapters(cursor.getInt(cursor.getColumnIndexOrThrow("chapters")));
		m.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
		m.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
		m.setPosition(cursor.getInt(cursor.getColumnIndexOrThrow("position")));
		m.setCategoryUrl(cursor.getString(cursor
				.getColumnIndexOrThrow("category_url")));
	}

	@Override
	protected String getSelectAllQuery() {
		// Appends an ascending position sort to the base query, so the base query must end where
		// an ORDER BY clause is valid.
		return super.getSelectAllQuery() + " ORDER BY " + "position" + " ASC";
	}

	@Override
	public List<OnlineBook> getAllByCategoryUrl(String categoryUrl) {		
		SQLiteDatabase db = this.sqLiteOpenHelper.getReadableDatabase();
		// The category url is bound as a selection argument; only the table and column names are
		// put into the SQL text by String.format.
		Cursor cursor = db.rawQuery(
				String.format("SELECT * FROM %s WHERE %s = ?", getTableName(),
						"category_url"), new String[] { categoryUrl });

		try {
			return loadAllCursor(cursor);
		} finally {
			// The cursor is closed in finally, after loadAllCursor has built its list or thrown.
			cursor.close();
		}
	}

	@Override
	protected OnlineBook initModel() {
		return new OnlineBook();
	}

	@Override
	protected String getTableName() {		
		return "online_book";
	}

}
