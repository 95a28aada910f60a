/* Stand-in for the ERP platform: messages (pub_message; sent by the calling user unless the message names a sender),
 * the message settings (pub_msgparam), who is out of office (pub_outperson) and which template a node uses
 * (pub_systemplate). */
package nc.bs.pf.pub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.itf.uap.pf.IPFConfig;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.pf.IPFResource;
import nc.itf.uap.pf.IPFTemplate;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.msg.CommonMessageVO;
import nc.vo.pub.msg.SysMessageParam;
import nc.vo.pub.msg.UserNameObject;
import nc.vo.uap.pf.TemplateParaVO;

public class PfMessageImpl implements IPFMessage, IPFConfig, IPFResource, IPFTemplate {

	public void insertCommonMsg(CommonMessageVO msg, String pkCorp) throws BusinessException {
		UserNameObject[] receivers = msg.getReceiver();
		String now = new UFDateTime(System.currentTimeMillis()).toString();
		String sender = msg.getSender() != null ? msg.getSender() : InvocationInfoProxy.getInstance().getUserCode();
		for (int i = 0; receivers != null && i < receivers.length; i++)
			StubDatabase.update("insert into pub_message (pk_message, msgtype, title, content, sender, receiver, pk_corp,"
					+ " priority, senddate) values (?,?,?,?,?,?,?,?,?)", StubDatabase.newKey(), Integer.valueOf(msg.getType()),
					msg.getTitle(), msg.getMessageContent(), sender, receivers[i].getUserPK(), pkCorp,
					Integer.valueOf(msg.getPriority()), now);
	}

	public void signMessageDeal(String pkMessage, int msgType) throws BusinessException {
		StubDatabase.update("update pub_message set dealdate=? where pk_message=?",
				new UFDateTime(System.currentTimeMillis()).toString(), pkMessage);
	}

	public void signMessageDelete(HashMap map) throws BusinessException {
		List pks = (List) map.get(Integer.valueOf(6));
		for (int i = 0; pks != null && i < pks.size(); i++)
			StubDatabase.update("delete from pub_message where pk_message=? and receiver in ('public_message', ?)", pks.get(i),
					InvocationInfoProxy.getInstance().getUserCode());
	}

	public SysMessageParam getSysMsgParam() throws BusinessException {
		SysMessageParam param = new SysMessageParam();
		Object size = StubDatabase.value("select msgfilemaxsize from pub_msgparam");
		if (size != null)
			param.setMsgFileMaxSize(((Number) size).floatValue());
		return param;
	}

	public void insertPersonByUserId(String pkUser) throws BusinessException {
		deletePersonByUserId(pkUser);
		StubDatabase.update("insert into pub_outperson (cuserid, outdate) values (?,?)", pkUser,
				new UFDateTime(System.currentTimeMillis()).toString());
	}

	public void deletePersonByUserId(String pkUser) throws BusinessException {
		StubDatabase.update("delete from pub_outperson where cuserid=?", pkUser);
	}

	public String getTemplateId(TemplateParaVO para) throws BusinessException {
		String[] ids = getSingleTempIdAry(para);
		return ids.length == 0 ? null : ids[0];
	}

	/** The templates of the type assigned to the node, those of the operator, then the company, then anyone ('@@@@': every company) first. */
	public String[] getSingleTempIdAry(TemplateParaVO para) throws BusinessException {
		List<String> ids = new ArrayList<String>();
		for (Object[] row : StubDatabase.rows("select templateid from pub_systemplate where tempstyle=? and funnode=?"
				+ " and (nodekey is null or nodekey=?) and (operator is null or operator=?)"
				+ " and (pk_corp is null or pk_corp='@@@@' or pk_corp=?)"
				+ " order by case when operator is null then 1 else 0 end, case when pk_corp is null or pk_corp='@@@@' then 1 else 0 end,"
				+ " case when nodekey is null then 1 else 0 end", Integer.valueOf(para.getTemplateType()),
				para.getFunNode(), para.getNodeKey(), para.getOperator(), para.getPk_orgUnit())) {
			if (!ids.contains(row[0]))
				ids.add((String) row[0]);
		}
		return ids.toArray(new String[ids.size()]);
	}
}
