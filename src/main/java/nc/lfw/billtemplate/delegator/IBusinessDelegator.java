/*
 * Declares the operations a bill-template page uses to store and load bill objects: saving an
 * array, deleting one object, and reading head or body records by a where condition, with an
 * optional PaginationInfo and, for body records, a head key.
 */
package nc.lfw.billtemplate.delegator;

import nc.lfw.data.PaginationInfo;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

/**
 * 该实现类为请求的委托，最终将请求转发给后台业务类，统一某种请求的形式
 */
public interface IBusinessDelegator {

    public NCObject[] save(NCObject[] ncObjects, Object userObject) throws BusinessException;

    public NCObject delete(NCObject ncObject, Object userObject) throws BusinessException;

    public NCObject[] queryHeadAllData(IBusinessEntity headEntity, String face, String where, PaginationInfo pInfo) throws BusinessException;

    public NCObject[] queryBodyAllData(IBusinessEntity bodyEntity, String face, String pkHead, String where, PaginationInfo pInfo) throws BusinessException;
}
