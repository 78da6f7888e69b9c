/*
 * Defines the list_cache table schema: a text key column plus three blob columns named state,
 * next_state and data, with a uniqueness constraint over the key column.
 */
package lorrovia.android.framework.database.table;

import lorrovia.framework.database.table.BaseTable;
import lorrovia.framework.database.table.Field;
import lorrovia.framework.database.table.FieldType;
import lorrovia.framework.database.table.Unique;

public class ListCacheTable extends BaseTable {

	public static final String TABLE_NAME = "list_cache";
	public static final String COLUMN_NAME_KEY = "key";
	public static final String COLUMN_NAME_STATE = "state";
	public static final String COLUMN_NAME_NEXT_STATE = "next_state";
	public static final String COLUMN_NAME_DATA = "data";

	public ListCacheTable() {
		setName(TABLE_NAME);

		addField(new Field(COLUMN_NAME_KEY, FieldType.Text));
		addField(new Field(COLUMN_NAME_STATE, FieldType.Blob));
		addField(new Field(COLUMN_NAME_NEXT_STATE, FieldType.Blob));
		addField(new Field(COLUMN_NAME_DATA, FieldType.Blob));

		// The constraint covers the key column alone, so each key identifies at most one row.
		uniques.add(new Unique(new String[] { COLUMN_NAME_KEY }, true));
	}

}
