package nc.lfw.login.itf;

import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.vo.ERShortCutVO;
import nc.vo.sm.funcreg.FunctionRegistryVO;

/**
 * Read side for shortcuts; writes go through IShortCutService.
 */
public interface IShortCutQueryService {
	/**
	 * 取用户快捷方式
	 * 
	 * @param userID
	 *            用户
	 * @param accountCode
	 *            账套编码
	 * @param shortcutType
	 *            快捷方式类型
	 * @return
	 * @throws LfwBusinessException
	 */
	public ERShortCutVO[] getShortcutVOs(String userID, String accountCode,int shortcutType)throws LfwBusinessException;
	
	
	
	/**
	 * 根据用户、账套和类型获取VO
	 * 
	 * @param userID
	 * @param accountCode
	 * @param funNode
	 * @param type
	 *            快捷方式类型
	 * @return
	 * @throws LfwBusinessException
	 */
	public ERShortCutVO getShortcutVO(String userID, String accountCode,
			String funNode, int type) throws LfwBusinessException;
	
	
	/**
	 * 取用户快捷方式(包括所有类型)
	 * 
	 * @param userID
	 *            用户
	 * @return
	 * @throws LfwBusinessException
	 */
	public ERShortCutVO[] getShortcutVOs(String userID)
			throws LfwBusinessException;
	
	
	/**
	 * 根据传入的funcode 查询当前登录用户是否有权限
	 * 
	 * @param funcode
	 * @return
	 * @throws LfwBusinessException
	 */
	public FunctionRegistryVO getFuncRegister(String funcode) throws LfwBusinessException;
}
