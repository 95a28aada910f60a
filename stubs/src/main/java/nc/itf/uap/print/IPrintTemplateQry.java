/* Stand-in for the ERP platform: print template look-up. */
package nc.itf.uap.print;

import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;

public interface IPrintTemplateQry {

	/** The heads of the templates that exist among the ids, in the order of the ids. */
	PrintTempletmanageHeaderVO[] queryHeaderVOByIDs(String[] ids) throws BusinessException;
}
