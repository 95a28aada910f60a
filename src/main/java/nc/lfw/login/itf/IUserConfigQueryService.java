package nc.lfw.login.itf;

import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.login.vo.UserConfigVO;

/**
 * 用户配置信息查询
 * 
 */
public interface IUserConfigQueryService {
	/**
	 * 根据传入的用户主键和配置类型，取得该用户的配置信息
	 * 
	 * @param userPrimaryKey
	 * @param type
	 * @return
	 * @throws LfwBusinessException 
	 */
	public UserConfigVO getUserConfigVO(String userPrimaryKey, int type) throws LfwBusinessException;
}
