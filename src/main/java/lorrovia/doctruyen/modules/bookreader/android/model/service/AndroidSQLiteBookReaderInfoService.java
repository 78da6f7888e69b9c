/*
 * SQLite store of per-book reading progress, chapter and position, keyed by book URL and built on
 * AbstractSQLiteModelService. save writes a row with timestamps, the two lookups delegate to
 * base-class queries on the book_url column, and map turns each cursor row back into a
 * BookReaderInfo.
 */
package lorrovia.doctruyen.modules.bookreader.android.model.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.Dictionary;
import java.util.List;

import lorrovia.android.framework.database.AbstractSQLiteModelService;
import lorrovia.doctruyen.modules.bookreader.database.table.BookReaderInfoTable;
import lorrovia.doctruyen.modules.bookreader.model.BookReaderInfo;
import lorrovia.doctruyen.modules.bookreader.model.service.IBookReaderInfoService;
import lorrovia.log.Logger;

public class AndroidSQLiteBookReaderInfoService extends AbstractSQLiteModelService<BookReaderInfo> implements IBookReaderInfoService {

    private final Logger logger = Logger.getLogger(getClass());

    @Override
    public BookReaderInfo getByUrl(String bookUrl) {
        return getOneByField(BookReaderInfoTable.COLUMN_NAME_BOOK_URL, bookUrl);
    }

    @Override
    public void save(BookReaderInfo model) {
        // The assert only runs when assertions are enabled; otherwise a null model fails with
        // NullPointerException at getCreatedAt below.
        assert model != null;
        SQLiteDatabase db = this.sqLiteOpenHelper.getWritableDatabase();
        Date now = new Date();
        // A model with no creation time gets the same instant as updated_at; both are stored as
        // epoch milliseconds, so a first save at 1000 ms writes 1000 to both columns.
        Date createdDate = model.getCreatedAt() == null ? now : model.getCreatedAt();
        ContentValues values = new ContentValues();
        values.put(BookReaderInfoTable.COLUMN_NAME_BOOK_URL, model.getBookUrl());
        values.put(BookReaderInfoTable.COLUMN_NAME_READING_CHAPTER, model.getReadingChapter());
        values.put(BookReaderInfoTable.COLUMN_NAME_READING_POSITION, model.getReadingPosition());
        values.put(BookReaderInfoTable.COLUMN_NAME_CREATED_AT, createdDate.getTime());
        values.put(BookReaderInfoTable.COLUMN_NAME_UPDATED_AT, now.getTime());
        // Always an insert, never an update; whether a second save for an existing URL is rejected
        // or replaces the row depends on how the unique constraint on book_url is declared in
        // BookReaderInfoTable.
        db.insert(getTableName(), null, values);
    }

    @Override
    public Dictionary<String, BookReaderInfo> getByUrls(List<String> bookUrls) {
        return getAndIndexByField(BookReaderInfoTable.COLUMN_NAME_BOOK_URL, bookUrls);
    }

    @Override
    protected void map(Cursor c, BookReaderInfo bookReaderInfo) {
        // Only the URL, chapter and position are read back; the two timestamp columns are not
        // mapped onto the model.
        bookReaderInfo.setBookUrl(c.getString(c.getColumnIndexOrThrow(BookReaderInfoTable.COLUMN_NAME_BOOK_URL)));
        bookReaderInfo.setReadingChapter(getInt(c, BookReaderInfoTable.COLUMN_NAME_READING_CHAPTER));
        bookReaderInfo.setReadingPosition(getInt(c, BookReaderInfoTable.COLUMN_NAME_READING_POSITION));
    }

    @Override
    protected BookReaderInfo initModel() {
        return new BookReaderInfo();
    }

    @Override
    protected String getTableName() {
        return BookReaderInfoTable.TABLE_NAME;
    }

    @Override
    protected String getSelectAllQuery() {
        // Sorts newest first by updated_at, which save sets to the current time, so a row saved at
        // 2000 ms lists before one saved at 1000 ms.
        return super.getSelectAllQuery() + " ORDER BY " + BookReaderInfoTable.COLUMN_NAME_UPDATED_AT + " DESC";
    }
}
