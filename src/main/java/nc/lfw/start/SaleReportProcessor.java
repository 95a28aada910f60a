/*
 * Sales report processor. doReportQuery builds a rpt_sale query from the first row of headDataset,
 * and fillDataset copies the returned maps into the body dataset by field id. The print data
 * source wraps bodyDataset.
 */
package nc.lfw.start;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.MapListProcessor;
import nc.lfw.billtemplate.print.PrintDatasourceForDs;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.reporttemplate.processor.ReportTemplateDefaultProcessor;
import nc.ui.pub.print.IDataSource;
import nc.vo.pub.lang.UFDouble;

/**
 * 销售汇总表的处理器：按表头条件（开始日期、结束日期、部门）查询rpt_sale
 */
public class SaleReportProcessor extends ReportTemplateDefaultProcessor {

	/**
	 * Pairs of head field id and SQL condition. The loop steps by two, so each id at an even index
	 * owns the clause that follows it.
	 */
	private static final String[] HEAD_OPS = { "begindate", "bizdate >= ?", "enddate", "bizdate <= ?", "deptname", "deptname = ?" };

	@Override
	protected Object doReportQuery() {
		// The 1 = 1 lets each optional condition be appended with a leading and.
		StringBuilder sql = new StringBuilder("select deptname, bizdate, invname, nnum, nmny from rpt_sale where 1 = 1");
		SQLParameter param = new SQLParameter();
		Dataset head = getDatasetMap().get("headDataset");
		if (head != null && head.getRowSet().size() > 0) {
			Row row = head.getRowSet().getRow(0);
			for (int i = 0; i < HEAD_OPS.length; i += 2) {
				int index = head.getFieldSet().nameToIndex(HEAD_OPS[i]);
				Object value = index == -1 ? null : row.getValue(index);
				// Null or empty values add no condition. Each used value is bound as a string in
				// the same order as its ?. For example, only begindate set gives bizdate >= ? with
				// one parameter.
				if (value != null && value.toString().length() > 0) {
					sql.append(" and ").append(HEAD_OPS[i + 1]);
					param.addParam(value.toString());
				}
			}
		}
		sql.append(" order by bizdate");
		try {
			return new BaseDAO().executeQuery(sql.toString(), param, new MapListProcessor());
		} catch (DAOException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
	}

	@Override
	protected void fillDataset(Dataset bodyDs, Object data) {
		List<Map<String, Object>> rows = (List<Map<String, Object>>) data;
		for (Map<String, Object> map : rows) {
			Row row = bodyDs.getEmptyRowAndAddToDs();
			for (int i = 0; i < bodyDs.getFieldSet().getFieldCount(); i++) {
				Object value = map.get(bodyDs.getFieldSet().getField(i).getId());
				// Fields missing from a map get null. BigDecimal values are wrapped as UFDouble,
				// and others are stored as returned.
				row.setValue(i, value instanceof BigDecimal ? new UFDouble((BigDecimal) value) : value);
			}
		}
	}

	@Override
	public IDataSource getPrintDatasource() {
		PrintDatasourceForDs ds = new PrintDatasourceForDs();
		ds.setDataset(getDatasetMap().get("bodyDataset"));
		return ds;
	}
}
