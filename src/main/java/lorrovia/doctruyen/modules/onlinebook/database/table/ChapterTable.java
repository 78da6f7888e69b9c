/*
 * Describes the chapter table, where each row holds one chapter's book URL, its own URL, title,
 * position and text content.
 */
package lorrovia.doctruyen.modules.onlinebook.database.table;

import lorrovia.framework.database.table.BaseTable;
import lorrovia.framework.database.table.Field;
import lorrovia.framework.database.table.FieldType;
import lorrovia.framework.database.table.Unique;

public class ChapterTable extends BaseTable
{
    public static final String TABLE_NAME = "chapter";
    public static final String COLUMN_NAME_BOOK_URL = "book_url";
    public static final String COLUMN_NAME_URL = "url";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_POSITION = "position";
    public static final String COLUMN_NAME_CONTENT = "content";

    public ChapterTable ()
    {
        setName (TABLE_NAME);
        addField (new Field (COLUMN_NAME_BOOK_URL, FieldType.Text));
        addField (new Field (COLUMN_NAME_URL, FieldType.Text));
        addField (new Field (COLUMN_NAME_TITLE, FieldType.Text));
        // Integer position of the chapter within its book, the same kind of value
        // IChapterModelService.get takes together with a book URL.
        addField (new Field (COLUMN_NAME_POSITION, FieldType.Int));
        addField (new Field (COLUMN_NAME_CONTENT, FieldType.Text));
        // Uniqueness covers only the chapter url, so one chapter URL cannot appear under two
        // books; nothing here stops two chapters of one book from sharing a position.
        uniques.add (new Unique (new String[] { COLUMN_NAME_URL }, true));
    }
}
