/*
 * Builds the list of receivers for a corp key as OrganizeUnit entries, with that corp's roles
 * first and then its users. getLocalUserVOsByPkcorp delegates to a private builder. The builder
 * fetches roles and users through the role and user query services, which are looked up through
 * NCLocator on every call. Each group is converted to OrganizeUnit, sorted with
 * OrganizeUnitComparator and appended. A query that fails with BusinessException is logged and
 * yields null, so only that group is left out.
 */
package nc.lfw.data.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.IRoleManageQuery;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.vo.pub.BusinessException;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.UserVO;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.OrganizeUnitComparator;
import nc.vo.uap.rbac.RoleVO;

public class ReceiverRefImpl {

    private static ReceiverRefImpl instance = null;

    public static ReceiverRefImpl getInstance() {
	if (instance == null)
	    return new ReceiverRefImpl();
	return instance;
    }

    /**
     * Public entry point; the result is never null, but it can be an empty array when both queries
     * fail or return null.
     */
    public OrganizeUnit[] getLocalUserVOsByPkcorp(String pkcorp) {
	return getLocalUserVOByPKCorp(pkcorp);
    }

    /**
     * The result is roles then users, each group sorted on its own rather than merged. For
     * example, 2 roles and 3 users give 5 entries, with the roles at positions 0 and 1.
     */
    private OrganizeUnit[] getLocalUserVOByPKCorp(String pkcorp) {
	ArrayList aryLocalUservos = new ArrayList();

	OrganizeUnit[] uservos = OrganizeUnit.fromUserVOs(getPowerUserVOByPKCorp(pkcorp));
	OrganizeUnit[] rolevos = OrganizeUnit.fromRoleVOs(getPowerRoleVOByPKCorp(pkcorp));

	// A null array here means the lookup failed or found nothing, and the group is simply skipped.
	if (rolevos != null) {
	    Arrays.sort(rolevos, new OrganizeUnitComparator());
	    aryLocalUservos.addAll(Arrays.asList(rolevos));
	}
	if (uservos != null) {
	    Arrays.sort(uservos, new OrganizeUnitComparator());
	    aryLocalUservos.addAll(Arrays.asList(uservos));
	}
	return (OrganizeUnit[]) aryLocalUservos.toArray(new OrganizeUnit[aryLocalUservos.size()]);
    }

    private RoleVO[] getPowerRoleVOByPKCorp(String pkcorp) {
	RoleVO[] rolevos = null;
	try {
	    rolevos = getRoleManageQry().getRoleOfOwnAndAlloc(pkcorp);
	} catch (BusinessException e) {
	    Logger.error(e.getMessage(), e);
	}
	return rolevos;
    }

    private UserVO[] getPowerUserVOByPKCorp(String pkcorp) {
	UserVO[] usrvos = null;
	try {
	    usrvos = getUserManageQry().queryAllUsersByRight(pkcorp);
	} catch (BusinessException e) {
	    Logger.error(e.getMessage(), e);
	}
	return usrvos;
    }

    private OrganizeUnit[] getOnlineUser(String corppk) {
	ServerEnvironment se = null;
	try {
	    se = SFServiceFacility.getServiceProviderService().getServerEnvByCorp(corppk);
	} catch (Exception e) {
	    Logger.error(e.getMessage(), e);
	    return null;
	}

	if (se != null) {
	    Map loginUsrMap = se.getLoginUsers();
	    Iterator it = loginUsrMap.keySet().iterator();
	    ArrayList<OrganizeUnit> users = new ArrayList();
	    while (it.hasNext()) {
		Object key = it.next();
		LoginSessBean lsb = (LoginSessBean) loginUsrMap.get(key);
		if (lsb.isLogin()) {
		    users.add(convertLSB2OrgUnit(lsb));
		}
	    }
	    return users.toArray(new OrganizeUnit[0]);
	}
	return null;
    }

    private OrganizeUnit convertLSB2OrgUnit(LoginSessBean lsb) {
	OrganizeUnit orgUnit = new OrganizeUnit();
	orgUnit.setOrgUnitType(1);
	orgUnit.setCode(lsb.getUserCode());
	orgUnit.setName(lsb.getUserName());
	orgUnit.setPk(lsb.getUserId());
	return orgUnit;
    }

    /**
     * The service is resolved on each call and is not kept in a field.
     */
    private IRoleManageQuery getRoleManageQry() throws ComponentException {
	return (IRoleManageQuery) NCLocator.getInstance().lookup(IRoleManageQuery.class);
    }

    private IUserManageQuery getUserManageQry() throws ComponentException {
	return (IUserManageQuery) NCLocator.getInstance().lookup(IUserManageQuery.class);
    }
}
