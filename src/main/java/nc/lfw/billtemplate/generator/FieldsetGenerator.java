/*
 * Builds one fieldset component for each qualifying head or tail tab of the bill template. Tabs
 * are grouped by position in head, body, tail order, and each group is sorted by tab index. A tab
 * yields a component only if it has a base tab and at least one shown template field with its code
 * and position. Each component takes the tab code as its id and the base tab as its user object;
 * its i18n name is the resource id, or the tab name when there is none.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.core.comp.FieldsetComp;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;

public class FieldsetGenerator implements IWebElementGenerator {

	@Override
	public WebElement[] generateElements(BillTempletVO vo, ILfwBillControllerBase ctrl, int type, 
			PageMeta pageMeta, Map<String, Map<String, DefVO>> defitemsMap) {
		
		BillTabVO[] tabVOs = vo.getHeadVO().getStructvo().getBillTabVOs();

		// A LinkedHashMap is returned, so groups are visited head, body, tail; the body group is
		// never filled, so only head and tail tabs can give fieldsets.
		HashMap<Integer,ArrayList<BillTabVO>> pos_TabVOs = getTabVOMap(tabVOs);
		// No tabs at all gives an empty array.
		if (pos_TabVOs == null)
			return new FieldsetComp[0];
		Iterator<Entry<Integer, ArrayList<BillTabVO>>> tabIterator = pos_TabVOs.entrySet().iterator();

		List<FieldsetComp> fieldsetList = new ArrayList<FieldsetComp>();
		while (tabIterator.hasNext()) {
			Entry<Integer, ArrayList<BillTabVO>> entry = tabIterator.next();
			ArrayList<BillTabVO> tabItemList = entry.getValue();

			if (tabItemList.isEmpty()) {
				continue;
			}
			tabItemList = (ArrayList<BillTabVO>) this.sortTabItems(tabItemList);
			
			for (int i = 0; i < tabItemList.size(); i++) {
				BillTabVO tabVO = tabItemList.get(i);

				// A tab whose template fields are all hidden, or that has none, is left out.
				if (tabVO.getBasetab() != null 
						&& !haveNoTemplateField(vo.getBodyVO(), tabVO.getTabcode(), tabVO.getPos())) {
					FieldsetComp comp = new FieldsetComp();
					comp.setUserObj(tabVO.getBasetab());
					comp.setId(tabVO.getTabcode());
					// An empty resid counts as absent and falls back to the tab name.
					if (tabVO.getResid() != null && !"".equals(tabVO.getResid())) {
						comp.setI18nName(tabVO.getResid());
					}else {
						comp.setI18nName(tabVO.getTabname());
					}
					fieldsetList.add(comp);
				}
			}
		}
		
		return fieldsetList.toArray(new FieldsetComp[0]);
	}

	private LinkedHashMap<Integer, ArrayList<BillTabVO>> getTabVOMap(BillTabVO[] tabVOs){
		if (tabVOs == null || tabVOs.length == 0)
			return null;
		LinkedHashMap<Integer, ArrayList<BillTabVO>> pos_TabVOs = new LinkedHashMap<Integer, ArrayList<BillTabVO>>();
		// All three groups are created up front, so each is present even when empty; tabs at any
		// other position are dropped.
		pos_TabVOs.put(new Integer(BillTemplateConst.HEAD), new ArrayList<BillTabVO>());
		pos_TabVOs.put(new Integer(BillTemplateConst.BODY), new ArrayList<BillTabVO>());
		pos_TabVOs.put(new Integer(BillTemplateConst.TAIL), new ArrayList<BillTabVO>());
		
		for (int i = 0; i < tabVOs.length; i++) {
			if (tabVOs[i].getPos().intValue() == BillTemplateConst.HEAD) {
				pos_TabVOs.get(new Integer(BillTemplateConst.HEAD)).add(tabVOs[i]);
			} else if (tabVOs[i].getPos().intValue() == BillTemplateConst.TAIL) {
				pos_TabVOs.get(new Integer(BillTemplateConst.TAIL)).add(tabVOs[i]);
			}
		}
		
		return pos_TabVOs;
	}
	
	/**
	 * 检查指定位置的页签下是否没有任何显示的模板字段
	 */
	private boolean haveNoTemplateField(BillTempletBodyVO[] bodyVO, String tabcode, Integer pos) {
		// Only fields that match both the tab's code and its position count, so a same-coded tab
		// at another position lends none; one shown field is enough to return false.
		for (int i = 0; i < bodyVO.length; i++) {
			if (bodyVO[i].getTable_code().equals(tabcode) && bodyVO[i].getPos().equals(pos)) {
				if (bodyVO[i].getShowflag()) {
					return false;
				}
			}
		}
		return true;
	}
	
	private List<BillTabVO> sortTabItems(List<BillTabVO> list) {
		if (list == null || list.size() == 0)
			return list;
		// Sorts ascending by tab index; Collections.sort is stable, so tabs with equal indexes
		// keep their input order.
		Collections.sort(list, new Comparator<BillTabVO>() {
			public int compare(BillTabVO o1, BillTabVO o2) {
				if (o1.getTabindex().intValue() < o2.getTabindex().intValue())
					return -1;
				else if (o1.getTabindex().intValue() > o2.getTabindex().intValue())
					return 1;
				else
					return 0;
			}
		});
		return list;
	}
}
