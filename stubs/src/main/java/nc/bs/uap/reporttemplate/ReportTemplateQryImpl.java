/* Stand-in for the ERP platform: reads report templates from pub_report_templet and pub_report_model. */
package nc.bs.uap.reporttemplate;

import java.util.List;
import java.util.Map;

import nc.itf.uap.reporttemplate.IReportTemplateQry;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.report.ReportModelVO;
import nc.vo.pub.report.ReportTempletVO;
import nc.vo.pub.report.TempletModelGroupVO;

public class ReportTemplateQryImpl implements IReportTemplateQry {

	public String[] getTemplateIdTs(int templateType, String pkCorp, String funNode, String operator, String busiType, String nodeKey, String orgType) throws BusinessException {
		// a template naming no operator, business type or node key fits any; the most specific first, the corp's own before '@@@@'
		List<Map<String, Object>> rows = StubDatabase.query("select pk_templet, ts from pub_report_templet where tempstyle = ? and node_code = ?"
				+ " and (pk_corp = ? or pk_corp = '@@@@') and (operator is null or operator = ?) and (busitype is null or busitype = ?)"
				+ " and (nodekey is null or nodekey = ?) order by operator is null, pk_corp = '@@@@', nodekey is null, busitype is null",
				Integer.valueOf(templateType), funNode, pkCorp, operator, busiType, nodeKey);
		if (rows.isEmpty())
			return new String[2];
		return new String[] { StubDatabase.str(rows.get(0), "pk_templet"), StubDatabase.str(rows.get(0), "ts") };
	}

	public TempletModelGroupVO queryTempletData(String pkCorp, String templetId) throws BusinessException {
		List<Map<String, Object>> heads = StubDatabase.query("select * from pub_report_templet where pk_templet = ?", templetId);
		if (heads.isEmpty())
			throw new BusinessException("report template " + templetId + " not found");
		Map<String, Object> h = heads.get(0);
		ReportTempletVO head = new ReportTempletVO();
		head.setPkTemplet(templetId);
		head.setNodeCode(StubDatabase.str(h, "node_code"));
		head.setNodeName(StubDatabase.str(h, "node_name"));
		head.setPkCorp(StubDatabase.str(h, "pk_corp"));
		head.setTs(StubDatabase.str(h, "ts"));
		List<Map<String, Object>> rows = StubDatabase.query("select * from pub_report_model where pk_templet = ? order by report_pos, item_order", templetId);
		ReportModelVO[] models = new ReportModelVO[rows.size()];
		for (int i = 0; i < models.length; i++) {
			Map<String, Object> r = rows.get(i);
			ReportModelVO m = new ReportModelVO();
			m.setId(StubDatabase.str(r, "pk_model"));
			m.setPkTemplet(templetId);
			m.setColumnCode(StubDatabase.str(r, "column_code"));
			m.setColumnUser(StubDatabase.str(r, "column_user"));
			m.setDataType(StubDatabase.integer(r, "data_type"));
			m.setReportPos(StubDatabase.integer(r, "report_pos"));
			m.setItemOrder(StubDatabase.integer(r, "item_order"));
			m.setGroupOrder(StubDatabase.integer(r, "group_order"));
			m.setColumnWidth(StubDatabase.integer(r, "column_width"));
			m.setColExpressions(StubDatabase.str(r, "col_expressions"));
			m.setResid_user(StubDatabase.str(r, "resid_user"));
			m.setResid_system(StubDatabase.str(r, "resid_system"));
			models[i] = m;
		}
		TempletModelGroupVO group = new TempletModelGroupVO();
		group.setTemplet(head);
		group.setModels(models);
		return group;
	}
}
