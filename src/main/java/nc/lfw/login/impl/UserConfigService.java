/*
 * Writes user configuration records through a new BaseDAO on each call. Insert, update and
 * delete-by-key all use the user-config mapping meta from WebMappingMeta, so they target the same
 * mapping. DAO failures surface as LfwBusinessException with the DAOException as cause.
 */
package nc.lfw.login.impl;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.itf.IUserConfigService;
import nc.lfw.login.vo.UserConfigVO;
import nc.lfw.login.vo.WebMappingMeta;

public class UserConfigService implements IUserConfigService {

	@Override
	public void addUserConfig(UserConfigVO userConfig)
			throws LfwBusinessException {
		BaseDAO dao = new BaseDAO();
		try{
			dao.insertObject(userConfig, WebMappingMeta.getUserConfigMeta());
		}catch(DAOException e){
			throw new LfwBusinessException(e);
		}
	}

	@Override
	public void deleteUserConfig(String pkuserconfig)
			throws LfwBusinessException {
		BaseDAO dao = new BaseDAO();
		try{
			// Deletes by the primary-key string alone, so callers need only the key and not a full
			// UserConfigVO.
			dao.deleteByPK(WebMappingMeta.getUserConfigMeta(), pkuserconfig);
		}catch(DAOException e){
			throw new LfwBusinessException(e);
		}
	}

	@Override
	public void updateUserConfig(UserConfigVO userConfig)
			throws LfwBusinessException {
		BaseDAO baseDAO = new BaseDAO();
		try {
			baseDAO.updateObject(userConfig, WebMappingMeta.getUserConfigMeta());
		} catch (DAOException e) {
			throw new LfwBusinessException(e);
		}
	}

}
