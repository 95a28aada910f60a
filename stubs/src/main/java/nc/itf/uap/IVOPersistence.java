/* Stand-in for the ERP platform: the generic persistence service for SuperVOs. */
package nc.itf.uap;

import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public interface IVOPersistence {

	String insertVO(SuperVO vo) throws BusinessException;

	String[] insertVOArray(SuperVO[] vos) throws BusinessException;

	void updateVO(SuperVO vo) throws BusinessException;

	void updateVOArray(SuperVO[] vos) throws BusinessException;

	void deleteVO(SuperVO vo) throws BusinessException;

	void deleteVOArray(SuperVO[] vos) throws BusinessException;

	void deleteByPK(Class c, String pk) throws BusinessException;
}
