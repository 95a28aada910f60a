/* Stand-in for the ERP platform: reads query templates from pub_query_templet and pub_query_condition. */
package nc.bs.uap.querytemplate;

import java.util.List;
import java.util.Map;

import nc.itf.uap.querytemplate.IQueryTemplate;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.query.QueryConditionVO;
import nc.vo.pub.query.QueryTempletTotalVO;
import nc.vo.pub.query.QueryTempletVO;

public class QueryTemplateImpl implements IQueryTemplate {

	public QueryTempletTotalVO selectTotalData(String templateId, String funNode, String pkOrg) throws BusinessException {
		List<Map<String, Object>> heads;
		if (templateId != null)
			heads = StubDatabase.query("select * from pub_query_templet where id = ?", templateId);
		else
			heads = StubDatabase.query("select * from pub_query_templet where node_code = ? and (pk_corp = ? or pk_corp = '@@@@') order by pk_corp = '@@@@'", funNode, pkOrg);
		if (heads.isEmpty())
			return null;
		Map<String, Object> h = heads.get(0);
		QueryTempletVO head = new QueryTempletVO();
		head.setId(StubDatabase.str(h, "id"));
		head.setNodeCode(StubDatabase.str(h, "node_code"));
		head.setModelName(StubDatabase.str(h, "model_name"));
		head.setPkCorp(StubDatabase.str(h, "pk_corp"));
		head.setTs(StubDatabase.str(h, "ts"));
		List<Map<String, Object>> rows = StubDatabase.query("select * from pub_query_condition where pk_templet = ? order by disp_sequence", head.getId());
		QueryConditionVO[] conds = new QueryConditionVO[rows.size()];
		for (int i = 0; i < conds.length; i++) {
			Map<String, Object> r = rows.get(i);
			QueryConditionVO c = new QueryConditionVO();
			c.setId(StubDatabase.str(r, "id"));
			c.setPkTemplet(head.getId());
			c.setFieldCode(StubDatabase.str(r, "field_code"));
			c.setFieldName(StubDatabase.str(r, "field_name"));
			c.setDataType(StubDatabase.integer(r, "data_type"));
			c.setConsultCode(StubDatabase.str(r, "consult_code"));
			c.setValue(StubDatabase.str(r, "default_value"));
			c.setIfUsed(StubDatabase.flag(r, "if_used"));
			c.setIfMust(StubDatabase.flag(r, "if_must"));
			c.setIfImmobility(StubDatabase.flag(r, "if_immobility"));
			c.setIfDefault(StubDatabase.flag(r, "if_default"));
			c.setDispSequence(StubDatabase.integer(r, "disp_sequence"));
			conds[i] = c;
		}
		QueryTempletTotalVO total = new QueryTempletTotalVO();
		total.setTempletVO(head);
		total.setConditionVOs(conds);
		return total;
	}
}
