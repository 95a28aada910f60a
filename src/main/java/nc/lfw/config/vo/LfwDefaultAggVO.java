/*
 * Minimal aggregated VO that keeps one parent VO and one children array exactly as set, with no
 * validation. getContainmentObject can fill it through its plain-aggregated branch.
 */
package nc.lfw.config.vo;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class LfwDefaultAggVO extends AggregatedValueObject {

	private static final long serialVersionUID = -7256081190343490840L;

	protected CircularlyAccessibleValueObject parentVO = null;
	protected CircularlyAccessibleValueObject[] childrenVOs = null;
	
	@Override
	public CircularlyAccessibleValueObject[] getChildrenVO() {
		return this.childrenVOs;
	}

	@Override
	public CircularlyAccessibleValueObject getParentVO() {
		return this.parentVO;
	}

	@Override
	public void setChildrenVO(CircularlyAccessibleValueObject[] children) {
		this.childrenVOs = children;

	}

	@Override
	public void setParentVO(CircularlyAccessibleValueObject parent) {
		this.parentVO = parent;

	}

}
