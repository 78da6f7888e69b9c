/*
 * Declares the schema of the book_reader_info table: a text book URL, integer chapter and
 * position, and two DateTime columns, with book_url unique so there is at most one progress row
 * per book.
 */
package lorrovia.doctruyen.modules.bookreader.database.table;

import lorrovia.framework.database.table.BaseTable;
import lorrovia.framework.database.table.Field;
import lorrovia.framework.database.table.FieldType;
import lorrovia.framework.database.table.Unique;

public class BookReaderInfoTable extends BaseTable {
    public static final String TABLE_NAME = "book_reader_info";

    public static final String COLUMN_NAME_BOOK_URL = "book_url";
    public static final String COLUMN_NAME_READING_CHAPTER = "reading_chapter";
    public static final String COLUMN_NAME_READING_POSITION = "reading_position";
    public static final String COLUMN_NAME_CREATED_AT = "created_at";
    public static final String COLUMN_NAME_UPDATED_AT = "updated_at";

    public BookReaderInfoTable() {
        setName(TABLE_NAME);

        addField(new Field(COLUMN_NAME_BOOK_URL, FieldType.Text));
        addField(new Field(COLUMN_NAME_READING_CHAPTER, FieldType.Int));
        addField(new Field(COLUMN_NAME_READING_POSITION, FieldType.Int));
        // AndroidSQLiteBookReaderInfoService writes both timestamp columns as long epoch
        // milliseconds and orders its select-all query by updated_at.
        addField(new Field(COLUMN_NAME_CREATED_AT, FieldType.DateTime));
        addField(new Field(COLUMN_NAME_UPDATED_AT, FieldType.DateTime));

        uniques.add(new Unique(new String[]{COLUMN_NAME_BOOK_URL}, true));
    }
}
