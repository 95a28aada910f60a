/*
 * Serves print field values from the metadata objects given at construction, choosing the source
 * by a two-character prefix on the expression. Head and tail fields (h_, t_) read one value per
 * object passed in. Body fields (b_) read one value per child of the first object's aggregated
 * value. The other queries answer null or false.
 */
package nc.lfw.billtemplate.print;

import nc.md.data.access.NCObject;
import nc.ui.pub.print.IDataSource;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * 基于元数据对象的打印数据源
 */
public class PrintDatasourceForMd implements IDataSource {

	private static final long serialVersionUID = -8570466736988313403L;
	private NCObject[] ncObjects = null;

	public PrintDatasourceForMd(NCObject[] ncObjects) {
		this.ncObjects = ncObjects;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#getItemValuesByExpress(java.lang.String)
	 */
	@Override
	public String[] getItemValuesByExpress(String itemExpress) {
		String attrName = itemExpress;
		// The prefix is stripped to get the attribute name, so "h_code" reads attribute "code"
		// from each object; a null value leaves its slot null.
		if (itemExpress.startsWith("h_") || itemExpress.startsWith("t_")) {
			attrName = attrName.substring(2);
			if (ncObjects != null && ncObjects.length > 0) {
				String[] valueArry = new String[ncObjects.length];

				for (int i = 0; i < valueArry.length; i++) {
					Object value = ncObjects[i].getAttributeValue(attrName);
					if (value != null) {
						valueArry[i] = value.toString();
					}
				}
				return valueArry;
			}

		} else if (itemExpress.startsWith("b_")) {
			// Only the first object's children are read, so a body field yields as many values as
			// that object has child rows, however many objects were passed.
			attrName = attrName.substring(2);
			CircularlyAccessibleValueObject[] cavos = ((AggregatedValueObject) ncObjects[0]
					.getContainmentObject()).getChildrenVO();
			if (cavos != null && cavos.length > 0) {
				String[] result = new String[cavos.length];
				for (int i = 0; i < result.length; i++) {
					Object value = cavos[i].getAttributeValue(attrName);
					if (value != null) {
						result[i] = value.toString();
					}
				}
				return result;
			}
		}
		// Unknown prefixes, no objects or no children all return null.
		return null;
	}

	/**
	 * @see nc.ui.pub.print.IDataSource#getDependentItemExpressByExpress(java.lang.String)
	 */
	@Override
	public String[] getDependentItemExpressByExpress(String itemExpress) {
		return null;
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
