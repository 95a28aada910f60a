/*
 * Builds the web menu bars for a bill page by turning button type numbers and self-defined button
 * VOs into MenuItem trees inside MenubarComp components. At class load, static blocks build
 * ButtonVOs and then cached MenuItems for three fixed language codes, and then attach child items
 * to their parents. At request time, generateElements picks head menu bars by node type, adds a
 * body menu bar when the controller supports row operations, and generateMenuBar resolves each
 * button number from the cache for the current language or from the controller's self-defined
 * buttons. Private self-defined buttons are hidden unless the current corp is "0001".
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.logging.Logger;
import nc.lfw.billtemplate.ILfwBillButton;
import nc.lfw.billtemplate.controller.IBodyOperatorController;
import nc.lfw.billtemplate.controller.ICardControllerBase;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.IListControllerBase;
import nc.lfw.billtemplate.controller.IManageControllerBase;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.util.StringUtil;
import nc.ui.trade.button.ButtonVOFactory;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTempletVO;
import nc.vo.trade.button.ButtonVO;

/**
 * 按钮组件生成器
 * 把普通按钮VO生成MeunItem组件。
 */
public class MenuBarGenerator implements IWebElementGenerator {
	
	//按钮到Web command的映射
	private static Map<Integer, String> btnTypeCmdMap = new HashMap<Integer, String>();
	
	static {
		// Maps a button type number to the web command class name set on its menu item; types
		// missing from this map end up with a null command.
		btnTypeCmdMap.put(new Integer(1), "uifactory.commands.AddCommand");
		btnTypeCmdMap.put(new Integer(0), "uifactory.commands.SaveCommand");
		btnTypeCmdMap.put(new Integer(3), "uifactory.commands.EditCommand");
		btnTypeCmdMap.put(new Integer(4), "uifactory.commands.DelCommand");
		btnTypeCmdMap.put(new Integer(32), "uifactory.commands.DeleteCommand");
		btnTypeCmdMap.put(new Integer(5), "uifactory.commands.QueryCommand");
		btnTypeCmdMap.put(new Integer(7), "uifactory.commands.CancelCommand");
		btnTypeCmdMap.put(new Integer(8), "uifactory.commands.RefreshCommand");
		btnTypeCmdMap.put(new Integer(6), "uifactory.commands.PrintCommand");
		btnTypeCmdMap.put(new Integer(16), "uifactory.commands.FileCommand");
		btnTypeCmdMap.put(new Integer(25), "uifactory.commands.ActionCommand");
		btnTypeCmdMap.put(new Integer(33), "uifactory.commands.NodeKeyCommand");
		btnTypeCmdMap.put(new Integer(29), "uifactory.commands.AssCommand");
		btnTypeCmdMap.put(new Integer(30), "uifactory.commands.CardDisplay");
		btnTypeCmdMap.put(new Integer(31), "uifactory.commands.ListDisplay");		
		btnTypeCmdMap.put(new Integer(21), "uifactory.commands.FirstRow");	
		btnTypeCmdMap.put(new Integer(23), "uifactory.commands.PrevRow");	
		btnTypeCmdMap.put(new Integer(22), "uifactory.commands.NextRow");	
		btnTypeCmdMap.put(new Integer(24), "uifactory.commands.LastRow");	
		
		btnTypeCmdMap.put(new Integer(11), "uifactory.commands.AddLine");	
		btnTypeCmdMap.put(new Integer(12), "uifactory.commands.DelLine");	
		btnTypeCmdMap.put(new Integer(13), "uifactory.commands.CopyLine");	
		btnTypeCmdMap.put(new Integer(14), "uifactory.commands.PasteLine");	
		btnTypeCmdMap.put(new Integer(15), "uifactory.commands.InsertLine");	
		
		// The icon variants keyed by ILfwBillButton constants share the commands of the plain
		// row-operation types.
		btnTypeCmdMap.put(new Integer(ILfwBillButton.AddLineIcon), "uifactory.commands.AddLine");	
		btnTypeCmdMap.put(new Integer(ILfwBillButton.DelLineIcon), "uifactory.commands.DelLine");	
		btnTypeCmdMap.put(new Integer(ILfwBillButton.CopyLineIcon), "uifactory.commands.CopyLine");	
		btnTypeCmdMap.put(new Integer(ILfwBillButton.PasteLineIcon), "uifactory.commands.PasteLine");	
		btnTypeCmdMap.put(new Integer(ILfwBillButton.InsLineIcon), "uifactory.commands.InsertLine");	
		
		btnTypeCmdMap.put(new Integer(41), "uifactory.commands.CopyAdd");
	}
	
	//<语言编码， <按钮类型， ButtonVO>>
	private static Map<String, Map<Integer, ButtonVO>> langCode_btnTypeVOMap = null;
	//<语言编码， <按钮类型， MenuItem>>
	private static Map<String, Map<Integer, MenuItem>> langCode_btnTypeMenuItemMap = null;
	
	static {
		// Builds one ButtonVO per preset type for each of the three language codes. This block
		// must run before the MenuItem cache is built, because convertBtnToMenuItem reads these
		// VOs; static blocks run in the order they appear.
		langCode_btnTypeVOMap = new HashMap<String, Map<Integer,ButtonVO>>();
		for(int i = 0; i < 3; i++){
			String langKey = null;
			if(i == 0){
				langKey = "simpchn";
			}else if(i == 1){
				langKey = "tradchn";
			}else if(i == 2){
				langKey = "english";
			}
			Map<Integer, ButtonVO> btnTypeVOMap = new HashMap<Integer, ButtonVO>();
			// Each language's ButtonVOs are built while that language code is set on the
			// invocation info. After the loop the code is set back to null so the setting does not
			// linger.
			InvocationInfoProxy.getInstance().get().setLangCode(langKey);
			btnTypeVOMap.put(new Integer(1), ButtonVOFactory.getInstance().build(1));
			btnTypeVOMap.put(new Integer(0), ButtonVOFactory.getInstance().build(0));
			btnTypeVOMap.put(new Integer(3), ButtonVOFactory.getInstance().build(3));
			btnTypeVOMap.put(new Integer(4), ButtonVOFactory.getInstance().build(4));	
			btnTypeVOMap.put(new Integer(32), ButtonVOFactory.getInstance().build(32));	
			
			btnTypeVOMap.put(new Integer(7), ButtonVOFactory.getInstance().build(7));			
			btnTypeVOMap.put(new Integer(5), ButtonVOFactory.getInstance().build(5));
	
			btnTypeVOMap.put(new Integer(8), ButtonVOFactory.getInstance().build(8));
			btnTypeVOMap.put(new Integer(6), ButtonVOFactory.getInstance().build(6));
			btnTypeVOMap.put(new Integer(16), ButtonVOFactory.getInstance().build(16));
			btnTypeVOMap.put(new Integer(25), ButtonVOFactory.getInstance().build(25));
			btnTypeVOMap.put(new Integer(33), ButtonVOFactory.getInstance().build(33));
			btnTypeVOMap.put(new Integer(29), ButtonVOFactory.getInstance().build(29));
			btnTypeVOMap.put(new Integer(20), ButtonVOFactory.getInstance().build(20));
			
			btnTypeVOMap.put(new Integer(21), ButtonVOFactory.getInstance().build(21));	
			btnTypeVOMap.put(new Integer(22), ButtonVOFactory.getInstance().build(22));	
			btnTypeVOMap.put(new Integer(23), ButtonVOFactory.getInstance().build(23));	
			btnTypeVOMap.put(new Integer(24), ButtonVOFactory.getInstance().build(24));	
			
			btnTypeVOMap.put(new Integer(10), ButtonVOFactory.getInstance().build(10));	
			btnTypeVOMap.put(new Integer(11), ButtonVOFactory.getInstance().build(11));	
			btnTypeVOMap.put(new Integer(12), ButtonVOFactory.getInstance().build(12));	
			btnTypeVOMap.put(new Integer(13), ButtonVOFactory.getInstance().build(13));	
			btnTypeVOMap.put(new Integer(14), ButtonVOFactory.getInstance().build(14));	
			btnTypeVOMap.put(new Integer(15), ButtonVOFactory.getInstance().build(15));	
			
			btnTypeVOMap.put(new Integer(41), ButtonVOFactory.getInstance().build(41));
	
			btnTypeVOMap.put(new Integer(30), ButtonVOFactory.getInstance().build(30));
			btnTypeVOMap.put(new Integer(31), ButtonVOFactory.getInstance().build(31));
			langCode_btnTypeVOMap.put(langKey, btnTypeVOMap);
		}
		// 清空语言
		InvocationInfoProxy.getInstance().get().setLangCode(null);		
		
		// Builds the MenuItem cache for each language from the VO map filled above. This cache is
		// the one generateMenuBar reads at request time.
		langCode_btnTypeMenuItemMap = new HashMap<String, Map<Integer,MenuItem>>();
		for(int i = 0; i < 3; i++){
			String langKey = null;
			if(i == 0){
				langKey = "simpchn";
			}else if(i == 1){
				langKey = "tradchn";
			}else if(i == 2){
				langKey = "english";
			}
			Map<Integer, MenuItem> btnTypeMenuItemMap = new HashMap<Integer, MenuItem>();
			// Each language gets its own MenuItem instances, so a change made to an item in one
			// language does not reach the others.
			btnTypeMenuItemMap.put(new Integer(1), convertBtnToMenuItem(langKey, 1));
			btnTypeMenuItemMap.put(new Integer(0), convertBtnToMenuItem(langKey, 0));
			btnTypeMenuItemMap.put(new Integer(3), convertBtnToMenuItem(langKey, 3));
			btnTypeMenuItemMap.put(new Integer(32), convertBtnToMenuItem(langKey, 32));			
			btnTypeMenuItemMap.put(new Integer(4), convertBtnToMenuItem(langKey, 4));
	
			btnTypeMenuItemMap.put(new Integer(7), convertBtnToMenuItem(langKey, 7));
			btnTypeMenuItemMap.put(new Integer(5), convertBtnToMenuItem(langKey, 5));
	
			btnTypeMenuItemMap.put(new Integer(8), convertBtnToMenuItem(langKey, 8));
			btnTypeMenuItemMap.put(new Integer(6), convertBtnToMenuItem(langKey, 6));
			btnTypeMenuItemMap.put(new Integer(16), convertBtnToMenuItem(langKey, 16));
			btnTypeMenuItemMap.put(new Integer(25), convertBtnToMenuItem(langKey, 25));
			btnTypeMenuItemMap.put(new Integer(33), convertBtnToMenuItem(langKey, 33));
			btnTypeMenuItemMap.put(new Integer(29), convertBtnToMenuItem(langKey, 29));
			
			btnTypeMenuItemMap.put(new Integer(41), convertBtnToMenuItem(langKey, 41));
	
			// 列表操作
			btnTypeMenuItemMap.put(new Integer(20), convertBtnToMenuItem(langKey, 20));
			btnTypeMenuItemMap.put(new Integer(21), convertBtnToMenuItem(langKey, 21));	
			btnTypeMenuItemMap.put(new Integer(22), convertBtnToMenuItem(langKey, 22));	
			btnTypeMenuItemMap.put(new Integer(23), convertBtnToMenuItem(langKey, 23));	
			btnTypeMenuItemMap.put(new Integer(24), convertBtnToMenuItem(langKey, 24));	
			
			// 行操作
			btnTypeMenuItemMap.put(new Integer(10), convertBtnToMenuItem(langKey, 10));
			btnTypeMenuItemMap.put(new Integer(11), convertBtnToMenuItem(langKey, 11));	
			btnTypeMenuItemMap.put(new Integer(12), convertBtnToMenuItem(langKey, 12));	
			btnTypeMenuItemMap.put(new Integer(13), convertBtnToMenuItem(langKey, 13));	
			btnTypeMenuItemMap.put(new Integer(14), convertBtnToMenuItem(langKey, 14));	
			btnTypeMenuItemMap.put(new Integer(15), convertBtnToMenuItem(langKey, 15));	
			
			// 行操作增加图标
			MenuItem item = convertBtnToMenuItem(langKey, 11);			
			// A separate item is converted from the plain row type and given icon paths before it
			// is stored under the ILfwBillButton key, so the plain type's cached item keeps no
			// icons.
			item.setImgIcon("/lfw/html/themes/webclassic/images/menubar/add.gif");
			item.setImgIconOn("/lfw/html/themes/webclassic/images/menubar/add_on.gif");
			item.setImgIconDisable("/lfw/html/themes/webclassic/images/menubar/add_disable.gif");
			btnTypeMenuItemMap.put(new Integer(ILfwBillButton.AddLineIcon), item);	
			
			item = convertBtnToMenuItem(langKey, 12);
			item.setImgIcon("/lfw/html/themes/webclassic/images/menubar/delete.gif");
			item.setImgIconOn("/lfw/html/themes/webclassic/images/menubar/delete_on.gif");
			item.setImgIconDisable("/lfw/html/themes/webclassic/images/menubar/delete_disable.gif");
			btnTypeMenuItemMap.put(new Integer(ILfwBillButton.DelLineIcon), item);	
			
			item = convertBtnToMenuItem(langKey, 13);	
			item.setImgIcon("/lfw/html/themes/webclassic/images/menubar/copy.gif");
			item.setImgIconOn("/lfw/html/themes/webclassic/images/menubar/copy_on.gif");
			item.setImgIconDisable("/lfw/html/themes/webclassic/images/menubar/copy_disable.gif");
			btnTypeMenuItemMap.put(new Integer(ILfwBillButton.CopyLineIcon), item);	
			
			item = convertBtnToMenuItem(langKey, 14);	
			item.setImgIcon("/lfw/html/themes/webclassic/images/menubar/paste.gif");
			item.setImgIconOn("/lfw/html/themes/webclassic/images/menubar/paste_on.gif");
			item.setImgIconDisable("/lfw/html/themes/webclassic/images/menubar/paste_disable.gif");
			btnTypeMenuItemMap.put(new Integer(ILfwBillButton.PasteLineIcon), item);	
			
			item = convertBtnToMenuItem(langKey, 15);	
			item.setImgIcon("/lfw/html/themes/webclassic/images/menubar/insert.gif");
			item.setImgIconOn("/lfw/html/themes/webclassic/images/menubar/insert_on.gif");
			item.setImgIconDisable("/lfw/html/themes/webclassic/images/menubar/insert_disable.gif");
			btnTypeMenuItemMap.put(new Integer(ILfwBillButton.InsLineIcon), item);	
			
			btnTypeMenuItemMap.put(new Integer(30), convertBtnToMenuItem(langKey, 30));
			btnTypeMenuItemMap.put(new Integer(31), convertBtnToMenuItem(langKey, 31));
			
			langCode_btnTypeMenuItemMap.put(langKey, btnTypeMenuItemMap);
		}

		// 处理子节点类型按钮。
		Iterator<String> langCodeIt = langCode_btnTypeMenuItemMap.keySet().iterator();
		// Child items are attached only after every language's map is complete, because
		// processChildrenBtn looks up child items in that finished map.
		while(langCodeIt.hasNext()){
			String langCode = langCodeIt.next();
			Map<Integer, MenuItem> btnTypeMenuItemMap = langCode_btnTypeMenuItemMap.get(langCode);
			Iterator<Integer> btnIt = btnTypeMenuItemMap.keySet().iterator();
			Integer btn = null;
			ButtonVO btVO = null;
			while(btnIt.hasNext()){
				btn = btnIt.next();
				btVO = langCode_btnTypeVOMap.get(langCode).get(btn);
				// Keys with no ButtonVO in the same language, such as keys that only exist in the
				// menu map, have no child array to process.
				if(btVO == null){
					continue;
				}
				
				if(btVO.getChildAry() != null && btVO.getChildAry().length > 0){
					processChildrenBtn(langCode, btnTypeMenuItemMap.get(btn), btVO);
				}
			}
		}
	}
	/**
	 * 把指定语言下的预置按钮转换为MenuItem，按钮未定义时返回null。
	 * @param langCode 语言编码
	 * @param btn 按钮类型
	 * @return 菜单项
	 */
	private static MenuItem convertBtnToMenuItem(String langCode, int btn){
		// Reads the prebuilt VO for this language and type number. It returns null when the type
		// was never built, and callers store that null as is. A missing language key throws here.
		ButtonVO btVO = langCode_btnTypeVOMap.get(langCode).get(btn);
		if(btVO == null)
			return null;
		MenuItem item = new MenuItem();
		item.setOperatorStatusArray(StringUtil.mergeScriptArrayForInteger(btVO.getOperateStatus()));
		item.setBusinessStatusArray(StringUtil.mergeScriptArrayForInteger(btVO.getBusinessStatus()));
		item.setI18nName(btVO.getBtnName());
		item.setBtnName(btVO.getBtnChinaName());
		// The tip is the hint text with the display hot key appended when one is set, or the hint
		// text alone otherwise.
		if(btVO.getDisplayHotKey() != null && !btVO.getDisplayHotKey().equals("")){
			item.setTip(btVO.getHintStr() + btVO.getDisplayHotKey());
		}else{
			item.setTip(btVO.getHintStr());
		}
		// Types 10 and 20 have no entry in btnTypeCmdMap, so their items get a null command.
		item.setCommand(btnTypeCmdMap.get(btn));
		// The item id is the type number as text, for example "13" for type 13.
		item.setId("" + btn);
		item.setHotKey(btVO.getHotKey());
		item.setModifiers(btVO.getModifiers());
		item.setDisplayHotKey(btVO.getDisplayHotKey());
		//强制设置Ctrl。
		if(btn == 13 || btn == 14 
				|| btn == 21 || btn == 22
				|| btn == 23 || btn == 24
				|| btn == 30 || btn == 31){
			// For these eight types the VO's modifiers and display text are replaced with fixed
			// values. Type 31 also gets hot key "X".
			item.setModifiers(2);
			//快捷键显示文本写死。
			if(btn == 13){
				item.setDisplayHotKey("(Ctrl+C)");
			}else if(btn == 14){
				item.setDisplayHotKey("(Ctrl+V)");
			}else if(btn == 21){
				item.setDisplayHotKey("(Ctrl+Home)");
			}else if(btn == 22){
				item.setDisplayHotKey("(Ctrl+PAGE_DOWN)");
			}else if(btn == 23){
				item.setDisplayHotKey("(Ctrl+PAGE_UP)");
			}else if(btn == 24){
				item.setDisplayHotKey("(Ctrl+End)");
			}else if(btn == 30){
				item.setDisplayHotKey("(Ctrl+Z)");
			}else if(btn == 31){
				item.setHotKey("X");
				item.setDisplayHotKey("(Ctrl+X)");
			}
			// The tip is rebuilt from the forced text. For example, a hint "Copy" on type 13
			// becomes "Copy(Ctrl+C)".
			item.setTip(btVO.getHintStr() + item.getDisplayHotKey());
		}
		
		item.setBtnNo(btVO.getBtnNo());
		item.setBtnCode(btVO.getBtnCode());
		return item;
	}
	
	/**
	 * Converts a self-defined button into a new MenuItem each call. The command is always
	 * SelfDefCommand, and the id is the button number instead of a type number.
	 */
	private MenuItem convertBtnToMenuItem(LfwButtonVO btVO){
		MenuItem item = new MenuItem();
		//按钮状态设置
		item.setOperatorStatusArray(StringUtil.mergeScriptArrayForInteger(btVO.getOperateStatus()));
		//业务状态设置
		item.setBusinessStatusArray(StringUtil.mergeScriptArrayForInteger(btVO.getBusinessStatus()));
		item.setI18nName(btVO.getBtnName());
		if(btVO.getDisplayHotKey() != null && !btVO.getDisplayHotKey().equals("")){
			item.setTip(btVO.getHintStr() + btVO.getDisplayHotKey());
		}else{
			item.setTip(btVO.getHintStr());
		}
		// Every self-defined button shares one command, and the id and button number tell the
		// buttons apart.
		item.setCommand("uifactory.commands.SelfDefCommand");
		item.setId("" + btVO.getBtnNo());
		item.setHotKey(btVO.getHotKey());
		item.setModifiers(btVO.getModifiers());
		item.setDisplayHotKey(btVO.getDisplayHotKey());
		item.setBtnNo(btVO.getBtnNo());
		item.setBtnCode(btVO.getBtnCode());
		item.setBtnName(btVO.getBtnChinaName());
		return item;
	}
	
	/**
	 * Attaches the cached items of vo's child types to item, depth first: a child is filled with
	 * its own children before it is added. Only child types present in this language's item cache
	 * are attached.
	 */
	private static void processChildrenBtn(String langCode, MenuItem item, ButtonVO vo){
		int[] childrenBtns = vo.getChildAry();
		MenuItem childItem = null;
		for(int i = 0; i < childrenBtns.length; i++){
			// This is the cached instance itself, not a copy, so the same item object is shared by
			// every menu that uses this type in this language.
			childItem = langCode_btnTypeMenuItemMap.get(langCode).get(childrenBtns[i]);
			if(childItem == null){
				continue;
			}
			//找到子项按钮的定义VO。
			Map<Integer, ButtonVO> btnTypeVOMap = langCode_btnTypeVOMap.get(langCode);
			// Recursion follows the VO child arrays, so a grandchild is attached to its child item
			// before that child joins item.
			if(btnTypeVOMap.get(childrenBtns[i]).getChildAry() != null 
					&&  btnTypeVOMap.get(childrenBtns[i]).getChildAry().length > 0){
				//递归查找
				processChildrenBtn(langCode, childItem, btnTypeVOMap.get(childrenBtns[i]));
			}
			childItem.setI18nName(childItem.getI18nName());
			// The child's tip is replaced by its display hot key text alone. Because the item is
			// cached, this also changes the tip wherever the same type appears at the top level.
			childItem.setTip(childItem.getDisplayHotKey());
			item.addMenuItem(childItem);
		}
	}
	
	/**
	 * 自定义按钮处理子按钮
	 * @param item
	 * @param vo
	 * @param selfDefBtns
	 */
	private void processChildrenBtnForSelfDefBtn(MenuItem item, LfwButtonVO vo, Map<Integer, LfwButtonVO> selfDefBtns){
		// Builds child items for a self-defined button from the same selfDefBtns map, creating a
		// fresh item for each child and recursing into that child's own children. Child numbers
		// with no entry in the map, or a null map, are skipped.
		int[] childrenBtns = vo.getChildAry();
		MenuItem childItem = null;
		for(int i = 0; i < childrenBtns.length; i++){
			if(selfDefBtns == null){
				continue;
			}
			if(selfDefBtns.get(childrenBtns[i]) == null){
				continue;
			}
			LfwButtonVO btnVo = selfDefBtns.get(childrenBtns[i]);
			// Unlike the preset path, children here are new items, so they are not shared between
			// menu bars.
			childItem = convertBtnToMenuItem(btnVo);
			if(childItem == null){
				continue;
			}
			if(btnVo.getChildAry() != null 
					&&  btnVo.getChildAry().length > 0){
				//递归查找
				processChildrenBtnForSelfDefBtn(childItem, btnVo, selfDefBtns);
			}
			childItem.setI18nName(childItem.getI18nName());
			childItem.setTip(childItem.getDisplayHotKey());
			// The processed child is then removed from the map passed in. For example, with btns
			// {100, 101} and button 100 listing child 101, 101 is nested under 100 and removed, so
			// generateMenuBar no longer finds 101 when its loop reaches it and does not add it
			// again at the top.
			item.addMenuItem(childItem);
			//删除已处理按钮
			selfDefBtns.remove(btnVo.getBtnNo());
		}
	}
	
	/**
	 * 根据按钮定义VO生成按钮WebElement。
	 * @param vo 模板VO
	 * @param ctrl 构造时控制器
	 * @param type 功能节点类型
	 * {@inheritDoc}
	 */
	@Override
	public WebElement[] generateElements(BillTempletVO vo, ILfwBillControllerBase ctrl, int type, PageMeta pageMeta, Map<String, Map<String, DefVO>> defitemsMap) {
		// Returns the head menu bars for the node type, followed by at most one body menu bar.
		// Types other than 0, 1 and 2 leave menus null.
		MenubarComp[] menus = null;
		//根据功能节点类型确定生成器。
		if(type == 1){
			// Type 1 builds from the card controller, type 2 from the list controller, and type 0
			// from the manage controller with both list and card bars. Each path casts ctrl to the
			// matching controller interface.
			menus = processCardBill(ctrl);
		}else if(type == 2){
			menus = processListBill(ctrl);
		}else if(type == 0){
			menus = processManageBill(ctrl);
		}
		//生成表体菜单条。
		MenubarComp[] bodyMenu = generateBodyMenuBar(ctrl);
		// Without row-operation support only the head bars are returned.
		if(bodyMenu == null || bodyMenu.length == 0){
			return menus;
		}
		// 表体菜单条设置区域标识
		bodyMenu[0].setPosIdentity("body");
		// The result is one slot longer than menus, because generateBodyMenuBar returns either
		// null or a single bar. For example, two manage bars plus the body bar give three
		// elements.
		MenubarComp[] allMenubars = new MenubarComp[menus.length + 1];
		System.arraycopy(menus, 0, allMenubars, 0, menus.length);
		System.arraycopy(bodyMenu, 0, allMenubars, menus.length, bodyMenu.length);
		return allMenubars;
	}
	
	/**
	 * One head bar built from the list controller's button numbers and self-defined buttons.
	 */
	private MenubarComp[] processListBill(ILfwBillControllerBase ctrl){
		IListControllerBase listCtrl = (IListControllerBase) ctrl;
		// 生成列表菜单条。
		MenubarComp menubar = generateMenuBar(listCtrl.getListButtonAry(), listCtrl.getListSelfDefButtonVOs());
		// 列表态列表菜单条区域标识
		menubar.setPosIdentity("head");
		return new MenubarComp[]{menubar};
	}

	/**
	 * One head bar built from the card controller's button numbers and self-defined buttons.
	 */
	private MenubarComp[] processCardBill(ILfwBillControllerBase ctrl){
		ICardControllerBase cardCtrl = (ICardControllerBase) ctrl;		
		MenubarComp menubar = generateMenuBar(cardCtrl.getCardButtonAry(),cardCtrl.getCardSelfDefButtonVOs());
		// 卡片态列表菜单条区域标识
		menubar.setPosIdentity("head");
		return new MenubarComp[]{menubar};
	}
	
	/**
	 * Builds the list bar first and the card bar second. Both are marked "head", and this order is
	 * the order in the returned array.
	 */
	private MenubarComp[] processManageBill(ILfwBillControllerBase ctrl){
		IManageControllerBase mCtrl = (IManageControllerBase) ctrl;
		int[] listBtn = mCtrl.getListButtonAry();
		//生成列表菜单条。
		MenubarComp menubar1 = generateMenuBar(listBtn,mCtrl.getListSelfDefButtonVOs());
		//列表态列表菜单条区域标识
		menubar1.setPosIdentity("head");
		int[] cardBtn = mCtrl.getCardButtonAry();
		//生成卡片菜单条。
		MenubarComp menubar2 = generateMenuBar(cardBtn,mCtrl.getCardSelfDefButtonVOs());
		// generateMenuBar always names its bar "menubar1", so the card bar is renamed to keep the
		// two ids distinct.
		menubar2.setId("menubar2");
		//卡片态列表菜单条区域标识
		menubar2.setPosIdentity("head");
		return new MenubarComp[]{menubar1, menubar2};
	}
	
	/**
	 * 生成表体菜单条，控制器不支持行操作时返回null。
	 * @param ctrl
	 * @return
	 */
	private MenubarComp[] generateBodyMenuBar(ILfwBillControllerBase ctrl){
		//是否包含行操作功能
		if(ctrl instanceof IBodyOperatorController){
			// The body bar is built the same way as the head bars, from the controller's body
			// operation numbers and its body self-defined buttons.
			IBodyOperatorController bodyCtrl = (IBodyOperatorController)ctrl;
			MenubarComp menubarBody = generateMenuBar(bodyCtrl.getBodyOperatorAry(), bodyCtrl.getBodySelfDefButtonVOs());
			// Renamed from the default "menubar1" so it does not clash with the head bar id.
			menubarBody.setId("menubar_body");
			return new MenubarComp[]{menubarBody};
		}
		return null;
	}
	
	/**
	 * 根据按钮编号生成菜单条。
	 * @param btns
	 * @param selfDefBtns
	 * @return
	 */
	private MenubarComp generateMenuBar(int[] btns, Map<Integer, LfwButtonVO> selfDefBtns){
		// Builds one managed menu bar with items in the order of btns. A preset type found in the
		// language cache adds its cached item. Any other number is looked up in selfDefBtns. A
		// number found in neither place is dropped, and a number listed twice appears twice.
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		MenubarComp menuBar1 = new MenubarComp();
		menuBar1.setManaged(true);
		menuBar1.setId("menubar1");
		MenuItem item = null;
		//设置语言编码
		String langCode = LfwRuntimeEnvironment.getLangCode();
		if(langCode == null){
			Logger.error(("===MenuBarGenerator类generateMenuBar方法:langCode为null,采用默认simpchn!!!"));
			langCode = "simpchn";
		}
		for(int i = 0; i < btns.length; i++){
			// A preset type found here is preferred over a self-defined button with the same
			// number.
			item = langCode_btnTypeMenuItemMap.get(langCode).get(btns[i]);
			if(item == null){
				//没有找到说明是自定义按钮件，通过自定义类获取。
				if(selfDefBtns != null && !selfDefBtns.isEmpty()){
					if(selfDefBtns.containsKey(btns[i])){										
						// Outside corp "0001", a self-defined button with attribute 0 is skipped.
						if(!"0001".equals(LfwRuntimeEnvironment.getPkCorp())){
							if(selfDefBtns.get(btns[i]).getBtnAttribute() == 0){
								continue;
							}
						}
						// Children are attached before the item is added. This may remove child
						// entries from selfDefBtns, which affects later iterations of this loop.
						item = convertBtnToMenuItem(selfDefBtns.get(btns[i]));
						LfwButtonVO selfBtnVo = selfDefBtns.get(btns[i]);
						if(selfBtnVo.getChildAry() != null 
								&&  selfBtnVo.getChildAry().length > 0){
							//递归查找子节点
							processChildrenBtnForSelfDefBtn(item, selfBtnVo, selfDefBtns);
						}
						items.add(item);
					}	
				}
			}else{
				// flag stays true unless the check below finds a reason to hide the preset item.
				boolean flag = true;
				if(selfDefBtns != null){
					// Hides a preset item when some self-defined VO has the same button number,
					// attribute 0, and the current corp is not "0001". In corp "0001" the scan
					// keeps going but never clears flag.
					Iterator<Entry<Integer, LfwButtonVO>> entryIt = selfDefBtns.entrySet().iterator();
					while(entryIt.hasNext()){
						Entry<Integer, LfwButtonVO> entry = entryIt.next();
						LfwButtonVO vo = entry.getValue();
						//如果是自定义按钮，该按钮的属性是私有的，且当前集团不是0001，不显示该按钮功能
						if(item.getBtnNo() == vo.getBtnNo() && vo.getBtnAttribute() == 0){
							if(!"0001".equals(LfwRuntimeEnvironment.getPkCorp())){								
								flag = false;
								break;
							}
						}
					}
					if(flag)
						items.add(item);
				}else{
					// With no self-defined map there is nothing that can hide a preset item, so it
					// is always added.
					items.add(item);
				}
			}
		}
		// The list holds the cached preset items themselves together with the newly built
		// self-defined items.
		menuBar1.setMenuList(items);
		return menuBar1;
	}
}
