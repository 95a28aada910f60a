/*
 * Orders report models by ascending item order, so the header form lists its fields in that order;
 * equal orders compare as zero.
 */
package nc.lfw.reporttemplate.generator;

import java.util.Comparator;

import nc.vo.pub.report.ReportModelVO;

/**
 * 表头VO的顺序排序器
 *
 */

class FormElementVOComparator implements Comparator<ReportModelVO>{

	@Override
	public int compare(ReportModelVO o1, ReportModelVO o2) {
		int o1Order =o1.getItemOrder();
		int o2Order =o2.getItemOrder();
		if(o1Order<o2Order)
			return -1;
		else if(o1Order>o2Order)
			return 1;
		else
			return 0;
	}
	
}
