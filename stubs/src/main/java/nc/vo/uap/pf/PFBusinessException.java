/* Stand-in for the ERP platform: a failure of the workflow engine. */
package nc.vo.uap.pf;

import nc.vo.pub.BusinessException;

public class PFBusinessException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public PFBusinessException(String message) {
		super(message);
	}
}
