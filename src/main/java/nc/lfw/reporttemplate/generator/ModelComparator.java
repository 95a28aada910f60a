/*
 * Generic comparator that treats any two values as equal.
 */
package nc.lfw.reporttemplate.generator;

import java.util.Comparator;

/**
 * 报表模型排序器
 *
 */

class ModelComparator<T> implements Comparator<T> {

	@Override
	public int compare(T o1, T o2) {
		return 0;
	}
	
}
