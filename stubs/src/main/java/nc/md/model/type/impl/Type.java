/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.type.impl;

import nc.md.model.type.IType;

/** A primitive type, known by its name (String, UFDouble, UFDate, ...). */
public class Type implements IType {

	private static final String[][] PRIMITIVES = {
		{ "String", "30", "java.lang.String" },
		{ "UFDouble", "31", "nc.vo.pub.lang.UFDouble" },
		{ "Integer", "32", "java.lang.Integer" },
		{ "UFDate", "33", "nc.vo.pub.lang.UFDate" },
		{ "UFDateTime", "34", "nc.vo.pub.lang.UFDateTime" },
		{ "UFBoolean", "35", "nc.vo.pub.lang.UFBoolean" },
		{ "UFTime", "36", "nc.vo.pub.lang.UFTime" },
		{ "UFID", "56", "java.lang.String" } };

	private String name;

	private int typeType;

	private String className;

	private Type(String name, int typeType, String className) {
		this.name = name;
		this.typeType = typeType;
		this.className = className;
	}

	/** The primitive type of that name, or null. */
	public static Type getPrimitive(String name) {
		for (int i = 0; i < PRIMITIVES.length; i++) {
			if (PRIMITIVES[i][0].equals(name))
				return new Type(name, Integer.parseInt(PRIMITIVES[i][1]), PRIMITIVES[i][2]);
		}
		return null;
	}

	public String getID() {
		return name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public String getFullName() {
		return name;
	}

	public int getTypeType() {
		return typeType;
	}

	public String getFullClassName() {
		return className;
	}

	/** The dataset field type: a key is a String. */
	public String toString() {
		return typeType == UFID ? "String" : name;
	}
}
