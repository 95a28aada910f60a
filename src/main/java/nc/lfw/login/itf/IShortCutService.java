package nc.lfw.login.itf;

import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.vo.ERShortCutVO;

/**
 * Write side for shortcuts, implemented by ShortCutService.
 */
public interface IShortCutService {
	/**
	 * 更新快捷方式信息
	 * @param shortCutVo
	 * @throws LfwBusinessException 
	 */
	public void updateShortCut(ERShortCutVO shortCutVo) throws LfwBusinessException;
	
	/**
	 * 插入一行快捷方式信息
	 * @param shortCutVo
	 * @throws LfwBusinessException 
	 */
	public void insertShortCut(ERShortCutVO shortCutVo) throws LfwBusinessException;
}
