/*
 * Moves bill template data between dataset XML and NCObject metadata objects. fromXML loads the
 * element into the dataset and converts its rows. ncow2NCObject hangs body objects on the header's
 * collection attributes. After processing, toXML resets row states, refills the datasets from the
 * result objects level by level through their collection attributes, and serializes all datasets.
 * A dataset id is the entity's full name with its dots replaced, e.g. a.b.Head becomes a_b_Head.
 */
package nc.lfw.data.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.util.Ds2NCObjectUtil;
import nc.lfw.billtemplate.util.LoadFormulaProcessor;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.md.data.access.NCObject;
import nc.md.model.IAttribute;
import nc.md.model.IBean;
import nc.md.model.type.ICollectionType;
import nc.md.util.MDUtil;

import org.w3c.dom.Element;

/**
 * 单据模板的数据集与NCObject之间的转换，XML格式同DatasetSerializer。
 * 数据集id为实体全名中的"."换为"_"。
 */
public class NCObjectSerializer {

	/**
	 * When true, template formulas run on a dataset after it is refilled from result objects.
	 */
	private boolean execEditFormular = true;

	public void setExecEditFormular(boolean execEditFormular) {
		this.execEditFormular = execEditFormular;
	}

	/**
	 * 读入数据集的记录并转为NCObject，每个对象的UserObject为其行id；没有记录时返回null
	 */
	public NCObject[] fromXML(Dataset ds, Element dsEle) {
		DatasetSerializer.getInstance().fromXML(ds, dsEle);
		return Ds2NCObjectUtil.dataset2NCObjects(ds);
	}

	/**
	 * 子实体对象挂到第一个表头对象上与其实体对应的集合属性下
	 */
	public void ncow2NCObject(NCObject[] heads, Map<String, NCObject[]> bodyMap) {
		// Returns without change for null or empty heads or a null map; only heads[0] receives
		// bodies.
		if (heads == null || heads.length == 0 || bodyMap == null)
			return;
		Iterator<IAttribute> it = heads[0].getRelatedBean().getAttributes().iterator();
		while (it.hasNext()) {
			IAttribute attr = it.next();
			if (!MDUtil.isCollectionType(attr.getDataType()))
				continue;
			// The body map is keyed by the full name of the collection's element type; attributes
			// without an entry are left unchanged.
			String elementName = ((ICollectionType) attr.getDataType()).getElementType().getFullName();
			NCObject[] bodies = bodyMap.get(elementName);
			if (bodies != null)
				heads[0].setAttributeValue(attr, bodies);
		}
	}

	/**
	 * 把处理结果写回数据集后输出全部数据集。有结果时数据集已经保存：删除的行移出，其余行恢复正常状态，
	 * 结果对象所属的数据集改为只含结果对象的行
	 */
	public String[] toXML(NCObject[] objs, NCObject[] currentVOs, Map<String, Dataset> dsMap, Map<String, NCObject[]> entityObjectsMap) {
		if (dsMap == null)
			return null;
		// With no result objects, the datasets are serialized exactly as they stand.
		if (objs != null && objs.length > 0) {
			Iterator<Dataset> it = dsMap.values().iterator();
			while (it.hasNext()) {
				Dataset ds = it.next();
				Row[] rows = ds.getRowSet().getRows();
				for (int i = 0; i < rows.length; i++) {
					if (rows[i].getState() == Row.STATE_DEL)
						ds.getRowSet().removeRow(rows[i]);
					else
						rows[i].setState(Row.STATE_NORMAL);
				}
			}
			fillDatasets(objs, dsMap);
		}
		List<String> list = new ArrayList<String>();
		Iterator<Dataset> it = dsMap.values().iterator();
		while (it.hasNext())
			list.add(DatasetSerializer.getInstance().toXML(it.next()));
		return list.toArray(new String[list.size()]);
	}

	private void fillDatasets(NCObject[] objs, Map<String, Dataset> dsMap) {
		// The first object's bean names the dataset for the whole array; a bean with no matching
		// dataset stops here, and its children are not filled either.
		IBean bean = objs[0].getRelatedBean();
		Dataset ds = dsMap.get(bean.getFullName().replaceAll("\\.", "_"));
		if (ds == null)
			return;
		ds.getRowSet().clear();
		// Each object's user object is cleared before the objects are written into the emptied
		// dataset.
		for (int i = 0; i < objs.length; i++)
			objs[i].setUserObject(null);
		Ds2NCObjectUtil.ncObject2Datasets(objs, dsMap);
		// Formulas run only when the refilled dataset holds exactly one row per object.
		if (execEditFormular && ds.getRowSet().size() == objs.length)
			LoadFormulaProcessor.getInstance().processTemplateFormular(objs, ds);
		// Children of all objects under one collection attribute are gathered and filled with one
		// recursive call; recursion stops where no children are found.
		Iterator<IAttribute> it = bean.getAttributes().iterator();
		while (it.hasNext()) {
			IAttribute attr = it.next();
			if (!MDUtil.isCollectionType(attr.getDataType()))
				continue;
			List<NCObject> children = new ArrayList<NCObject>();
			for (int i = 0; i < objs.length; i++) {
				NCObject[] sub = (NCObject[]) objs[i].getAttributeValue(attr);
				if (sub != null) {
					for (int j = 0; j < sub.length; j++)
						children.add(sub[j]);
				}
			}
			if (children.size() > 0)
				fillDatasets(children.toArray(new NCObject[children.size()]), dsMap);
		}
	}
}
