/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.impl;

import nc.md.model.IAttribute;
import nc.md.model.IColumn;
import nc.md.model.IForeignKey;
import nc.md.model.ITable;

/** The database table of an entity; its foreign keys come from the composite associations. */
public class Table implements ITable {

	private BusinessEntity entity;

	private String name;

	Table(BusinessEntity entity, String name) {
		this.entity = entity;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrimaryKeyName() {
		IAttribute key = entity.getKeyAttribute();
		return key == null || key.getColumn() == null ? null : key.getColumn().getName();
	}

	public IForeignKey getForeignKeyWithEndTable(ITable endTable) {
		for (Association asso : entity.repository.associations) {
			if (asso.fkColumn != null && asso.end.getTable() == this
					&& asso.start.getTable().getName().equalsIgnoreCase(endTable.getName()))
				return new ForeignKey(asso.name, new Column(asso.fkColumn), new Column(endTable.getPrimaryKeyName()));
		}
		return null;
	}

	public static class Column implements IColumn {

		private String name;

		public Column(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static class ForeignKey implements IForeignKey {

		private String name;

		private IColumn start;

		private IColumn end;

		ForeignKey(String name, IColumn start, IColumn end) {
			this.name = name;
			this.start = start;
			this.end = end;
		}

		public String getName() {
			return name;
		}

		public IColumn getStartColumn() {
			return start;
		}

		public IColumn getEndColumn() {
			return end;
		}
	}
}
