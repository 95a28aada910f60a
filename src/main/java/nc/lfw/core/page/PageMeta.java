/*
 * Carries a page's configuration: its view model, view components and name-keyed event handlers.
 * It also holds settings such as the processor, upload handler, caption, formula options and a map
 * of serializable service objects. clone gives the copy its own view model, components and handler
 * copies. The service map and user object stay shared with the original.
 */
package nc.lfw.core.page;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.lfw.core.event.IEventHandlerSupport;
import nc.lfw.core.event.JsEventHandler;

/**
 * 页面元数据配置类
 *
 */
public class PageMeta implements IEventHandlerSupport, Cloneable, Serializable{

	private static final long serialVersionUID = 2275080997090171371L;
	
	private ViewModel viewModel;
	private ViewComponents viewComponents;
	
	private String processor;
	private String fileUploadHandler;
	//事件定义
	private Map<String, JsEventHandler> hsEventHandler = new HashMap<String, JsEventHandler>();

	private String ts;
	private Object userObject;
	
	private String caption = null;
	
	private boolean formularBack = true;
	
	private String formularService = null;
	
	/**
	 * Starts empty rather than null, so getServiceMap returns a usable map unless setServiceMap
	 * installs null.
	 */
	private Map<String, Serializable> serviceMap = new HashMap<String, Serializable>();
	
	private String cacheId;
	
	public String getProcessor() {
		return processor;
	}

	@Override
	public void addEventHandler(JsEventHandler eventhandler) {
		// A null handler throws NullPointerException from getName, and a handler with an existing
		// name replaces the earlier one.
		hsEventHandler.put(eventhandler.getName(), eventhandler);
	}

	@Override
	public Map<String, JsEventHandler> getEventHandlerMap() {
		return hsEventHandler;
	}

	@Override
	public JsEventHandler getEventHandler(String name) {
		return hsEventHandler.get(name);
	}

	@Override
	public void removeEventHandler(String name) {
		hsEventHandler.remove(name);
	}

	public void setEventHandlerMap(Map<String, JsEventHandler> map) {
		// Replaces the map itself, not its contents: the caller's map becomes the live store,
		// which clone relies on to give the copy its own map.
		this.hsEventHandler = map;
	}

	public ViewModel getViewModel() {
		return viewModel;
	}
	
	public ViewComponents getViewComponents() {
		return viewComponents;
	}

	public void setViewComponents(ViewComponents comps) {
		this.viewComponents = comps;
	}
	
	public void setViewModel(ViewModel model) {
		this.viewModel = model;
	}
	
	@Override
	public Object clone(){
		try {
			// Object.clone makes a shallow copy, so at this point the copy still shares the view
			// model, components and handler map with this object.
			PageMeta meta = (PageMeta)super.clone();
			
			if(this.viewModel != null){
				meta.viewModel = (ViewModel)this.viewModel.clone();
			}
			if(this.viewComponents != null){
				meta.viewComponents = (ViewComponents)this.viewComponents.clone();
			}
			// The copy needs a new map before handlers are added; otherwise addEventHandler would
			// write the cloned handlers into the original's map.
			meta.setEventHandlerMap(new HashMap<String, JsEventHandler>());
			Iterator<JsEventHandler> ks = hsEventHandler.values().iterator();
			while(ks.hasNext()){
				meta.addEventHandler((JsEventHandler)ks.next().clone());
			}
			return meta;
		} catch (CloneNotSupportedException e) {
			// Callers receive null instead of an exception when cloning fails.
			return null;
		}
	}

	/**
	 * @param processor 要设置的 processor。
	 */
	public void setProcessor(String processor) {
		this.processor = processor;
	}

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public boolean isFormularBack() {
		return formularBack;
	}

	public void setFormularBack(boolean formularBack) {
		this.formularBack = formularBack;
	}

	public String getFormularService() {
		return formularService;
	}

	public void setFormularService(String formularParser) {
		this.formularService = formularParser;
	}

	public String getFileUploadHandler() {
		return fileUploadHandler;
	}

	public void setFileUploadHandler(String fileUploadHandler) {
		this.fileUploadHandler = fileUploadHandler;
	}

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String id) {
		this.cacheId = id;
	}

	public Map<String, Serializable> getServiceMap() {
		return serviceMap;
	}

	public void setServiceMap(Map<String, Serializable> serviceMap) {
		this.serviceMap = serviceMap;
	}

}
