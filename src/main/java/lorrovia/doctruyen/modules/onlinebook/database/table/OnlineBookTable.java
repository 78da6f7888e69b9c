/*
 * Describes the online_book table with nine columns: name, author, category, the book URL, the
 * category URL, chapter count, position and two timestamps. The book URL is declared unique.
 */
package lorrovia.doctruyen.modules.onlinebook.database.table;

import lorrovia.framework.database.table.BaseTable;
import lorrovia.framework.database.table.Field;
import lorrovia.framework.database.table.FieldType;
import lorrovia.framework.database.table.Unique;

public class OnlineBookTable extends BaseTable
{
    public static final String TABLE_NAME = "online_book";
    public static final String COLUMN_NAME_NAME = "name";
    public static final String COLUMN_NAME_AUTHOR = "author";
    public static final String COLUMN_NAME_CATEGORY = "category";
    public static final String COLUMN_NAME_URL = "url";
    /**
     * The category URL is kept alongside the category name and matches the argument of
     * getAllByCategoryUrl in IOnlineBookModelService.
     */
    public static final String COLUMN_NAME_CATEGORY_URL = "category_url";
    public static final String COLUMN_NAME_CHAPTERS = "chapters";
    public static final String COLUMN_NAME_CREATED_AT = "created_at";
    public static final String COLUMN_NAME_UPDATED_AT = "updated_at";
    public static final String COLUMN_NAME_POSITION = "position";

    public OnlineBookTable ()
    {
        setName (TABLE_NAME);
        addField (new Field (COLUMN_NAME_NAME, FieldType.Text));
        addField (new Field (COLUMN_NAME_AUTHOR, FieldType.Text));
        addField (new Field (COLUMN_NAME_CATEGORY, FieldType.Text));
        addField (new Field (COLUMN_NAME_URL, FieldType.Text));
        addField (new Field (COLUMN_NAME_CATEGORY_URL, FieldType.Text));
        // chapters and position, together with name, are the values OnlineBookReadingService
        // copies onto an existing book record each time a list is reloaded or extended.
        addField (new Field (COLUMN_NAME_CHAPTERS, FieldType.Int));
        addField (new Field (COLUMN_NAME_CREATED_AT, FieldType.DateTime));
        addField (new Field (COLUMN_NAME_UPDATED_AT, FieldType.DateTime));
        addField (new Field (COLUMN_NAME_POSITION, FieldType.Int));
        // A unique url gives one row per book, consistent with getByUrl returning a single
        // OnlineBook.
        uniques.add (new Unique (new String[] { COLUMN_NAME_URL }, true));
    }
}
