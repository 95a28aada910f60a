/*
 * Contract for returning a dataset's total row count for pagination.
 */
package nc.lfw.data.itf;

import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;

/**
 * 获取数据集的总行数，用于分页。
 */
public interface IPagination {
	
	public int getRowCount(Dataset ds, WebContext context);

}
