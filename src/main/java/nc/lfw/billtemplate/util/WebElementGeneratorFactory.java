/*
 * Looks up the generator that builds a given kind of web element, keyed by the fully qualified
 * name of the element's class. A static table, filled once when the class loads, holds one
 * generator instance per element type, and getGenerator returns that shared instance.
 */
package nc.lfw.billtemplate.util;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.billtemplate.generator.ComboCompGenerator;
import nc.lfw.billtemplate.generator.DsRelationsGenerator;
import nc.lfw.billtemplate.generator.FieldsetGenerator;
import nc.lfw.billtemplate.generator.FormCompGenerator;
import nc.lfw.billtemplate.generator.GridCompGenerator;
import nc.lfw.billtemplate.generator.MenuBarGenerator;
import nc.lfw.billtemplate.generator.RefNodeGenerator;
import nc.lfw.billtemplate.generator.TabCompGenerator;
import nc.lfw.billtemplate.generator.WebDatasetGenerator;
import nc.lfw.core.comp.FieldsetComp;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelations;

/**
 * 
 * 主要用于通过类名获得web元素生成器
 *
 */
public class WebElementGeneratorFactory {
	
	/**
	 * Filled only in the static initializer. Lookups must match a registered class name exactly,
	 * so the name of a subclass finds nothing.
	 */
	private static final Map<String,IWebElementGenerator> generatorMap = new HashMap<String,IWebElementGenerator>();
	
	static{
		generatorMap.put(GridComp.class.getName(), new GridCompGenerator());
		generatorMap.put(TabComp.class.getName(), new TabCompGenerator());
		generatorMap.put(FormComp.class.getName(), new FormCompGenerator());
		generatorMap.put(MenubarComp.class.getName(), new MenuBarGenerator());
		generatorMap.put(Dataset.class.getName(), new WebDatasetGenerator());
		generatorMap.put(DatasetRelations.class.getName(), new DsRelationsGenerator());
		generatorMap.put(ComboData.class.getName(), new ComboCompGenerator());
		generatorMap.put(RefNode.class.getName(), new RefNodeGenerator());
		generatorMap.put(FieldsetComp.class.getName(), new FieldsetGenerator());
	}
	
	/**
	 * Returns null for a name with no registered generator, such as any class outside the nine
	 * registered types.
	 */
	public static IWebElementGenerator getGenerator(String name){
		return generatorMap.get(name);
	}
}
