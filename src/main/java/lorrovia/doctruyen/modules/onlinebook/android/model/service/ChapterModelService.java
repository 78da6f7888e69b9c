/*
 * Stores chapter text for online books in the chapter table, where the chapter url decides whether
 * save inserts or updates. Chapters are read back by book url and position, and counted per book.
 */
package lorrovia.doctruyen.modules.onlinebook.android.model.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import lorrovia.android.framework.database.AbstractSQLiteModelService;
import lorrovia.doctruyen.modules.onlinebook.model.Chapter;
import lorrovia.doctruyen.modules.onlinebook.model.service.IChapterModelService;

public class ChapterModelService extends AbstractSQLiteModelService<Chapter>
		implements IChapterModelService {

	@Override
	public void save(Chapter model) {
		// insert a new chapter, or update the existing one with the same url
		SQLiteDatabase db = this.sqLiteOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("book_url", model.getBookUrl());
		values.put("content", model.getContent());
		values.put("position", model.getPosition());
		values.put("title", model.getTitle());
		values.put("url", model.getUrl());
		// One read through the base class precedes the write; a null result means no row has this
		// url yet.
		Chapter chapter = getOneByField("url", model.getUrl());
		if (chapter == null) {
			db.insert(getTableName(), null, values);
		} else {
			// The update matches on url and rewrites all five columns, including book_url and
			// position.
			db.update(getTableName(), values, String.format("%s = ?", "url"),
					new String[] { model.getUrl() });
		}
	}

	@Override
	protected Chapter initModel() {
		return new Chapter();
	}

	@Override
	protected void map(Cursor c, Chapter m) {
		m.setBookUrl(getString(c, "book_url"));
		m.setContent(getString(c, "content"));
		m.setPosition(getInt(c, "position"));
		m.setTitle(getString(c, "title"));
		m.setUrl(getString(c, "url"));
	}

	@Override
	protected String getTableName() {
		return "chapter";
	}

	@Override
	public Chapter get(String bookUrl, int position) {
		// Position is passed as a string because the field lookup takes string arguments; position
		// 3 becomes "3".
		return getOneByFields(new String[] { "book_url", "position" },
				new String[] { bookUrl, String.valueOf(position) });
	}

	@Override
	public int getTotalChapter(String bookUrl) {
		SQLiteDatabase db = this.sqLiteOpenHelper.getWritableDatabase();
		Cursor c = db.rawQuery(String.format(
				"SELECT COUNT(*) FROM %s WHERE %s = ?", getTableName(),
				"book_url"), new String[] { bookUrl });
		try {
			// COUNT(*) yields one row, so a book with no chapters gets 0 from the count itself;
			// the 0 fallback covers only a cursor that cannot move to its first row.
			return (c.moveToFirst() ? c.getInt(0) : 0);
		} finally {
			c.close();
		}
	}
}
