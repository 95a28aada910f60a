/*
 * Reads shortcut rows of lfw_shortcut through BaseDAO, mapping each row to an ERShortCutVO, and
 * finds a function registration the current user may open. Every shortcut query joins the SELECT
 * prefix, its own condition and the ORDER suffix, with parameters added in placeholder order.
 */
package nc.lfw.login.impl;

import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.frame.util.LfwFrameUtil;
import nc.lfw.login.itf.IShortCutQueryService;
import nc.lfw.login.vo.ERShortCutVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.funcreg.FunctionRegistryVO;

/**
 * 快捷方式查询，按使用次数从多到少排列。
 * 参数按调用方的顺序：公司、用户、（功能编码、）子系统。
 */
public class ShortCutQueryService implements IShortCutQueryService {

	/**
	 * Ends with a space and ORDER starts with one, so the joined strings form valid SQL.
	 */
	private static final String SELECT = "select * from lfw_shortcut where ";

	private static final String ORDER = " order by frequency desc";

	@Override
	public ERShortCutVO[] getShortcutVOs(String pkCorp, String pkUser, int sysid) throws LfwBusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(pkCorp);
		param.addParam(pkUser);
		param.addParam(sysid);
		return query(SELECT + "pk_corp = ? and pk_user = ? and sysid = ?" + ORDER, param);
	}

	@Override
	public ERShortCutVO getShortcutVO(String pkCorp, String pkUser, String funCode, int sysid) throws LfwBusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(pkCorp);
		param.addParam(pkUser);
		param.addParam(funCode);
		param.addParam(sysid);
		ERShortCutVO[] vos = query(SELECT + "pk_corp = ? and pk_user = ? and fun_code = ? and sysid = ?" + ORDER, param);
		// Returns the most used match, or null when no row matches.
		return vos.length == 0 ? null : vos[0];
	}

	@Override
	public ERShortCutVO[] getShortcutVOs(String pkUser) throws LfwBusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(pkUser);
		return query(SELECT + "pk_user = ?" + ORDER, param);
	}

	/**
	 * 当前登录用户可用的功能节点中编码为funcode的一个，无权限时返回null
	 */
	@Override
	public FunctionRegistryVO getFuncRegister(String funcode) throws LfwBusinessException {
		// Scans the function list from LfwFrameUtil by code and loads the first match by its
		// function id; returns null when the list is null or no code matches.
		FuncRegisterVO[] vos = LfwFrameUtil.getInstance().getAccountVO();
		if (vos == null)
			return null;
		for (int i = 0; i < vos.length; i++) {
			if (vos[i].getFunCode().equals(funcode)) {
				try {
					return (FunctionRegistryVO) new BaseDAO().retrieveByPK(FunctionRegistryVO.class, vos[i].getFunID());
				} catch (DAOException e) {
					throw new LfwBusinessException(e);
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private ERShortCutVO[] query(String sql, SQLParameter param) throws LfwBusinessException {
		try {
			List<ERShortCutVO> list = (List<ERShortCutVO>) new BaseDAO().executeQuery(sql, param, new BeanListProcessor(ERShortCutVO.class));
			return list.toArray(new ERShortCutVO[list.size()]);
		} catch (DAOException e) {
			throw new LfwBusinessException(e);
		}
	}
}
