/* Stand-in for the ERP platform: object tree storage over the one database; the storage class only names the table's owner. */
package nc.bs.uap.ddc;

import java.util.List;
import java.util.Map;

import nc.itf.uap.ddc.IBizObjStorage;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.core.ObjectNodeVO;

public class BizObjStorageImpl implements IBizObjStorage {

	public ObjectNodeVO[] loadAllObjectNodeData(String dsName, String storageClassName, String sql) throws BusinessException {
		// dsName and storageClassName are ignored; the SQL always runs on the one stub database.
		List<Map<String, Object>> rows = StubDatabase.query(sql);
		ObjectNodeVO[] nodes = new ObjectNodeVO[rows.size()];
		for (int i = 0; i < nodes.length; i++) {
			Map<String, Object> r = rows.get(i);
			nodes[i] = new ObjectNodeVO();
			nodes[i].setId(StubDatabase.str(r, "id"));
			nodes[i].setGuid(StubDatabase.str(r, "guid"));
			nodes[i].setParentguid(StubDatabase.str(r, "parentguid"));
			nodes[i].setDisplay(StubDatabase.str(r, "display"));
			nodes[i].setKind(StubDatabase.str(r, "kind"));
			nodes[i].setNote(StubDatabase.str(r, "note"));
		}
		return nodes;
	}
}
