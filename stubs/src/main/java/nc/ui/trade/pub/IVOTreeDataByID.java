/* Stand-in for the ERP platform: tree data given as VOs linked by id and parent id. */
package nc.ui.trade.pub;

import nc.vo.pub.SuperVO;

public interface IVOTreeDataByID {

	String getIDFieldName();

	String getParentIDFieldName();

	String getShowFieldName();

	SuperVO[] getTreeVO();
}
