/* Stand-in for the ERP platform: what a print template reads its item values from. */
package nc.ui.pub.print;

import java.io.Serializable;

public interface IDataSource extends Serializable {

	String[] getAllDataItemExpress();

	String[] getAllDataItemNames();

	String[] getDependentItemExpressByExpress(String itemExpress);

	/** One value per row for the item. */
	String[] getItemValuesByExpress(String itemExpress);

	String getModuleName();

	boolean isNumber(String itemExpress);
}
