/*
 * Column types that BaseTable maps to TEXT, INT, BLOB and DATETIME.
 */
package lorrovia.framework.database.table;

public enum FieldType {
	Text,
	Int,
	Blob,
	DateTime;
}
