/*
 * Builds the grid components of a bill page from a bill template's item rows. Header and tail
 * items all go into one grid, keyed by the first tab of the page's "headTab" component. Body items
 * are grouped by table code into one grid each. generateGrid turns every item into a column bound
 * to the dataset named by the item's metadata property, layering attributes from the dataset
 * field, from user-defined item info and from the item's own userdefine3 settings. Header grids
 * come before body grids in the returned array.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.IListControllerBase;
import nc.lfw.billtemplate.controller.IManageControllerBase;
import nc.lfw.billtemplate.util.BillTemplateUserDefInfoUtil;
import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.common.DatasetConstant;
import nc.lfw.common.EditorTypeConst;
import nc.lfw.common.RenderTypeConst;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Property;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * 
 * @description
 * 		《表格控件》生成类
 *
 */
public class GridCompGenerator implements IWebElementGenerator {
	

	/**
	 * Either part adds nothing when it has no items, so a template without head or body items
	 * yields an empty array.
	 */
	public WebElement[] generateElements(
			BillTempletVO vo, 
			ILfwBillControllerBase ctrl, 
			int type, 
			PageMeta pageMeta,
			Map<String, Map<String, DefVO>> defitemsMap) {
		
		BillTempletBodyVO[] bodyVOs = vo.getBodyVO();
		
		BillTempletBodyVO[] headItemVOs = getBillItem(bodyVOs, BillTemplateConst.HEAD, type);
		/* 处理表头 页签卡中的表格 */
		WebElement[] headGrids = processHeadItemVOs(headItemVOs, pageMeta, ctrl, vo, defitemsMap);
		
		BillTempletBodyVO[] bodyItemVOs = getBillItem(bodyVOs, BillTemplateConst.BODY, type);
		/* 处理表体（聚合vo） 页签卡中的表格 */
		WebElement[] bodyGrids = processBodyItemVOs(bodyItemVOs, pageMeta, ctrl, vo, defitemsMap);
		
		ArrayList<WebElement> grids = new ArrayList<WebElement>();
		if (headGrids != null && headGrids.length > 0) {
			for (int i = 0; i < headGrids.length; i++) {
				grids.add(headGrids[i]);
			}
		}
		if (bodyGrids != null && bodyGrids.length > 0) {
			for (int i = 0; i < bodyGrids.length; i++) {
				grids.add(bodyGrids[i]);
			}
		}
		
		// The array is typed GridComp[], which holds because generateGrid builds only GridComp
		// instances.
		return grids.toArray(new GridComp[0]);
	}

	/* 处理表头页签卡中的表格，将页签卡上的组件按照页签卡上的顺序进行排序，再进行表格的生成 */
	private WebElement[] processHeadItemVOs(BillTempletBodyVO[] headItemVOs,
			PageMeta pageMeta, ILfwBillControllerBase ctrl, BillTempletVO vo, Map<String, Map<String, DefVO>> defitemsMap) {
		// Header and tail items are ordered by where their table code sits among the tab ids of
		// "headTabCard", then kept in one list so they become the columns of a single grid.
		if(headItemVOs == null || headItemVOs.length == 0){
			return null;
		}
		ArrayList<BillTempletBodyVO> list = new ArrayList<BillTempletBodyVO>();
		for (int i = 0; i < headItemVOs.length; i++) {
			list.add(headItemVOs[i]);
		}
		/* 需要按照页签卡表格的顺序进行排序 */
		TabComp headTabCard = (TabComp) pageMeta.getViewComponents().getComponentById("headTabCard");
		if(headTabCard != null && headTabCard.getItemList() != null && headTabCard.getItemList().size() > 0){
			String[] tabItemCode = new String[headTabCard.getItemList().size()];
			for (int i = 0, count = headTabCard.getItemList().size(); i < count; i++) {
				tabItemCode[i] = headTabCard.getItem(i).getId();
			}
			// The list is sorted in place, so the returned list is not needed here.
			sortHeadItems(list, tabItemCode);
		}
		
		//表头默认只生成一个表格组件
		Map<String,ArrayList<BillTempletBodyVO>> codeItemMap = new HashMap<String,ArrayList<BillTempletBodyVO>>();
		// Without a headTab holding an item (no head tab with a shown field) the header gets no grid.
		TabComp headTab = (TabComp) pageMeta.getViewComponents().getComponentById("headTab");
		if(headTab == null || headTab.getItemList().isEmpty())
			return null;
		// generateGrid later uses this key plus "_grid" as the grid id; a first tab with id "main"
		// gives "headTab_main_grid". The header grid is passed isMasterGrid true and posi 0.
		codeItemMap.put("headTab_" + headTab.getItem(0).getId(), list);/* 默认只有一个页签 */
		GridComp[] grids = generateGrid(codeItemMap,pageMeta,true,0,ctrl, vo, defitemsMap);
		return grids;
	}
	
	/**
	 * The sort is stable, so items in the same tab keep their template order, and codes matching
	 * no tab id get 10000 and sink to the end; with tabs [a, b], items coded b, x, a come out as
	 * a, b, x.
	 */
	private List<BillTempletBodyVO> sortHeadItems(List<BillTempletBodyVO> list, final String[] tabItemCode){
		if(list == null || list.size() == 0){
			return list;
		}
		Collections.sort(list, new Comparator<BillTempletBodyVO>() {
			public int compare(BillTempletBodyVO o1, BillTempletBodyVO o2) {
				if(getIndex(tabItemCode, o1.getTable_code()) < getIndex(tabItemCode, o2.getTable_code())){
					return -1;
				}else if(getIndex(tabItemCode, o1.getTable_code()) > getIndex(tabItemCode, o2.getTable_code())){
					return 1;
				}
				return 0;
			}
		});
		return list;
	}
	
	private WebElement[] processBodyItemVOs(BillTempletBodyVO[] bodyItemVOs,
			PageMeta pageMeta, ILfwBillControllerBase ctrl,BillTempletVO vo, Map<String, Map<String, DefVO>> defitemsMap) {
		if(bodyItemVOs == null || bodyItemVOs.length == 0){
			return null;
		}
		// One list per prefixed table code, so each body table gets its own grid.
		Map<String,ArrayList<BillTempletBodyVO>> codeItemMap = groupByTableCode(bodyItemVOs);
		GridComp[] grids = generateGrid(codeItemMap,pageMeta,false,BillTemplateConst.BODY,ctrl, vo, defitemsMap);
		return grids;
	}

	private GridComp[] generateGrid(Map<String,ArrayList<BillTempletBodyVO>> codeItemMap,
			PageMeta pageMeta,boolean isMasterGrid, int posi, ILfwBillControllerBase ctrl, BillTempletVO vo, Map<String, Map<String, DefVO>> defitemsMap) {
		String tableCode = null;
		BillTempletBodyVO[] gridColumnMeta = null;//表格的列元数据
		GridColumn column = null;
		GridComp grid = null;
		ArrayList<GridComp> grids = new ArrayList<GridComp>();
		String dsId = null;
		boolean isCard = true;
		// A manage controller starts in the view it names and a list controller stays in list
		// view; any other controller, such as a card page's, is in card view.
		if (ctrl instanceof IManageControllerBase) {
			isCard = ((IManageControllerBase) ctrl).showCardFirst();
		} else if (ctrl instanceof IListControllerBase) {
			isCard = false;
		}

		// Grids come out in the map's key order, which for a HashMap is not the template's order.
		for (Iterator<String> it = codeItemMap.keySet().iterator(); it.hasNext();) {
			ArrayList<IGridColumn> colums = new ArrayList<IGridColumn>();
			tableCode = it.next();
			gridColumnMeta = codeItemMap.get(tableCode).toArray(new BillTempletBodyVO[0]);
			if (gridColumnMeta == null || gridColumnMeta.length == 0){/* 如果没有子表，返回空 */
				continue;
			}
			
			//第一项没有元数据属性时取第二项的
			String mp = gridColumnMeta[0].getMetadataproperty();
			// The second item is tried only when the first has no metadata property.
			if(mp == null){
				mp = gridColumnMeta.length > 1 ? gridColumnMeta[1].getMetadataproperty() : null;
			}
			// A group whose first two items both lack a metadata property produces no grid.
			if(mp == null) continue;
			// The dataset id is the metadata property without its last segment, with dots turned
			// into underscores: "x.y.z" gives "x_y". The user-defined item map and the dataset are
			// both looked up by this id.
			dsId = mp.substring(0,mp.lastIndexOf(".")).replaceAll("\\.", "_");
			Map<String, DefVO> defMap = defitemsMap == null ? null : defitemsMap.get(dsId);
			Dataset ds = pageMeta.getViewModel().getDataset(dsId);
			Field field = null;
			Field extField = null;
			Property prop = null;
			boolean hasSumCol = false;
			for (int i = 0; i < gridColumnMeta.length; i++) {
				DefVO defVO = null;
				if(defMap != null && defMap.size() != 0){
					defVO = defMap.get(gridColumnMeta[i].getItemkey());
				}
				
				field = ds.getFieldSet().getField(gridColumnMeta[i].getItemkey());
				// With posi equal to HEAD, an item whose list show flag is explicitly false is
				// left out of the grid entirely rather than hidden.
				if(posi == BillTemplateConst.HEAD && gridColumnMeta[i].getListShowFlag() != null && !gridColumnMeta[i].getListShowFlag()){//录入时不显示
					continue;
				}
				boolean refFlag = false;/* 参照字段隐藏了前面一个字段 */
				// If the dataset field just before this one carries a refKey property, the column
				// binds to that preceding field and later gets a reference editor; an item on
				// field index 5 whose field 4 holds refKey shows field 4. A field at index 0 has
				// no predecessor and is kept.
				if(ds.getFieldSet().nameToIndex(field.getId()) -1 >= 0){
					extField = ds.getFieldSet().getField(ds.getFieldSet().nameToIndex(field.getId()) -1);
					prop = extField.getProperty("refKey");
					if(prop != null){/* 参照字段隐藏前面一个字段 */
						field = extField;
						refFlag = true;
					}
				}
				
				column = new GridColumn();
				// For body items whose card and list show flags differ, showState records which
				// view shows the column: "0" when only the card flag is set, "1" when only the
				// list flag is. In card view, visibility also follows the card flag.
				if(posi == BillTemplateConst.BODY && gridColumnMeta[i].getShowflag().booleanValue() != gridColumnMeta[i].getListshowflag().booleanValue()){
					Property p = new Property();
					p.setName("showState");
					if(gridColumnMeta[i].getShowflag()){
						p.setValue("0");
						if(isCard){
							column.setVisible(true);
						}
					}else if(gridColumnMeta[i].getListshowflag()){
						p.setValue("1");
						if(isCard){
							column.setVisible(false);
						}
					}
					
					column.addProperty(p);
				}
				// Hidden in both views means invisible whatever view the page starts in.
				if (gridColumnMeta[i].getShowflag() == false && gridColumnMeta[i].getListshowflag() == false) {
					column.setVisible(false);
				}
				// Any summed column makes the grid show a sum row further down.
				if(gridColumnMeta[i].getTotalflag() != null && gridColumnMeta[i].getTotalflag()){
					column.setSumCol(true);
					hasSumCol = true;
				}
				if(gridColumnMeta[i].getNullflag() != null && gridColumnMeta[i].getNullflag()){
					column.setRequired(true);
				}
				if(gridColumnMeta[i].getForeground() != null){//BillTemplate中的前景色
					column.setTextColor(BillTemplateConst.foreground.get(gridColumnMeta[i].getForeground()));
				}
				if(!refFlag){
					column.setField(gridColumnMeta[i].getItemkey());
				}else{
					column.setField(extField.getId());
				}
				// Dots in the item key become underscores for the id, so "a.b" gives "a_b", while
				// the bound field keeps the key or the reference field.
				column.setId(gridColumnMeta[i].getItemkey().replaceAll("\\.", "_"));
				// posi 0, as passed for the header grid, multiplies the template width by
				// COLUMNWIDTH_DEFAULT; posi 1 takes it unchanged; any other posi leaves the width
				// unset.
				if(posi == 0){
					column.setWidth(BillTemplateConst.COLUMNWIDTH_DEFAULT * gridColumnMeta[i].getWidth());
				}else if(posi == 1){
					column.setWidth(gridColumnMeta[i].getWidth());
				}
				String dataType = field.getDataType();
				// A user-defined item's type overrides the field's data type: 备注 gives String, 日期
				// Date, and 数字 Integer, or Double with a positive digit count. Its defined name
				// becomes the column name.
				if(defVO != null){
					String type = defVO.getType();
					if(type.equals("备注")){
						dataType = "String";
					}else if(type.equals("日期")){
						dataType = "Date";
					}else if(type.equals("数字")){
						dataType = "Integer";
						if(defVO.getDigitnum() != null && defVO.getDigitnum() > 0){
							dataType = "Double";
						}
					}
					column.setI18nName(defVO.getDefname());
				}
				
				column.setDataType(dataType);
				// Editor and render types still come from the field's own data type, not from the
				// overridden one.
				column.setEditorType(EditorTypeConst.dt2etMap.get(field.getDataType()));
				column.setRenderType(RenderTypeConst.dt2rtMap.get(field.getDataType()));
				
				String precision = field.getPropertyValueByName("precision");
				if(precision != null){
					column.setPrecision(precision);
				}
				
				// Minimum and maximum are copied only for decimal and integer renderers, and are
				// copied even when null.
				if (column.getRenderType().equals("DecimalRender") || column.getRenderType().equals("IntegerRender")) {
					String minValueStr = field.getPropertyValueByName(DatasetConstant.MIN_VALUE);
					String maxValueStr = field.getPropertyValueByName(DatasetConstant.MAX_VALUE);
					column.setMinValue(minValueStr);
					column.setMaxValue(maxValueStr);
				}
				
				Property inputLengthProp = field.getProperty(DatasetConstant.MAX_LENGTH);
				if(inputLengthProp != null){
					column.setMaxLength(inputLengthProp.getValue());
				}
				
				// From here each later step wins over an earlier one: combKey sets a combo editor,
				// dateKey a date editor, a reference field a reference editor, and userdefine3
				// attributes below override all of these.
				prop = field.getProperty("combKey");
				if(prop != null){
					column.setRefComboData(CompIdGenerator.generateComboCompId(ds.getId(), field.getId()));
					column.setEditorType("ComboBox");
					column.setRenderType("ComboRender");
				}

				prop = field.getProperty("dateKey");
				if(prop != null){
					column.setEditorType("DateText");
				}
				
				if(refFlag){
					column.setRefNode(CompIdGenerator.generateRefCompId(ds.getId(), field.getPropertyValueByName("refKey")));
					column.setEditorType("Reference");
				}
				// A field with a refField property is read-only whatever the template's edit flag
				// says.
				if(field.getProperty("refField") != null)
					column.setEditable(false);
				else
					column.setEditable(gridColumnMeta[i].getEditflag());
				// Attributes in the item's userdefine3 are applied last; sortable and autoExpand
				// become true only for the text "true", in any case.
				BillTemplateUserDefInfoUtil util = new BillTemplateUserDefInfoUtil(gridColumnMeta[i].getUserdefine3());
				if(util.getAttributeValue(BillTemplateConst.gridCol_editorType) != null){
					column.setEditorType(util.getAttributeValue(BillTemplateConst.gridCol_editorType));
				}
				if(util.getAttributeValue(BillTemplateConst.gridCol_renderType) != null){
					column.setRenderType(util.getAttributeValue(BillTemplateConst.gridCol_renderType));
				}
				if(util.getAttributeValue(BillTemplateConst.gridCol_sortable) != null){
					column.setSortable(Boolean.parseBoolean(util.getAttributeValue(BillTemplateConst.gridCol_sortable)));
				}
				if(util.getAttributeValue(BillTemplateConst.gridCol_autoExpand) != null){
					column.setAutoExpand(Boolean.parseBoolean(util.getAttributeValue(BillTemplateConst.gridCol_autoExpand)));
				}
				
				colums.add(column);
			}

			grid = new GridComp();
			grid.setDataset(dsId);
			grid.setColumnList(colums);
			// Grids are read-only under a manage controller and editable under any other.
			if(ctrl instanceof IManageControllerBase){
				grid.setEditable(false);
			}else{
				grid.setEditable(true);
			}
			grid.setMultiSelect(false);
			grid.setWidth("100%");
			grid.setHeight("100%");
			if(hasSumCol){
				grid.setShowSumRow(true);
			}
			// A body table coded "items" gets the id "bodyTab_items_grid".
			grid.setId(tableCode + "_grid");
			// The row filter comes from the vdef3 of the template tab matching the table code;
			// with no matching tab the util is built from null.
			BillTabVO tabVO = BillTemplateUserDefInfoUtil.getTabVoByTabCode(vo, tableCode);
			BillTemplateUserDefInfoUtil util = new BillTemplateUserDefInfoUtil(tabVO == null ? null : tabVO.getVdef3());
			grid.setRowFilter(util.getAttributeValue(BillTemplateConst.rowFilter));
			// Only non-master grids, the body grids here, show a row-number column, and only for
			// MULTI_HEAD or NORMAL page types.
			if(!isMasterGrid){
				if(ctrl.getPageType() == BillTemplateConst.MULTI_HEAD){
					grid.setShowNumCol(true);
				}
				if(ctrl.getPageType() == BillTemplateConst.NORMAL){
					grid.setShowNumCol(true);
				}
			}
			grids.add(grid);
		}
		return grids.toArray(new GridComp[0]);
	}

	/**
	 * Keys are the table code prefixed by position: pos 0 "headTab_", pos 1 "bodyTab_", any other
	 * value "tailTab_". Position 1 with code "items" gives "bodyTab_items". Items with equal keys
	 * share one list in input order.
	 */
	private Map<String,ArrayList<BillTempletBodyVO>> groupByTableCode(BillTempletBodyVO[] itemVOs){
		BillTempletBodyVO item = null;
		String key = null;
		String prefix = "";
		Integer pos = null;
		
		Map<String,ArrayList<BillTempletBodyVO>> code_ItemVOMap = new HashMap<String,ArrayList<BillTempletBodyVO>>();
		for (int i = 0; i < itemVOs.length; i++) {
			item = itemVOs[i];
			pos = item.getPos();
			if(pos == 0){//头
				prefix = "headTab_";
			}else if(pos == 1){//体
				prefix = "bodyTab_";
			}else{//尾
				prefix = "tailTab_";
			}
			key = prefix + itemVOs[i].getTable_code();
			if(code_ItemVOMap.containsKey(key)){
				code_ItemVOMap.get(key).add(item);
			}else{
				ArrayList<BillTempletBodyVO> list = new ArrayList<BillTempletBodyVO>();
				list.add(item);
				code_ItemVOMap.put(key, list);
			}
		}
		return code_ItemVOMap;
	}

	/**
	 * 根据pos属性对个组件进行归类
	 */
	private BillTempletBodyVO[] getBillItem(
			BillTempletBodyVO[] bodyVOs, 
			int pos, 
			int type) {
		// A null array gives null. A HEAD request collects both HEAD and TAIL items, a BODY
		// request collects BODY items, and any other pos gives an empty array; input order is
		// kept.
		if(bodyVOs == null){
			return null;
		}
		ArrayList<BillTempletBodyVO> billItems = new ArrayList<BillTempletBodyVO>();
		for (int i = 0; i < bodyVOs.length; i++) {
			int nowPos = bodyVOs[i].getPos();
			if(pos == BillTemplateConst.HEAD){
				if(nowPos == BillTemplateConst.HEAD || nowPos == BillTemplateConst.TAIL){
					billItems.add(bodyVOs[i]);
				}
			}else if(pos == BillTemplateConst.BODY){
				if(nowPos == BillTemplateConst.BODY){
					billItems.add(bodyVOs[i]);
				}
			}
		}
		return billItems.toArray(new BillTempletBodyVO[0]);
		
	}

	//判断tabItemCode中是否存在ele元素，如果存在则返回元素在tabItemCode中的索引，不存在返回10000（很大的数，以便可以将不在页签卡的表格的顺序最终排到后面）
	private int getIndex(String[] arr, String ele){
		if(arr == null || arr.length == 0){
			return 10000;
		}
		// The scan runs from the end, so a repeated id yields its last index.
		for(int i = arr.length - 1; i>=0; i--){
			if(arr[i].equals(ele)){
				return i;
			}
		}
		return 10000;
	}
}
