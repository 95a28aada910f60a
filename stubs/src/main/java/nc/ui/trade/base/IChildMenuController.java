/* Stand-in for the ERP platform: a bill node's child menu (its node keys), given by the node's controller. */
package nc.ui.trade.base;

import nc.vo.pub.SuperVO;

public interface IChildMenuController {

	/** The menu entries; each one's id field is a node key. */
	SuperVO[] getMenuData();

	String getIDFieldName();

	String getShowFieldName();
}
