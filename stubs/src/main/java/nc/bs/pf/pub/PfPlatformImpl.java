/* Stand-in for the ERP platform: a plain workflow engine over the database. A bill type has at most one flow
 * (pub_flowdef: one approval step by the users of a role); submitting opens a work item (pub_workflownote) for each
 * approver, approving closes them (a bill type with a flow is approved only on a work item). Every action stores
 * the bill (IUifService) with its approve status, approver and date on its own columns, through the entity's
 * IFlowBizItf mapping. Status: 8 free, 3 submitted, 1 approved, 0 refused. */
package nc.bs.pf.pub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.pf.IWorkflowDefine;
import nc.itf.uap.pf.IWorkflowMachine;
import nc.itf.uap.pf.IplatFormEntry;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.itf.uif.pub.IUifService;
import nc.jdbc.framework.StubDatabase;
import nc.uap.pf.metadata.PfMetadataTools;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.billtype.BilltypeVO;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.msg.MessageDateTimeVO;
import nc.vo.pub.msg.MessageVO;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.pub.pf.WorkflowTask;
import nc.vo.sm.UserVO;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.PFBusinessException;

public class PfPlatformImpl implements IplatFormEntry, IWorkflowMachine, IWorkflowDefine {

	public static final int FREE = 8;
	public static final int SUBMITTED = 3;
	public static final int APPROVED = 1;
	public static final int REFUSED = 0;

	public boolean hasFlowDefinition(String actionName, String billType, AggregatedValueObject billVo, HashMap params)
			throws BusinessException {
		return flowDef(billType) != null;
	}

	public PfUtilWorkFlowVO checkWorkitemOnSave(String actionName, String billType, String currentDate,
			AggregatedValueObject billVo, HashMap params) throws BusinessException {
		Object[] def = flowDef(billType);
		if (def == null || !"SAVE".equalsIgnoreCase(actionName))
			return null;
		PfUtilWorkFlowVO wf = newWorkflowVO(billType, flow(billVo));
		AssignableInfo info = new AssignableInfo();
		info.setActivityDefId((String) def[0]);
		info.setDesc((String) def[1]);
		List<UserVO> users = StubDatabase.beans(UserVO.class, "select * from sm_user where cuserid in"
				+ " (select cuserid from sm_user_role where pk_role=?) order by user_code", def[2]);
		OrganizeUnit[] ous = OrganizeUnit.fromUserVOs(users.toArray(new UserVO[users.size()]));
		for (int i = 0; i < ous.length; i++) {
			info.getOperatorPKs().add(ous[i].getPk());
			info.getOuUsers().add(ous[i]);
		}
		wf.getTaskInfo().getAssignableInfos().add(info);
		return wf;
	}

	/** The open work item on the bill of the approver the bill names (any approver when it names none). */
	public PfUtilWorkFlowVO checkWorkFlow(String actionName, String billType, String currentDate,
			AggregatedValueObject billVo, HashMap params) throws BusinessException {
		IFlowBizItf flow = flow(billVo);
		if (flow == null || flow.getBillId() == null)
			return null;
		String checkman = flow.getApprover();
		String sql = "select pk_checkflow from pub_workflownote where billid=? and ischeck='N'";
		Object pk = checkman == null ? StubDatabase.value(sql + " order by senddate", flow.getBillId())
				: StubDatabase.value(sql + " and checkman=? order by senddate", flow.getBillId(), checkman);
		if (pk == null)
			return null;
		PfUtilWorkFlowVO wf = newWorkflowVO(billType, flow);
		wf.getTaskInfo().getTask().setWorkitemPK((String) pk);
		return wf;
	}

	public Object processAction(String actionName, String billType, String currentDate, PfUtilWorkFlowVO workflow,
			AggregatedValueObject billVo, Object userObj, HashMap params) throws BusinessException {
		String action = actionName.toUpperCase();
		IFlowBizItf flow = flow(billVo);
		if (action.equals("DELETE")) {
			if (flow != null && flow.getBillId() != null)
				StubDatabase.update("delete from pub_workflownote where billid=?", flow.getBillId());
			return getUifService().deleteBill(billVo);
		}
		// Only these actions are known here and any other throws, unlike the platform, which runs
		// the bill type's own action script for it.
		if (!action.equals("WRITE") && !action.equals("EDIT") && !action.equals("SAVE") && !action.equals("APPROVE")
				&& !action.equals("UNAPPROVE"))
			throw new PFBusinessException("unknown action " + actionName + " on bill type " + billType);
		if (action.equals("APPROVE") && workflow == null && flowDef(billType) != null)
			throw new PFBusinessException("no work item of the approver on the bill of type " + billType);
		String result = null;
		if (flow != null) {
			if (action.equals("SAVE")) {
				flow.setApproveStatus(Integer.valueOf(SUBMITTED));
			} else if (action.equals("APPROVE")) {
				boolean back = workflow != null && workflow.getTaskInfo().getTask().getTaskType() == WorkflowTask.TYPE_BACKWARD;
				boolean pass = workflow == null || workflow.isCheckPass();
				result = back ? "R" : pass ? "Y" : "N";
				flow.setApproveStatus(Integer.valueOf(back ? FREE : pass ? APPROVED : REFUSED));
				if (workflow != null)
					flow.setApproveNote(workflow.getCheckNote());
			} else if (action.equals("UNAPPROVE")) {
				flow.setApproveStatus(Integer.valueOf(SUBMITTED));
				flow.setApprover(null);
				flow.setApproveDate(null);
				flow.setApproveNote(null);
			} else if (flow.getApproveStatus() == null) {
				flow.setApproveStatus(Integer.valueOf(FREE));
			}
		}
		AggregatedValueObject saved = getUifService().saveBD(billVo, userObj);
		if (saved == null)
			saved = billVo;
		flow = flow(saved);
		if (flow == null || flow.getBillId() == null)
			return saved;
		String now = new UFDateTime(System.currentTimeMillis()).toString();
		if (action.equals("SAVE")) {
			StubDatabase.update("delete from pub_workflownote where billid=? and ischeck='N'", flow.getBillId());
			openWorkitems(billType, flow, workflow != null ? workflow : checkWorkitemOnSave(action, billType,
					currentDate, saved, params), now);
		} else if (action.equals("APPROVE")) {
			StubDatabase.update("update pub_workflownote set ischeck='Y', approveresult=?, checknote=?, dealdate=?"
					+ " where billid=? and ischeck='N'", result, workflow == null ? null : workflow.getCheckNote(), now,
					flow.getBillId());
		} else if (action.equals("UNAPPROVE")) {
			StubDatabase.update("update pub_workflownote set ischeck='N', approveresult=null, checknote=null, dealdate=null"
					+ " where billid=? and approveresult='Y'", flow.getBillId());
		}
		return saved;
	}

	/** One work item for each approver chosen, or for every candidate when none is chosen. */
	private void openWorkitems(String billType, IFlowBizItf flow, PfUtilWorkFlowVO wf, String now)
			throws BusinessException {
		if (wf == null)
			return;
		Object[] def = flowDef(billType);
		BilltypeVO type = PfDataCache.getBillTypeInfo(billType);
		String note = (type == null || type.getBilltypename() == null ? billType : type.getBilltypename()) + " "
				+ (flow.getBillNo() == null ? flow.getBillId() : flow.getBillNo());
		for (AssignableInfo info : wf.getTaskInfo().getAssignableInfos()) {
			List<String> users = new ArrayList<String>(info.getAssignedOperatorPKs().isEmpty() ? info.getOperatorPKs()
					: info.getAssignedOperatorPKs());
			for (String user : users)
				StubDatabase.update("insert into pub_workflownote (pk_checkflow, pk_flowdef, billid, billno, pk_billtype,"
						+ " actiontype, senderman, checkman, ischeck, senddate, messagenote, pk_corp, priority)"
						+ " values (?,?,?,?,?,'APPROVE',?,?,'N',?,?,?,0)", StubDatabase.newKey(), def == null ? null : def[0],
						flow.getBillId(), flow.getBillNo(), billType, flow.getBillMaker(), user, now, note,
						def == null ? null : def[3]);
		}
	}

	public MessageDateTimeVO getFilteredReceivedMsgs(String pkUser, String pkCorp, HashMap filters)
			throws BusinessException {
		MessageDateTimeVO result = new MessageDateTimeVO();
		String msgSql = "select m.pk_message, m.msgtype, m.title, m.content, u.user_code, u.user_name, m.senddate,"
				+ " m.dealdate, m.pk_corp, m.priority from pub_message m left join sm_user u on u.cuserid=m.sender"
				+ " where ";
		if (filters.containsKey(Integer.valueOf(-1)))
			result.setBulletinMsgs(messages(msgSql + "((m.msgtype=-1 and m.receiver in ('public_message', ?)"
					+ " and (m.pk_corp is null or m.pk_corp=?)) or (m.msgtype=1 and m.receiver=?)) order by m.senddate desc",
					pkUser, pkCorp, pkUser));
		if (filters.containsKey(Integer.valueOf(0)))
			result.setPAMsgs(messages(msgSql + "m.msgtype=0 and m.receiver=? order by m.senddate desc", pkUser));
		if (filters.containsKey(Integer.valueOf(1))) {
			List<MessageVO> items = new ArrayList<MessageVO>();
			for (Object[] r : StubDatabase.rows("select w.pk_checkflow, w.pk_billtype, w.billno, w.actiontype, u.user_code,"
					+ " u.user_name, w.checknote, w.senddate, w.messagenote, w.pk_corp, w.pk_busitype, w.billid, w.priority"
					+ " from pub_workflownote w left join sm_user u on u.cuserid=w.senderman"
					+ " where w.checkman=? and w.ischeck='N' order by w.senddate desc", pkUser)) {
				MessageVO m = new MessageVO();
				m.setMsgType(2);
				m.setPrimaryKey((String) r[0]);
				m.setPk_billtype((String) r[1]);
				m.setBillNO((String) r[2]);
				m.setActionTypeCode((String) r[3]);
				m.setSenderCode((String) r[4]);
				m.setSenderName((String) r[5]);
				m.setCheckNote((String) r[6]);
				m.setSendDateTime(new UFDateTime(((String) r[7]).trim()));
				m.setMessageNote((String) r[8]);
				m.setCorpPK((String) r[9]);
				m.setBusiTypePK((String) r[10]);
				m.setBillPK((String) r[11]);
				m.setPriority(r[12] == null ? 0 : ((Number) r[12]).intValue());
				m.setIsCheck(UFBoolean.FALSE);
				items.add(m);
			}
			result.setWorkitems(items.toArray(new MessageVO[items.size()]));
		}
		return result;
	}

	private MessageVO[] messages(String sql, Object... params) throws BusinessException {
		List<MessageVO> list = new ArrayList<MessageVO>();
		for (Object[] r : StubDatabase.rows(sql, params)) {
			MessageVO m = new MessageVO();
			m.setPrimaryKey((String) r[0]);
			m.setMsgType(((Number) r[1]).intValue());
			m.setTitle((String) r[2]);
			m.setMessageNote((String) r[3]);
			m.setSenderCode((String) r[4]);
			m.setSenderName((String) r[5]);
			m.setSendDateTime(new UFDateTime(((String) r[6]).trim()));
			m.setDealDateTime(r[7] == null ? null : new UFDateTime(((String) r[7]).trim()));
			m.setIsCheck(UFBoolean.valueOf(r[7] != null));
			m.setCorpPK((String) r[8]);
			m.setPriority(r[9] == null ? 0 : ((Number) r[9]).intValue());
			list.add(m);
		}
		return list.toArray(new MessageVO[list.size()]);
	}

	/** { pk_flowdef, flowname, pk_role, pk_corp } of the bill type's flow, or null. */
	private Object[] flowDef(String billType) throws BusinessException {
		List<Object[]> rows = StubDatabase.rows("select pk_flowdef, flowname, pk_role, pk_corp from pub_flowdef"
				+ " where pk_billtype=? order by pk_flowdef", billType);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private PfUtilWorkFlowVO newWorkflowVO(String billType, IFlowBizItf flow) {
		PfUtilWorkFlowVO wf = new PfUtilWorkFlowVO();
		WorkflowTask task = wf.getTaskInfo().getTask();
		task.setBillType(billType);
		if (flow != null) {
			task.setBillID(flow.getBillId());
			task.setBillNO(flow.getBillNo());
		}
		return wf;
	}

	private static IFlowBizItf flow(AggregatedValueObject billVo) {
		return (IFlowBizItf) PfMetadataTools.getBizItfImpl(billVo, IFlowBizItf.class);
	}

	private static IUifService getUifService() {
		return (IUifService) NCLocator.getInstance().lookup(IUifService.class.getName());
	}
}
