/*
 * Builds one reference node for each field, in each dataset of the page's view model, that has a
 * refKey property and whose refMode property resolves to a reference model. Each node writes into
 * the field's own dataset and reads from the fixed reference master dataset. Its id comes from
 * CompIdGenerator, so forms and grids can find the node by the same rule. Returns null when the
 * view model has no datasets, and an empty array when no field qualifies.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.pagemeta.parser.ViewModelParser;
import nc.lfw.core.refnode.NCRefNode;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.reference.util.LfwRefUtil;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * 为各数据集中带"refKey"属性的参照显示字段生成参照节点。节点id与表单、表格引用的id相同，
 * 关联id为参照主键字段（即字段关联的id），参照数据读自"masterDs"。
 */
public class RefNodeGenerator implements IWebElementGenerator {

	public WebElement[] generateElements(BillTempletVO vo, ILfwBillControllerBase ctrl, int type, PageMeta pageMeta, Map<String, Map<String, DefVO>> defitemsMap) {
		Map<String, Dataset> map = pageMeta.getViewModel().getDatasetMap();
		if (map == null || map.size() == 0)
			return null;
		List<RefNode> list = new ArrayList<RefNode>();
		Iterator<Dataset> dsIter = map.values().iterator();
		while (dsIter.hasNext()) {
			Dataset ds = dsIter.next();
			int count = ds.getFieldSet().getFieldCount();
			for (int i = 0; i < count; i++) {
				Field field = ds.getFieldSet().getField(i);
				String refKey = field.getPropertyValueByName("refKey");
				// Fields without refKey are not reference display fields and are skipped.
				if (refKey == null)
					continue;
				String refCode = field.getPropertyValueByName("refMode");
				AbstractRefModel model = LfwRefUtil.getRefModel(refCode);
				// 与字段关联一致：取不到参照模型的字段不生成参照
				if (model == null)
					continue;
				int refType = LfwRefUtil.getRefType(model);
				String readDs = BillTemplateConst.REF_MASTER_DS;
				RefNode refNode = new NCRefNode();
				// Example: dataset "bodyDs" with refKey "pk_dept" gives the id
				// "refnode_bodyDs_pk_dept", and the relation id is "pk_dept" itself.
				refNode.setId(CompIdGenerator.generateRefCompId(ds.getId(), refKey));
				refNode.setRelationId(refKey);
				refNode.setWriteDs(ds.getId());
				refNode.setReadDs(readDs);
				String title = field.getPropertyValueByName("displayName");
				// The field's displayName wins; the model's title is used only when the field has
				// none.
				refNode.setI18nName(title == null ? model.getRefTitle() : title);
				refNode.setUserObj(refCode);
				// Both the page meta id and the path depend on refType, which is derived from the
				// same model resolved above.
				refNode.setPageMeta(ViewModelParser.getReferencePageMetaId(readDs, refKey, refCode, refType));
				refNode.setPath(ViewModelParser.getRefNodePath(refType));
				list.add(refNode);
			}
		}
		return list.toArray(new RefNode[0]);
	}
}
