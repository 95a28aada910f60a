/* Stand-in for the ERP platform: sends and marks messages (table pub_message). */
package nc.itf.uap.pf;

import java.util.HashMap;

import nc.vo.pub.BusinessException;
import nc.vo.pub.msg.CommonMessageVO;

public interface IPFMessage {

	void insertCommonMsg(CommonMessageVO msg, String pkCorp) throws BusinessException;

	/** Marks a message dealt with. */
	void signMessageDeal(String pkMessage, int msgType) throws BusinessException;

	/** Deletes messages; the map holds, under Integer 6, the list of their pks. */
	void signMessageDelete(HashMap map) throws BusinessException;
}
