/*
 * Finds the function nodes the logged-in user may open and caches the array in the HTTP session
 * under "FUNC_NODES_KEY". Later calls in the same session return that array without calling a
 * service. The user type picks the lookup: "ACC_ADM" gets the account function list, "0001" gets
 * group-level powers, and any other type gets corp login functions for the accounting year and
 * month that contain the login date. getCurrentFuncRegisterVO searches that same array for the
 * node whose function code equals the current page id.
 */
package nc.lfw.frame.util;

import nc.bd.accperiod.AccountCalendar;
import nc.bd.accperiod.InvalidAccperiodExcetion;
import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.itf.uap.sf.IFuncRegisterQueryService;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.bd.period.AccperiodVO;
import nc.vo.bd.period2.AccperiodmonthVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

/**
 * 主框架处理工具
 *
 */

public class LfwFrameUtil {

  private static LfwFrameUtil instance = null;

  /**
   * Creates the instance on the first call. The class has no fields, so every instance behaves the
   * same.
   */
  public static LfwFrameUtil getInstance() {
    if (instance == null) {
      instance = new LfwFrameUtil();
    }
    return instance;
  }

  public FuncRegisterVO[] getAccountVO() {
    // A non-null session value short-circuits all of the service lookups below.
    FuncRegisterVO[] funcRegisterVO = (FuncRegisterVO[])LfwRuntimeEnvironment.getWebContext().getRequest().getSession().getAttribute("FUNC_NODES_KEY");
    if (funcRegisterVO != null) {
      return funcRegisterVO;
    }

    String usertype = getUserType();
    if(usertype == null) {
      usertype = LfwRuntimeEnvironment.getUserType();
    }
    // If no user type is known, the method returns null and stores nothing in the session.
    if (usertype == null) {
      Logger.error("用户类型未取到!");
      return null;
    }

    try {
      if (usertype.equals("ACC_ADM")) { // ACC
                                        // Administrator
        IFuncRegisterQueryService funcRegQrySrv = (IFuncRegisterQueryService) NCLocator
            .getInstance().lookup(IFuncRegisterQueryService.class.getName());
        funcRegisterVO = funcRegQrySrv.queryAccountFunc();
      } else if (usertype.equals("0001")) { // 集团
        UserPowerQueryVO voQuery = new UserPowerQueryVO();
        voQuery.setUserPK(LfwRuntimeEnvironment.getPkUser());
        // 集团节点功能
        voQuery.setOrgTypeCode(3);
        voQuery.setOrgPK(LfwRuntimeEnvironment.getPkCorp());
        voQuery.setCorpPK(LfwRuntimeEnvironment.getPkCorp());
        IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(
            IFuncPower.class.getName());
        funcRegisterVO = iPower.getUserFuncPower(voQuery, false, true, 6);
      } else { // other
        // Either helper throws LfwRuntimeException when the login date falls in no accounting
        // period. The catch below absorbs that, so the result stays null.
        AccperiodVO yearVO = getYearVo();
        AccperiodmonthVO monthVO = getMonthVO();

        IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
        funcRegisterVO = iPower
                .queryCorpLoginFunc(yearVO.getPeriodyear(),
                    monthVO.getMonth(), LfwRuntimeEnvironment.getPkUser(),
                        LfwRuntimeEnvironment.getPkCorp(), LfwRuntimeEnvironment.getPkCorp(), 6);
      }
    } catch (Throwable e) {
      // Every failure, runtime errors included, is only logged. The method then goes on to store
      // and return a null array.
      Logger.error(e);
    }finally{
      // Clears this invocation property whether the lookup succeeded or failed.
      InvocationInfoProxy.getInstance().setProperty("#%WITH_WEB_NODE&*", null);
    }

    // Under the servlet API, storing null removes the attribute, so a failed lookup is tried again
    // on the next call instead of being cached.
    LfwRuntimeEnvironment.getWebContext().getRequest().getSession().setAttribute("FUNC_NODES_KEY", funcRegisterVO);
    return funcRegisterVO;
  }

  /**
   * 获取用户类型
   */
  private String getUserType() {
    return LfwRuntimeEnvironment.getUserType();
  }

  /**
   * 获取用户年度vo
   */
  private AccperiodVO getYearVo() {
    AccountCalendar calendar = getCalendarInstance();
    try {
      // Positions the calendar on the login date before reading the year; the month lookup repeats
      // this step on its own instance.
      calendar.setDate(LfwRuntimeEnvironment.getLoginDate());
      return calendar.getYearVO();
    } catch (InvalidAccperiodExcetion e) {
    	throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwFrameUtil-000000"));
    }
  }

  /**
   * 根据当前日期转换用户期间信息
   */
  private AccperiodmonthVO getMonthVO() {
    AccountCalendar c = getCalendarInstance();
    try {
      c.setDate(LfwRuntimeEnvironment.getLoginDate());
      return c.getMonthVO();
    } catch (InvalidAccperiodExcetion e) {
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwFrameUtil-000000"));
    }

  }

  private AccountCalendar getCalendarInstance() {
    return AccountCalendar.getInstance();
  }

  /**
   * 获取当前登录用户 当前节点的功能节点对象
   */
  public FuncRegisterVO getCurrentFuncRegisterVO() {
    // Returns null when no user is logged in, when no nodes can be resolved, or when no node's
    // function code matches. When codes match, the first match in array order wins.
    String pageID = LfwRuntimeEnvironment.getWebContext().getPageId();
    if (LfwRuntimeEnvironment.getPkUser() != null){
      FuncRegisterVO[] fvo = getAccountVO();
      if (fvo != null) {
        for (FuncRegisterVO vo : fvo) {
          if (vo.getFunCode().equals(pageID))
              return vo;
        }
      }
    }
    return null;
  }

}
