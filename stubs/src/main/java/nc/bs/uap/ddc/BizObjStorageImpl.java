/* Stand-in for the ERP platform: object tree storage over the one database; the storage class only names the table's owner. */
package nc.bs.uap.ddc;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import nc.bs.uap.templet.TempletDbUtil;
import nc.itf.uap.ddc.IBizObjStorage;
import nc.vo.pub.BusinessException;
import nc.vo.pub.core.ObjectNodeVO;

public class BizObjStorageImpl implements IBizObjStorage {

	public ObjectNodeVO[] loadAllObjectNodeData(String dsName, String storageClassName, String sql) throws BusinessException {
		try {
			List<Map<String, Object>> rows = TempletDbUtil.query(sql);
			ObjectNodeVO[] nodes = new ObjectNodeVO[rows.size()];
			for (int i = 0; i < nodes.length; i++) {
				Map<String, Object> r = rows.get(i);
				nodes[i] = new ObjectNodeVO();
				nodes[i].setId(TempletDbUtil.str(r, "id"));
				nodes[i].setGuid(TempletDbUtil.str(r, "guid"));
				nodes[i].setParentguid(TempletDbUtil.str(r, "parentguid"));
				nodes[i].setDisplay(TempletDbUtil.str(r, "display"));
				nodes[i].setKind(TempletDbUtil.str(r, "kind"));
				nodes[i].setNote(TempletDbUtil.str(r, "note"));
			}
			return nodes;
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
