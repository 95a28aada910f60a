/* Stand-in for the ERP platform: a report template with its items. */
package nc.vo.pub.report;

import java.io.Serializable;

public class TempletModelGroupVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ReportTempletVO templet;
	private ReportModelVO[] models;

	public ReportTempletVO getTemplet() {
		return templet;
	}

	public void setTemplet(ReportTempletVO templet) {
		this.templet = templet;
	}

	public ReportModelVO[] getModels() {
		return models;
	}

	public void setModels(ReportModelVO[] models) {
		this.models = models;
	}
}
