/*
 * Serves print field values from a Dataset's rows, one string per row for the field whose name
 * matches the expression, while the other data-source queries answer null or false. setDataset
 * must be called before getItemValuesByExpress, which reads the dataset on every call.
 */
package nc.lfw.billtemplate.print;

import nc.lfw.data.Dataset;
import nc.lfw.data.RowSet;
import nc.ui.pub.print.IDataSource;

/**
 * 基于 Dataset 的打印数据源
 */
public class PrintDatasourceForDs implements IDataSource {
	/**
	 * 序列化字段
	 */
	private static final long serialVersionUID = 1L;

	private Dataset dataset = null;

	/**
	 * @param dataset
	 */
	public void setDataset(Dataset dataset) {
		this.dataset = dataset;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#getAllDataItemExpress()
	 */
	@Override
	public String[] getAllDataItemExpress() {
		return null;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#getAllDataItemNames()
	 */
	@Override
	public String[] getAllDataItemNames() {
		return null;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#getDependentItemExpressByExpress(java.lang.String)
	 */
	@Override
	public String[] getDependentItemExpressByExpress(String itemExpress) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * nc.ui.pub.print.IDataSource#getItemValuesByExpress(java.lang.String)
	 */
	@Override
	public String[] getItemValuesByExpress(String itemExpress) {
		// The result has one slot per row, and a null cell stays null instead of becoming "null".
		// If the expression names no field, nameToIndex gives -1 and every slot stays null, so
		// three rows yield {null, null, null}.
		RowSet rowSet = dataset.getRowSet();
		if (rowSet.size() > 0) {
			String[] values = new String[rowSet.size()];
			for (int i = 0; i < rowSet.size(); i++) {
				int fieldIndex=dataset.getFieldSet().nameToIndex(itemExpress);
				
				if(fieldIndex!=-1){
					Object value = rowSet.getRow(i).getValue(fieldIndex);
					values[i] = value == null ? null : value.toString();
				}
			}
			return values;
		}
		// An empty row set returns null rather than an empty array.
		return null;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#getModuleName()
	 */
	@Override
	public String getModuleName() {
		return null;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#isNumber(java.lang.String)
	 */
	@Override
	public boolean isNumber(String itemExpress) {
		return false;
	}

}
