/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

public class MetaDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public MetaDataException(String msg) {
		super(msg);
	}

	public MetaDataException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
