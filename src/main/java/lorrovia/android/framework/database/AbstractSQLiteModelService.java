/*
 * Reads models of one table through the injected SQLiteOpenHelper. Each query builds SQL from
 * getTableName and runs on the readable database. Each row becomes a model via initModel then map.
 * Subclasses supply the table, the empty model and the column mapping, and can use the typed
 * column getters inside map. Every cursor is closed in a finally block, even when mapping throws.
 */
package lorrovia.android.framework.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import lorrovia.framework.model.service.IModelService;
import lorrovia.utils.ByteArrayHelper;

public abstract class AbstractSQLiteModelService<T> implements IModelService<T> {
    @Inject protected SQLiteOpenHelper sqLiteOpenHelper;

    @Override
    public List<T> getAll() {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        // The default query uses no placeholders, so a subclass that adds any to getSelectAllQuery
        // must also override getSelectAllArgs.
        Cursor cursor = db.rawQuery(getSelectAllQuery(), getSelectAllArgs());
        try {
            return loadAllCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    protected String[] getSelectAllArgs() {
        return new String[] {};
    }

    protected String getSelectAllQuery() {
        return String.format("SELECT * FROM %s", getTableName());
    }

    protected abstract String getTableName();

    /**
     * No rows give an empty list; models keep cursor order.
     */
    protected List<T> loadAllCursor(Cursor cursor) {
        List<T> ret = new Vector<T>();
        while (cursor.moveToNext()) {
            T model = initModel();
            map(cursor, model);
            ret.add(model);
        }
        return ret;
    }

    protected T getOneByField(String columnName, String value) {
        return getOneByFields(new String[] { columnName }, new String[] { value });
    }

    /**
     * Column names are spliced into the SQL text while values bind by position, so both arrays
     * must match in length; columns a and b give WHERE a = ? AND b = ?.
     */
    protected T getOneByFields(String[] columnNames, String[] values) {
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        String query = String.format("SELECT * FROM %s", getTableName());
        if (columnNames.length > 0) {
            query += " WHERE";
            boolean first = true;
            for(String columnName: columnNames) {
                if(!first) query += " AND ";
                query += String.format(" %s = ?", columnName);
                first = false;
            }
        }
        Cursor cursor = db.rawQuery(query, values);
        T model = null;
        try {
            // Only the first matching row is mapped; no match returns null.
            if (cursor.moveToFirst()) {
                model = initModel();
                map(cursor, model);
            }
        } finally {
            cursor.close();
        }
        return model;
    }

    /**
     * Null or empty values return an empty table without opening the database.
     */
    protected Dictionary<String, T> getAndIndexByField(String fieldName, List<String> values) {
        if(values == null || values.size() == 0) return new Hashtable<String, T>();
        String[] placeholders = new String[values.size()];
        String[] args = new String[values.size()];
        for(int i=0; i<values.size(); i++) {
            placeholders[i] = "?";
            args[i] = values.get(i);
        }
        // One placeholder per value, so three values give IN (?, ?, ?) with values bound in order.
        String paramsStr = TextUtils.join(", ", placeholders);
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        String query = String.format("SELECT * FROM %s WHERE %s IN (%s)", getTableName(), fieldName, paramsStr);
        Cursor cursor = db.rawQuery(query, args);
        Dictionary<String, T> ret = new Hashtable<String, T>();
        try {
            while(cursor.moveToNext()) {
                T model = initModel();
                map(cursor, model);
                // Keys are read back from the same column; rows sharing a value overwrite earlier
                // ones, and a null value makes Hashtable.put throw.
                String id = getString(cursor, fieldName);
                ret.put(id, model);
            }
        } finally {
            cursor.close();
        }
        return ret;
    }

    protected String getString(Cursor cursor, String fieldName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(fieldName));
    }

    protected int getInt(Cursor cursor, String fieldName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(fieldName));
    }

    /**
     * Any stored integer above zero reads true; zero and negatives read false.
     */
    protected boolean getBoolean(Cursor cursor, String fieldName) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(fieldName)) > 0;
    }

    protected byte[] getBlob(Cursor cursor, String fieldName) {
        return cursor.getBlob(cursor.getColumnIndexOrThrow(fieldName));
    }

    protected Serializable getSerializable(Cursor cursor, String fieldName) {
        return ByteArrayHelper.convertByteArrayToSerializable(getBlob(cursor, fieldName));
    }

    protected abstract T initModel();
    protected abstract void map(Cursor cursor, T model);
}
