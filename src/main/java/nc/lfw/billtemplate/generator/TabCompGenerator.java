/*
 * Builds the TabComp components of a bill page from the template's tab definitions.
 * generateElements hands the tab VOs to getTabVOMap, which buckets them by position and sets
 * hasTail when any tail tab exists. Each bucket is then sorted by sortTabItems, filtered into
 * TabItems, given an id by position and bill type, and spaced by processTabCompMargin. Because
 * processTabCompMargin reads hasTail, all tabs must be classified before any margin is set, which
 * the single getTabVOMap call up front ensures.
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

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.TabItem;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;

public class TabCompGenerator implements IWebElementGenerator{
	//是否有表尾
	private boolean hasTail = false;
	/**
	 * 具体生成组件的代码
	 */
	public WebElement[] generateElements(BillTempletVO vo,
			ILfwBillControllerBase ctrl, int billType, PageMeta pageMeta,
			Map<String, Map<String,DefVO>> defitemsMap) {
		BillTabVO[] tabVOs = vo.getHeadVO().getStructvo().getBillTabVOs();
		//得到表头 表体 表尾的 tabVO
		HashMap<Integer, ArrayList<BillTabVO>> pos_TabVOs = (HashMap<Integer, ArrayList<BillTabVO>>) getTabVOMap(tabVOs);
		if (pos_TabVOs == null) {
			return new TabComp[] {};
		}
		Iterator<Map.Entry<Integer, ArrayList<BillTabVO>>> tabIterator = pos_TabVOs
				.entrySet().iterator();
		ArrayList<TabComp> tabs = new ArrayList<TabComp>();
		while (tabIterator.hasNext()) {
			Map.Entry<Integer, ArrayList<BillTabVO>> entry = tabIterator
					.next();
			ArrayList<BillTabVO> tabItemList = entry.getValue();
			// A position with no tabs yields no component at all, while a position whose tabs are
			// all filtered out below still yields a component with an empty item list.
			if (tabItemList.isEmpty()) {
				continue;
			}
			
			//对tabItemList排序
			tabItemList = (ArrayList<BillTabVO>) sortTabItems(tabItemList);

			List<TabItem> items = new ArrayList<TabItem>();
			for (int i = 0; i < tabItemList.size(); i++) {
				BillTabVO tabVO = tabItemList.get(i);
				if(tabVO.getBasetab() != null){
					continue;//孙子表不应该加入tabitem中
				}
				if (haveNoTemplateField(vo.getBodyVO(), tabVO.getTabcode(),
						tabVO.getPos())) {
					continue;//没有模板字段也不应加入tabItem中
				}
				TabItem tabItem = new TabItem();
				// The resource id wins over the plain tab name when it is non-empty. For example,
				// resid null and tabname "Main" gives the i18n name "Main".
				if (tabVO.getResid() != null
						&& !"".equals(tabVO.getResid())) {
					tabItem.setI18nName(tabVO.getResid());
				} else {
					tabItem.setI18nName(tabVO.getTabname());
				}
				tabItem.setId(tabVO.getTabcode());
				items.add(tabItem);
			}
			TabComp tab = new TabComp();
			// One-tab hiding is on by default; only the body tab turns it off below.
			tab.setOneTabHide(true);
			
			// In the multi-head list case (billType 1), the first head item is cloned into an
			// extra "bodyTab" component added ahead of the head tab. In the card case (billType
			// 0), the clone goes into a "headTab" component and the full head tab is renamed
			// "headTabCard".
			if (entry.getKey() == 0) {// 表头
				if(billType == 1 && !items.isEmpty() && ctrl.getPageType() == 
					BillTemplateConst.MULTI_HEAD){//如果是多表头的情况,用表头第一个页签生成表体页签
					TabComp multiHeadBodyTab = new TabComp();
					multiHeadBodyTab.setOneTabHide(true);
					multiHeadBodyTab.setId("bodyTab");
					// The body tab is built from the first head item only when one exists.
					TabItem item = (TabItem) items.get(0).clone();
					multiHeadBodyTab.addTabItem(item);
					tabs.add(multiHeadBodyTab);
				}
				if(billType == 0 && !items.isEmpty()){//card的情况下头部为一个tab->card多个tab->将整个表头作为一个item放在了个card中
					TabComp tabCard = new TabComp();
					tabCard.setOneTabHide(true);
					tabCard.setId("headTab");
					TabItem item = (TabItem) items.get(0).clone();
					tabCard.addTabItem(item);
					tabs.add(tabCard);
					tab.setId("headTabCard");
					processTabCompMargin(0, tabCard, billType, ctrl);
				}else{
					tab.setId("headTab");
				}
				// The head tab gets head margins in both branches; in the card case the extra
				// tabCard has already been given the same treatment.
				processTabCompMargin(0, tab, billType, ctrl);
			} else if(entry.getKey() == 1){
				tab.setId("bodyTab");				
				tab.setOneTabHide(false);
				processTabCompMargin(1, tab, billType, ctrl);
			}else{
				// The tail tab bypasses processTabCompMargin, so it never receives the left margin
				// used for tree controllers.
				tab.setId("tailTab");
				tab.setMarginTop("3px");
			}
			tab.setItemList(items);
			tabs.add(tab);
		}
		TabComp[] tabC = tabs.toArray(new TabComp[] {});
		return tabC;
	}

	/**
	 * 判断表头,表体或表尾是否没有字段,例如表头没有一个字段是作为模板字段,那么表头就应该不显示
	 *
	 * @param bodyVO
	 * @param tabcode
	 * @param pos
	 * @return
	 */
	private boolean haveNoTemplateField(BillTempletBodyVO[] bodyVO,
			String tabcode, Integer pos) {
		// A tab counts as having fields only if some body VO matches its table code and position
		// and is flagged as shown, so an empty bodyVO array drops every tab.
		for (int i = 0; i < bodyVO.length; i++) {
			if (bodyVO[i].getTable_code().equals(tabcode)
					&& bodyVO[i].getPos().equals(pos)&& bodyVO[i].getShowflag())
				return false;// 说明位置为pos的表中是有字段
		}
		return true;
	}

	/**
	 * 将各个tab归类到表头,表体,表尾
	 *
	 * @param tabVOs
	 * @return
	 */
	private LinkedHashMap<Integer, ArrayList<BillTabVO>> getTabVOMap(
			BillTabVO[] tabVOs) {
		if (tabVOs == null || tabVOs.length == 0) {
			return null;
		}
		LinkedHashMap<Integer, ArrayList<BillTabVO>> pos_TabVOs = new LinkedHashMap<Integer, ArrayList<BillTabVO>>();
		// All three buckets are created up front so generateElements sees them in head, body, tail
		// order. A tab whose pos matches none of the three constants is dropped.
		pos_TabVOs.put(new Integer(BillTemplateConst.HEAD),
				new ArrayList<BillTabVO>());
		pos_TabVOs.put(new Integer(BillTemplateConst.BODY),
				new ArrayList<BillTabVO>());
		pos_TabVOs.put(new Integer(BillTemplateConst.TAIL),
				new ArrayList<BillTabVO>());
		for (int i = 0; i < tabVOs.length; i++) {
			if (tabVOs[i].getPos() == BillTemplateConst.HEAD) {
				pos_TabVOs.get(new Integer(BillTemplateConst.HEAD)).add(
						tabVOs[i]);
			} else if (tabVOs[i].getPos() == BillTemplateConst.BODY) {
				pos_TabVOs.get(new Integer(BillTemplateConst.BODY)).add(
						tabVOs[i]);
			} else if (tabVOs[i].getPos() == BillTemplateConst.TAIL) {
				pos_TabVOs.get(new Integer(BillTemplateConst.TAIL)).add(
						tabVOs[i]);
				// hasTail is only ever set to true, here, so margin decisions depend on this call
				// having run first on the same instance.
				hasTail = true;
			}
		}
		return pos_TabVOs;
	}

	private List<BillTabVO> sortTabItems(List<BillTabVO> list) {
		if (list == null || list.size() == 0) {
			return list;
		}
		// Sorts in place by ascending tabindex; Collections.sort is stable, so tabs with equal
		// indexes keep their template order.
		Collections.sort(list, new Comparator<BillTabVO>() {
			public int compare(BillTabVO o1, BillTabVO o2) {
				if (o1.getTabindex() < o2.getTabindex()) {
					return -1;
				} else if (o1.getTabindex() > o2.getTabindex()) {
					return 1;
				} else
					return 0;
			}
		});
		return list;
	}

	private void processTabCompMargin(int posi, TabComp tab, int billType,
			ILfwBillControllerBase ctrl) {
		// For the head, the top margin is 0, and the bottom margin is 0 only when there is no tail
		// and the page is single-head, otherwise 3px. For example, a single-head page without a
		// tail gets 0px and 0px.
		if (posi == 0) {
			tab.setMarginTop("0px");
			if (!hasTail && ctrl.getPageType() == BillTemplateConst.SINGLE_HEAD)// 如果没有表尾且为单表头,则组件链接在一起
				tab.setMarginBottom("0px");
			else
				tab.setMarginBottom("3px");
		} else if (posi == 1) {
			// For the body, the top margin is 3px only on NORMAL pages, and the bottom margin is
			// 3px only when a tail exists; otherwise the bottom margin is left unset.
			if(ctrl.getPageType()==BillTemplateConst.NORMAL)
				tab.setMarginTop("3px");
			else
				tab.setMarginTop("0px");
			if (hasTail)
				tab.setMarginBottom("3px");
		}
		// Head and body tabs get a 3px left margin when the controller itself is a tree
		// controller.
		if (ctrl instanceof ITreeControllerBase) {
			tab.setMarginLeft("3px");
		}
	}
}
