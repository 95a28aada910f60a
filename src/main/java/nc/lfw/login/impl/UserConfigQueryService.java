/*
 * Loads one lfw_userconfig row for a user and subsystem through BaseDAO, mapped to a UserConfigVO.
 */
package nc.lfw.login.impl;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanProcessor;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.itf.IUserConfigQueryService;
import nc.lfw.login.vo.UserConfigVO;

/**
 * 用户配置查询：按用户与子系统取一行配置，没有时返回null
 */
public class UserConfigQueryService implements IUserConfigQueryService {

	@Override
	public UserConfigVO getUserConfigVO(String userid, int sysid) throws LfwBusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(userid);
		param.addParam(sysid);
		try {
			// BeanProcessor fills the VO from the result; DAO failures are wrapped in
			// LfwBusinessException.
			return (UserConfigVO) new BaseDAO().executeQuery("select * from lfw_userconfig where userid = ? and sysid = ?", param,
					new BeanProcessor(UserConfigVO.class));
		} catch (DAOException e) {
			throw new LfwBusinessException(e);
		}
	}
}
