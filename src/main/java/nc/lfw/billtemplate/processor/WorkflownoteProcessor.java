/*
 * Turns each row of a workflow-note query into a MessageVO, reading fifteen columns by position,
 * and returns an ArrayList in row order; an empty result gives an empty list. String values are
 * trimmed, and nulls stay null.
 */
package nc.lfw.billtemplate.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.jdbc.framework.processor.BaseProcessor;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.msg.MessageVO;

public class WorkflownoteProcessor extends BaseProcessor {

	private static final long serialVersionUID = 1L;
	
	public Object processResultSet(ResultSet rs) throws SQLException {
		ArrayList<MessageVO> al = new ArrayList<MessageVO>();
		MessageVO msgvo = null;
		// The column positions are fixed, so the query must select its columns in exactly this
		// order.
		while (rs.next()) {
			msgvo = new MessageVO();
			
			String key = rs.getString(1);
			msgvo.setPrimaryKey(key == null ? null : key.trim());
			// pk_billtype
			String billTypeCode = rs.getString(2);
			msgvo.setPk_billtype(billTypeCode.trim());
			msgvo.setMsgType(2);
			
			// BILLNO
			String billNO = rs.getString(3);
			msgvo.setBillNO(billNO == null ? null : billNO.trim());
			
			// ACTIONTYPECODE
			String actionTypeCode = rs.getString(4);
			msgvo.setActionTypeCode(actionTypeCode == null ? null : actionTypeCode
					.trim());
			
			// SENDERCODE
			String senderPK = rs.getString(5);
			msgvo.setSenderCode(senderPK == null ? null : senderPK.trim());
			
			// SENDERNAME
			String senderName = rs.getString(6);
			msgvo.setSenderName(senderName == null ? null : senderName.trim());
			
			// ISCHECK
			String isCheck = rs.getString(7);
			// This flag from column 7 defaults to N when the column is null, but the dealDateTime
			// branch below always replaces it.
			msgvo.setIsCheck(new UFBoolean(isCheck == null ? "N" : isCheck.trim()));
			
			// CHECKNOTE
			String checkNote = rs.getString(8);
			msgvo.setCheckNote(checkNote == null ? null : checkNote.trim());
			
			// SENDDATETIME
			String sendDateTime = rs.getString(9);
			msgvo
					.setSendDateTime(new UFDateTime(sendDateTime == null ? null
							: sendDateTime.trim()));
			
			// dealDateTime
			String dealDateTime = rs.getString(10);
			// A message counts as checked only when column 10 has a deal time; for example, a
			// non-null deal time gives TRUE whatever column 7 held.
			if (dealDateTime == null) {
				msgvo.setDealDateTime(null);
				msgvo.setIsCheck(UFBoolean.FALSE);
			} else {
				msgvo.setDealDateTime(new UFDateTime(dealDateTime.trim()));
				msgvo.setIsCheck(UFBoolean.TRUE);
			}
			
			// messageNote
			String messageNote = rs.getString(11);
			msgvo.setMessageNote(messageNote == null ? null : messageNote.trim());
			
			// cpk_corp
			String pkCorp = rs.getString(12);
			msgvo.setCorpPK(pkCorp == null ? null : pkCorp.trim());
			
			// busitype
			String pkBusiType = rs.getString(13);
			msgvo.setBusiTypePK(pkBusiType == null ? null : pkBusiType.trim());
			
			// billid
			String billID = rs.getString(14);
			msgvo.setBillPK(billID == null ? null : billID.trim());
			
			// priority
			int priority = rs.getInt(15);
			msgvo.setPriority(priority);
			
			al.add(msgvo);
		}
		
		return al;
	}
}
