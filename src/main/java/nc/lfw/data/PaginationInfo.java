/*
 * Holds the page index, page size and total record count, and derives the page count from them.
 * Dataset uses the page index to choose its current row set.
 */
package nc.lfw.data;

import java.io.Serializable;

/**
 * 数据集的分页信息。页大小为-1表示不分页
 */
public class PaginationInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = -6196393522455398470L;

	private int pageIndex = 0;
	private int pageSize = -1;
	private int recordsCount = 0;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRecordsCount() {
		return recordsCount;
	}

	public void setRecordsCount(int recordsCount) {
		this.recordsCount = recordsCount;
	}

	/**
	 * 由总行数和页大小算出；不分页时为1页
	 */
	public int getPageCount() {
		// Zero and any negative size count as unpaged, which also avoids dividing by zero.
		if (pageSize <= 0)
			return 1;
		// Rounds up: 25 records with page size 10 give (25 + 9) / 10 = 3 pages, and 0 records give
		// 0 pages.
		return (recordsCount + pageSize - 1) / pageSize;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
