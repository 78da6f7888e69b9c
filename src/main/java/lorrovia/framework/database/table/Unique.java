package lorrovia.framework.database.table;

/**
 * A UNIQUE constraint over some columns; onConflictReplace makes a clashing insert replace the row.
 */
public class Unique {
	private final String[] fields;
	public boolean onConflictReplace;

	public Unique(String[] fields, boolean onConflictReplace) {
		this.fields = fields;
		this.onConflictReplace = onConflictReplace;
	}

	public String[] getFields() {
		return fields;
	}
}
