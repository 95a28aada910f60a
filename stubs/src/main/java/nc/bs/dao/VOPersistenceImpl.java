/* Stand-in for the ERP platform: IVOPersistence on BaseDAO. */
package nc.bs.dao;

import nc.itf.uap.IVOPersistence;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public class VOPersistenceImpl implements IVOPersistence {

	private BaseDAO dao = new BaseDAO();

	public String insertVO(SuperVO vo) throws BusinessException {
		return dao.insertVO(vo);
	}

	public String[] insertVOArray(SuperVO[] vos) throws BusinessException {
		return dao.insertVOArray(vos);
	}

	public void updateVO(SuperVO vo) throws BusinessException {
		dao.updateVO(vo);
	}

	public void updateVOArray(SuperVO[] vos) throws BusinessException {
		dao.updateVOArray(vos);
	}

	public void deleteVO(SuperVO vo) throws BusinessException {
		dao.deleteVO(vo);
	}

	public void deleteVOArray(SuperVO[] vos) throws BusinessException {
		dao.deleteVOArray(vos);
	}

	public void deleteByPK(Class c, String pk) throws BusinessException {
		dao.deleteByPK(c, pk);
	}
}
