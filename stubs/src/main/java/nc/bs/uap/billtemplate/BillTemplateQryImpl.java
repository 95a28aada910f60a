/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.bs.uap.billtemplate;

import java.util.List;
import java.util.Map;

import nc.itf.uap.billtemplate.IBillTemplateQry;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.bill.BillOperaterEnvVO;
import nc.vo.pub.bill.BillStructVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletHeadVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * Without a template id, the templates of the bill type for the env's corp or for all corps
 * ("@@@@") are candidates; one whose node code equals the node key wins, else one without node
 * code (any, when no node key is given); a corp's own template before the one for all corps.
 */
public class BillTemplateQryImpl implements IBillTemplateQry {

	public BillTempletVO findBillTempletData(BillOperaterEnvVO env) throws BusinessException {
		Map<String, Object> head = null;
		if (env.getBilltemplateid() != null) {
			List<Map<String, Object>> rows = StubDatabase.query("select * from pub_billtemplet where pk_billtemplet = ?", env.getBilltemplateid());
			head = rows.isEmpty() ? null : rows.get(0);
		} else {
			List<Map<String, Object>> rows = StubDatabase.query("select * from pub_billtemplet where pk_billtypecode = ?"
					+ " and (pk_corp = ? or pk_corp = '@@@@') order by pk_billtemplet", env.getBilltype(), env.getCorp());
			int best = -1;
			for (Map<String, Object> row : rows) {
				int score = score(row, env);
				if (score > best) {
					best = score;
					head = row;
				}
			}
		}
		if (head == null)
			return null;
		Object pk = head.get("pk_billtemplet");
		List<Map<String, Object>> tabRows = StubDatabase.query("select * from pub_billtemplet_t where pk_billtemplet = ? order by pos, tabindex", pk);
		BillTabVO[] tabs = new BillTabVO[tabRows.size()];
		for (int i = 0; i < tabs.length; i++)
			tabs[i] = new BillTabVO(tabRows.get(i));
		List<Map<String, Object>> itemRows = StubDatabase.query("select * from pub_billtemplet_b where pk_billtemplet = ? order by pos, table_code, showorder", pk);
		BillTempletBodyVO[] items = new BillTempletBodyVO[itemRows.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = new BillTempletBodyVO(itemRows.get(i));
		return new BillTempletVO(new BillTempletHeadVO(head, new BillStructVO(tabs)), items);
	}

	/** -1 does not fit; then node match (4) or no node (2), plus 1 for the corp's own. */
	private int score(Map<String, Object> row, BillOperaterEnvVO env) {
		Object node = row.get("nodecode");
		int score;
		if (node == null)
			score = 2;
		else if (env.getNodekey() == null || node.equals(env.getNodekey()))
			score = env.getNodekey() == null ? 0 : 4;
		else
			return -1;
		return "@@@@".equals(row.get("pk_corp")) ? score : score + 1;
	}
}
