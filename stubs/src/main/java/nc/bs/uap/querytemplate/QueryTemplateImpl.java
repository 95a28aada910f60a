/* Stand-in for the ERP platform: reads query templates from pub_query_templet and pub_query_condition. */
package nc.bs.uap.querytemplate;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import nc.bs.uap.templet.TempletDbUtil;
import nc.itf.uap.querytemplate.IQueryTemplate;
import nc.vo.pub.BusinessException;
import nc.vo.pub.query.QueryConditionVO;
import nc.vo.pub.query.QueryTempletTotalVO;
import nc.vo.pub.query.QueryTempletVO;

public class QueryTemplateImpl implements IQueryTemplate {

	public QueryTempletTotalVO selectTotalData(String templateId, String funNode, String pkOrg) throws BusinessException {
		try {
			List<Map<String, Object>> heads;
			if (templateId != null)
				heads = TempletDbUtil.query("select * from pub_query_templet where id = ?", templateId);
			else
				heads = TempletDbUtil.query("select * from pub_query_templet where node_code = ? and (pk_corp = ? or pk_corp = '@@@@') order by pk_corp desc", funNode, pkOrg);
			if (heads.isEmpty())
				return null;
			Map<String, Object> h = heads.get(0);
			QueryTempletVO head = new QueryTempletVO();
			head.setId(TempletDbUtil.str(h, "id"));
			head.setNodeCode(TempletDbUtil.str(h, "node_code"));
			head.setModelName(TempletDbUtil.str(h, "model_name"));
			head.setPkCorp(TempletDbUtil.str(h, "pk_corp"));
			head.setTs(TempletDbUtil.str(h, "ts"));
			List<Map<String, Object>> rows = TempletDbUtil.query("select * from pub_query_condition where pk_templet = ? order by disp_sequence", head.getId());
			QueryConditionVO[] conds = new QueryConditionVO[rows.size()];
			for (int i = 0; i < conds.length; i++) {
				Map<String, Object> r = rows.get(i);
				QueryConditionVO c = new QueryConditionVO();
				c.setId(TempletDbUtil.str(r, "id"));
				c.setPkTemplet(head.getId());
				c.setFieldCode(TempletDbUtil.str(r, "field_code"));
				c.setFieldName(TempletDbUtil.str(r, "field_name"));
				c.setDataType(TempletDbUtil.integer(r, "data_type"));
				c.setConsultCode(TempletDbUtil.str(r, "consult_code"));
				c.setValue(TempletDbUtil.str(r, "default_value"));
				c.setIfUsed(TempletDbUtil.flag(r, "if_used"));
				c.setIfMust(TempletDbUtil.flag(r, "if_must"));
				c.setIfImmobility(TempletDbUtil.flag(r, "if_immobility"));
				c.setIfDefault(TempletDbUtil.flag(r, "if_default"));
				c.setDispSequence(TempletDbUtil.integer(r, "disp_sequence"));
				conds[i] = c;
			}
			QueryTempletTotalVO total = new QueryTempletTotalVO();
			total.setTempletVO(head);
			total.setConditionVOs(conds);
			return total;
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
