/*
 * Import tag that adds bill-page script includes to the base LfwImportTag output. Four common bill
 * scripts are always added. Next comes the handler/UI pair chosen by type. Last comes the workflow
 * handler, when supportPf is set or the current web controller is an IPFControllerBase. Every path
 * is rooted at getGlobalPath().
 */
package nc.lfw.core.tags.ext;

import nc.lfw.billtemplate.controller.ILfwControllerBase;
import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.tags.LfwImportTag;

public class UIFactoryImportTag extends LfwImportTag{
	private static final long serialVersionUID = 4752831351715769523L;
	
	//面板类型，0为管理界面，1为卡片界面，2为列表界面
	private int type = -1;
	
	/**
	 * Setting this to true forces the workflow script whatever the controller's type.
	 */
	private boolean supportPf = false;

	/**
	 * Adds no CSS of its own and only delegates to the base class.
	 */
	@Override
	protected void addExtendCss(StringBuffer buf) {
		super.addExtendCss(buf);
	}
	
	@Override
	protected void addExtendJs(StringBuffer buf) {
		// The base includes are appended first, so the bill scripts follow them in the page.
		super.addExtendJs(buf);
		String globalPath = getGlobalPath();
		buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/UIFactoryPageUtil.js'></script>\n");
		buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/BillController.js'></script>\n");
		buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/AbstractBillUI.js'></script>\n");
		buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/BillEventHandler.js'></script>\n");
		// type keeps its default of -1 unless it is set. -1, or any value other than 0, 1 or 2,
		// matches no case, so only the common scripts and possibly the workflow script are added.
		switch(type){
		case 0:
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/manage/ManageEventHandler.js'></script>\n");
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/manage/ManageUI.js'></script>\n");
			break;
		case 1:
			//卡片
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/card/CardEventHandler.js'></script>\n");
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/card/CardUI.js'></script>\n");
			break;
		case 2:
			//列表
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/list/ListEventHandler.js'></script>\n");
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/list/ListUI.js'></script>\n");
			break;
		}
		
		// When supportPf is not set explicitly, the workflow script is added if the current
		// controller is an IPFControllerBase; the field itself is left as set.
		ILfwControllerBase ctrl = LfwRuntimeEnvironment.getWebContext().getController();
		// instanceof is false for a null controller, so with no controller the decision rests on
		// supportPf alone.
		if(supportPf || ctrl instanceof IPFControllerBase){
			buf.append("<script type='text/javascript' src='" + globalPath + "/script/mvc/bill/PFBillEventHandler.js'></script>\n");
		}
	}
	
	public boolean isSupportPf() {
		return supportPf;
	}

	public void setSupportPf(boolean supportPf) {
		this.supportPf = supportPf;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
