/* Stand-in for the ERP platform: data powers (table sm_power_data). */
package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

public interface IPowerManageQuery {

	boolean isUserHavePower(UserPowerQueryVO query, String dataId) throws BusinessException;
}
