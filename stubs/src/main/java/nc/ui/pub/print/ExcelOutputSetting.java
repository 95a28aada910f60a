/* Stand-in for the ERP platform: where a spreadsheet export is written. */
package nc.ui.pub.print;

import java.io.Serializable;

public class ExcelOutputSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	private String exportDestPath;

	public String getExportDestPath() {
		return exportDestPath;
	}

	public void setExportDestPath(String exportDestPath) {
		this.exportDestPath = exportDestPath;
	}
}
