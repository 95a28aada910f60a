/*
 * Saves a logged-in user's theme or language choice from a web request into a per-user, per-system
 * configuration record. Both handlers read a request parameter and fall back to a default when it
 * is empty. They then require a user code from the runtime environment and look up the record by
 * that code and the subclass-supplied system id. They insert a new record when none exists and
 * update it otherwise. The query and update services are looked up on first use and cached in
 * fields.
 */
package nc.lfw.login.main;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.lfw.core.DefaultDatasetBasedProcessor;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.login.itf.IUserConfigQueryService;
import nc.lfw.login.itf.IUserConfigService;
import nc.lfw.login.vo.UserConfigVO;
import nc.vo.ml.NCLangRes4VoTransl;

/**
 * 用户偏好项针对前台事件的处理类
 */
public abstract class PreferenceProcessor extends DefaultDatasetBasedProcessor{
	/**
	 * Null until getUserConfigService first runs, then reused for the life of this processor.
	 */
	private IUserConfigService configService = null;
	private IUserConfigQueryService configQryService = null;
	
	/**
	 * 用户前台触发修改主题事件后,后台修改用户对应主题
	 * <li>首先,判断该用户是否已经存在对应偏好设置</li>
	 * <li>如果不存在,则插入一条主题相关信息</li>
	 * <li>如果存在,则修改此条记录</li>
	 * @return
	 */
	public String changeTheme(){
		
		String themeId = this.getWebContext().getParameter("themeId");
		// Null and empty both count as missing; getModelDefThemeId never returns an empty id, so a
		// theme is always saved.
		if(themeId==null || themeId.equals("")){
			//如果themeId为空,使用默认主题方案
			themeId = this.getModelDefThemeId();
			Logger.error("未获取用户指定主题方案,采用"+themeId+"作为默认主题方案!");
		}
		
		//然后从登陆信息中,获取登陆用户的id
		String userCode = LfwRuntimeEnvironment.getUserCode();
		// Without a user code there is no record key, so the call fails with a localized error
		// before any storage access.
		if(userCode==null || userCode.equals("")){
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwUserPrefsProcessor-000000"));
		}else{
			//进行数据库操作,首先,选择是否存在该记录
			try {
				UserConfigVO configVo = this.getUserConfigQryService().getUserConfigVO(userCode,this.getSysid());
				// A new record carries only the theme, user and system id; an existing record
				// keeps its other settings, such as language, and only its theme and system id are
				// rewritten.
				if(configVo==null){
					configVo = new UserConfigVO();
					configVo.setThemeid(themeId);
					configVo.setUserid(userCode);
					configVo.setSysid(this.getSysid());
					this.getUserConfigService().addUserConfig(configVo);
				}else{
					configVo.setThemeid(themeId);
					configVo.setSysid(this.getSysid());
					this.getUserConfigService().updateUserConfig(configVo);
				}
			} catch (LfwBusinessException e) {
				// Failures from the lookup, insert or update are logged and rethrown unchecked
				// with a theme-specific message key.
				Logger.error(e);
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwUserPrefsProcessor-000001"));
			}
			
		}
		
		return "success";
	}
	
	/**
	 * 修改多语言的前台事件
	 * @return
	 */
	public String changeLang(){
		String langId = this.getWebContext().getParameter("langId");
		// Unlike changeTheme, the fallback here is a fixed language code rather than a server
		// setting.
		if(langId==null || langId.equals("")){
			Logger.error("changeLang方法未获取指定多语,采用默认值simpchn!");
			langId = "simpchn";
		}
		//然后从登陆信息中,获取登陆用户的id
		String userCode = LfwRuntimeEnvironment.getUserCode();
		if(userCode==null || userCode.equals("")){
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwUserPrefsProcessor-000000"));
		}else{
			//进行数据库操作,首先,选择是否存在该记录
			try {
				UserConfigVO configVo = this.getUserConfigQryService().getUserConfigVO(userCode,this.getSysid());
				// Same insert-or-update rule as changeTheme, but only the language field changes,
				// so a stored theme is preserved.
				if(configVo==null){
					configVo = new UserConfigVO();
					configVo.setLanguageid(langId);
					configVo.setUserid(userCode);
					configVo.setSysid(this.getSysid());
					this.getUserConfigService().addUserConfig(configVo);
				}else{
					configVo.setLanguageid(langId);
					configVo.setSysid(this.getSysid());
					this.getUserConfigService().updateUserConfig(configVo);
				}
			} catch (LfwBusinessException e) {
				Logger.error(e);
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwUserPrefsProcessor-000002"));
			}
			
		}
		
		return "success";
	}
	
	/**
	 * Supplied by subclasses; together with the user code it keys the record, and it is written
	 * into every saved record.
	 */
	public abstract int getSysid();
	
	private String getModelDefThemeId(){
		String modelThemeId = LfwRuntimeEnvironment.getModelServerConfig().getDefaultThemeId();
		//如果从维护配置中获取不到默认主题id,就用webclassic做默认主题
		if(modelThemeId==null || modelThemeId.equals("")){
			return "webclassic";
		}
		return modelThemeId;
	}
	
	private IUserConfigService getUserConfigService(){
		if(configService==null){
			configService = (IUserConfigService)NCLocator.getInstance().lookup(IUserConfigService.class.getName());
		}
		return configService;
	}
	
	private IUserConfigQueryService getUserConfigQryService(){
		if(configQryService==null){
			configQryService = (IUserConfigQueryService)NCLocator.getInstance().lookup(IUserConfigQueryService.class.getName());
		}
		return configQryService;
		
	}
	
}
