/* Stand-in for the ERP platform: looks up base document registrations (table bd_bdinfo). */
package nc.vo.bd.access;

import java.util.List;

import nc.bs.logging.Logger;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;

public class BdinfoManager {

	public static BdinfoVO getBdInfoVO(String pk_bdinfo) {
		return find("select * from bd_bdinfo where pk_bdinfo=?", pk_bdinfo);
	}

	public static BdinfoVO getBdInfoVObyDTableName(String tableName) {
		return find("select * from bd_bdinfo where lower(tablename)=lower(?)", tableName);
	}

	private static BdinfoVO find(String sql, String param) {
		try {
			List<BdinfoVO> list = StubDatabase.beans(BdinfoVO.class, sql, param);
			return list.isEmpty() ? null : list.get(0);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
			return null;
		}
	}
}
