/*
 * Stores and loads book pages in SQLite through AbstractSQLiteModelService; save writes one row
 * per page and map reads one back, both through the same four PageTable columns.
 */
package lorrovia.doctruyen.modules.bookreader.android.model.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import lorrovia.android.framework.database.AbstractSQLiteModelService;
import lorrovia.doctruyen.modules.bookreader.database.table.PageTable;
import lorrovia.doctruyen.modules.bookreader.model.Page;

public class AndroidSQLitePageService extends AbstractSQLiteModelService<Page> {
    @Override
    public void save(Page model) {
        SQLiteDatabase db = this.sqLiteOpenHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The book URL goes into the book_id column, and map reads it from there back into
        // bookUrl, so the two must stay paired.
        contentValues.put(PageTable.COLUMN_NAME_BOOK_ID, model.getBookUrl());
        contentValues.put(PageTable.COLUMN_NAME_CHAPTER_ID, model.getChapterId());
        contentValues.put(PageTable.COLUMN_NAME_POSITION, model.getPosition());
        contentValues.put(PageTable.COLUMN_NAME_CONTENT, model.getContent());
        // A plain insert; a repeat of the same book, chapter and position meets the unique
        // constraint on those three columns in PageTable.
        db.insert(getTableName(), null, contentValues);
    }

    @Override
    protected Page initModel() {
        return new Page();
    }

    @Override
    protected void map(Cursor c, Page model) {
        model.setBookUrl(getString(c, PageTable.COLUMN_NAME_BOOK_ID));
        model.setChapterId(getInt(c, PageTable.COLUMN_NAME_CHAPTER_ID));
        model.setPosition(getInt(c, PageTable.COLUMN_NAME_POSITION));
        model.setContent(getString(c, PageTable.COLUMN_NAME_CONTENT));
    }

    @Override
    protected String getTableName() {
        return PageTable.TABLE_NAME;
    }
}
