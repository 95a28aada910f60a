/* Stand-in for the ERP platform: reads the rows of one base document. */
package nc.vo.bd.access;

public interface IBDAccessor {

	/** Every row below the given one (children, their children, ...). */
	BddataVO[] getChildDocs(String pk);
}
