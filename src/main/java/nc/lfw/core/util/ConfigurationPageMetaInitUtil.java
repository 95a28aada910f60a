/*
 * Builds a PageMeta from a page configuration stream and offers helpers that post-process the
 * parsed views and models. initPageMeta parses the config, then builds the view model from the
 * model and events files, then builds the view components from the view and menu files. An objMap
 * handed to the model parser carries any refnode list over into the view model.
 * adjustViewComponent registers the commands that buttons and menu items refer to. adjustRefNode
 * fills each ref node from the pooled configuration. Both helpers throw LfwRuntimeException when a
 * lookup fails.
 */
package nc.lfw.core.util;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.core.ContextResourceUtil;
import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.PageMetaConfig;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.page.manager.CommandManager;
import nc.lfw.core.page.manager.RefNodeManager;
import nc.lfw.core.pagemeta.parser.PageMetaParser;
import nc.lfw.core.pagemeta.parser.ViewComponentsParser;
import nc.lfw.core.pagemeta.parser.ViewModelParser;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.core.refnode.RefNodeConf;

public class ConfigurationPageMetaInitUtil {
	public static PageMeta initPageMeta(InputStream input,String dirPath,boolean adjust){
		PageMeta pagemeta = new PageMeta();
		PageMetaConfig conf = PageMetaParser.parse(input,dirPath);
		// This map is passed to ViewModelParser.parse and read below under the key refnodeList. It
		// stays empty when no model file is configured, so no ref nodes are copied in that case.
		Map objMap = new HashMap();

		// A null, empty or whitespace-only model name gives an empty ViewModel instead of a parse.
		if(conf.getModel()!=null&&!conf.getModel().trim().equals("")){
			String modelFileName = getConfFilePath(conf.getModel());
			String eventsFile = null;
			// With no events file configured, eInput stays null and is passed to the parser as
			// null.
			if(conf.getEvents()!=null){
				eventsFile = getConfFilePath(conf.getEvents());
			}
			InputStream mInput = null;
			if(modelFileName!=null){
				mInput = ContextResourceUtil.getResourceAsStream(modelFileName);
			}
			InputStream eInput = null;
			if(eventsFile!=null){
				eInput = ContextResourceUtil.getResourceAsStream(eventsFile);
			}
			pagemeta.setViewModel(ViewModelParser.parse(mInput,eInput,objMap));
		}else{
			pagemeta.setViewModel(new ViewModel());
		}

		// View components are parsed when either the view name or the menu name is non-blank. The
		// missing one is passed as a null stream.
		if((conf.getView()!=null&&!conf.getView().trim().equals(""))
				||(conf.getMenu()!=null&&!conf.getMenu().trim().equals(""))){
			String viewFileName = null;
			String menuFileName = null;
			if(conf.getMenu()!=null&&!conf.getMenu().trim().equals("")){
				menuFileName = getConfFilePath(conf.getMenu());
			}
			if(conf.getView()!=null&&!conf.getView().trim().equals("")){
				viewFileName = getConfFilePath(conf.getView());
			}
			InputStream vInput = null;
			if(viewFileName!=null){
				vInput = ContextResourceUtil.getResourceAsStream(viewFileName);
			}
			InputStream mInput = null;
			if(menuFileName!=null){
				mInput = ContextResourceUtil.getResourceAsStream(menuFileName);
			}
			pagemeta.setViewComponents(ViewComponentsParser.parse(vInput,mInput,adjust));
			// Ref nodes are copied into the view model only in this branch. A page with a model
			// but no view or menu therefore gets none of them from objMap.
			List<RefNode> refnodeList = (List<RefNode>)objMap.get("refnodeList");
			if(refnodeList!=null){
				Iterator<RefNode> it = refnodeList.iterator();
				while(it.hasNext()){
					pagemeta.getViewModel().addRefNode(it.next());
				}
			}
		}else{
			pagemeta.setViewComponents(new ViewComponents());
		}

		pagemeta.setProcessor(conf.getProcessor());
		// The handlers are merged into the existing map, so entries with the same key are replaced
		// by the config's.
		pagemeta.getEventHandlerMap().putAll(conf.eventHandlers());
		//设置统计时间戳
		pagemeta.setTs(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
		return pagemeta;
	}
	//获取配置文件的路径，暂时直接返回
	private static String getConfFilePath(String path){
		return path;
	}
	
	/**
	 * Walks every component. Menubars and buttons have their referenced commands resolved and
	 * added to the same ViewComponents. A null argument does nothing.
	 */
	public static void adjustViewComponent(ViewComponents components){
		if(components!=null){
			Iterator<WebComponent> it = components.getComponentsMap().values().iterator();
			while(it.hasNext()){
				WebComponent comp = it.next();
				if (comp instanceof MenubarComp) {
					MenubarComp tmp = (MenubarComp) comp;
					List<MenuItem> items = tmp.getMenuList();
					setCommandFromMenuItem(components, items);
				} else if (comp instanceof ButtonComp) {
					setCommandFromButton(components, (ButtonComp) comp);
				}
			}
		}
	}
	
	/**
	 * Ref nodes without a refId are left as they are. An id missing from RefNodeManager's pool
	 * throws, and nodes before it in the array are already adjusted by then.
	 */
	public static void adjustRefNode(ViewModel model){
		if(model!=null){
			RefNode[] refNodes = model.getRefNodes();
			if(refNodes!=null&&refNodes.length>0){
				for(int i =0;i<refNodes.length;i++){
					RefNode refNode = refNodes[i];
					if(refNode.getRefId()!=null){
						RefNodeConf nodeConf = RefNodeManager.getInstance().getRefNodeById(refNode.getRefId());
						if(nodeConf==null){
							throw new LfwRuntimeException("the refnode does not exsit in pool for id:"+refNode.getRefId());
						}
						refNode.adjustInfoByRefNodeConf(nodeConf);
					}
				}
			}
				
		}
	}

	private static void setCommandFromButton(ViewComponents result, ButtonComp bt) {
		if (bt.getCommand() != null&&!bt.getCommand().equals("")) {
			AbstractCommand commandInstance = null;
			// A name without a dot, e.g. "save", is looked up among the page's own commands. A
			// dotted name, e.g. "a.b.Save", goes to the global CommandManager.
			if(bt.getCommand().indexOf(".")==-1){
				commandInstance = result.getCommandById(bt.getCommand());
			}else{
				commandInstance = CommandManager.getInstance().getCommand(bt.getCommand());
			}
			if(commandInstance==null){
				throw new LfwRuntimeException("can not find command for id:" + bt.getCommand());
			}
			result.addCommand(commandInstance);
		}
	}

	/**
	 * Null items are skipped. Each item's child list is handled by recursion, so submenus at any
	 * depth are covered.
	 */
	private static void setCommandFromMenuItem(ViewComponents result, List<MenuItem> items) {
		Iterator<MenuItem> it = items.iterator();
		while(it.hasNext()){
			MenuItem item = it.next();
			if (item == null)
				continue;
			if (item.getCommand() != null&&!item.getCommand().equals("")){
				AbstractCommand commandInstance = null;
				if(item.getCommand().indexOf(".")==-1){
					commandInstance = result.getCommandById(item.getCommand());
				}else{
					commandInstance = CommandManager.getInstance().getCommand(item.getCommand());
				}
				if(commandInstance==null){
					throw new LfwRuntimeException("can not find command for id:" + item.getCommand());
				}
				result.addCommand(commandInstance);
			}
			List<MenuItem> children = item.getChildList();
			if (children != null)
				setCommandFromMenuItem(result, children);
		}
	}

}
