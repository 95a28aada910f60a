/*
 * Orders report models by ascending group order; the grid generator uses it to list its group
 * columns in that order.
 */
package nc.lfw.reporttemplate.generator;

import java.util.Comparator;

import nc.vo.pub.report.ReportModelVO;

/**
 * 按分组器先后顺序进行排序
 *
 */


class MyModelVOComparator implements Comparator<ReportModelVO>{

	@Override
	public int compare(ReportModelVO o1, ReportModelVO o2) {
		int o1Order =o1.getGroupOrder();
		int o2Order =o2.getGroupOrder();
		if(o1Order<o2Order)
			return -1;
		else if(o1Order>o2Order)
			return 1;
		else
			return 0;
	}
	
}
