/* Stand-in for the ERP platform: puts a report template's texts into the current language. */
package nc.vo.pub.templet.translator;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.TempletModelGroupVO;

public class ReportTranslator {

	/**
	 * Each item with a resource id (the user's, else the system's) takes that resource's text,
	 * keeping its own name when the resource has none.
	 */
	public static void translate(TempletModelGroupVO group) {
		if (group == null || group.getModels() == null)
			return;
		for (ReportModelVO m : group.getModels()) {
			String resId = m.getResid_user() != null ? m.getResid_user() : m.getResid_system();
			if (resId != null)
				m.setColumnUser(NCLangRes4VoTransl.getNCLangRes().getStrByID("_Template", resId, m.getColumnUser(), null));
		}
	}
}
