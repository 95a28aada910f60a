/* Stand-in for the ERP platform: reads attribute values of entity objects from their tables. */
package nc.md.data.access;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.jdbc.framework.StubDatabase;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.type.IRefType;
import nc.md.model.type.IType;
import nc.md.util.MDUtil;
import nc.vo.pub.BusinessException;

/**
 * A path is a chain of attribute names, "pk_corp.unitname": each step but the last follows a
 * reference to the referenced entity's row. Missing rows or attributes give null values.
 */
public class DASFacade {

	public static Map<String, Object> getAttributeValues(String beanFullName, String pk, String[] paths) {
		try {
			return getAttributeValues(MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(beanFullName), pk, paths);
		} catch (MetaDataException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static Map<String, Object> getAttributeValues(IBusinessEntity entity, String pk, String[] paths) {
		Map<String, Object> result = new HashMap<String, Object>();
		for (int i = 0; i < paths.length; i++)
			result.put(paths[i], getPathValue(entity, pk, paths[i]));
		return result;
	}

	/** One array per path, its values in the order of the keys. */
	public static Map<String, Object[]> getAttributeValues(IBusinessEntity entity, String[] pks, String[] paths) {
		Map<String, Object[]> result = new HashMap<String, Object[]>();
		for (int i = 0; i < paths.length; i++) {
			Object[] values = new Object[pks.length];
			for (int j = 0; j < pks.length; j++)
				values[j] = getPathValue(entity, pks[j], paths[i]);
			result.put(paths[i], values);
		}
		return result;
	}

	private static Object getPathValue(IBean bean, String pk, String path) {
		String[] steps = path.split("\\.");
		Object value = pk;
		for (int i = 0; i < steps.length && value != null && bean != null; i++) {
			IAttribute attr = bean.getAttributeByName(steps[i]);
			if (attr == null || attr.getColumn() == null)
				return null;
			value = readColumn(bean, value.toString(), attr.getColumn().getName());
			IType type = attr.getDataType();
			if (MDUtil.isRefType(type))
				type = ((IRefType) type).getRefType();
			bean = type instanceof IBean ? (IBean) type : null;
			if (bean == null && i < steps.length - 1)
				return null;
		}
		return value;
	}

	private static Object readColumn(IBean bean, String pk, String column) {
		String table = bean.getTable().getName();
		String sql = "select " + column + " from " + table + " where " + bean.getTable().getPrimaryKeyName() + " = ?";
		try {
			List<Map<String, Object>> rows = StubDatabase.query(sql, pk);
			return rows.isEmpty() ? null : rows.get(0).get(column.toLowerCase());
		} catch (BusinessException e) {
			throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
		}
	}
}
