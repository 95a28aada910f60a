/*
 * Exports print data to Excel or PDF files in the web application's printfiles folder, and looks
 * up print template ids and headers for a page or function node. Each export names its file with a
 * random UUID, has the print service write to the absolute path, and returns the web-relative path
 * as a one-element array. Template lookups go through the template and print-template query
 * services.
 */
package nc.lfw.billtemplate.processor;

import java.io.File;
import java.util.UUID;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.itf.uap.pf.IPFTemplate;
import nc.itf.uap.print.IPrintEntry;
import nc.itf.uap.print.IPrintTemplateQry;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.ui.pub.print.ExcelOutputSetting;
import nc.ui.pub.print.IDataSource;
import nc.ui.pub.print.PdfOutputSetting;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;
import nc.vo.uap.pf.TemplateParaVO;

public class LightPrintTemplateHelper {

	/** 得到ID进行输出excel，返回xls的URL（根路径为webroot） */
	public static String[] printToExcel(IDataSource datasource,
			String templateId) {
		// A fresh UUID per call keeps concurrent exports from writing to the same file.
		String fileId = getFileId();

		String path = getPrintTempPath("xls", fileId);

		ExcelOutputSetting setting = new ExcelOutputSetting();
		setting.setExportDestPath(path);

		IPrintEntry printEntry = (IPrintEntry) NCLocator.getInstance().lookup(
				IPrintEntry.class.getName());
		printEntry.exportExcel(datasource, templateId, setting);
		String[] files = new String[1];
		// The returned path is relative to the web root and must match the folder built in
		// getPrintTempPath.
		files[0] = "printfiles/" + fileId + ".xls";
		return files;
	}

	/** 打印pdf 返回pdf文件的URL（根路径为webroot）*/
	public static String[] printToPdf(IDataSource datasource, String templateId){
		String fileId = getFileId();
		String path = getPrintTempPath("pdf", fileId);

		PdfOutputSetting setting = new PdfOutputSetting();
		setting.setExportDestPath(path);

		IPrintEntry printEntry = (IPrintEntry) NCLocator.getInstance().lookup(
				IPrintEntry.class.getName());
		printEntry.exportPdf(datasource, templateId, setting);
		String[] files = new String[1];
		files[0] = "printfiles/" + fileId + ".pdf";
		return files;
	}

	private static String getFileId() {
		return UUID.randomUUID().toString();
	}

	private static String getPrintTempPath(String suffix, String fileId) {
		// 打印导出到webroot目录下
		String realPath = null;
		// With NC home /nc and root path /lfw, an Excel export lands at
		// /nc/hotwebs/lfw/printfiles/<uuid>.xls.
		realPath =  RuntimeEnv.getInstance().getNCHome()+"/hotwebs"+LfwRuntimeEnvironment.getRootPath()+"/";
		File f = new File(realPath+"printfiles");
		// Creates the folder on first use so the print service can write into it.
		if (!f.exists()) {
			f.mkdirs();
		}
		String rootPath = realPath+"printfiles"+File.separator;
		return rootPath + fileId + "." + suffix;
	}

	/**
	 * 得到所有的当前页面下面的对应的打印模板Id
	 */
	public static String[] getAllPrintTemplateIds() {
		return getAllPrintTemplateIds(null);
	}

	/**
	 * 得到某个节点下面切换下的打印模板Id
	 */
	public static String[] getAllPrintTemplateIds(String funnode) {
		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		TemplateParaVO paraVo = new TemplateParaVO();
		paraVo.setTemplateType(3);
		paraVo.setPk_orgUnit(LfwRuntimeEnvironment.getPkCorp());
		// Without a function node, the current page id is used as the node.
		if (funnode != null) {
			paraVo.setFunNode(funnode);
		} else {
			paraVo.setFunNode(ctx.getPageId());
		}
		paraVo.setOperator(LfwRuntimeEnvironment.getPkUser());
		paraVo.setOrgType(null);
		paraVo.setBusiType(null);
		paraVo.setNodeKey(null);
		String[] ids = null;
		try {
			IPFTemplate template = (IPFTemplate) NCLocator.getInstance()
					.lookup(IPFTemplate.class.getName());
			ids = template.getSingleTempIdAry(paraVo);
		} catch (BusinessException e) {
			// The checked exception is wrapped in an unchecked one with a localized message, so
			// callers need not declare it.
			throw new LfwRuntimeException(e.getMessage(),NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LightPrintTemplateHelper-000000"), e);
		}
		// A null result from the service becomes an empty array, so callers can iterate without a
		// null check.
		if(ids == null){
			return new String[0];
		}
		return ids;
	}

	public static PrintTempletmanageHeaderVO[] getAllPrintTemplateVOs(
			String[] ids) throws BusinessException {
		IPrintTemplateQry qry = (IPrintTemplateQry) NCLocator.getInstance()
				.lookup(IPrintTemplateQry.class.getName());
		return qry.queryHeaderVOByIDs(ids);
	}

}
