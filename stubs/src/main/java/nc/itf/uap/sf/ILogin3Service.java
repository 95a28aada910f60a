/* Stand-in for the ERP platform: what a logged-in user may log in to next. */
package nc.itf.uap.sf;

import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

public interface ILogin3Service {

	/** The companies the user holds a role in (the group for everyone). */
	CorpVO[] getValidateCorpByUserId(String dsName, String userId) throws BusinessException;
}
