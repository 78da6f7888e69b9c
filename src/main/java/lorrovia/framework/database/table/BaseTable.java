/*
 * Base for table definitions that generate SQL DROP and CREATE statements from registered Field
 * columns and Unique constraints. Columns are keyed by name, so adding a second field with the
 * same name replaces the first.
 */
package lorrovia.framework.database.table;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;

public abstract class BaseTable {
	private String name;
	
	protected Map<String, Field> fields = new Hashtable<String, Field>();
	protected List<Unique> uniques = new Vector<Unique>();
	
	protected void addField(Field field){
		fields.put(field.getName(), field);
	}
	
	public String buildDropQuery(){
		return String.format("DROP TABLE IF EXISTS %s", getName());
	}
	/**
	 * Column order follows Hashtable iteration, not insertion order. For example, columns id Int
	 * and name Text plus a replacing unique on name give CREATE TABLE t (id INT,name TEXT,UNIQUE
	 * (name) ON CONFLICT REPLACE), with the two columns in either order.
	 */
	public String buildSchema(){
		String template = "CREATE TABLE %s (%s)";
		String[] fieldContents = new String[fields.size()];
		int i=0;
		for(String fieldName : fields.keySet()){
			Field field = fields.get(fieldName);
			fieldContents[i] = String.format("%s %s", field.getName(), getFieldTypeName(field.getType()));
			i++;
		}
		String content = StringUtils.join(fieldContents, ",");
		for(Unique unique : uniques){
			content += ("," + buildUnique(unique));
		}
		return String.format(template, getName(), content);
	}
	private String buildUnique(Unique unique) {
		String onConflictReplace = "";
		if (unique.onConflictReplace){
			onConflictReplace = " ON CONFLICT REPLACE";
		}
		return String.format("UNIQUE (%s)%s", StringUtils.join(unique.getFields(), ", "), onConflictReplace);
	}
	private String getFieldTypeName(FieldType fieldType){
		return 
			fieldType.equals(FieldType.Text) ? "TEXT" : 
			fieldType.equals(FieldType.Int) ? "INT" :
			fieldType.equals(FieldType.Blob) ? "BLOB" :
			fieldType.equals(FieldType.DateTime) ? "DATETIME" : null;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
