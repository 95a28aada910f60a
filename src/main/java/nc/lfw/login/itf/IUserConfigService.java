package nc.lfw.login.itf;

import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.vo.UserConfigVO;

/**
 * 用户配置信息更新，新增、删除、修改
 * 
 */
public interface IUserConfigService {
	/**
	 * 用户配置信息更新
	 * @param userConfig
	 * @throws LfwBusinessException 
	 */
	public void updateUserConfig(UserConfigVO userConfig) throws LfwBusinessException;
	
	/**
	 * 新增用户配置信息
	 * @param userConfig
	 * @throws LfwBusinessException 
	 */
	public void addUserConfig(UserConfigVO userConfig) throws LfwBusinessException;
	
	/**
	 * 删除用户配置信息
	 * @param pkUserConfig
	 * @throws LfwBusinessException 
	 */
	public void deleteUserConfig(String pkUserConfig) throws LfwBusinessException;
}
