/*
 * Turns VOs into rows on query and rows into VOs on save, using one lazily created convertor. A
 * query asks the subclass for VOs, appends one empty row per VO to the current page, fills each
 * row from its VO, then resolves field relations. A save asks the convertor for a row-to-VO map
 * for each state, calls the delete, update and add hooks in that order, drops the deleted rows and
 * refills the others from their VOs.
 */
package nc.lfw.data.handler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.util.BillTemplateProcessorHelper;
import nc.lfw.core.WebContext;
import nc.lfw.data.CellInfoVO;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.data.impl.VoDatasetConvertor;
import nc.lfw.data.itf.IPagination;
import nc.lfw.data.itf.IVoDatasetConvertor;

/**
 * 以VO为数据来源的数据集处理类：查询到的VO按字段的field属性填入行，
 * 保存时按行状态把新增、修改、删除的行转为VO分别处理
 */
public abstract class AbstractVOBasedDsHandler extends AbstractDsHandler {

	private IVoDatasetConvertor convertor;

	protected abstract Object[] doQueryVos(Dataset ds, WebContext ctx);

	/**
	 * The three save hooks do nothing by default, so a subclass overrides only the changes it
	 * supports.
	 */
	protected void doAddVos(Map<Row, Object> addVOMap, Dataset ds, WebContext ctx) {
	}

	protected void doUpdateVos(Map<Row, Object> updateVOMap, Dataset ds, WebContext ctx) {
	}

	protected void doDeleteVos(Map<Row, Object> deleteVOMap, Dataset ds, WebContext ctx) {
	}

	/**
	 * 查询VO，每个VO在当前页新增一行，再处理字段关联；实现IPagination时记下总行数
	 */
	@Override
	protected Dataset doDsQuery(Dataset ds, WebContext ctx) {
		Object[] vos = doQueryVos(ds, ctx);
		// The count is set before the empty-result return, so a page with no VOs still reports the
		// total.
		if (this instanceof IPagination)
			ds.getPaginationInfo().setRecordsCount(((IPagination) this).getRowCount(ds, ctx));
		if (vos == null || vos.length == 0)
			return ds;
		Row[] rows = new Row[vos.length];
		// Rows are added to the dataset before they are filled, so a failure while filling leaves
		// partly filled rows on the page.
		for (int i = 0; i < rows.length; i++)
			rows[i] = ds.getEmptyRowAndAddToDs();
		processVos2Ds(vos, ds, rows);
		if (ds.getFieldRelations().length > 0)
			getVoDatasetConvertor().processFieldRelation(ds, ctx);
		return ds;
	}

	/**
	 * 依次删除、修改、新增。保存后新增和修改的行按VO回填（如新主键），行状态保留（处理类按主数据集的新增行把主键写入子数据集），删除的行移出数据集
	 */
	@Override
	protected Dataset doDsSave(Dataset ds, WebContext ctx) {
		IVoDatasetConvertor conv = getVoDatasetConvertor();
		// All three maps are built before any hook runs, so the hooks cannot change which rows
		// fall into each group.
		Map<Row, Object> deleteMap = conv.dataSet2Vo(ds, Row.STATE_DEL);
		Map<Row, Object> updateMap = conv.dataSet2Vo(ds, Row.STATE_UPDATE);
		Map<Row, Object> addMap = conv.dataSet2Vo(ds, Row.STATE_ADD);
		doDeleteVos(deleteMap, ds, ctx);
		doUpdateVos(updateMap, ds, ctx);
		doAddVos(addMap, ds, ctx);
		Iterator<Row> it = deleteMap.keySet().iterator();
		// Deleted rows are removed only from the current page's row set.
		while (it.hasNext())
			ds.getRowSet().removeRow(it.next());
		writeBack(updateMap, ds);
		writeBack(addMap, ds);
		return ds;
	}

	private void writeBack(Map<Row, Object> voMap, Dataset ds) {
		Iterator<Map.Entry<Row, Object>> it = voMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Row, Object> entry = it.next();
			processVo2Row(entry.getValue(), ds, entry.getKey());
		}
	}

	/**
	 * 查询条件，取自数据集的请求参数
	 */
	protected String getCondition(Dataset ds, WebContext ctx) {
		return BillTemplateProcessorHelper.getCondition(ds);
	}

	protected Row[] processVos2Ds(Object[] vos, Dataset ds, Row[] rows) {
		// rows must have at least as many entries as vos; any extra rows are left untouched.
		for (int i = 0; i < vos.length; i++)
			rows[i] = processVo2Row(vos[i], ds, rows[i]);
		return rows;
	}

	protected Row processVo2Row(Object vo, Dataset ds, Row row) {
		List<CellInfoVO> cells = getVoDatasetConvertor().voDs2CellInfoVO(vo, ds);
		for (int i = 0; i < cells.size(); i++)
			processVoValue2RowCell(vo, ds, row, cells.get(i));
		return row;
	}

	protected void processVoValue2RowCell(Object vo, Dataset ds, Row row, CellInfoVO cellInfo) {
		getVoDatasetConvertor().voAttributeValue2Row(vo, ds, row, cellInfo);
	}

	protected IVoDatasetConvertor getVoDatasetConvertor() {
		if (convertor == null)
			convertor = new VoDatasetConvertor();
		return convertor;
	}
}
