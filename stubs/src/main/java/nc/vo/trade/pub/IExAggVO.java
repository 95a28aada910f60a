/* Stand-in for the ERP platform: a bill with several body tables, each named by its table code. */
package nc.vo.trade.pub;

import nc.vo.pub.CircularlyAccessibleValueObject;

public interface IExAggVO {

	void setParentVO(CircularlyAccessibleValueObject parent);

	void setTableVO(String tableCode, CircularlyAccessibleValueObject[] vos);

	CircularlyAccessibleValueObject[] getAllChildrenVO();
}
