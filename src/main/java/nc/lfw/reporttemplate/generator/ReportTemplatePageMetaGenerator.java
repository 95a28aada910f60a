/*
 * Assembles a PageMeta for a report template. It sets the controller's processor class and takes
 * the caption from the template node name. It then splits the models by report position into head,
 * body and tail lists. Next it runs the dataset, grid, form and menubar generators from the
 * factory in that order, adding datasets to the view model and components to the view components.
 * ConfigurationPageMetaInitUtil then adjusts the components and reference nodes.
 */
package nc.lfw.reporttemplate.generator;

import java.util.ArrayList;
import java.util.List;

import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.util.ConfigurationPageMetaInitUtil;
import nc.lfw.data.Dataset;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.ReportTempletVO;
import nc.vo.pub.report.TempletModelGroupVO;

/**
 * 生成报表模板的PageMeta
 * 
 */
public class ReportTemplatePageMetaGenerator {

    /**
     * ctrl and billVO must be non-null, and billVO must carry a templet and a models array, since
     * all are read without checks.
     */
    public static PageMeta generatorPageMeta(IReportController ctrl, TempletModelGroupVO billVO, int billType, String funNode) {
        PageMeta pageMeta = new PageMeta();

        ViewModel viewModel = new ViewModel();
        ViewComponents viewComponents = new ViewComponents();

        pageMeta.setViewModel(viewModel);
        pageMeta.setViewComponents(viewComponents);
        pageMeta.setProcessor(ctrl.getProcessorClazz());
        pageMeta.setFormularBack(true);

        ReportTempletVO rtVO = billVO.getTemplet();

        pageMeta.setCaption(rtVO.getNodeName());
        // Every generator receives the same three lists; the form reads index 0 and the grid reads
        // index 1.
        List<ReportModelVO>[] modelVOs = splitModelVOs(billVO.getModels());

        // Datasets are generated first and go into the view model, while the later generators add
        // view components.
        IReportElementGenerator datasetGenerator = ReportElementGeneratorFactory.getGenerator(Dataset.class.getName());
        Dataset[] datasets = (Dataset[]) datasetGenerator.generateElements(billVO, modelVOs, ctrl, pageMeta);
        if (datasets != null)
            for (Dataset ds : datasets)
                pageMeta.getViewModel().addDataset(ds);
        IReportElementGenerator gridGenerator = ReportElementGeneratorFactory.getGenerator(GridComp.class.getName());
        // The casts rely on each generator building an array of the exact component type, as the
        // grid, form and menubar generators do with new GridComp[], FormComp[] and MenubarComp[].
        GridComp[] grids = (GridComp[]) gridGenerator.generateElements(billVO, modelVOs, ctrl, pageMeta);
        if (grids != null)
            for (GridComp grid : grids)
                pageMeta.getViewComponents().addComponent(grid);

        IReportElementGenerator formGenerator = ReportElementGeneratorFactory.getGenerator(FormComp.class.getName());
        FormComp[] forms = (FormComp[]) formGenerator.generateElements(billVO, modelVOs, ctrl, pageMeta);
        if (forms != null)
            for (FormComp form : forms)
                pageMeta.getViewComponents().addComponent(form);

        IReportElementGenerator menubarGenerator = ReportElementGeneratorFactory.getGenerator(MenubarComp.class.getName());
        MenubarComp[] menubars = (MenubarComp[]) menubarGenerator.generateElements(billVO, modelVOs, ctrl, pageMeta);
        if (menubars != null)
            for (MenubarComp menubar : menubars)
                pageMeta.getViewComponents().addComponent(menubar);

        // These run after every dataset and component has been added, so both adjustments see the
        // whole page.
        ConfigurationPageMetaInitUtil.adjustViewComponent(pageMeta.getViewComponents());
        ConfigurationPageMetaInitUtil.adjustRefNode(pageMeta.getViewModel());

        return pageMeta;
    }

    /**
     * 按报表位置将模型拆分为表头、表体、表尾三组
     */
    private static List<ReportModelVO>[] splitModelVOs(ReportModelVO[] modelVOs) {
        List<ReportModelVO> headList = new ArrayList<ReportModelVO>();
        List<ReportModelVO> bodyList = new ArrayList<ReportModelVO>();
        List<ReportModelVO> tailList = new ArrayList<ReportModelVO>();

        // Position 0 goes to head and 1 to body; any other value, such as 2, goes to tail, and
        // each list keeps the array order.
        for (int i = 0; i < modelVOs.length; i++) {
            if (modelVOs[i].getReportPos() == 0) {
                headList.add(modelVOs[i]);
            } else if (modelVOs[i].getReportPos() == 1) {
                bodyList.add(modelVOs[i]);
            } else {
                tailList.add(modelVOs[i]);
            }
        }
        // Java cannot create a generic array, so a raw List array is built and returned as
        // List<ReportModelVO>[].
        return new List[] { headList, bodyList, tailList };
    }

    private void setItems() throws Exception{
    }
    	 
}
