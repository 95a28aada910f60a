/*
 * Resolves the logged-in user's person record in the current corp into a single-value reference
 * holding its primary key, person code and person name. A BusinessException from the user query is
 * logged and handled like a missing record, so the caller then gets an empty RefResultVO.
 */
package nc.lfw.querytemplate.sysfunc;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.query.RefResultVO;

public class CurrentClerk implements ISysFunction {
	private static final String code = "#Sys_CurrClerk#";
	private static final String name = "#当前业务员#";

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean match(String codeOrName) {
		// The name side uses endsWith, so the full name or any trailing part of it, such as
		// "当前业务员#", matches.
		return code.equals(codeOrName) || name.endsWith(codeOrName);
	}

	@Override
	public RefResultVO value() {
		RefResultVO result = new RefResultVO();
		String pk_corp = LfwRuntimeEnvironment.getPkCorp();
		String pk_user = LfwRuntimeEnvironment.getPkUser();
		IUserManageQuery userQry = (IUserManageQuery) NCLocator.getInstance().lookup(IUserManageQuery.class.getName());
		PsndocVO psndocVO = null;
		try {
			psndocVO = userQry.getPsndocByUserid(pk_corp, pk_user);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(),e);
		}
		if (psndocVO == null) {
			return result;
		}
		result.setRefPK(psndocVO.getPrimaryKey());
		result.setRefCode(psndocVO.getPsncode());
		result.setRefName(psndocVO.getPsnname());
		return result;
	}

}
