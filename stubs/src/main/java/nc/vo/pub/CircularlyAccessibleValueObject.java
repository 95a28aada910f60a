/* Stand-in for the ERP platform: a value object whose attributes are read and written by name. */
package nc.vo.pub;

public abstract class CircularlyAccessibleValueObject extends ValueObject {

	private static final long serialVersionUID = 1L;

	/** 0 unchanged, 1 updated, 2 new, 3 deleted. */
	private int status = 0;

	public abstract String[] getAttributeNames();

	public abstract Object getAttributeValue(String name);

	public abstract void setAttributeValue(String name, Object value);

	public String getPrimaryKey() throws BusinessException {
		return null;
	}

	public void setPrimaryKey(String key) {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
