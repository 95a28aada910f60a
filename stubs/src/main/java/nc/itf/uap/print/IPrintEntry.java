/* Stand-in for the ERP platform: the print engine's export entry. */
package nc.itf.uap.print;

import nc.ui.pub.print.ExcelOutputSetting;
import nc.ui.pub.print.IDataSource;
import nc.ui.pub.print.PdfOutputSetting;

public interface IPrintEntry {

	void exportPdf(IDataSource dataSource, String templateId, PdfOutputSetting setting);

	void exportExcel(IDataSource dataSource, String templateId, ExcelOutputSetting setting);
}
