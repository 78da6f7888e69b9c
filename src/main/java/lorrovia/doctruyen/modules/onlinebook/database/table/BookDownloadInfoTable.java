/*
 * Describes the book_download_info table: its name, five columns that line up with the fields of
 * BookDownloadInfo, and a uniqueness rule on the book URL.
 */
package lorrovia.doctruyen.modules.onlinebook.database.table;

import lorrovia.framework.database.table.BaseTable;
import lorrovia.framework.database.table.Field;
import lorrovia.framework.database.table.FieldType;
import lorrovia.framework.database.table.Unique;

public class BookDownloadInfoTable extends BaseTable
{
    public static final String TABLE_NAME = "book_download_info";
    public static final String COLUMN_NAME_CREATED_AT = "created_at";
    public static final String COLUMN_NAME_UPDATED_AT = "updated_at";
    public static final String COLUMN_NAME_BOOK_URL = "book_url";
    public static final String COLUMN_NAME_DOWNLOADED_CHAPTER = "downloaded_chapter";
    public static final String COLUMN_NAME_DOWNLOADING_STATE = "downloading_state";

    public BookDownloadInfoTable ()
    {
        setName (TABLE_NAME);
        addField (new Field (COLUMN_NAME_BOOK_URL, FieldType.Text));
        addField (new Field (COLUMN_NAME_DOWNLOADED_CHAPTER, FieldType.Int));
        // Blob, because in the model the downloading state is an arbitrary Serializable object
        // rather than a simple value.
        addField (new Field (COLUMN_NAME_DOWNLOADING_STATE, FieldType.Blob));
        addField (new Field (COLUMN_NAME_CREATED_AT, FieldType.DateTime));
        addField (new Field (COLUMN_NAME_UPDATED_AT, FieldType.DateTime));
        // Uniqueness on book_url alone allows at most one download record per book, matching the
        // single-result getByUrl in IBookDownloadInfoService.
        uniques.add (new Unique (new String[] { COLUMN_NAME_BOOK_URL }, true));
    }
}
