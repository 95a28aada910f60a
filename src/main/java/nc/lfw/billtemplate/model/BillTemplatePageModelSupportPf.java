/*
 * Extends the licensed bill page model with workflow support. While the page structure is built,
 * extra action buttons from LfwPFUtil for the controller's bill type are registered as commands
 * and appended to the type "25" menu items or to their menubars. When page data loads with an
 * approve bill id parameter, a client script handler named "afterAllInit" is added that calls the
 * approve action for that bill. Pages whose controller is not an IPFControllerBase get no extra
 * buttons.
 */
package nc.lfw.billtemplate.model;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.billtemplate.util.LfwPFUtil;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.CommandManager;
import nc.ui.pub.msg.PfLinkData;

public class BillTemplatePageModelSupportPf extends BillTemplatePageModelWithLicense {

	@Override
	protected void initPageMetaStruct() {
		// Buttons and commands are put into the page meta before the base class builds the rest of
		// the structure.
		initActionButton(getPageMeta());
		super.initPageMetaStruct();
	}
	
	@Override
	protected void initPageData() {
		super.initPageData();
		// The approval script is added only when the request carries this parameter; otherwise the
		// page loads as usual.
		String approveId = this.getWebContext().getParameter(DatasetConstant.APPROVE_BILLID);
		if(approveId != null) {
			processApproveBill(approveId);
		}
	}
	
	@Override
	protected PageMeta createPageMeta() {
		return super.createPageMeta();
	}

	private void processApproveBill(String approveId) {
		PfLinkData approveData = new PfLinkData();
		approveData.setBillID(approveId);
		approveData.setBillType(getController().getBillType());
		JsEventHandler eventHandler = new JsEventHandler();
		eventHandler.setName("afterAllInit");
		StringBuffer jsStr = new StringBuffer();
		
		// The bill id is escaped because it comes from the request. pkOrg and userObject are
		// written without quotes, so their text form becomes a script expression.
		jsStr.append("window.billUI.eventHandler.doApproveAction(eval({").
		append("billID:").append("\"").append(escapeJs(approveData.getBillID())).append("\",").
		append("billType:").append("\"").append(approveData.getBillType()).append("\",").
		append("pkOrg:").append(approveData.getPkOrg()).append(",").
		append("userObject:").append(approveData.getUserObject()).append("}));\n");
		
		eventHandler.setScript(jsStr.toString());
		this.getWebContext().getPageMeta().addEventHandler(eventHandler);
	}

	// 转义脚本字符串中的特殊字符，防止请求参数注入脚本
	private static String escapeJs(String value) {
		// A null value gives null, which StringBuffer.append writes as the text "null".
		// Backslashes are replaced first so that backslashes added for later characters are not
		// doubled; for example a"b becomes a\"b, and "</" becomes "<\/" so the value cannot close
		// an enclosing script tag.
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}
    
	
	protected void initActionButton(PageMeta pageMeta) {
		try {
			ILfwBillControllerBase ctrl = getController();
			if (!(ctrl instanceof IPFControllerBase)) {
				Logger.info(
						"===lfw:BillTemplatePageModelSupportPf类initActionButton方法:not a pf bill!");
				return;
			}

			MenuItem[] items = LfwPFUtil.retElseBtn(ctrl.getBillType());

			if (items == null || items.length == 0)
				return;

			// 对于LfwPFUtil里面定义的按钮也加到command中  begin---------
			for(int i=0;i<items.length;i++){
				// Items with a null or blank command name get no command, but they are still added
				// to the menus below.
				if(items[i].getCommand() == null || items[i].getCommand().trim().equals(""))
					continue;
				if(CommandManager.getInstance().getCommand(items[i].getCommand()) != null){
					// 往pm中加command
					getPageMeta().getViewComponents().addCommand(CommandManager.getInstance().getCommand(items[i].getCommand()));
				}
			}
			// 对于LfwPFUtil里面定义的按钮也加到command中  end-----------
			
			MenuItem[] boActions = getMenuItemByType("25", pageMeta);
			if(boActions != null){
				for (int i = 0; i < boActions.length; i++) {
					MenuItem boAction = boActions[i];
					if(boAction == null){
						// A null slot at index i falls back to the menubar whose id is "menubar"
						// plus i+1, so index 0 maps to "menubar1". If that menubar is missing, the
						// failure is rethrown below.
						MenubarComp bar = (MenubarComp)getPageMeta().getViewComponents().getComponentById("menubar"+(i+1));
						for (int j = 0; j < items.length; j++) {
							// Each target gets its own clone, so one MenuItem instance is never
							// shared between menus.
							bar.addMenuItem((MenuItem) items[j].clone());
						}
					}else{
						for (int j = 0; j < items.length; j++) {
							boAction.addMenuItem((MenuItem) items[j].clone());
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including a class cast or a missing component, is logged and rethrown,
			// which stops page structure initialisation.
			Logger.error("初始化业务执行按钮有误"+ex.getMessage(), ex);
			throw new LfwRuntimeException(ex);
		}
	}

}
