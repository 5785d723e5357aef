/*
 * Stand-in for ActiveAndroid's query builder (the library is served by no registry):
 * new Select().from(Model.class).where(...).orderBy(...).execute() or executeSingle().
 */
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.ArrayList;

public class Select {
	private Class<? extends Model> type;
	private String where;
	private String[] args;
	private String orderBy;

	public Select from(Class<? extends Model> table) {
		type = table;
		return this;
	}

	public Select where(String clause, Object... values) {
		where = clause;
		args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return this;
	}

	public Select orderBy(String order) {
		orderBy = order;
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends Model> ArrayList<T> execute() {
		return (ArrayList<T>) Model.query(type, where, args, orderBy);
	}

	public <T extends Model> T executeSingle() {
		ArrayList<T> items = execute();
		return items.isEmpty() ? null : items.get(0);
	}
}
