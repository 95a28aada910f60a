/*
 * Builds a multi-value reference for the logged-in user's departments and every child department
 * under them. The user's person record in the current corp is found first, then the department
 * rows tied to that person, and each row is expanded through a base-data accessor's child
 * documents. Keys, codes and names go into three parallel comma-joined strings, and the result is
 * flagged to include sub-items. A missing person, no department rows or a BusinessException all
 * yield an empty RefResultVO.
 */
package nc.lfw.querytemplate.sysfunc;

import java.util.ArrayList;
import java.util.HashMap;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.vo.bd.access.AccessorManager;
import nc.vo.bd.access.BddataVO;
import nc.vo.bd.access.IBDAccessor;
import nc.vo.bd.b04.DeptdocVO;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.query.RefResultVO;

public class CurrentAndChildDept implements ISysFunction {
	private static final String code = "#Sys_DeptWithChild#";
	private static final String name = "#当前及下级部门#";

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
		// Only an exact match on the code or the name counts, unlike the endsWith test used by the
		// other system variables.
		return code.equals(codeOrName) || name.equals(codeOrName);
	}

	@Override
	public RefResultVO value() {
		// 根据当前用户,获得当前部门及所有下级部门.

		// 当前部门
		ArrayList<DeptdocVO> hlvldepts = null;
		RefResultVO result = new RefResultVO();
		try {
			hlvldepts = getHlvlDeptsOfCurrentUser();
			if (hlvldepts == null) {
				return result;
			}
		} catch (BusinessException e) {
			e.printStackTrace();
			return result;
		}

		// 当前公司
		String pk_corp = LfwRuntimeEnvironment.getPkCorp();
		result.setIsIncludeSub(true);
		// 获得所有下级部门
		StringBuffer pkBuf = new StringBuffer("$");
		StringBuffer nameBuf = new StringBuffer("$");
		StringBuffer codeBuf = new StringBuffer("$");
		// Keyed by primary key and filled only with child records, so a child reached from two
		// parents is listed once; a top-level department already seen as a child is skipped along
		// with its children.
		HashMap<String, BddataVO> allDepts = new HashMap<String, BddataVO>();
		IBDAccessor acc = AccessorManager.getAccessor("00010000000000000002", pk_corp);
		for (DeptdocVO ddocVO : hlvldepts) {
			if (!allDepts.keySet().contains(ddocVO.getPrimaryKey())) {
				pkBuf.append(",").append(ddocVO.getPrimaryKey());
				nameBuf.append(",").append(ddocVO.getDeptname());
				codeBuf.append(",").append(ddocVO.getDeptcode());

				// A null or empty child array adds nothing beyond the parent department itself.
				BddataVO[] depts = acc.getChildDocs(ddocVO.getPrimaryKey());
				if (depts != null && depts.length > 0) {
					for (BddataVO bdVO : depts) {
						if (!allDepts.keySet().contains(bdVO.getPk())) {
							allDepts.put(bdVO.getPk(), bdVO);
							pkBuf.append(",").append(bdVO.getPk());
							nameBuf.append(",").append(bdVO.getName());
							codeBuf.append(",").append(bdVO.getCode());
						}
					}
				}
			}
		}
		// 塞入RefResultVO
		String pk = pkBuf.toString().replace("$,", "");
		String name = nameBuf.toString().replace("$,", "");
		String code = codeBuf.toString().replace("$,", "");
		result.setRefPK(pk);
		result.setRefCode(code);
		result.setRefName(name);
		return result;
	}

	/**
	 * Returns null both when the user has no person record and when no department rows reference
	 * that person's key; a BusinessException from either service call passes to the caller.
	 */
	private ArrayList<DeptdocVO> getHlvlDeptsOfCurrentUser() throws BusinessException {
		String pk_corp = LfwRuntimeEnvironment.getPkCorp();
		String pk_user = LfwRuntimeEnvironment.getPkUser();
		IUserManageQuery userQry = (IUserManageQuery) NCLocator.getInstance().lookup(IUserManageQuery.class.getName());
		PsndocVO psndocVO = userQry.getPsndocByUserid(pk_corp, pk_user);
		if (psndocVO == null) {
			return null;
		}
		IUAPQueryBS iIUAPQueryBS = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
		ArrayList depts = (ArrayList) iIUAPQueryBS.retrieveByClause(DeptdocVO.class, "pk_psndoc='"
				+ psndocVO.getPrimaryKey() + "'", new String[] { "deptcode", "deptname" });
		if (depts == null || depts.size() == 0) {
			return null;
		} else {
			return depts;
		}
	}
}
