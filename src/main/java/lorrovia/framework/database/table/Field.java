package lorrovia.framework.database.table;

/**
 * A column of a table: its name and type.
 */
public class Field {
	private final String name;
	private final FieldType type;

	public Field(String name, FieldType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public FieldType getType() {
		return type;
	}
}
