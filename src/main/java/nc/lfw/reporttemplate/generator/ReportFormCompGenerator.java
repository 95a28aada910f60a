/*
 * Builds the header form from the first model list. The result is one form bound to the head
 * dataset, three columns wide, with one element per model, sorted by item order. Each element
 * takes its editor from the model's data type. Reference columns are rebound to a name field and a
 * reference node, and combo columns get combo data, each named after the column code. An empty
 * head list yields null, which the page generator skips.
 */
package nc.lfw.reporttemplate.generator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.reporttemplate.common.ReportDataTypeConst;
import nc.lfw.reporttemplate.common.ReportTemplateConst;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.TempletModelGroupVO;

/**
 * 生成表头表单的元素
 *
 */

public class ReportFormCompGenerator implements IReportElementGenerator {

    /**
     * modelVOs[0] must be a non-null list; splitModelVOs in the page generator always supplies
     * three.
     */
    public WebElement[] generateElements(TempletModelGroupVO billVO, List<ReportModelVO>[] modelVOs, IReportController ctrl, PageMeta pageMeta) {
        List<ReportModelVO> modelList = modelVOs[0];// 第一组为表头数据
        if (modelList.size() > 0) {
            FormComp form = new FormComp();
            form.setDataset(ReportTemplateConst.REPORT_HEAD_DS);
            form.setWidth("100%");
            form.setId(ReportTemplateConst.REPORT_HEAD_FORM);
            form.setHeight("100%");
            form.setEnabled(true);
            form.setColumnCount(3);
            form.setRenderType(2);
            Iterator<ReportModelVO> it = modelList.iterator();

            List<ReportModelVO> groupList = new ArrayList<ReportModelVO>();
            while (it.hasNext()) {
                ReportModelVO model = it.next();
                groupList.add(model);
            }
	        

            // Sorting a copied array leaves the caller's head list in its original order, and
            // because Arrays.sort on objects is stable, models with equal item order keep their
            // list order.
            ReportModelVO[] formEleVos = groupList.toArray(new ReportModelVO[groupList.size()]);
            Arrays.sort(formEleVos, new FormElementVOComparator());
            ArrayList<FormElement> elements = new ArrayList<FormElement>();
            for (int i = 0; i < formEleVos.length; i++) {
                FormElement formEle = new FormElement();
                // The id and field both come from the column code; for example, code "amt" gives
                // id "ele_amt" and field "amt".
                formEle.setId("ele_" + formEleVos[i].getColumnCode());
                formEle.setField(formEleVos[i].getColumnCode());
                formEle.setLabel(formEleVos[i].getColumnUser());
                formEle.setEditorType(ReportDataTypeConst.transReportDtToLfwEt(formEleVos[i].getDataType()));
                
                // Width is the model's column width times COLUMNWIDTH_DEFAULT (120 unless
                // changed); for example, 2 gives "240".
                formEle.setWidth(formEleVos[i].getColumnWidth()*ReportTemplateConst.COLUMNWIDTH_DEFAULT + "");
                // The check calls equals on the constant, so a null data type matches neither
                // branch and gets no extra binding.
                if(ReportDataTypeConst.combo.equals(formEleVos[i].getDataType())){
                	formEle.setRefComboData("combo_"+formEleVos[i].getColumnCode());
                }else if(ReportDataTypeConst.ref.equals(formEleVos[i].getDataType())){
                    //ref 的时候绑定字段是columncode +_mc
                	formEle.setField(formEleVos[i].getColumnCode()+"_mc");
                	// For example, code "dept" binds field "dept_mc" and reference node
                	// "refnode_dept".
                	formEle.setRefNode("refnode_"+formEleVos[i].getColumnCode());
                }
                elements.add(formEle);
            }
            form.setElementList(elements);

            return new FormComp[] { form };
        } else {
            return null;
        }
    }

}
