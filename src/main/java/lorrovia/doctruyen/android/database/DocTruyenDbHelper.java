/*
 * SQLiteOpenHelper for a database file at the root of external storage, whose schema comes from
 * DocTruyenContract's table list. Any version change, up or down, drops every listed table and
 * recreates them, so stored rows do not survive a version change.
 */
package lorrovia.doctruyen.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import javax.inject.Inject;

import lorrovia.framework.database.table.BaseTable;

public class DocTruyenDbHelper extends SQLiteOpenHelper {
    /**
     * Changing this number makes existing installs run onUpgrade or onDowngrade, and so a full
     * drop and recreate.
     */
    public static final int DATABASE_VERSION = 19;
    public static final String DATABASE_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/doctruyen.db"; 
    
    @Inject private DocTruyenContract docTruyenContract;
    
    @Inject
    public DocTruyenDbHelper(Context context) {
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }	
    
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    	for (BaseTable table : docTruyenContract.getTables()) {
    		sqLiteDatabase.execSQL(table.buildSchema());
		}
    }
    
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// A downgrade is handled like an upgrade; SQLiteOpenHelper's default onDowngrade would
    	// throw instead.
    	onUpgrade(db, oldVersion, newVersion);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	for (BaseTable table : docTruyenContract.getTables()) {
    		db.execSQL(table.buildDropQuery());
		}
    	onCreate(db);
    }
}
