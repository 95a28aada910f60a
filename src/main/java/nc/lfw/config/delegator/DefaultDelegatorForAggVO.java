/*
 * Persists aggregated value objects, a head row with its child rows, by reading each row's status
 * flag and issuing insert, update or delete calls through LfwBaseDAO. The add and update paths
 * write the head first and then walk the children, so a new head's key is known before the
 * children that point to it are inserted. Queries take their where clause from the dataset that
 * DelegatorContext holds for the current thread.
 */
package nc.lfw.config.delegator;

import nc.lfw.billtemplate.util.BillTemplateProcessorHelper;
import nc.lfw.config.util.LfwBaseDAO;
import nc.lfw.config.vo.LfwContainerVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.IExAggVO;

@SuppressWarnings("rawtypes")
public class DefaultDelegatorForAggVO extends AbstractDelegatorForAggVO {
    protected LfwBaseDAO dao = new LfwBaseDAO();

    public DefaultDelegatorForAggVO() {

    }

    /**
     * parentKey is not used; the condition comes only from the current thread's dataset, so
     * DelegatorContext.setCurrentDataset must have been called first.
     */
    public CircularlyAccessibleValueObject[] queryData(Class<?> c, String parentKey)
            throws BusinessException {
        String condition = BillTemplateProcessorHelper.getCondition(DelegatorContext.getCurrentDataset());

        return (CircularlyAccessibleValueObject[]) dao.queryByCondition(c, condition);
    }

    /**
     * Returns the same array it was given; a null or empty input returns null. Each head's status
     * picks the path: update, add, delete with its children, or children only.
     */
    public AggregatedValueObject[] save(AggregatedValueObject[] aggvos, LfwContainerVO[] containerVO) throws BusinessException {
        if (aggvos != null && aggvos.length > 0) {
            for (AggregatedValueObject aggvo : aggvos) {
                CircularlyAccessibleValueObject headVO = aggvo.getParentVO();
                if (headVO.getStatus() == IAggvoConvertor.STATE_UPDATE)
                    updateAggVO(aggvo);
                else if (headVO.getStatus() == IAggvoConvertor.STATE_ADD)
                    addAggVO(aggvo);
                else if (headVO.getStatus() == IAggvoConvertor.STATE_DELETED)
                    delete(aggvo);
                else {
                    // Any other head status, such as STATE_NORMAL (0), leaves the head row
                    // untouched and writes only the changed children.
                    saveChildren(aggvo);
                }
            }
            return aggvos;
        } else {
            return null;
        }
    }

    public void saveChildren(AggregatedValueObject aggvo) throws BusinessException {
        updateChildren(aggvo);
    }

    /**
     * A null argument is skipped and null is returned; otherwise the whole aggregate is removed
     * and the same object is returned.
     */
    public AggregatedValueObject delete(AggregatedValueObject aggvo)
            throws BusinessException {
        if (aggvo != null) {
            dao.deleteAggVO(aggvo);
        }
        return aggvo;
    }

    public void addAggVO(AggregatedValueObject aggvo)
            throws BusinessException {
        CircularlyAccessibleValueObject headVO = aggvo.getParentVO();
        // The head is inserted before the children because its generated key is stored on the head
        // and then copied into each new child's parent field.
        String pk = dao.insertVO((SuperVO) headVO);
        headVO.setPrimaryKey(pk);
        updateChildren(aggvo);
    }

    public void updateAggVO(AggregatedValueObject aggvo)
            throws BusinessException {
        CircularlyAccessibleValueObject headVO = aggvo.getParentVO();
        dao.updateVO((SuperVO) headVO);
        updateChildren(aggvo);
    }

    @SuppressWarnings("deprecation")
    private void updateChildren(AggregatedValueObject aggvo) throws BusinessException {

        // IExAggVO aggregates hold several child tables, so getAllChildrenVO gathers them all;
        // other aggregates expose one child array.
        CircularlyAccessibleValueObject[] bodyVOs = null;

        if (aggvo instanceof IExAggVO) {
            bodyVOs = ((IExAggVO) aggvo).getAllChildrenVO();
        } else {
            bodyVOs = aggvo.getChildrenVO();
        }
        CircularlyAccessibleValueObject headVO = aggvo.getParentVO();
        String pk = headVO.getPrimaryKey();
        // A null or empty child list writes nothing. Each child must be a SuperVO; rows left at
        // STATE_NORMAL are skipped.
        if (bodyVOs != null && bodyVOs.length > 0) {
            for (CircularlyAccessibleValueObject vo : bodyVOs) {
                SuperVO svo = (SuperVO) vo;
                if (vo.getStatus() == IAggvoConvertor.STATE_ADD) {
                    // Only new children get the head key: a head inserted with key K gives each
                    // added child the value K in its parent key field before insertion.
                    svo.setAttributeValue(svo.getParentPKFieldName(), pk);
                    dao.insertVO(svo);
                } else if (vo.getStatus() == IAggvoConvertor.STATE_UPDATE) {
                    dao.updateVO(svo);
                } else if (vo.getStatus() == IAggvoConvertor.STATE_DELETED) {
                    dao.deleteVO(svo);
                }
            }
        }
    }
}
