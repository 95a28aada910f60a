/* Stand-in for the ERP platform: the system-management services, found through NCLocator. */
package nc.bs.uap.sf.facility;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.rbac.IUserManage;
import nc.itf.uap.sf.IConfigFileService;
import nc.itf.uap.sf.ILogin3Service;
import nc.itf.uap.sf.ISMVerifyService;
import nc.itf.uap.sf.IServiceProviderSerivce;

public class SFServiceFacility {

	public static ISMVerifyService getSMVerifyService() {
		return (ISMVerifyService) NCLocator.getInstance().lookup(ISMVerifyService.class.getName());
	}

	public static IConfigFileService getConfigService() {
		return (IConfigFileService) NCLocator.getInstance().lookup(IConfigFileService.class.getName());
	}

	public static IUserManage getIUserManage() {
		return (IUserManage) NCLocator.getInstance().lookup(IUserManage.class.getName());
	}

	public static IServiceProviderSerivce getServiceProviderService() {
		return (IServiceProviderSerivce) NCLocator.getInstance().lookup(IServiceProviderSerivce.class.getName());
	}

	public static ILogin3Service getLogin3Service() {
		return (ILogin3Service) NCLocator.getInstance().lookup(ILogin3Service.class.getName());
	}
}
