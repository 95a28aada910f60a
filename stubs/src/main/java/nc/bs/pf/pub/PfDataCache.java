/* Stand-in for the ERP platform: bill types (table bd_billtype), kept once read. */
package nc.bs.pf.pub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.billtype.BilltypeVO;

public class PfDataCache {

	private static final Map<String, BilltypeVO> BILLTYPES = new HashMap<String, BilltypeVO>();

	public static synchronized BilltypeVO getBillTypeInfo(String billType) {
		BilltypeVO vo = BILLTYPES.get(billType);
		if (vo == null) {
			try {
				List<BilltypeVO> list = StubDatabase.beans(BilltypeVO.class,
						"select * from bd_billtype where pk_billtypecode=?", billType);
				if (!list.isEmpty()) {
					vo = list.get(0);
					BILLTYPES.put(billType, vo);
				}
			} catch (BusinessException e) {
				Logger.error(e.getMessage(), e);
			}
		}
		return vo;
	}
}
