/*
 * Builds the body grid from the second model list. The grid is single-select, bound to the body
 * dataset, with one column per model in list order. It also gets a comma-separated group column
 * string built from the models that carry a group order. Column data types come from
 * ReportDataTypeConst and default to String. An empty body list yields null.
 */
package nc.lfw.reporttemplate.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.reporttemplate.common.ReportDataTypeConst;
import nc.lfw.reporttemplate.common.ReportTemplateConst;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.TempletModelGroupVO;

/**
 * 生成表格元素
 * 
 */
public class ReportGridCompGenerator implements IReportElementGenerator {

	@Override
	public WebElement[] generateElements(TempletModelGroupVO billVO,
			List<ReportModelVO>[] modelListVOs, IReportController ctrl,
			PageMeta pageMeta) {
		List<ReportModelVO> modelList = modelListVOs[1];// 第二组为表体数据
		if (modelList.size() > 0) {
			GridComp grid = new GridComp();
			grid.setId(ReportTemplateConst.REPORT_BODY_GRID);
			grid.setDataset(ReportTemplateConst.REPORT_BODY_DS);
			grid.setMultiSelect(false);
			Iterator<ReportModelVO> it = modelList.iterator();
			List<ReportModelVO> groupList = new ArrayList<ReportModelVO>();
			while (it.hasNext()) {
				ReportModelVO model = it.next();
				GridColumn column = new GridColumn();
				// Column ids use the model id, not the column code; for example, id "m1" gives
				// "header_m1".
				column.setId("header_" + model.getId());
				column.setField(model.getColumnCode());
				String dataType = ReportDataTypeConst.transReportDtToLfwDt(model.getDataType());
				// Unknown or null data type codes map to null, so they fall back to String here.
				if (dataType == null) {
					dataType = "String";
				}
				column.setDataType(dataType);
				column.setI18nName(model.getColumnUser());
				// 收集归组的列,之后转成逗号分隔的列编码字符串
				if (model.getGroupOrder() != null && model.getGroupOrder() != -1) {
					// A group order of null or -1 marks a column as not grouped.
					groupList.add(model);
				}
				
				grid.addColumn(column);
			}
			
			String groupStr = getGroupStr(groupList); // 转换成grid的groupcol字符串
			// This is null when no column is grouped.
			grid.setGroupColumns(groupStr);
			GridComp[] grids = new GridComp[] { grid };

			return grids;
		} else {
			return null;
		}
	}

	/**
	 * Sorts a copy by group order and joins the column codes; for example, codes a (order 2) and b
	 * (order 1) give "b,a". An empty list returns null, not an empty string.
	 */
	private String getGroupStr(List<ReportModelVO> groupList) {
		if (groupList.size() == 0) {
			return null;
		}
		ReportModelVO[] modelVOs = groupList.toArray(new ReportModelVO[groupList.size()]);
		Arrays.sort(modelVOs, new MyModelVOComparator());
		String groupStr = "";
		for (int i = 0; i < modelVOs.length; i++) {
			groupStr += (modelVOs[i].getColumnCode());
			if (i != modelVOs.length - 1) {
				groupStr += ",";
			}
		}
		return groupStr;
	}
}
