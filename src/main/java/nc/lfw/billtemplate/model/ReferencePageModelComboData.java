/*
 * Builds combo options for a reference page, each pairing a field code with its display name from
 * the reference model named by the "userObj" request parameter. The page type parsed from the page
 * id decides where the field order comes from. For types 0 and 2 it follows the columns of the
 * "refgrid" grid; for all other types it follows the reference model's column sequence. The
 * reference utility service is looked up once and kept in a field.
 */
package nc.lfw.billtemplate.model;

import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.common.NCLocator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.reference.util.LfwRefUtil;
import nc.lfw.util.StringUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.IRefUtilService;
import nc.vo.bd.ref.RefcolumnVO;

public class ReferencePageModelComboData extends ComboData {

	private static final long serialVersionUID = 9021225297396794740L;
	private IRefUtilService refUtilService;

	@Override
	public CombItem[] getAllCombItems() {
		String pageId = LfwRuntimeEnvironment.getWebContext()
				.getPageId();
		// The page id has the same format as in ReferencePageDataHandler: the segment after the
		// first "..." must be an integer, so "ref...2" selects the grid branch.
		String[] strs = pageId.split("\\.\\.\\.");
		int pageType = Integer.parseInt(strs[1]);
		String refCode = LfwRuntimeEnvironment.getWebContext().getParameter(
				"userObj");
		// The raw parameter's encoding is corrected before it is used to resolve the reference
		// model.
		refCode = StringUtil.convertToCorrectEncoding(refCode);
		AbstractRefModel refModel = LfwRefUtil.getRefModel(refCode);
		List<String> fieldCodeList = new ArrayList<>();
		List<String> fieldNameList = new ArrayList<>();

		//页面类型不为0和2时按照refmodel的列顺序展示，否则按照gridcomp的列顺序
		if (pageType != 0 && pageType != 2) {
			RefcolumnVO colums[] = getRefUtilService()
					.getColumnSequences(refModel);
			//具体的单条在界面上展示的field的id，比如：pk_rate，code
			String field = null;
			//具体的单条在界面上展示的field对应的名称，比如：汇率,编码
			String refShowName = null;
			for (RefcolumnVO colum : colums) {
				field = colum.getFieldname();
				refShowName = refModel.getFieldShowName(field);
				// Columns lacking a field name or a display name are skipped. Both lists grow
				// together, so their indices stay aligned.
				if (field != null && refShowName != null) {
					fieldCodeList.add(field);
					fieldNameList.add(refShowName);
				}
			}
		} else {
			PageMeta meta = LfwRuntimeEnvironment.getWebContext()
					.getPageMeta();
			GridComp grid = (GridComp) meta.getViewComponents()
					.getComponentById("refgrid");
			// The grid's dataset maps each column's field id through its field set before the
			// display name is looked up.
			Dataset ds = meta.getViewModel().getDataset(grid.getDataset());
			List<IGridColumn> coluList = grid.getColumnList();
			String field = null;
			String fieldShowName = null;
			for (IGridColumn column : coluList) {
				field = ((GridColumn) column).getField();
				field = ds.getFieldSet().getFieldById(field);
				fieldShowName = refModel.getFieldShowName(field);
				// A field that the field set or the reference model cannot resolve is dropped, as
				// in the other branch.
				if (field != null && fieldShowName != null) {
					fieldCodeList.add(field);
					fieldNameList.add(fieldShowName);
				}
			}
		}
		//生成下拉选项
		CombItem[] items = new CombItem[fieldCodeList.size()];
		// Codes and names are paired by index. For fields pk_rate and code, the result has two
		// items in that order, each built from the code first and its display name second.
		for (int i = 0; i < fieldCodeList.size(); i++) {
			items[i] = new CombItem(fieldCodeList.get(i), fieldNameList.get(i));
		}
		return items;
	}

	private IRefUtilService getRefUtilService() {
		if (refUtilService == null) {
			// The service is looked up on first use and reused afterwards.
			refUtilService = (IRefUtilService) NCLocator.getInstance().lookup(
					IRefUtilService.class.getName());
		}
		return refUtilService;
	}

}
