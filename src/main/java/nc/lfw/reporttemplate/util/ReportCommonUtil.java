/*
 * Converts report data between a Dataset and a MemoryResultSet. createMeteData describes each
 * dataset field as a result-set column, using its SQL type and id. vector2Mrs copies each row's
 * values, in position order, under that metadata. mrs2Vector goes the other way into a clone of
 * the dataset that has one extra field, and labels subtotal and total rows.
 */
package nc.lfw.reporttemplate.util;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import nc.bs.logging.Logger;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldSet;
import nc.lfw.data.Row;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.rs.MemoryResultSet;
import nc.vo.pub.rs.MemoryResultSetMetaData;

/**
 * 报表数据和各种类型之间转换的
 */
public class ReportCommonUtil {

	public MemoryResultSetMetaData createMeteData(Dataset ds) {
		FieldSet fieldSet = ds.getFieldSet();
		int count = fieldSet.getFieldCount();
		int[] iDataTypes = new int[count];
		ArrayList<String> al = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			Field field = fieldSet.getField(i);
			// Types are stored by position, so column i of the metadata describes field i of the
			// field set.
			iDataTypes[i] = itemType2SqlType(field.getDataType());

			al.add(field.getId());
		}
		MemoryResultSetMetaData mrsmd = new MemoryResultSetMetaData(iDataTypes, al);
		return mrsmd;
	}

	public static int itemType2SqlType(String itemType) {
		// Any item type not matched below stays VARCHAR, e.g. "String" becomes Types.VARCHAR.
		int sqlType = Types.VARCHAR;
		if (itemType.equals("Integer"))
			sqlType = Types.INTEGER;
		else if (itemType.equals("Decimal"))
			sqlType = Types.DECIMAL;
		else if (itemType.equals("Date"))
			sqlType = Types.DATE;
		else if (itemType.equals("UFDateTime"))
			sqlType = Types.TIME;
		return sqlType;
	}

	/**
	 * 将Vector数据转化为MemoryResultSet
	 */
	public MemoryResultSet vector2Mrs(Dataset ds, MemoryResultSetMetaData mrsmd) {
		ArrayList<List<Object>> al = new ArrayList<List<Object>>();
		int rowCount = ds.getRowSet().size();
		for (int i = 0; i < rowCount; i++) {
			Row row = ds.getRowSet().getRow(i);
			List<Object> alRow = new ArrayList<Object>();
			// Values are copied by index, so each row's width should match the column count of the
			// given metadata.
			for (int j = 0; j < row.size(); j++) {
				alRow.add(row.getValue(j));
			}
			al.add(alRow);
		}

		MemoryResultSet mrs = new MemoryResultSet(al, mrsmd);
		return mrs;
	}

	/**
	 * 将MemoryResultSet数据转化为Vector数据
	 */
	public Dataset mrs2Vector(MemoryResultSet rs, Dataset ds, String groupKey) {
		Dataset dsNew = (Dataset) ds.clone();
		Field fieldNew = new Field();
		// The appended blank field gives the clone one more column than the source dataset.
		dsNew.getFieldSet().addField(fieldNew);
		try {
			MemoryResultSetMetaData rsmd = (MemoryResultSetMetaData) rs.getMetaData0();
			int iColCount = rsmd.getColumnCount();
			int iColTypes[] = new int[iColCount];
			for (int i = 0; i < iColCount; i++)
				iColTypes[i] = rsmd.getColumnType(i + 1);

			// The group column is looked up in the clone's field set, which includes the appended
			// field.
			int groupIndex = dsNew.getFieldSet().nameToIndex(groupKey);

			while (rs.next()) {

				Row row = dsNew.getEmptyRowAndAddToDs();
				for (int i = 1; i <= iColCount; i++) {
					Object objTemp = rs.getObject(i);
					if (objTemp != null && objTemp instanceof ArrayList) {
						ArrayList valueList = (ArrayList) objTemp;
						Field fieldTemp = dsNew.getFieldSet().getField(i - 1);

					} else {

						// Only the last result-set column is checked for the "sum" or "sumAll"
						// marker. A match writes the subtotal ("小计") or total ("合计") label into
						// the group column.
						if (i == iColCount) {
							if ("sum".equals(objTemp)) {
								row.setString(groupIndex, "小计");
							} else if ("sumAll".equals(objTemp)) {
								row.setString(groupIndex, "合计");
							}
						}
						// The last column's raw value, marker included, is still stored in its own
						// column.
						row.setValue(i - 1, objTemp);
					}
				}
			}
			return dsNew;
		} catch (Exception e) {
			Logger.error(e);
			// Any failure is logged, then rethrown unchecked with a localized message.
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "ReportCommonUtil-000000"));
		}
	}
}
