/*
 * Base processor for report pages. doQuery gets raw data from the subclass's doReportQuery, passes
 * it to the subclass's fillDataset to fill "bodyDataset", then returns null for level compute, a
 * subtotaled result when subtotals are on, or the body dataset itself. The flags and columns are
 * read from the current controller, cast to IReportController, on each call. doPrint picks a print
 * template for the body and either renders a PDF or returns the choices for the user to select
 * from.
 */
package nc.lfw.reporttemplate.processor;

import java.util.Map;

import nc.lfw.billtemplate.processor.LightPrintTemplateHelper;
import nc.lfw.core.AbstractDatasetBasedProcessor;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.lfw.reporttemplate.util.ReportSubtotalUtil;
import nc.ui.pub.print.IDataSource;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;
import nc.vo.pub.report.SubtotalContext;

public abstract class ReportTemplateDefaultProcessor extends AbstractDatasetBasedProcessor {

	/**
	 * Nothing is loaded here; body data arrives through doQuery instead.
	 */
	@Override
	public void loadDatasets(Map<String, Dataset> dsMap) {
	}
	
	@Override
	protected Object doQuery(){
		Object data = this.doReportQuery();
		// "bodyDataset" is the id ReportWebDatasetGenerator gives the body dataset, so it must
		// exist by the time the query runs.
		Dataset bodyDs = this.getDatasetMap().get("bodyDataset");
		fillDataset(bodyDs, data);
		// Under level compute the body is still filled, but null is returned and no subtotals are
		// built.
		if(isLevelCompute()){
			return null;
		}
		
		if(isSub()){
			SubtotalContext context = new SubtotalContext();
			// At least one group column is needed, because the first one also holds the subtotal
			// and total labels.
			String[] groupCols = getGroupCols(); 
			context.setGrpKeys(groupCols); //设置分组字段
			context.setSubtotalCols(getSumCols());//设置合计字段
			context.setTotalNameColKeys(groupCols[0]);//设置合计名称所在列
			context.setIsSubtotal(isSub());
			// isSub is already true here; the grand total row follows isSum.
			context.setIsSumtotal(isSum());
			context.setSubtotalName("小计");
			context.setSumtotalName("合计");
			context.setLevelCompute(false);
			ReportSubtotalUtil reportSubTotalUtil = new ReportSubtotalUtil(bodyDs,context);
			return  reportSubTotalUtil.subtotal();
		}else
			return bodyDs;
	}
	protected abstract void fillDataset(Dataset bodyDs, Object data);

	/**
	 * 获取表体数据，由继承此类的子类实现
	 */
	protected abstract Object doReportQuery();


	protected boolean isLevelCompute(){
		IReportController ctrl = (IReportController) this.getWebContext().getController();
		return ctrl.isLevelCompute();
	}
	protected String[] getGroupCols(){
		IReportController ctrl = (IReportController) this.getWebContext().getController();
		return ctrl.getGroupCols();
	}
	protected String[] getSumCols(){
		IReportController ctrl = (IReportController) this.getWebContext().getController();
		return ctrl.getSumCols();
	}
	protected boolean isSub(){
		IReportController ctrl = (IReportController) this.getWebContext().getController();
		return ctrl.isSub();
	}
	protected boolean isSum(){
		IReportController ctrl = (IReportController) this.getWebContext().getController();
		return ctrl.isSum();
	}
	@Override
	public String [] doPrint() {
		Dataset bodyDs = getDatasetMap().get("bodyDataset");
		if (bodyDs == null)
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID(
					"lfw", "AbstractDatasetBasedProcessor-000002")/*表体不存在，无法打印*/);
		
		// A non-blank selectedTemplateId from the request takes priority over the configured
		// template ids.
		String templateId = this.getWebContext().getParameter("selectedTemplateId");
		if(templateId!=null&&!templateId.trim().equals("")){
			IDataSource ds = this.getPrintDatasource();
			return LightPrintTemplateHelper.printToPdf(ds, templateId);
		}
		
		String[] printTemplateIds = this.getPrintTemplateIds();
		if(printTemplateIds!=null&&printTemplateIds.length!=0){
			try {
				PrintTempletmanageHeaderVO[] headVos = LightPrintTemplateHelper.getAllPrintTemplateVOs(printTemplateIds);
				if(headVos == null||headVos.length == 0){
					throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID(
							"lfw", "AbstractDatasetBasedProcessor-000004"));//printTemplateId对应的模板不存在
				}else{
					// A single matching template prints directly to PDF, with no selection needed.
					if(headVos.length == 1){
						IDataSource ds = this.getPrintDatasource();
						return LightPrintTemplateHelper.printToPdf(ds, headVos[0].getCtemplateid());
					}else{
						// With several templates, the "NEEDSELECT" marker comes first, followed by
						// "id;name" entries. For example, two templates give an array of length 3.
						String[] printInfo = new String[headVos.length + 1];
						printInfo[0]= "NEEDSELECT";
						for(int i = 0;i<headVos.length;i++)
							printInfo[i+1] = headVos[i].getCtemplateid()+";"+headVos[i].getVtemplatename();
						return printInfo;
					}
				}
			} catch (BusinessException e) {
				// BusinessException from template lookup or printing is wrapped in an
				// LfwRuntimeException with a localized message.
				throw new LfwRuntimeException(e.getMessage(), NCLangRes4VoTransl.getNCLangRes().getStrByID(
						"lfw", "AbstractDatasetBasedProcessor-000005")/*打印执行出错*/, e);
			}
		}else{
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID(
					"lfw", "AbstractDatasetBasedProcessor-000003"));//printTemplateId不能为空
		}
	}

	
}
