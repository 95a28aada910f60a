/* Stand-in for the ERP platform: the bill service that saves and deletes a head VO with its body VOs. */
package nc.itf.uif.pub;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public interface IUifService {

	AggregatedValueObject saveBD(AggregatedValueObject billVO, Object userObj) throws BusinessException;

	AggregatedValueObject deleteBill(AggregatedValueObject billVO) throws BusinessException;
}
