/*
 * Declares the workflow actions on a single bill object, each taking a caller object and an
 * integer submit type, plus a single-record query; in DefaultPfBusinessDelegator approve and
 * unapprove act only when that type is 1.
 */
package nc.lfw.billtemplate.delegator;

import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

public interface IPFBusinessDelegator {
    public NCObject query(IBusinessEntity headEntity, String face, String where) throws BusinessException;

    public NCObject commit(NCObject billVO, Object userObj, int submitType) throws BusinessException;

    public NCObject del(NCObject billVO, Object userObj, int submitType) throws BusinessException;

    public NCObject approve(NCObject billVO, Object userObj, int submitType) throws BusinessException;

    public NCObject unapprove(NCObject billVO, Object userObj, int submitType) throws BusinessException;

    public NCObject edit(NCObject billVO, Object userObj, int submitType) throws BusinessException;
}
