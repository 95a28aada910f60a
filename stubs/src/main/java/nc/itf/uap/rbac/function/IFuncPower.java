/* Stand-in for the ERP platform: the function nodes and buttons a user's roles open (tables sm_power_func, sm_butnpower). */
package nc.itf.uap.rbac.function;

import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.PowerResultVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

public interface IFuncPower {

	FuncRegisterVO[] getUserFuncPower(UserPowerQueryVO query, boolean withDirs, boolean withGroupNodes, int funProperty)
			throws BusinessException;

	FuncRegisterVO[] queryCorpLoginFunc(String year, String month, String pkUser, String pkCorp, String pkOrg,
			int funProperty) throws BusinessException;

	PowerResultVO queryButtonCodeOfFunc(String pkUser, String funId, String pkCorp, String pkOrg)
			throws BusinessException;
}
