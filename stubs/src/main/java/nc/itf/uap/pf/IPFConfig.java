/* Stand-in for the ERP platform: the workflow platform's settings (table pub_msgparam). */
package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;
import nc.vo.pub.msg.SysMessageParam;

public interface IPFConfig {

	SysMessageParam getSysMsgParam() throws BusinessException;
}
