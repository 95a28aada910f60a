/*
 * Persists shortcut records. Each method builds a new BaseDAO and passes the ERShortCutVO with the
 * shortcut mapping meta from WebMappingMeta. Any DAOException is rethrown wrapped in
 * LfwBusinessException.
 */
package nc.lfw.login.impl;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.itf.IShortCutService;
import nc.lfw.login.vo.ERShortCutVO;
import nc.lfw.login.vo.WebMappingMeta;

/**
 * 快捷方式事件写数据
 * 
 */
public class ShortCutService implements IShortCutService {

	@Override
	public void updateShortCut(ERShortCutVO shortCutVo) throws LfwBusinessException {
		BaseDAO baseDAO = new BaseDAO();
		try {
			baseDAO.updateObject(shortCutVo, WebMappingMeta.getShortCutMeta());
		} catch (DAOException e) {
			// Wrapping keeps the interface's single checked exception type, and the DAO error
			// stays attached as the cause.
			throw new LfwBusinessException(e);
		}
	}

	@Override
	public void insertShortCut(ERShortCutVO shortCutVo) throws LfwBusinessException {
		BaseDAO baseDAO = new BaseDAO();
		try {
			baseDAO.insertObject(shortCutVo, WebMappingMeta.getShortCutMeta());
		} catch (DAOException e) {
			throw new LfwBusinessException(e);
		}
	}
}
