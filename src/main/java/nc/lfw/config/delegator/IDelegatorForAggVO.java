/*
 * Contract the framework uses to persist and load aggregated value objects for a page: save and
 * delete change data, queryData loads rows of a given class, and getAggvoConvertor handles XML
 * conversion.
 */
package nc.lfw.config.delegator;

import nc.lfw.config.vo.LfwContainerVO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;


public interface IDelegatorForAggVO {

    public IAggvoConvertor getAggvoConvertor() ;

    public AggregatedValueObject[] save(AggregatedValueObject[] aggVOs, LfwContainerVO[] containerVO) throws BusinessException;

    public AggregatedValueObject delete(AggregatedValueObject billVO)
            throws BusinessException;

    public CircularlyAccessibleValueObject[] queryData(Class<?> c, String parentKey) throws BusinessException;
}
