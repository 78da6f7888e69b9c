/*
 * Persists ListCache entries in the list_cache SQLite table, one row per key, with state, next
 * state and data stored as serialized bytes. initModel supplies an empty entry and map fills it
 * from a cursor row, while the base class provides the database helper and lookup by field.
 */
package lorrovia.android.framework.servic.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

import lorrovia.android.framework.database.AbstractSQLiteModelService;
import lorrovia.framework.model.ListCache;
import lorrovia.framework.service.IListCacheModelService;
import lorrovia.utils.ByteArrayHelper;

public class ListCacheModelService extends AbstractSQLiteModelService<ListCache> implements IListCacheModelService {
	@Override
	public void save(final ListCache model) {
		final SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
		final ContentValues contentValues = new ContentValues();
		contentValues.put("key", model.getKey());
		contentValues.put("state", ByteArrayHelper.convertSerializable(model.getState()));
		contentValues.put("next_state", ByteArrayHelper.convertSerializable(model.getNextState()));
		contentValues.put("data", ByteArrayHelper.convertSerializable(model.getData()));

		// An insert happens only when no row has the key built from the model's state; otherwise
		// the row whose key equals the model's own key is overwritten.
		final ListCache existing = getByState(model.getState());
		if (existing == null) {
			db.insert(getTableName(), null, contentValues);
		} else {
			db.update(getTableName(), contentValues, String.format("%s = ?", "key"), new String[] { model.getKey() });
		}
	}
	@Override
	public ListCache getByState(final Serializable state) {
		final String key = ListCache.buildKey(state);
		return getOneByField("key", key);
	}
	@Override
	protected ListCache initModel() {
		return new ListCache();
	}

	@Override
	protected void map(final Cursor cursor, final ListCache model) {
		// The key column is not read back; only state, next state and data are restored.
		model.setState(getSerializable(cursor, "state"));
		model.setNextState(getSerializable(cursor, "next_state"));
		model.setData(getSerializable(cursor, "data"));
	}
	@Override
	protected String getTableName() {
		return "list_cache";
	}
}
