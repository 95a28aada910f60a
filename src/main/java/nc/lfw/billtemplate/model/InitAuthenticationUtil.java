/*
 * Static helpers that read the current user, corporation, data source and login date from
 * LfwRuntimeEnvironment. They either query button permissions for a registered function or build
 * the parameters for opening it in a main frame.
 */
package nc.lfw.billtemplate.model;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.uniteremotecall.OpenMainFrameParaVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.PowerResultVO;

public class InitAuthenticationUtil {

    /**
     * Asks the function power service for the button codes the current user holds on the
     * function's primary key within the current corporation. Any exception is logged and
     * swallowed, so callers get null both on failure and when the service returns null.
     */
    public static PowerResultVO getPowerButton(FuncRegisterVO frVO) {
        String userId = LfwRuntimeEnvironment.getPkUser();
        String pk_corp = LfwRuntimeEnvironment.getPkCorp();
        PowerResultVO resultVO = null;
        try {
            IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
            resultVO = iPower.queryButtonCodeOfFunc(userId, frVO.getPrimaryKey(), pk_corp, null);
        } catch (Exception e) {
            Logger.error("Error", e);
        }
        return resultVO;
    }

    /**
     * Builds a new parameter object on every call, using the function code as the module code and
     * marking the function to open in a new frame.
     */
    private static OpenMainFrameParaVO getParaVO(FuncRegisterVO frVO) {
        OpenMainFrameParaVO paraVO = null;
        if (paraVO == null) {
            String pk_corp = LfwRuntimeEnvironment.getPkCorp();
            String userId = LfwRuntimeEnvironment.getPkUser();
            String funcCode = frVO.getFunCode();
            String dsName = LfwRuntimeEnvironment.getDatasource();
            UFDate date = LfwRuntimeEnvironment.getLoginDate();
            paraVO = new OpenMainFrameParaVO();
            paraVO.setUserId(userId);
            paraVO.setDsName(dsName);
            paraVO.setModuleCode(funcCode);// 模块code
            paraVO.setFuncRegisterVO(frVO);
            paraVO.setIsNewFrame(true);// 是否新开
            paraVO.setPKCorp(pk_corp);
            paraVO.setBusinessDate(date);
        }
        return paraVO;
    }

}
