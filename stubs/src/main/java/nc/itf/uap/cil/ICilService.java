/* Stand-in for the ERP platform: the product a function node belongs to. */
package nc.itf.uap.cil;

import nc.vo.pub.BusinessException;

public interface ICilService {

	String getProductCode(String funCode) throws BusinessException;
}
