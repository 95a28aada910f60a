/*
 * Resolves the datasource name for the account code the client sends as a request parameter.
 * Returns null when the code is blank or no account matches.
 */
package nc.lfw.login.login;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.sf.IConfigFileService;
import nc.lfw.core.DefaultDatasetBasedProcessor;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.sm.config.Account;

public class NcLoginProcessor extends DefaultDatasetBasedProcessor {

	/**
	 * 根据账套找到账套的数据源
	 * @return
	 */
	public String findDatasourceByAccountCode(){

		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		
		//可获取js传来的参数
		String accountCode = ctx.getParameter("accountCode");
		if(Logger.isDebugEnabled()){
			Logger.debug("===NcLoginProcessor类findDatasourceByAccountCode方法:accountCode="+accountCode);
		}
		String datasource = null;
		try{
			// Blank or whitespace-only codes skip the service lookup entirely.
			if(accountCode!=null&&!accountCode.trim().equals("")){
				IConfigFileService service = (IConfigFileService) NCLocator.getInstance().lookup(IConfigFileService.class.getName());
				Account account = service.getAccountByCode(accountCode);
				// An unknown code yields null rather than an error.
				if(account!=null){
					datasource = account.getDataSourceName();
				}
			}
		}catch(BusinessException be){
			Logger.error(be);
			// Lookup failures are logged and rethrown unchecked, carrying a localized message and
			// the original exception as cause.
			throw new LfwRuntimeException(be.getMessage(),NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","lfwLoginProcessor-000000"),be);
		}
		return datasource ;
	}
	
}
