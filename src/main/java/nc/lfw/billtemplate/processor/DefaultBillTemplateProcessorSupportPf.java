/*
 * Adds workflow actions to the default bill-template request processor: it chooses a business
 * delegator class and casts the inherited handler to the workflow delegator for save, commit,
 * approve, unapprove, delete, edit and temporary save. Most actions first switch off edit-formula
 * execution on the object serializer, then read the step and user-assignment data from request
 * parameters. Two info methods ask the workflow service whether a flow applies to the current
 * bill, and return either a status word or an XML list of assignable roles and their users.
 * dealMsg marks a workflow message as dealt with.
 */
package nc.lfw.billtemplate.processor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.pf.IWorkflowDefine;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.billtemplate.delegator.IPFBusinessDelegator;
import nc.lfw.billtemplate.delegator.deft.DefaultPfBusinessDelegator;
import nc.lfw.billtemplate.util.LfwPFUtil;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.IRequestProcessorSupportPf;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.util.LfwJsonSerializer;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.lfw.util.LfwClassUtil;
import nc.md.data.access.NCObject;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.sm.UserVO;
import nc.vo.uap.pf.OrganizeUnit;

public class DefaultBillTemplateProcessorSupportPf extends DefaultBillTemplateProcessor implements
		IRequestProcessorSupportPf {

	@Override
	protected IBusinessDelegator createBusiDelegator() {
		// A delegator named in the request parameter wins over one stored in the web session, and
		// the session value wins over DefaultPfBusinessDelegator.
		String delegatorClazz = getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
		if(delegatorClazz == null)
		{
			delegatorClazz = (String) getWebContext().getWebSession().getAttribute(BillTemplateConst.DELEGATOR_CLAZZ);
			if(delegatorClazz == null)
			{
				delegatorClazz = DefaultPfBusinessDelegator.class.getName();
			}
		}
		// The name is checked before instantiation, so a name that does not resolve, or a class
		// that is not an IBusinessDelegator, fails here with IllegalArgumentException.
		checkDelegatorClass(delegatorClazz);
		return (IBusinessDelegator) LfwClassUtil.newInstance(delegatorClazz);
	}

	private void checkDelegatorClass(String delegatorClazz) {
		Class<?> clazz;
		try {
			// Passing false loads the class without running its static initializers, so the check
			// has no side effects.
			clazz = Class.forName(delegatorClazz, false, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("delegator class not found: " + delegatorClazz, e);
		}
		if (!IBusinessDelegator.class.isAssignableFrom(clazz)) {
			throw new IllegalArgumentException("not a business delegator: " + delegatorClazz);
		}
	}

	@Override
	protected NCObject[] doBillQueryHead(IBusinessEntity entity, Dataset ds, String billType) throws  BusinessException {
		// When the request carries an approve bill id, the head is looked up by that id alone;
		// otherwise the superclass query runs.
		Parameter approveIdParam = ds.getReqParameters().getParameter(DatasetConstant.APPROVE_BILLID);
		this.getNCObjectSerializer().setExecEditFormular(false);
		if(approveIdParam != null){
			String aproveId = approveIdParam.getValue();
			// 转义单引号，防止拼接条件时被注入
			String escapedId = aproveId == null ? null : aproveId.replace("'", "''");
			// The column comes from the entity's flow business mapping entry "billid", so the
			// entity must map that attribute.
			IAttribute billnofield = (IAttribute) entity.getBizInterfaceMapInfo(IFlowBizItf.class.getName()).get("billid");
			NCObject obj = ((IPFBusinessDelegator)billHandler).query(entity,billType,billnofield.getColumn().getName() +"='"+escapedId+"'");
			// A missing bill returns null rather than an empty array.
			if(obj == null)
				return null;
			return new NCObject[] {obj};
		}
		return super.doBillQueryHead(entity,ds,billType);
	}

	@Override
	public NCObject[] doBillSave(NCObject[] currVOs) throws BusinessException {
		// Null or empty input returns null; only the first element is written, and any others are
		// ignored.
		if(currVOs == null || currVOs.length == 0)
			return null;
		this.getNCObjectSerializer().setExecEditFormular(false);
		WebContext ctx = getWebContext();
		String objStr = ctx.getParameter("obj");
		String assignUsersPK = ctx.getParameter("ASSIGN_INFO");
		// ASSIGN_INFO is JSON from the page; the parsed map travels under "assignUsersPK" together
		// with the raw "obj" string.
		Map map  = (Map) new LfwJsonSerializer().fromJsObject(assignUsersPK);
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("assignUsersPK", map);
		params.put("obj",objStr);
		// The cast requires the delegator chosen in createBusiDelegator to be
		// DefaultPfBusinessDelegator or a subclass of it; any other delegator raises
		// ClassCastException here.
		NCObject result = ((DefaultPfBusinessDelegator)billHandler).write(currVOs[0],params);
		return new NCObject[]{result};

	}

	public NCObject approve() throws BusinessException {
		this.getNCObjectSerializer().setExecEditFormular(false);
		WebContext ctx = getWebContext();
		// The step parameter is required; if it is absent or not a number, Integer.parseInt throws
		// NumberFormatException before anything else runs.
		int step = Integer.parseInt(ctx.getParameter("step"));
		String approveContent = ctx.getParameter("approveContent");
		String approveAdvice = ctx.getParameter("approveAdvice");
		String assignUsersPK = ctx.getParameter("ASSIGN_INFO");
		HashMap<String,Object> params = new HashMap<String,Object>();
		// Empty note and advice strings are left out, so the delegator only sees keys that have
		// content.
		if(approveContent != null && !"".equals(approveContent)){
			params.put("checkNote", approveContent);
		}
		if(approveAdvice != null && !"".equals(approveAdvice)){
			params.put("approveAdvice", approveAdvice);
		}
		if(!"".equals(assignUsersPK) && assignUsersPK != null)
		{
			Map map = (Map) new LfwJsonSerializer().fromJsObject(assignUsersPK);
			params.put("assignUsersPK", map);
		}
		return ((DefaultPfBusinessDelegator)billHandler).approve(currentVOs[0],params, step);
	}

	public NCObject unapprove() throws BusinessException {
		this.getNCObjectSerializer().setExecEditFormular(false);
		int step = Integer.parseInt(getWebContext().getParameter("step"));
		// Unapproving sends no parameters, only the bill and the step.
		return ((DefaultPfBusinessDelegator)billHandler).unapprove(currentVOs[0],null, step);
	}

	public NCObject commit() throws BusinessException {
		this.getNCObjectSerializer().setExecEditFormular(false);
		int step = Integer.parseInt(getWebContext().getParameter("step"));
		String assignUsersPK = getWebContext().getParameter("ASSIGN_INFO");
		HashMap<String,Object> params = new HashMap<String,Object>();
		// The literal text "null" is treated like an absent value; in that case a null map is
		// passed instead of an empty one.
		if(!"".equals(assignUsersPK) && !"null".equals(assignUsersPK) && assignUsersPK != null)
		{
			Map map = (Map) new LfwJsonSerializer().fromJsObject(assignUsersPK);
			params.put("assignUsersPK", map);
			return ((DefaultPfBusinessDelegator)billHandler).commit(currentVOs[0],params, step);
		}
		else
		{
			return ((DefaultPfBusinessDelegator)billHandler).commit(currentVOs[0],null, step);
		}
	}
	public NCObject del() throws BusinessException {
		this.getNCObjectSerializer().setExecEditFormular(false);
		((DefaultPfBusinessDelegator) billHandler).del(currentVOs[0],null, -1);
		return null;
	}
	public NCObject delete() throws BusinessException {
		this.getNCObjectSerializer().setExecEditFormular(false);
		((DefaultPfBusinessDelegator) billHandler).delete(currentVOs[0],-1);
		return null;
	}
	public NCObject edit() throws BusinessException {
		// Unlike the other actions, edit leaves the serializer's edit-formula setting as it is.
		return ((DefaultPfBusinessDelegator) billHandler).edit(currentVOs[0],null, -1);
	}

	public NCObject tmpSave() throws BusinessException {
		this.getNCObjectSerializer().setExecEditFormular(false);
		return ((DefaultPfBusinessDelegator) billHandler).tmpSave(currentVOs[0],null);
	}

	/**
	 * Returns null for every step.
	 */
	public Object processAction(int step) throws BusinessException {
		return null;
	}

	/** 获得单据的工作流审批信息 */
	public String getWorkFlowInfo() throws BusinessException
	{
		// Result words, in the order they are checked: NOTOWNER, then NOPF, then NO_ASSIGN or XML
		// when a workflow VO exists, otherwise NOTASK.
		String billType = ((ILfwBillControllerBase)LfwRuntimeEnvironment
				.getWebContext().getController()).getBillType();
		String currentDate = LfwRuntimeEnvironment.getLoginDate().toString();

		String actionName = getWebContext().getParameter("action");
		AggregatedValueObject billVO = (AggregatedValueObject) currentVOs[0].getContainmentObject();
		IAttribute zdr = (IAttribute) ((IBusinessEntity)currentVOs[0].getRelatedBean()).getBizInterfaceMapInfo(IFlowBizItf.class.getName()).get("billmaker");

		// The bill-maker attribute is read from the head VO; a null value skips the owner check,
		// and a value other than the login user returns NOTOWNER.
		String zdrName = (String) billVO.getParentVO().getAttributeValue(zdr.getName());
		if(zdrName != null && !zdrName.equals(LfwRuntimeEnvironment.getPkUser())){
			return "NOTOWNER";
		}
		HashMap hmPfExParams = new HashMap();

		IWorkflowDefine wd = (IWorkflowDefine)NCLocator.getInstance().lookup(IWorkflowDefine.class );
		// The same extra-parameter map instance is handed to both this call and getWorkFlowVO.
		boolean hasDef=wd.hasFlowDefinition(actionName, billType,
				billVO, hmPfExParams);
		if(!hasDef){
			return "NOPF";
		}

		PfUtilWorkFlowVO wfVo = LfwPFUtil.getWorkFlowVO(actionName, billType,
				currentDate, billVO,hmPfExParams);
		if (wfVo != null) {
			Vector assignInfos = wfVo.getTaskInfo().getAssignableInfos();
			return LfwPFUtil.isExistAssignableInfo(wfVo) ? getReturnXML(assignInfos) : "NO_ASSIGN";
		}
		return "NOTASK";
	}
	/**
	 * 取得工作项信息
	 */
	public String getWorkFlowInfo4Approve() throws BusinessException{


		// Unlike getWorkFlowInfo, there is no owner check here; the action is fixed to APPROVE and
		// no extra parameters are passed.
		String billType = ((ILfwBillControllerBase)LfwRuntimeEnvironment
				.getWebContext().getController()).getBillType();

		IWorkflowDefine wd = (IWorkflowDefine)NCLocator.getInstance().lookup(IWorkflowDefine.class );
		boolean hasDef=wd.hasFlowDefinition("APPROVE", billType,
				(AggregatedValueObject) currentVOs[0].getContainmentObject(), null);
		if(!hasDef){
			return "NOPF";
		}
		String currentDate = LfwRuntimeEnvironment.getLoginDate().toString();
		// The work item check receives the NCObject itself, while the definition check above
		// receives its containment VO.
		PfUtilWorkFlowVO wfVo = LfwPFUtil.checkWorkitemWhenApprove("APPROVE", billType,
                currentDate, currentVOs[0], null);
		if (wfVo != null) {
			Vector assignInfos = wfVo.getTaskInfo().getAssignableInfos();
			return LfwPFUtil.isExistAssignableInfo(wfVo) ? getReturnXML(assignInfos)
					: "NO_ASSIGN";
		}
		return "NOTASK";

	}
	/**
	 * Builds one role element per assignable info, with the activity definition id and description
	 * written into attributes as they are. For example, two infos give two role elements, each
	 * holding its user elements.
	 */
	private String getReturnXML(Vector assignInfos) {

		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><assign>");

		for (Iterator iter = assignInfos.iterator(); iter.hasNext();) {
			AssignableInfo ainfo = (AssignableInfo) iter.next();
			sb.append("<role activeid=\"" + ainfo.getActivityDefId() + "\""
					+ " name=\"" + ainfo.getDesc() + "\">");
			sb.append(getAinfoString(ainfo));
			sb.append("</role>");
		}
		sb.append("</assign>");
		return sb.toString();
	}
	/**
	 * Resolves the operator keys to user records through the user service, converts them to
	 * organize units, and writes one user element per unit with its key, code, name, corp and unit
	 * type.
	 */
	private String getAinfoString(AssignableInfo ainfo) {
		String[] toassignUserPKs = (String[]) ainfo.getOperatorPKs().toArray(
				new String[0]);
		try {
			IUserManageQuery iUserService = (IUserManageQuery) NCLocator
					.getInstance().lookup(IUserManageQuery.class.getName());
			UserVO[] leftUserVos = iUserService
					.findNamesByPrimaryKeys(toassignUserPKs);
			OrganizeUnit[] leftOUs = OrganizeUnit.fromUserVOs(leftUserVos);
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < leftOUs.length; i++) {
				sb.append("<user>")
						.append("<pk_user>" + leftOUs[i].getPk() + "</pk_user>")
						.append("<usercode>" + leftOUs[i].getCode()
								+ "</usercode>")
						.append(
								"<username>" + leftOUs[i].getName()
										+ "</username>")
						.append(
								"<pk_corp>" + leftOUs[i].getPkCorp()
										+ "</pk_corp>")
						.append(
								"<unittype>" + leftOUs[i].getOrgUnitType()
										+ "</unittype>").append("</user>");
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure is logged and null is returned, and getReturnXML appends that return
			// value.
			Logger.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * Reads both values from the raw servlet request and returns null, "error" or "success" as the
	 * page's result.
	 */
	public String dealMsg(){
		HttpServletRequest req = this.getWebContext().getRequest();
		
		String pkmessage = req.getParameter("pkmessage");
		String msgTypeStr = req.getParameter("msgType");
		
		// msgType可能为空
		if (msgTypeStr == null)
			return null;
		
		// A msgType value that is not numeric throws NumberFormatException, which the catch below
		// does not handle.
		int msgType = Integer.valueOf(msgTypeStr);
		IPFMessage pfMeg = (IPFMessage)NCLocator.getInstance().lookup(IPFMessage.class
				.getName());
		try {
			pfMeg.signMessageDeal(pkmessage, msgType);
		} catch (BusinessException e) {
			Logger.error("查看消息-->把非业务消息标记为已处理>>>" + e);
			return "error";
		}
		
		return "success";
	}
}
