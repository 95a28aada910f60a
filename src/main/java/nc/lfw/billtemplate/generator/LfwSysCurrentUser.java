package nc.lfw.billtemplate.generator;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.pub.BusinessException;

/**
 * 客户端变量 当前用户类
 *
 */
public class LfwSysCurrentUser implements ILfwSystemVariable {

	/**
	 * Caches the person record linked to the current operator.
	 */
	private String corpid = null;
	private String userid = null;
	private String psnid = null;
	private PsndocVO userVO = null;

	@Override
	public String getName() {
		return "@SYSUSER";
	}

	/**
	 * 返回当前操作员对应人员主键
	 */
	@Override
	public Object getValue() {
		PsndocVO vo = getUserVO();
		if (vo != null)
			return vo.getPrimaryKey();
		else
			return null;
	}

	/**
	 * The record is cached and only reloaded when the corp or user changes or no record is held
	 * yet.
	 */
	private PsndocVO getUserVO() {
		String newcorpid = LfwRuntimeEnvironment.getPkCorp();
		String newuserid = LfwRuntimeEnvironment.getPkUser();
		boolean isload = false;
		// An empty lookup leaves psnid null, so the query runs again on the next call.
		if (corpid == null || psnid == null)
			isload = true;
		else if (!corpid.equals(newcorpid) || !userid.equals(newuserid))
			isload = true;

		if (isload) {
			corpid = newcorpid;
			userid = newuserid;

			try {
				IUserManageQuery query = (IUserManageQuery) NCLocator.getInstance().lookup(IUserManageQuery.class.getName());
				userVO = query.getPsndocByUserid(corpid, userid);
				psnid = userVO != null ? userVO.getPrimaryKey() : null;
			} catch (BusinessException e) {
				// A lookup error is only logged; the caller gets the previous record or null.
				Logger.warn("获取操作员对应用户失败！");
			}
		}

		return userVO;
	}

	@Override
	public String getCode() {
		getUserVO();
		if (userVO == null)
			return null;
		else
			return userVO.getPsncode();
	}

	@Override
	public String getPK() {
		getUserVO();
		if (userVO == null)
			return null;
		else
			return userVO.getPrimaryKey();
	}

	@Override
	public String getShowName() {
		getUserVO();
		if (userVO == null)
			return null;
		else
			return userVO.getPsnname();
	}

}
