/*
 * Keeps one shared generator instance per element type, keyed by the fully qualified class name of
 * GridComp, Dataset, FormComp or MenubarComp. ReportTemplatePageMetaGenerator fetches each
 * generator by that name.
 */
package nc.lfw.reporttemplate.generator;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.data.Dataset;

/**
 * 报表集合元素的工厂类
 *
 */
public class ReportElementGeneratorFactory {
    private static final Map<String, IReportElementGenerator> generatorMap = new HashMap<String, IReportElementGenerator>();

    static {
        generatorMap.put(GridComp.class.getName(), new ReportGridCompGenerator());
        generatorMap.put(Dataset.class.getName(), new ReportWebDatasetGenerator());
        generatorMap.put(FormComp.class.getName(), new ReportFormCompGenerator());
        generatorMap.put(MenubarComp.class.getName(), new ReportMenubarCompGenerator());
    }

    public static IReportElementGenerator getGenerator(String name) {
        // Any name other than those four class names returns null.
        return generatorMap.get(name);
    }
}
