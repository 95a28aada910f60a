/*
 * Combo data whose items come from another class named by className, resolved again on every call.
 */
package nc.lfw.core.comp.combodata;

import nc.lfw.util.LfwClassUtil;

/**
 * 动态下拉数据的配置。className指定一个DynamicComboData的实现类，每次取数据项时由它生成
 * 
 */
public class DynamicComboDataConf extends DynamicComboData {

	private static final long serialVersionUID = 4803566873925426384L;

	private String className;

	public void setClassName(String className) {
		this.className = className;
	}

	public CombItem[] getAllCombItems() {
		// A new instance is created on each call, given this configuration's id, and then asked
		// for its items; nothing is cached between calls.
		ComboData data = (ComboData) LfwClassUtil.newInstance(className);
		data.setId(getId());
		return data.getAllCombItems();
	}
}
