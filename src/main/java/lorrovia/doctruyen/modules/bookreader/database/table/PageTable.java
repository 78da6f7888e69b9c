/*
 * Declares the schema of the page table holding each page's text, with the combination of book_id,
 * chapter_id and position unique so one chapter of a book cannot hold two pages at the same
 * position.
 */
package lorrovia.doctruyen.modules.bookreader.database.table;

import lorrovia.framework.database.table.BaseTable;
import lorrovia.framework.database.table.Field;
import lorrovia.framework.database.table.FieldType;
import lorrovia.framework.database.table.Unique;

public class PageTable extends BaseTable {
    public static final String TABLE_NAME = "page";
    /**
     * Despite the name, AndroidSQLitePageService stores the book URL in this column.
     */
    public static final String COLUMN_NAME_BOOK_ID = "book_id";
    public static final String COLUMN_NAME_CHAPTER_ID = "chapter_id";
    public static final String COLUMN_NAME_POSITION = "position";
    public static final String COLUMN_NAME_CONTENT = "content";

    public PageTable() {
        setName(TABLE_NAME);

        addField(new Field(COLUMN_NAME_BOOK_ID, FieldType.Text));
        addField(new Field(COLUMN_NAME_CHAPTER_ID, FieldType.Int));
        addField(new Field(COLUMN_NAME_POSITION, FieldType.Int));
        addField(new Field(COLUMN_NAME_CONTENT, FieldType.Text));

        uniques.add(new Unique(new String[]{COLUMN_NAME_BOOK_ID, COLUMN_NAME_CHAPTER_ID, COLUMN_NAME_POSITION}, true));
    }

}
