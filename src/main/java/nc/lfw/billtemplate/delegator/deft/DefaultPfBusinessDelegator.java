/*
 * Adapts the platform-workflow actions for a single bill object, forwarding each one to LfwPFUtil.
 * It extends DefaultBusinessDelegator, so the paged head and body queries are inherited, and query
 * reuses the head query to fetch one record. delete is overridden, so the inherited IUifService
 * route is not taken here.
 */
package nc.lfw.billtemplate.delegator.deft;

import nc.itf.uap.pf.IplatFormEntry;
import nc.lfw.billtemplate.delegator.IPFBusinessDelegator;
import nc.lfw.billtemplate.util.LfwPFUtil;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

public class DefaultPfBusinessDelegator extends DefaultBusinessDelegator implements
	IPFBusinessDelegator {
	
    IplatFormEntry iIplatFormEntry = null;
    
	public NCObject delete(NCObject billVO, Object userObject)
			throws BusinessException {
		return LfwPFUtil.delete(billVO, userObject);
	}

	public NCObject del(NCObject billVO, Object userObj,
			int submitType) throws BusinessException {
		return LfwPFUtil.del(billVO, userObj, submitType);
	}

	/**
	 * Takes one object instead of an array, so this overloads the inherited save instead of
	 * overriding it; calls made through IBusinessDelegator still reach the array version.
	 */
	public NCObject save(NCObject billVO, Object userObject)
			throws BusinessException {
		return LfwPFUtil.save(billVO, userObject);
	}

	public NCObject write(NCObject billVO, Object userObject)
			throws BusinessException {
		return LfwPFUtil.write(billVO, userObject);
	}

	public NCObject commit(NCObject billVO, Object userObj,
			int submitType) throws BusinessException {
		// submitType is not passed on to LfwPFUtil.commit.
		return LfwPFUtil.commit(billVO, userObj);
	}

	@Override
	public NCObject approve(NCObject billVO, Object userObj, int submitType)
			throws BusinessException {
		// Only submitType 1 reaches the workflow; any other value returns billVO untouched, and
		// unapprove below follows the same rule.
		if (submitType == 1)
			return LfwPFUtil.approve(billVO, userObj);
		return billVO;
	}

	@Override
	public NCObject unapprove(NCObject billVO, Object userObj, int submitType)
			throws BusinessException {
		if (submitType == 1)
			return LfwPFUtil.unapprove(billVO, userObj);
		return billVO;
	}

	@Override
	public NCObject edit(NCObject billVO, Object userObj, int submitType)
			throws BusinessException {
		return LfwPFUtil.edit(billVO, userObj);
	}

	public NCObject tmpSave(NCObject billVO, Object userObj)
			throws BusinessException {
		return null;
	}

	public NCObject saveAndCommit(NCObject billVO, Object userObj, int submitType)
			throws BusinessException {
		return null;
	}

	public NCObject query(IBusinessEntity headEntity, String strBillType,
			String strWhere) throws BusinessException {
		// Unpaged head query; the first match is returned, or null when nothing matches.
		NCObject[] objs = queryHeadAllData(headEntity, strBillType, strWhere, null);
		if (objs == null || objs.length == 0)
			return null;
		return objs[0];
	}

}
