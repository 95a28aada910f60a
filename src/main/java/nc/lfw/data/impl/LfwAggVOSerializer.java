/*
 * Converts between the XML of a page's datasets and LfwContainerVO aggregates, using the datasets
 * bound to the current request by DelegatorContext. fromXML loads each posted dataset element into
 * the dataset with the same id. It then makes one container per master row, with that row as
 * header, and places every child row under the header whose master key equals the row's foreign
 * key. toXML writes saved VOs back into the rows they came from, found by dataset id and row id,
 * then serializes every current dataset. The cavosToXml overloads serialize VOs through a clone of
 * a dataset whose rows are cleared first.
 */
package nc.lfw.data.impl;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.config.delegator.DelegatorContext;
import nc.lfw.config.delegator.IAggvoConvertor;
import nc.lfw.config.vo.LfwContainerVO;
import nc.lfw.config.vo.LfwDefaultAggVO;
import nc.lfw.config.vo.LfwTempVO;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.CellInfoVO;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.Row;
import nc.lfw.util.LfwClassUtil;
import nc.vo.jcom.xml.XMLUtil;
import nc.vo.pub.CircularlyAccessibleValueObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * VO模式下数据集与聚合VO之间的转换，XML格式同DatasetSerializer。
 * 主数据集的每一行成为一个LfwContainerVO的表头，子数据集的行按外键归到表头下，子表编码为子数据集id；
 * VO的状态取行状态。
 */
public class LfwAggVOSerializer implements IAggvoConvertor {

	/**
	 * Shared by both directions: it reads row cells into VO attributes and writes VO attributes
	 * back into rows.
	 */
	private VoDatasetConvertor convertor = new VoDatasetConvertor();

	/**
	 * Returns null when the XML is blank, no datasets are bound to the current request, or no
	 * master dataset can be chosen; otherwise returns one container per master row, in row order.
	 */
	public LfwContainerVO[] fromXML(String xml) {
		Map<String, Dataset> dsMap = DelegatorContext.getCurrentDatasets();
		if (xml == null || xml.trim().equals("") || dsMap == null)
			return null;
		try {
			Document doc = XMLUtil.getDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			NodeList dsList = doc.getElementsByTagName("dataset");
			for (int i = 0; i < dsList.getLength(); i++) {
				Element ele = (Element) dsList.item(i);
				// Dataset elements whose id matches no current dataset are skipped, so unknown ids
				// in the XML have no effect.
				Dataset ds = dsMap.get(ele.getAttribute("id"));
				if (ds != null)
					DatasetSerializer.getInstance().fromXML(ds, ele);
			}
		}
		catch (SAXException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
		catch (IOException e) {
			throw new LfwRuntimeException(e.getMessage(), e);
		}
		// The master is chosen only after loading, so its rows are the ones just read from the
		// XML.
		Dataset masterDs = getMasterDataset(dsMap);
		if (masterDs == null)
			return null;
		Row[] masterRows = masterDs.getRowSet().getRows();
		// Container i belongs to masterRows[i]; the child loop below relies on this index pairing
		// to pick the owner.
		LfwContainerVO[] containers = new LfwContainerVO[masterRows.length];
		for (int i = 0; i < masterRows.length; i++) {
			containers[i] = new LfwContainerVO(LfwDefaultAggVO.class.getName());
			containers[i].setParentVO(row2TempVO(masterDs, masterRows[i], null));
		}
		DatasetRelations rels = getRelations();
		// Without relations, or with no master rows, the containers carry headers only.
		if (rels == null || containers.length == 0)
			return containers;
		List<String> childIds = rels.getAllChildIds(masterDs.getId());
		for (String childId : childIds) {
			Dataset childDs = dsMap.get(childId);
			if (childDs == null)
				continue;
			DatasetRelation rel = rels.getDsRelation(masterDs.getId(), childId);
			// A -1 from either lookup makes the match loop below run zero times, so every row of
			// that child dataset goes to header 0.
			int mIndex = masterDs.getFieldSet().nameToIndex(rel.getMasterKeyField());
			int fIndex = childDs.getFieldSet().nameToIndex(rel.getDetailForeignKey());
			Row[] rows = childDs.getRowSet().getRows();
			for (int i = 0; i < rows.length; i++) {
				// 外键对不上任何表头时归到第一个表头（如新增的表头还没有主键）
				int owner = 0;
				Object fk = fIndex == -1 ? null : rows[i].getValue(fIndex);
				// Example: the master keys are A and B and a child row has foreign key B, so j
				// stops at 1 and the row goes to the second header; a null foreign key skips the
				// loop entirely.
				for (int j = 0; fk != null && mIndex != -1 && j < masterRows.length; j++) {
					if (fk.equals(masterRows[j].getValue(mIndex))) {
						owner = j;
						break;
					}
				}
				// The child VO records the owning header's row id as its parent row id.
				LfwTempVO temp = row2TempVO(childDs, rows[i], masterRows[owner].getRowId());
				// Called once per child row with a one-element array, filed under the child
				// dataset id, which toXML later uses as the lookup key.
				containers[owner].setChildren(new LfwTempVO[] { temp }, childId);
			}
		}
		return containers;
	}

	/**
	 * 保存后的VO写回各自的行（删除的行移出，其余恢复正常状态），再输出当前全部数据集
	 */
	public String[] toXML(LfwContainerVO[] containerVOs) {
		// Returns null when no datasets are bound to the current request; a null container array
		// skips the write-back but still serializes.
		Map<String, Dataset> dsMap = DelegatorContext.getCurrentDatasets();
		if (dsMap == null)
			return null;
		if (containerVOs != null) {
			for (int i = 0; i < containerVOs.length; i++) {
				// Headers are written back before their children; each container is asked for
				// children under every current dataset id, since fromXML filed them under child
				// dataset ids.
				writeBack(containerVOs[i].getParentVO(), dsMap);
				Iterator<String> it = dsMap.keySet().iterator();
				while (it.hasNext()) {
					LfwTempVO[] children = containerVOs[i].getChildren(it.next());
					for (int j = 0; children != null && j < children.length; j++)
						writeBack(children[j], dsMap);
				}
			}
		}
		// Every current dataset is serialized, not only those touched, in the map's iteration
		// order.
		List<String> list = new ArrayList<String>();
		Iterator<Dataset> it = dsMap.values().iterator();
		while (it.hasNext())
			list.add(DatasetSerializer.getInstance().toXML(it.next()));
		return list.toArray(new String[list.size()]);
	}

	/**
	 * 以ds的字段、分页和参数，输出vos构成的行；ds本身不变
	 */
	public String cavosToXml(LfwTempVO[] vos, Dataset ds) {
		// The clone keeps the fields, paging and parameters of ds and starts with no rows, so only
		// the VOs end up in the output.
		Dataset copy = emptyCopy(ds);
		for (int i = 0; vos != null && i < vos.length; i++) {
			Row row = copy.getEmptyRowAndAddToDs();
			// Without a VO row id, the row keeps the id it got from getEmptyRowAndAddToDs.
			if (vos[i].getRowId() != null)
				row.setRowId(vos[i].getRowId());
			for (int j = 0; j < copy.getFieldSet().getFieldCount(); j++) {
				String attr = copy.getFieldSet().getField(j).getField();
				// Fields whose attribute name is null or blank stay unset; the rest take the VO
				// attribute of that name.
				if (attr != null && !attr.trim().equals(""))
					row.setValue(j, vos[i].getAttributeValue(attr));
			}
		}
		return DatasetSerializer.getInstance().toXML(copy);
	}

	/**
	 * Gives the same output for plain VOs: each VO fills its own new row of the clone through the
	 * convertor.
	 */
	public String cavosToXml(CircularlyAccessibleValueObject[] vos, Dataset ds) {
		Dataset copy = emptyCopy(ds);
		for (int i = 0; vos != null && i < vos.length; i++)
			convertor.vo2DataSet(vos[i], copy, copy.getEmptyRowAndAddToDs());
		return DatasetSerializer.getInstance().toXML(copy);
	}

	/**
	 * Clears only the clone's row set, after cloning.
	 */
	private Dataset emptyCopy(Dataset ds) {
		Dataset copy = (Dataset) ds.clone();
		copy.getRowSet().clear();
		return copy;
	}

	/**
	 * Builds a VO of the dataset's object meta class from the row's cells and copies the row state
	 * into the VO status. The row id and dataset id stored on the VO are what writeBack uses to
	 * find the row again.
	 */
	private LfwTempVO row2TempVO(Dataset ds, Row row, String pRowId) {
		CircularlyAccessibleValueObject cavo = (CircularlyAccessibleValueObject) LfwClassUtil.newInstance(ds.getObjMeta());
		List<CellInfoVO> cells = convertor.processRow2CellValue(ds, cavo, row);
		for (int i = 0; i < cells.size(); i++)
			convertor.row2VoAttributeValue(cavo, cells.get(i));
		cavo.setStatus(row.getState());
		LfwTempVO temp = new LfwTempVO(cavo);
		temp.setRowId(row.getRowId());
		temp.setDsId(ds.getId());
		temp.setPRowId(pRowId);
		return temp;
	}

	/**
	 * Does nothing for a null VO, a VO without a dataset id, an unknown dataset, or a row id no
	 * longer in the row set. A deleted VO removes its row; any other VO has its values copied into
	 * the row, whose state is then reset to normal.
	 */
	private void writeBack(LfwTempVO temp, Map<String, Dataset> dsMap) {
		if (temp == null || temp.getDsId() == null)
			return;
		Dataset ds = dsMap.get(temp.getDsId());
		Row row = ds == null ? null : ds.getRowSet().getRow(temp.getRowId());
		if (row == null)
			return;
		if (temp.getStatus() == STATE_DELETED) {
			ds.getRowSet().removeRow(row);
			return;
		}
		convertor.vo2DataSet(temp.getCavo(), ds, row);
		row.setState(Row.STATE_NORMAL);
	}

	/**
	 * 页面关系中作主数据集且已提交的数据集；没有关系时取第一个数据集
	 */
	private Dataset getMasterDataset(Map<String, Dataset> dsMap) {
		DatasetRelations rels = getRelations();
		if (rels != null) {
			// The first master id, in relation order, that has a current dataset wins.
			String[] masterIds = rels.getMasterDatasetIds();
			for (int i = 0; i < masterIds.length; i++) {
				if (dsMap.containsKey(masterIds[i]))
					return dsMap.get(masterIds[i]);
			}
		}
		// Falls back to the first dataset in the map's iteration order, or null for an empty map.
		Iterator<Dataset> it = dsMap.values().iterator();
		return it.hasNext() ? it.next() : null;
	}

	/**
	 * Relations come from the current page meta's view model and may be null; the callers check
	 * for that.
	 */
	private DatasetRelations getRelations() {
		return DelegatorContext.getPageMeta().getViewModel().getDsrelations();
	}
}
