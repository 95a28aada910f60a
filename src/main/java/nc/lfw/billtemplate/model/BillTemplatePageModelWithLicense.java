/*
 * Ties a page's lifetime to a module license seat for the current user. The constructor checks the
 * license for the page id from the request and, when allowed, registers the user on that module.
 * destroy removes the registration for the page model id. Both use the same lazily looked-up
 * provider service, and service failures become an LfwRuntimeException.
 */
package nc.lfw.billtemplate.model;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.sf.ISMVerifyService;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.sm.user.UserPowerVO;

/**
 * 页面创建时检查并登记用户的模块授权，页面销毁时回收。
 */
public class BillTemplatePageModelWithLicense extends BillTemplatePageModel {
    
	private IServiceProviderSerivce providerService = null;
	/**
	 * The "pageId" request parameter must be present; without it startsWith throws
	 * NullPointerException. Ids starting with "EC" use system id 5, and all others use 2.
	 */
	public BillTemplatePageModelWithLicense(){
		
		ISMVerifyService smService = (ISMVerifyService)NCLocator.getInstance().lookup(ISMVerifyService.class.getName());		
		final String pageId = this.getWebContext().getParameter("pageId");
		byte sysid = 2;
		if(pageId.startsWith("EC"))
			sysid=5;
		
		String pkUser = LfwRuntimeEnvironment.getPkUser();
		
		try {
			// The system id is set on the invocation context before the data source is read and
			// the license check runs.
			InvocationInfoProxy.getInstance().setSysid(sysid);
			String dsName = InvocationInfoProxy.getInstance().getUserDataSource();
			int result = smService.checkModuleLience(pageId, dsName, pkUser);
			// Only result 0 registers the user, with function property 6. Results 1 and 2 abort
			// page creation with a localised message, and any other result neither registers nor
			// fails.
			if(result==0){
				UserPowerVO powerVo = new UserPowerVO();
				
				powerVo.setFunCode(pageId);
				powerVo.setFunProperty(6);
				powerVo.setUserId(pkUser);
				this.getProviderService().addUserModule(powerVo);
			}else{
				if(result==1){
					throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getString("lfw", "产品达到最大授权数", "BillTemplatePageModelWithLicense-000000"));
				}else if(result==2){
					throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getString("lfw", "产品为demo版,已经过了使用期限", "BillTemplatePageModelWithLicense-000001"));
				}
			}
		} catch (BusinessException e) {
			Logger.error(e.getMessage(),e);
			// Only a BusinessException from the check or the registration is caught here; the
			// LfwRuntimeException thrown above passes through unchanged. The page id fills the
			// message argument.
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getString("lfw", "检查节点授权数出现异常", "BillTemplatePageModelWithLicense-000002",null, new String[]{pageId}), e);
		}
	}
    
    @Override
	public void destroy() {
		// 释放授权
		String pageId = this.getPageModelId();
		try {
			IServiceProviderSerivce serviceProviderService = getProviderService();
			// A failure to remove the registration is logged and rethrown, so destroy does not end
			// quietly.
			serviceProviderService.removeUserModule(LfwRuntimeEnvironment.getPkUser(), pageId);
		} catch (BusinessException e) {
			Logger.error(e);
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("yer", "BillTemplatePageModelWithLicense-000003", null, new String[]{pageId}));
		}
	}

	private IServiceProviderSerivce getProviderService() {
		// The service is looked up on first use and cached in the field for later calls.
		if (providerService == null)
			providerService = (IServiceProviderSerivce) NCLocator.getInstance().lookup(IServiceProviderSerivce.class.getName());

		return providerService;
	}
}
