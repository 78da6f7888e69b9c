package lorrovia.android.framework.database;

import java.util.List;
import java.util.Vector;

import javax.inject.Inject;

import lorrovia.android.framework.database.table.ListCacheTable;
import lorrovia.framework.database.table.BaseTable;

/**
 * Lazily builds the table list on the first getTables call, holding the injected list cache table.
 */
public class DBContract {
    @Inject private ListCacheTable listCacheTable;

    protected List<BaseTable> tables = null;

    public List<BaseTable> getTables() {
        if(tables == null) init();
        return tables;
    }

    protected void init() {
        tables = new Vector<BaseTable>();
        // tables is assigned before this call, so getTables skips init instead of reentering it.
        getTables().add(listCacheTable);
    }
}
