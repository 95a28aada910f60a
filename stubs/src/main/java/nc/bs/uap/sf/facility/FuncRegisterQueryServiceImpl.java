/* Stand-in for the ERP platform: the function register (sm_funcregister), its nodes' products (own_module) and the
 * desktop shortcuts (sm_custom_menu_shortcut). */
package nc.bs.uap.sf.facility;

import java.util.List;

import nc.itf.uap.cil.ICilService;
import nc.itf.uap.sf.ICustomMenuQueryService;
import nc.itf.uap.sf.IFuncRegisterQueryService;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class FuncRegisterQueryServiceImpl implements IFuncRegisterQueryService, ICustomMenuQueryService, ICilService {

	public FuncRegisterVO[] queryAccountFunc() throws BusinessException {
		List<FuncRegisterVO> list = StubDatabase.beans(FuncRegisterVO.class, "select * from sm_funcregister order by fun_code");
		return list.toArray(new FuncRegisterVO[list.size()]);
	}

	public String getProductCode(String funCode) throws BusinessException {
		return StubDatabase.string("select own_module from sm_funcregister where fun_code=?", funCode);
	}
}
