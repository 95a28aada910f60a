/* Stand-in for the ERP platform: a metadata attribute as a bill template item sees it. */
package nc.vo.pub.bill;

public interface IMetaDataProperty {

	/** The type style of the attribute's data type (see nc.md.model.type.IType). */
	int getDataType();

	/** The reference model name of a reference attribute. */
	String getRefType();

	/** The attribute of the referenced entity that holds its code. */
	String getBDCodeAttributeName();

	/** The attribute of the referenced entity that holds its name. */
	String getBDNameAttributeName();
}
