/*
 * Base for table descriptions: each subclass supplies a name and a column-to-type map, and
 * getTableCreator joins them into one CREATE TABLE statement. SUBCLASSES lists the classes by name
 * for getSubClasses, which DBHelper walks to operate on each table.
 */
package com.telrivia.admin.db;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class DatabaseColumn implements BaseColumns {

	public static final String[] SUBCLASSES = new String[] {
			"com.telrivia.admin.db.UserInfoColumn",
			"com.telrivia.admin.db.CityColumn",
			"com.telrivia.admin.db.FunfriendColumn",
			"com.telrivia.admin.db.FristColumn"};

	@SuppressWarnings("unchecked")
	public static final Class<DatabaseColumn>[] getSubClasses() {
		List<Class<?>> clazzList = new ArrayList<Class<?>>();
		for (int i = 0; i < SUBCLASSES.length; i++) {
			try {
				Class<?> clazz = Class.forName(SUBCLASSES[i]);
				clazzList.add(clazz);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Names that fail to load are only logged, so the array can be shorter than SUBCLASSES.
		// The order follows the list.
		return clazzList.toArray(new Class[0]);
	}
	
	private final static String getTableCreator(final String tableName,
			final Map<String, String> columnMap) {
		String[] columnArray = columnMap.keySet().toArray(new String[0]);
		StringBuilder creator = new StringBuilder();
		creator.append("CREATE TABLE ").append(tableName).append("( ");
		int tag = 0;
		int length = columnArray.length;
		while (tag < length) {
			String key = columnArray[tag];
			String value = columnMap.get(key);
			creator.append(key).append(" ");
			creator.append(value);
			// A comma separates entries but none follows the last, e.g. "CREATE TABLE qfrist( _id
			// INTEGER PRIMARY KEY AUTOINCREMENT,frist text not null)", with columns in HashMap
			// iteration order.
			if (tag < length - 1)
				creator.append(",");
			tag++;
		}
		creator.append(")");
		return creator.toString();
	}

	public String getTableCreator() {
		return getTableCreator(getTableName(), getTableMap());
	}

	protected abstract Map<String, String> getTableMap();

	public abstract String getTableName();
}
