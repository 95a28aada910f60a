/* Stand-in for the ERP platform: reference utilities. */
package nc.ui.bd.ref;

import nc.vo.bd.ref.RefcolumnVO;

public interface IRefUtilService {

	/** The reference's columns in the order they are shown. */
	RefcolumnVO[] getColumnSequences(AbstractRefModel model);
}
