/*
 * Takes a reference dialog page from a pool of configured page models instead of generating one.
 * createPageMeta looks the page model id up in the PageMetaManager pool. On a miss it derives a
 * fallback id from that id, and if that also fails it throws LfwRuntimeException with the id in a
 * localized message. For reference type 1 it marks a multi-level tree in the web context. It then
 * adds the fixed OK, cancel and refresh buttons and the locate text box to the found page and
 * returns that page. The dataset-based interface methods do nothing here.
 */
package nc.lfw.reference.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.TreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.comp.text.TextComp;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.CommandManager;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.reference.IRefPageMetaProvider;
import nc.lfw.reference.model.ReferencePageModel;
import nc.ui.bd.ref.AbstractRefModel;
import nc.vo.ml.NCLangRes4VoTransl;

public class RefPageMetaConfigProvider implements IRefPageMetaProvider {
    private ReferencePageModel model = null;
    protected String refreshCmdId = "refreshCommand";

    public RefPageMetaConfigProvider(ReferencePageModel model) {
        this.model = model;
    }

    @Override
    public PageMeta createPageMeta() {
        PageMeta pageMeta = PageMetaManager.getInstance().getPageMetaFromPool(this.model.getPageModelId());
        if (pageMeta == null) {
            Logger.debug("从公共池中无法找到pageMeta" + this.model.getPageModelId());
            // Example: "a...b...c.d" splits into ["a","b","c.d"], and the fallback id is "c". The
            // id needs at least two "..." separators, or arr[2] is out of bounds.
            String[] arr = this.model.getPageModelId().split("\\.\\.\\.");
            pageMeta = PageMetaManager.getInstance().getPageMeta(arr[2].split("\\.")[0]);
            if (pageMeta == null) {
                throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
                    "FromPublicPageModel-000000", null, new String[] {
                        this.model.getPageModelId()
                    }));
            }
        }

        // For type 1, if the top level of "reftree" has any child levels, "isMoreLevel" is set to
        // "Y" on the web context. Type 2 takes no special action.
        if (this.model.getReferenceType() == 1) {
            //树结构的级次处理
            TreeViewComp tree =(TreeViewComp) pageMeta.getViewComponents().getComponentById("reftree");
            TreeLevel tl = tree.getTopLevel();
            List<TreeLevel> ctl = tl.getChildLevel();
            if(ctl.size() != 0){
                /*如果是多级次参照，就标记为多级次*/
            	this.model.getWebContext().setAttribute("isMoreLevel", "Y");
            	this.model.getClientSession().setAttribute("", "");
            }
        }
        else if(this.model.getReferenceType() == 2){
        	
        }

        // The fixed components are added to the page object returned from PageMetaManager, with no
        // clone made here.
        this.createViewComponents4PageMeta(pageMeta);
        return pageMeta;
    }


    /**
     * 为页面模型添加固化组件
     * 
     */
    public void createViewComponents4PageMeta(PageMeta meta) {
        this.createFixComponent(meta);
    }

    /**
     * 创建参照所有界面都用到的固化组件，如确定、取消、刷新按钮、文本输入框
     * 
     * 
     */
    private void createFixComponent(PageMeta meta) {
        // The fixed set is the same as in the bill template provider: OK and cancel buttons, plus
        // their commands from CommandManager.
        ButtonComp okBtn = this.createButtonComp("okbt", "60", "left", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000000"), "common.reference.ReferenceOk", null, null);
        ButtonComp cancelbt = this.createButtonComp("cancelbt", "60", "left", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000001"), "common.reference.ReferenceCancel", null, null);
        meta.getViewComponents().addComponent(okBtn);
        meta.getViewComponents().addComponent(cancelbt);
        meta.getViewComponents().addCommand(CommandManager.getInstance().getCommand("common.reference.ReferenceOk"));
        meta.getViewComponents().addCommand(CommandManager.getInstance().getCommand("common.reference.ReferenceCancel"));
        this.createRefreshButton(meta);
        this.createLocateComponent(meta);
    }
    
    /**
	 * 依据参数构造ButtonComp组件
	 * @param id 组件id
	 * @param width 宽度
	 * @param align 对齐
	 * @param text 名称
	 * @param command 绑定的事件
	 * @param refImg 图片路径
	 * @param className 样式类名
	 * @return ButtonComp
	 */
	private ButtonComp createButtonComp(String id, String width,String align, String text, String command, String refImg, String className){
		ButtonComp btn = new ButtonComp(id);
		btn.setWidth(width);
		btn.setAlign(align);
		btn.setText(text);
		btn.setCommand(command);
		// A null or empty image or class name leaves the button default unchanged.
		if(refImg != null && !refImg.equals("")){
			btn.setRefImg(refImg);
		}
		if(className != null && !className.equals("")){
			btn.setClassName(className);
		}
		return btn;
	}
    /**
	 * 创建刷新按钮
	 * @param meta
	 */
	private void createRefreshButton(PageMeta meta){
		// Bound to refreshCmdId, which subclasses can reassign because the field is protected.
		ButtonComp refreshBtn = this.createButtonComp("refreshBtn","50","right", NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractReferencePageModel-000002"), this.refreshCmdId, "/lfw/frame/themes/webclassic/images/reference/refresh.gif", "refbtn");
		meta.getViewComponents().addComponent(refreshBtn);
	}
	/**
	 * 创建定位文本框
	 * @param meta
	 * @return 创建的文本组件
	 */
	private TextComp createLocateComponent(PageMeta meta){
		Map<String, Object> map = new HashMap<String, Object>();
		// A new empty map replaces the runtime user object every time the locate box is created.
		LfwRuntimeEnvironment.setUserObj(map);
		TextComp textComp = new TextComp(); 
		textComp.setId("referenceLocateTextComp");
		textComp.setEditorType("StringText");
		meta.getViewComponents().addComponent(textComp);
		return textComp;
	}

	/**
	 * createPageMeta here never calls this method; it is left empty.
	 */
	@Override
	public void createViewModel4PageMeta(PageMeta meta, String dsId, LfwRefGenUtil util, String refCode,
			AbstractRefModel refModel) {
		// 此处不做处理
		
	}

	/**
	 * Left empty as well; fixed components come from the single-argument overload.
	 */
	@Override
	public void createViewComponents4PageMeta(PageMeta meta, String dsId, String refCode, LfwRefGenUtil util,
			AbstractRefModel refModel) {
		// 此处不做处理
	}

}
