/*
 * Query-only delegator for reference data: save and delete write nothing and return null.
 * queryData builds a condition from the current thread's dataset and picks queryDataVOs or
 * queryClassVOs by whether the page's view model has dataset relations that include that dataset.
 */
package nc.lfw.config.delegator;

import nc.lfw.billtemplate.util.BillTemplateProcessorHelper;
import nc.lfw.config.util.LfwBaseDAO;
import nc.lfw.config.vo.LfwContainerVO;
import nc.lfw.data.Dataset;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class DefaultRefDelegator extends AbstractDelegatorForAggVO {
    protected LfwBaseDAO dao = new LfwBaseDAO();

    public DefaultRefDelegator() {

    }

    public AggregatedValueObject delete(AggregatedValueObject billVO) throws BusinessException {
        return null;
    }

    public AggregatedValueObject[] save(AggregatedValueObject[] aggvos, LfwContainerVO[] containerVO) throws BusinessException {
        return null;
    }

    /**
     * parentKey is not used; DelegatorContext must already hold the current dataset.
     */
    public CircularlyAccessibleValueObject[] queryData(Class<?> c, String parentKey)
            throws BusinessException {

        Dataset currDs = DelegatorContext.getCurrentDataset();
        String condition = BillTemplateProcessorHelper.getCondition(DelegatorContext.getCurrentDataset());
        // datasets without a relation entry are queried as data VOs
        if (DelegatorContext.getPageMeta().getViewModel().getDsrelations() != null) {
            if (DelegatorContext.getPageMeta().getViewModel().getDsrelations().getDsRelations(currDs.getId()) == null) {
                return queryDataVOs(c, condition);
            } else {
                // A dataset that appears in the relations, or a view model with no relations at
                // all, goes to queryClassVOs.
                return queryClassVOs(c, condition);
            }
        } else {
            return queryClassVOs(c, condition);
        }
    }

    /**
     * Both query methods run the same condition query; they are protected so a subclass can treat
     * the two kinds of dataset differently.
     */
    protected CircularlyAccessibleValueObject[] queryClassVOs(Class<?> c, String condition) throws BusinessException {
        return (CircularlyAccessibleValueObject[]) dao.queryByCondition(c, condition);
    }

    protected CircularlyAccessibleValueObject[] queryDataVOs(Class<?> c, String condition) throws BusinessException {
        return (CircularlyAccessibleValueObject[]) dao.queryByCondition(c, condition);
    }
}
