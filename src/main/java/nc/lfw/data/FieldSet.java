/*
 * An ordered list of fields, looked up by id with a linear scan. A field's position is the index
 * that row values use.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据集的字段集合，行中的值按字段的序号存放
 */
public class FieldSet implements Serializable, Cloneable {

	private static final long serialVersionUID = 1848413924914811327L;

	private List<Field> fieldList = new ArrayList<Field>();

	/**
	 * 已有同id的字段时替换该字段，序号不变
	 */
	public void addField(Field field) {
		int index = nameToIndex(field.getId());
		// Example: with fields [a, b], adding a new b replaces index 1 and the count stays 2. A
		// field with a null id is always appended, because nameToIndex returns -1 for null.
		if (index == -1)
			fieldList.add(field);
		else
			fieldList.set(index, field);
	}

	public Field getField(int index) {
		return fieldList.get(index);
	}

	public Field getField(String id) {
		int index = nameToIndex(id);
		return index == -1 ? null : fieldList.get(index);
	}

	/**
	 * 返回id对应字段的field（VO属性或数据库列），没有该字段时返回null
	 */
	public String getFieldById(String id) {
		Field field = getField(id);
		return field == null ? null : field.getField();
	}

	public int getFieldCount() {
		return fieldList.size();
	}

	/**
	 * 字段id对应的序号，没有时为-1
	 */
	public int nameToIndex(String id) {
		if (id == null)
			return -1;
		for (int i = 0; i < fieldList.size(); i++) {
			if (id.equals(fieldList.get(i).getId()))
				return i;
		}
		return -1;
	}

	@Override
	public Object clone() {
		// Each field is cloned, so the copy's fields can be edited without touching this set.
		FieldSet set = new FieldSet();
		for (Field field : fieldList)
			set.fieldList.add((Field) field.clone());
		return set;
	}
}
