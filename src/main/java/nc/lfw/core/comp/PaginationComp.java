/*
 * A pager component that records the name of the dataset it binds to and starts with a height of
 * 22.
 */
package nc.lfw.core.comp;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 分页组件
 * 
 */
public class PaginationComp extends WebComponent implements IDataBinding{

	private static final long serialVersionUID = 7918308814611411733L;

	private String dataset; // bind to dataset

	public String getDataset() {
		return dataset;
	}
	
	private static final String DEFAULT_HEIGHT = "22";
	
	public PaginationComp() {
		// Both constructors apply the same default; a later setHeight call replaces it.
		setHeight(DEFAULT_HEIGHT);
	}

	public PaginationComp(String id) {
		super(id);
		setHeight(DEFAULT_HEIGHT);
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	@Override
	public void mergeProperties(WebElement ele) {
		throw new LfwRuntimeException("not implemented");
	}

	
}
