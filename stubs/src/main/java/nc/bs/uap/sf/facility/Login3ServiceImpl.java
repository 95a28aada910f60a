/* Stand-in for the ERP platform: the companies a user may log in to, the group and those where the user holds a
 * role (table sm_user_role). */
package nc.bs.uap.sf.facility;

import java.util.List;

import nc.itf.uap.sf.ILogin3Service;
import nc.jdbc.framework.StubDatabase;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

public class Login3ServiceImpl implements ILogin3Service {

	static final String GROUP = "0001";

	public CorpVO[] getValidateCorpByUserId(String dsName, String userId) throws BusinessException {
		List<CorpVO> list = StubDatabase.beans(CorpVO.class, "select * from bd_corp where pk_corp=? or pk_corp in"
				+ " (select pk_corp from sm_user_role where cuserid=?) order by unitcode", GROUP, userId);
		return list.toArray(new CorpVO[list.size()]);
	}

	boolean isCorpOpen(String userId, String pkCorp) throws BusinessException {
		return GROUP.equals(pkCorp)
				|| StubDatabase.value("select 1 from sm_user_role where cuserid=? and pk_corp=?", userId, pkCorp) != null;
	}
}
