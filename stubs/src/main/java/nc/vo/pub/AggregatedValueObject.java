/* Stand-in for the ERP platform: a bill made of one head VO and its body VOs. */
package nc.vo.pub;

import java.io.Serializable;

public abstract class AggregatedValueObject implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract CircularlyAccessibleValueObject getParentVO();

	public abstract void setParentVO(CircularlyAccessibleValueObject parent);

	public abstract CircularlyAccessibleValueObject[] getChildrenVO();

	public abstract void setChildrenVO(CircularlyAccessibleValueObject[] children);
}
