/* Stand-in for the ERP platform: gives the accessor of a registered base document in a company. */
package nc.vo.bd.access;

import java.util.ArrayList;
import java.util.List;

import nc.bs.logging.Logger;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;

public class AccessorManager {

	public static IBDAccessor getAccessor(String pk_bdinfo, final String pk_corp) {
		final BdinfoVO info = BdinfoManager.getBdInfoVO(pk_bdinfo);
		if (info == null)
			return null;
		return new IBDAccessor() {
			public BddataVO[] getChildDocs(String pk) {
				List<BddataVO> result = new ArrayList<BddataVO>();
				if (info.getSelfreffield() != null)
					addChildren(pk, result);
				return result.toArray(new BddataVO[result.size()]);
			}

			private void addChildren(String pk, List<BddataVO> result) {
				String sql = "select " + info.getTablepkname() + "," + info.getCodefieldname() + ","
						+ info.getNamefieldname() + " from " + info.getTablename() + " where "
						+ info.getSelfreffield() + "=? and pk_corp=?";
				try {
					for (Object[] row : StubDatabase.rows(sql, pk, pk_corp)) {
						BddataVO vo = new BddataVO((String) row[0], (String) row[1], (String) row[2]);
						result.add(vo);
						addChildren(vo.getPk(), result);
					}
				} catch (BusinessException e) {
					Logger.error(e.getMessage(), e);
				}
			}
		};
	}
}
