/*
 * Adds or removes a user's module license for a page using platform services obtained from
 * NCLocator. Each method first sets the system id on the shared InvocationInfoProxy context and
 * then calls the services. addLicense grants access only when the license check returns 0, and
 * raises localized errors for 1 and 2.
 */
package nc.lfw.core.itf;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.cil.ICilService;
import nc.itf.uap.sf.ISMVerifyService;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.sm.user.UserPowerVO;

public class SinglePointProxyServiceImpl implements ISinglePointProxyService {

	public void addLicense(String pageId, String pkUser, String datassource, byte sysid) {
		ISMVerifyService smService = (ISMVerifyService)NCLocator.getInstance().lookup(ISMVerifyService.class.getName());
		try { 	
			//1. 设置pkSystem
			InvocationInfoProxy.getInstance().setSysid(sysid);
			// The check uses the user datasource held in the invocation context.
			String datasource = InvocationInfoProxy.getInstance().getUserDataSource();
			int result = smService.checkModuleLience(pageId, datasource, pkUser);
			IServiceProviderSerivce providerService = (IServiceProviderSerivce)NCLocator.getInstance().lookup(IServiceProviderSerivce.class);
			// Result 0 grants access; any value other than 0, 1 or 2 returns without granting or
			// throwing.
			if(result==0){	
				UserPowerVO powerVo = new UserPowerVO();
				powerVo.setFunCode(pageId);
				powerVo.setFunProperty(6);
				powerVo.setUserId(pkUser);
				providerService.addUserModule(powerVo);
				
				// The user is also registered against the product code mapped from the page id,
				// using the runtime environment's datasource rather than the context one.
				ICilService iILicenseService = (ICilService)NCLocator.getInstance().lookup(ICilService.class);
				String retrCode = iILicenseService.getProductCode(pageId);
				providerService.addProductUser(retrCode, pkUser, LfwRuntimeEnvironment.getDatasource());
			}else if(result==1){
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "BillTemplatePageModelWithLicense-000000"));
			}else if(result==2){
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "BillTemplatePageModelWithLicense-000001"));
			}
		}catch (BusinessException e) {
			Logger.error(e,e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "BillTemplatePageModelWithLicense-000002", null, new String[]{pageId}), e);
		}
	}
	
	/**
	 * Unregisters the user from the page module; a checked failure is logged and rethrown as a
	 * localized unchecked error.
	 */
	public void removeLicense(String pkUser, String pageId,byte sysid) {
		//1. 设置pkSystem
		InvocationInfoProxy.getInstance().setSysid(sysid);
		IServiceProviderSerivce providerService = (IServiceProviderSerivce)NCLocator.getInstance().lookup(IServiceProviderSerivce.class);
		try {
			//注销模块授权用户
			providerService.removeUserModule(pkUser,pageId);
		}catch (BusinessException e) {
			Logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "BillTemplatePageModelWithLicense-000003", null, new String[]{pageId}));
}
	}

}
