/*
 * Stand-in for ActiveAndroid's Model (the library is served by no registry): a small ORM over
 * android.database.sqlite. Each subclass is the table its @Table names, each public @Column field
 * a column of it (String, int or float), and "Id" the key; a table is created when first used.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class Model {
	private static SQLiteDatabase database;
	private static final Set<Class<?>> created = new HashSet<Class<?>>();
	private Long mId;

	public static void openDatabase(Context context) {
		database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
		created.clear();
	}

	private static String tableOf(Class<?> type) {
		String name = type.getAnnotation(Table.class).name();
		if (created.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
					+ " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				sql.append(", ").append(field.getAnnotation(Column.class).name()).append(
						field.getType() == String.class ? " TEXT" : field.getType() == float.class ? " REAL" : " INTEGER");
			}
			database.execSQL(sql.append(")").toString());
		}
		return name;
	}

	private static ArrayList<Field> columns(Class<?> type) {
		ArrayList<Field> fields = new ArrayList<Field>();
		for (Field field : type.getFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				fields.add(field);
			}
		}
		return fields;
	}

	public static ArrayList<Model> query(Class<? extends Model> type, String where, String[] args, String orderBy) {
		ArrayList<Model> items = new ArrayList<Model>();
		Cursor cursor = database.query(tableOf(type), null, where, args, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				Model item = type.getConstructor().newInstance();
				item.mId = cursor.getLong(cursor.getColumnIndex("Id"));
				for (Field field : columns(type)) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					if (field.getType() == String.class) {
						field.set(item, cursor.getString(index));
					} else if (field.getType() == float.class) {
						field.setFloat(item, cursor.getFloat(index));
					} else {
						field.setInt(item, cursor.getInt(index));
					}
				}
				items.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return items;
	}

	public final Long getId() {
		return mId;
	}

	public final void save() {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				Object value = field.get(this);
				values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		String table = tableOf(getClass());
		if (mId == null) {
			mId = database.insert(table, null, values);
		} else {
			database.update(table, values, "Id=?", new String[] { String.valueOf(mId) });
		}
	}

	public final void delete() {
		database.delete(tableOf(getClass()), "Id=?", new String[] { String.valueOf(mId) });
	}
}
