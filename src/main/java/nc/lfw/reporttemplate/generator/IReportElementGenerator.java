/*
 * Contract shared by the page element builders: each gets the head, body and tail model lists, the
 * controller and the page, and may return null.
 */
package nc.lfw.reporttemplate.generator;

import java.util.List;

import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.TempletModelGroupVO;

/**
 * 生成元素的方法接口
 *
 */
public interface IReportElementGenerator {
   
    WebElement[]  generateElements(TempletModelGroupVO billVO, List<ReportModelVO>[] modelListVOs, IReportController ctrl, PageMeta pageMeta);
	
}
