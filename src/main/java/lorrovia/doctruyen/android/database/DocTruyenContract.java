/*
 * Gathers the injected table definitions into one lazily built list that DocTruyenDbHelper walks
 * to create and drop the schema. The list is built on the first getTables call, and its fixed
 * order sets the order of the CREATE and DROP statements run against the database.
 */
package lorrovia.doctruyen.android.database;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import lorrovia.android.framework.database.table.ListCacheTable;
import lorrovia.doctruyen.modules.bookreader.database.table.BookReaderInfoTable;
import lorrovia.doctruyen.modules.bookreader.database.table.PageTable;
import lorrovia.doctruyen.modules.onlinebook.database.table.BookDownloadInfoTable;
import lorrovia.doctruyen.modules.onlinebook.database.table.ChapterTable;
import lorrovia.doctruyen.modules.onlinebook.database.table.OnlineBookTable;
import lorrovia.framework.database.table.BaseTable;

public final class DocTruyenContract {	
	@Inject private PageTable pageTable;
	@Inject private ChapterTable chapterTable;
	@Inject private OnlineBookTable onlineBookTable;
	@Inject private ListCacheTable listCacheTable;
	@Inject private BookReaderInfoTable bookReaderInfoTable;
	@Inject private BookDownloadInfoTable bookDownloadInfoTable;
	
	/**
	 * Null until the first getTables call, which fills it through init.
	 */
	private List<BaseTable> tables = null;
	
    @Inject
    public DocTruyenContract() {}
    
    public List<BaseTable> getTables() {
        if (tables == null) {
            init();
        }

        return tables;
    }
    
    /**
     * The list is assigned before the adds, so the getTables calls below see a non-null field and
     * return this same list instead of calling init again.
     */
    private void init(){
    	tables = new Vector<BaseTable>();
    	getTables().add(listCacheTable);
    	getTables().add(onlineBookTable);
    	getTables().add(pageTable);
    	getTables().add(bookReaderInfoTable);
    	getTables().add(chapterTable);
    	getTables().add(bookDownloadInfoTable);
    }
}
