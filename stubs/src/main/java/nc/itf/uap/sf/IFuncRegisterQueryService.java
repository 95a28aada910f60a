/* Stand-in for the ERP platform: the function register (table sm_funcregister). */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

public interface IFuncRegisterQueryService {

	/** The directories and nodes an account administrator opens: all of them. */
	FuncRegisterVO[] queryAccountFunc() throws BusinessException;
}
