/*
 * Supplies "@SYSDEPT", the department key of the person linked to the current user, looked up
 * through IUserManageQuery. The result is cached together with the corp and user it was loaded
 * for; code, key and display name are null.
 */
package nc.lfw.billtemplate.generator;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.pub.BusinessException;

/**
 * 客户端变量 当前部门类
 *
 */
public class LfwSysCurrentDept implements ILfwSystemVariable {
	/**
	 * psnid holds the cached department key, while corpid and userid record the corp and user it
	 * belongs to.
	 */
	private String corpid = null;
	private String userid = null;
	private String psnid = null;

	@Override
	public String getName() {
		return "@SYSDEPT";
	}

	/**
	 * 返回当前操作员的人员所在部门主键
	 */
	@Override
	public Object getValue() {
		String newcorpid = LfwRuntimeEnvironment.getPkCorp();
		String newuserid = LfwRuntimeEnvironment.getPkUser();
		boolean isload = false;
		// A reload happens when nothing is cached or the corp or user changed; an empty lookup
		// leaves psnid null, so that case queries again on every call.
		if (corpid == null || psnid == null)
			isload = true;
		else if (!corpid.equals(newcorpid) || !userid.equals(newuserid))
			isload = true;

		if (isload) {
			corpid = newcorpid;
			userid = newuserid;

			try {
				IUserManageQuery query = (IUserManageQuery) NCLocator.getInstance().lookup(IUserManageQuery.class.getName());
				PsndocVO vo = query.getPsndocByUserid(corpid, userid);
				// When no person is found, psnid is cleared so no earlier user's key is returned.
				psnid = vo != null ? vo.getPk_deptdoc() : null;
			} catch (BusinessException e) {
				// On a lookup error only a warning is logged, and the previously cached department
				// key, if any, is returned.
				Logger.warn("获取操作员对应用户部门失败！");
			}
		}

		return psnid;
	}

	@Override
	public String getCode() {
		return null;
	}

	@Override
	public String getPK() {
		return null;
	}

	@Override
	public String getShowName() {
		return null;
	}

}
