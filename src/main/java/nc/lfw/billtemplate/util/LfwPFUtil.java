/*
 * Static helpers that connect web bill pages to the platform's action engine and workflow checks.
 * retElseBtn turns the actions configured for a bill type into ordered menu items. The action
 * methods read the bill type from the current web controller and the login date. Most of them run
 * a workflow check through IWorkflowMachine to get a PfUtilWorkFlowVO, may narrow its assignees
 * from the user object, and then call IplatFormEntry.processAction with the bill's aggregated
 * value object. The approval path stamps approver and date on the bill and copies the note and
 * verdict from a params map into the workflow VO.
 */
package nc.lfw.billtemplate.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.pf.IWorkflowMachine;
import nc.itf.uap.pf.IplatFormEntry;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.MenuItem;
import nc.md.data.access.NCObject;
import nc.uap.pf.metadata.PfMetadataTools;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.CurrencyInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.pub.pf.Pfi18nTools;
import nc.vo.pub.pfflow.BillactionVO;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.PFBusinessException;

/**
 * Holds no state; every member except setBillStatus is static.
 */
public class LfwPFUtil {
	
	/**
	 * Builds one menu item per BillactionVO row of the bill type, but returns only SAVE, APPROVE,
	 * UNAPPROVE and DELETE, always in that order whatever the row order. Any exception is logged
	 * and turned into an empty array rather than thrown.
	 */
	public static MenuItem[] retElseBtn(String billType){
		try {
			BaseDAO dao = new BaseDAO();
			BillactionVO conditionVO = new BillactionVO();
			conditionVO.setPk_billtype(billType);
			List<BillactionVO> actionVOs =  (List)dao.retrieve(conditionVO, true);
			
			// Keyed by action type, so if two rows share a type only the last one's item survives.
			Map<String, MenuItem> menuMap = new HashMap<String,MenuItem>();
			if(actionVOs.size() > 0){
				for (int i = 0;i<actionVOs.size();i++){
					MenuItem item = new MenuItem();
					BillactionVO vo = actionVOs.get(i);
					
					// Other action types keep null command and statuses; they are still built and
					// mapped but never picked for the result.
					String command = null;
					String businessStatus = null;
					String operatorStatus = null;
					
					// A row with a null action type throws here, and the catch below then empties
					// the whole result.
					if(vo.getActiontype().equals("APPROVE")){
						//审核
						command = "uifactory.commands.AuditCommand";
						// Comma-separated status lists are passed as-is to the menu item; APPROVE
						// and UNAPPROVE share operator statuses but take different business
						// statuses.
						businessStatus = "2,3";
						operatorStatus = "2,5,6";
						
						item.setHotKey("U");
						item.setModifiers(2); // 快捷键：ctrl + 
						item.setDisplayHotKey("(Ctrl+U)");
						item.setTip(NCLangRes4VoTransl.getNCLangRes().getStrByID("uifactory", "UPPuifactory-000166")+"(Ctrl+U)"); 
					}
					else if(vo.getActiontype().equals("UNAPPROVE")){
						//取消审核
						command = "uifactory.commands.CancelAuditCommand";
						businessStatus = "1,2";
						operatorStatus = "2,5,6";
						
						// Same hot key U as approve; only the modifier, 8 here against 2, tells
						// the two shortcuts apart.
						item.setModifiers(8); // 快捷键：alt + 
						item.setHotKey("U");
						item.setDisplayHotKey("(Alt+U)");
						item.setTip(NCLangRes4VoTransl.getNCLangRes().getStrByID("common", "UC001-0000028")+"(Alt+U)"); 
						
					}
					else if(vo.getActiontype().equals("SAVE")){
						//提交
						command = "uifactory.commands.CommitCommand";
						// SAVE gets a command and statuses but no hot key or tip.
						businessStatus = "8";
						operatorStatus = "2,5,6";
						
					}
					else if(vo.getActiontype().equals("DELETE")){
						//删除
						command = "uifactory.commands.DeleteCommand";
						businessStatus = "0,8";
						operatorStatus = "2,5,6";
						
						item.setHotKey("DEL");
						item.setModifiers(2); // 快捷键：ctrl + 删除
						item.setDisplayHotKey("(Ctrl+Del)");
						item.setTip(NCLangRes4VoTransl.getNCLangRes().getStrByID("uifactory", "UC001-0000039")+"(Ctrl+Del)"); 
					}
					
					// The localized name serves as both label and button name, while id and tag
					// hold the raw action type, which is also the map key read below.
					String showName = Pfi18nTools.i18nActionName(billType, vo.getActiontype(), vo.getActionnote());
					item.setI18nName(showName);
					item.setBtnName(showName);
					item.setId(vo.getActiontype());
					item.setCommand(command);
					item.setBusinessStatusArray(businessStatus);
					item.setOperatorStatusArray(operatorStatus);
					item.setTag(vo.getActiontype());				   
					menuMap.put(item.getId(), item);
				}
			}		
			// Fixed output order: SAVE, APPROVE, UNAPPROVE, DELETE; missing actions are simply
			// skipped.
			List<MenuItem> menuList = new ArrayList<MenuItem>();
			if(menuMap.get("SAVE") != null)
				menuList.add(menuMap.get("SAVE"));
			if(menuMap.get("APPROVE") != null)
				menuList.add(menuMap.get("APPROVE"));
			if(menuMap.get("UNAPPROVE") != null)
				menuList.add(menuMap.get("UNAPPROVE"));
			if(menuMap.get("DELETE") != null)
				menuList.add(menuMap.get("DELETE"));
		 
			return menuList.toArray(new MenuItem[0]);
		} catch (Exception ex) {
			Logger.error(ex.getMessage(), ex);
			return new MenuItem[0];
		}		
	}
	
	/**
	 * Looks up the workflow service on each call and returns its save-time check result, which
	 * callers treat as possibly null.
	 */
	public static PfUtilWorkFlowVO getWorkFlowVO(String actionName, String billType, String currentDate, AggregatedValueObject billVo,HashMap hmPfExParams) throws BusinessException{
		
		IWorkflowMachine bsWorkflow = (IWorkflowMachine)NCLocator.getInstance().lookup(
				IWorkflowMachine.class.getName());
		PfUtilWorkFlowVO wfVo = bsWorkflow.checkWorkitemOnSave(actionName, billType, currentDate, billVo,hmPfExParams);
		return wfVo;
	}
	
	/**
	 * Returns null when the check yields no workflow VO; otherwise it returns the task's
	 * assignable infos, which may also be null.
	 */
	public static Vector getAssignInfos(String actionName, String billType, String currentDate, AggregatedValueObject billVo,HashMap hmPfExParams)  throws BusinessException{
		PfUtilWorkFlowVO wfVo =getWorkFlowVO(actionName, billType, currentDate, billVo, hmPfExParams);
		Vector assignInfos = null;
		if (wfVo != null) {
			assignInfos = wfVo.getTaskInfo().getAssignableInfos();
		}
		return assignInfos;
	}
	
	/**
	 * Expects a non-null VO with task info; true only when the assignable list exists and has at
	 * least one entry.
	 */
	public static boolean isExistAssignableInfo(PfUtilWorkFlowVO wfvo) {
		  
		Vector assignInfos = wfvo.getTaskInfo().getAssignableInfos(); 
		if (assignInfos != null && assignInfos.size() > 0) {
			return true;
		}else{
			return false;
		}		
	}
	//当审批时调用
	public static PfUtilWorkFlowVO checkWorkitemWhenApprove(String actionName,
			String billType, String currentDate, NCObject billVO,
			Object params) throws BusinessException {
		
		// The approver and date are stamped onto the bill before its aggregated VO is taken and
		// checked.
		setCheckManAndDate(billVO);
		AggregatedValueObject billVo = getAggBillVO(billVO);
		IWorkflowMachine bsWorkflow = (IWorkflowMachine) NCLocator
				.getInstance().lookup(IWorkflowMachine.class.getName());
		try {
			// params must be a HashMap or null; any other type fails this cast with
			// ClassCastException.
			PfUtilWorkFlowVO wfVo = bsWorkflow.checkWorkFlow(actionName,
					billType, currentDate, billVo, (HashMap)params);
			if (wfVo == null)
				return null;
			// 若传入了审批批语
			if (params != null) {
				//审批备注 
				String checkNode = (String) ((HashMap)params).get("checkNote");
				// A note of only spaces is ignored, leaving whatever note the check produced.
				if (checkNode != null && !"".equals(checkNode.trim())) { 
					wfVo.setCheckNote((String) ((HashMap)params).get("checkNote"));
				}
				
				//审批意见
				String approveAdvice = (String)((HashMap)params).get("approveAdvice");
				// "approve" passes, "unapprove" rejects, and "backward" sets task type 4 and
				// returns to the first activity; any other value leaves the verdict unchanged.
				if (approveAdvice != null && !"".equals(approveAdvice)) {
					if (approveAdvice.equals("approve")) {
						wfVo.setIsCheckPass(true); 
					} else if (approveAdvice.equals("unapprove")) {
						wfVo.setIsCheckPass(false);
					} else if (approveAdvice.equals("backward")) {
						wfVo.getTaskInfo().getTask().setTaskType(4);
						wfVo.getTaskInfo().getTask().setBackToFirstActivity(true);
					}
				}				
			}
			
			// Deal date is the server clock at this moment, not the login date used elsewhere.
			wfVo.setDealDate(new UFDateTime(new Date()));
			
			String billId = wfVo.getTaskInfo().getTask().getBillID();
			// If hmCurrency has no entry for the bill ID, ci is null and putMoney receives that
			// null.
			CurrencyInfo ci = (CurrencyInfo)wfVo.getHmCurrency().get(billId);		   
			
			wfVo.putMoney(wfVo.getTaskInfo().getTask().getBillID(), ci);
			return wfVo;
		} catch (PFBusinessException e) {
			// Only PFBusinessException is caught: it is logged and null is returned, so approve
			// then runs with a null workflow VO. Other BusinessExceptions propagate.
			Logger.error(e.getMessage(), e);
		}
		return null;
	}
	
	//当审批时调用
	public static PfUtilWorkFlowVO checkWorkitemWhenApprove2(String actionName,
			String billType, String currentDate, AggregatedValueObject billVo,
			Object params) throws BusinessException {
		// Same steps as checkWorkitemWhenApprove, but it takes the aggregated VO directly, stamps
		// no approver, and lets PFBusinessException propagate.
		IWorkflowMachine bsWorkflow = (IWorkflowMachine) NCLocator
				.getInstance().lookup(IWorkflowMachine.class.getName());
		PfUtilWorkFlowVO wfVo = bsWorkflow.checkWorkFlow(actionName,
				billType, currentDate, billVo, (HashMap)params);
		if (wfVo == null)
			return null;
		// 若传入了审批批语
		if (params != null) {
			//审批备注 
			String checkNode = (String) ((HashMap)params).get("checkNote");
			if (checkNode != null && !"".equals(checkNode.trim())) { 
				wfVo.setCheckNote((String) ((HashMap)params).get("checkNote"));
			}
			
			//审批意见
			String approveAdvice = (String)((HashMap)params).get("approveAdvice");
			if (approveAdvice != null && !"".equals(approveAdvice)) {
				if (approveAdvice.equals("approve")) {
					wfVo.setIsCheckPass(true); 
				} else if (approveAdvice.equals("unapprove")) {
					wfVo.setIsCheckPass(false);
				} else if (approveAdvice.equals("backward")) {
					wfVo.getTaskInfo().getTask().setTaskType(4);
					wfVo.getTaskInfo().getTask().setBackToFirstActivity(true);
				}
			}				
		}
		
		wfVo.setDealDate(new UFDateTime(new Date()));
		
		String billId = wfVo.getTaskInfo().getTask().getBillID();
		CurrencyInfo ci = (CurrencyInfo)wfVo.getHmCurrency().get(billId);		   
		
		wfVo.putMoney(wfVo.getTaskInfo().getTask().getBillID(), ci);
		return wfVo;
	}
	
	/**
	 * Sets the current user as bill maker, checks the SAVE workflow, and applies a non-blank
	 * '$'-separated "assignUsersPK" string to every assignable activity. userObject must be a
	 * non-null Map, otherwise the cast or get throws.
	 */
	public static NCObject save(NCObject billVO, Object userObject) throws BusinessException{
		
		IFlowBizItf flowBizItf = (IFlowBizItf)billVO.getBizInterface(IFlowBizItf.class);
		flowBizItf.setBillMaker(LfwRuntimeEnvironment.getPkUser());
		
		// The same map goes to the check and to processAction, so anything the check puts in it
		// reaches the action.
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("SAVE", getBillType(), getCurrentDate(), getAggBillVO(billVO), hmPfExParams);
		
		// Here assignUsersPK is a plain string, whereas commit and approve pass a map under the
		// same key straight to setAssign.
		String assignPKs = (String)((Map)userObject).get("assignUsersPK");
		if(assignPKs!= null && !"".equals(assignPKs.trim())){
			setAssignUsers(workflowVo, assignPKs);
		}
		
		getIplatFormEntry().processAction("SAVE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO), userObject, hmPfExParams);
		
		return billVO;
	}
	
	public static NCObject write(NCObject billVO, Object userObject) throws BusinessException{
		HashMap hmPfExParams = new HashMap();
		// WRITE is checked and processed with no assignee handling.
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("WRITE", getBillType(), getCurrentDate(), getAggBillVO(billVO), hmPfExParams);
		getIplatFormEntry().processAction("WRITE", getBillType(), getCurrentDate(), workflowVo , getAggBillVO(billVO), userObject, hmPfExParams);
		return billVO;
	}
	
	public static NCObject delete(NCObject billVO, Object userObject) throws BusinessException{
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("DELETE", getBillType(), getCurrentDate(), getAggBillVO(billVO), hmPfExParams);
		getIplatFormEntry().processAction("DELETE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO), userObject, hmPfExParams);
		return billVO;
	}
	
	public static NCObject del(NCObject billVO, Object userObj , int step) throws BusinessException{
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = null;
		// Deletes without a workflow check: a null workflow VO goes to processAction.
		getIplatFormEntry().processAction("DELETE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO), userObj, hmPfExParams);
		return billVO;
	}
	
	public static NCObject commit(NCObject billVO, Object userObj) throws BusinessException{//单据提交或者开启工作流
		
		// Like save, but assignees come through setAssign, which expects a map from activity
		// definition ID to '$'-separated user PKs. Assignment is skipped when the check returns
		// null or userObj is null.
		IFlowBizItf flowBizItf = (IFlowBizItf)billVO.getBizInterface(IFlowBizItf.class);
		flowBizItf.setBillMaker(LfwRuntimeEnvironment.getPkUser());
		
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("SAVE", getBillType(), getCurrentDate(), getAggBillVO(billVO), new HashMap());
		if(workflowVo != null && userObj != null)
			setAssign(workflowVo, userObj);
		// A fresh map is passed here, so nothing the check put in its own map reaches the action.
		getIplatFormEntry().processAction("SAVE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO), userObj, new HashMap());
		return billVO;
	}
	
	public static NCObject approve(NCObject billVO, Object userObj) throws BusinessException{//单据审批
		// This VO is replaced at once; workFlow ends up null when the check returns null or fails
		// with PFBusinessException.
		PfUtilWorkFlowVO workFlow = new PfUtilWorkFlowVO();
		HashMap hmParam = new HashMap();
		workFlow = checkWorkitemWhenApprove("APPROVE", getBillType(), getCurrentDate(), billVO, userObj);
		// Once a workflow VO exists, userObj must be a non-null Map or setAssign throws.
		if(workFlow != null)
			setAssign(workFlow, userObj);
		getIplatFormEntry().processAction("APPROVE", getBillType(), getCurrentDate(), workFlow, getAggBillVO(billVO), userObj, hmParam);
		
		return billVO;
	}
	
	public static NCObject unapprove(NCObject billVO, Object userObj) throws BusinessException{//单据取消审批
		// Stamps approver and date, skips any workflow check, and passes null for both the
		// workflow VO and the extra params.
		setCheckManAndDate(billVO);
		PfUtilWorkFlowVO workFlow = null;
		getIplatFormEntry().processAction("UNAPPROVE", getBillType(), getCurrentDate(), workFlow, getAggBillVO(billVO), userObj, null);
		return billVO;
	}
	
	public static NCObject edit(NCObject billVO, Object userObj) throws BusinessException{//单据修改触发 
		
		// Unlike the other actions, edit also assigns users when the pre-check returned null,
		// because setAssignUsers ignores a null VO.
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("EDIT", getBillType(), getCurrentDate(), getAggBillVO(billVO), new HashMap());
		// The processor's edit passes no user object.
		String assignPKs = userObj == null ? null : (String)((Map)userObj).get("assignUsersPK");
		if(assignPKs!= null && !"".equals(assignPKs.trim())){
			setAssignUsers(workflowVo, assignPKs);
		}
		getIplatFormEntry().processAction("EDIT", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO), userObj, new HashMap());
		return billVO;
	}
	
	private static IplatFormEntry getIplatFormEntry(){
		return (IplatFormEntry)NCLocator.getInstance().lookup(IplatFormEntry.class.getName());
	}
	
	/**
	 * Uses the session's login date as a string, not the system clock.
	 */
	private static String getCurrentDate(){
		return LfwRuntimeEnvironment.getLoginDate().toString();
	}
	
	private static String getBillType(){
		// Works only inside a bill page request whose controller implements
		// ILfwBillControllerBase; otherwise the cast throws.
		return ((ILfwBillControllerBase)LfwRuntimeEnvironment.getWebContext().getController()).getBillType();
				
	}
	
	/**
	 * 此AggregatedValueObject用于审批过程
	 */
	private static AggregatedValueObject getAggBillVO(NCObject billVO) {
		// The aggregated VO is the NCObject's containment object, the form the workflow and action
		// calls take.
		return(AggregatedValueObject)(((NCObject) billVO).getContainmentObject());
	}
	
	
	private static void setCheckManAndDate(NCObject vo){
		// Looks the interface up through PfMetadataTools and quietly does nothing when the bill
		// has none, unlike save and commit, which call getBizInterface directly.
		IFlowBizItf flowBizItf = (IFlowBizItf)PfMetadataTools.getBizItfImpl(vo, IFlowBizItf.class);
	    if(flowBizItf != null){
	      flowBizItf.setApprover(LfwRuntimeEnvironment.getPkUser());
	      flowBizItf.setApproveDate(LfwRuntimeEnvironment.getLoginDate());
	    }
	}
	
	 
	/**
	 * For each activity ID key, clears that activity's assigned lists, then re-adds only the
	 * requested PKs found among its operators, each with its paired OrganizeUnit. Example:
	 * operators [u1,u2], OUs [o1,o2], value "u2$u9" give assigned [u2] and [o2], and u9 is
	 * dropped. Keys matching no activity change nothing.
	 */
	public static void setAssign(PfUtilWorkFlowVO wfvo, Object userObject) {
		Map objMap = (Map)userObject;
		Map assMap = (Map)objMap.get("assignUsersPK");
	 
	    
		if(assMap == null || assMap.size() == 0)
			return;
		
		Vector<AssignableInfo> assInfos = wfvo.getTaskInfo().getAssignableInfos();
		// 按活动定义key遍历指定的参与者
		Iterator it = assMap.keySet().iterator();
		String key = null;
		String[] pk_users = null;
		while(it.hasNext()){
			
			key = (String)it.next();	
			
			// The '$' is regex-escaped so split treats it as a literal separator.
			pk_users= ((String)assMap.get(key)).split("\\$");
			
			for(Iterator<AssignableInfo> assit = assInfos.iterator();assit.hasNext();){
				AssignableInfo assInfo = assit.next();
			
				if(key.equals(assInfo.getActivityDefId())){ 
					assInfo.getAssignedOperatorPKs().clear();
					assInfo.getOuAssignedUsers().clear();
					Map<String,OrganizeUnit> tmpMap = new HashMap<String,OrganizeUnit>();
				 
					
					// Operators and organize units are paired by position, so getOuUsers must have
					// at least as many entries, in the same order, as getOperatorPKs, or the loop
					// throws ArrayIndexOutOfBoundsException.
					String[] oper = (String[])assInfo.getOperatorPKs().toArray(new String[0]);
					OrganizeUnit[] tmpOU = (OrganizeUnit[])assInfo.getOuUsers().toArray(new OrganizeUnit[0]);
					for(int k=0;k < oper.length;k++){
						tmpMap.put(oper[k], tmpOU[k]);
					}
					
					// A PK repeated in the input, or listed twice among the operators, is added
					// once per match.
					for(String pk_user:pk_users){
						String[] oper2 = (String[])assInfo.getOperatorPKs().toArray(new String[0]);
						
						for(int m=0;m < oper2.length;m++){
							if(pk_user.equals(oper2[m])){
								assInfo.getAssignedOperatorPKs().add(pk_user);
								assInfo.getOuAssignedUsers().add(tmpMap.get(pk_user));
							}
						}
					}
				}
			}
		}	
		return;
	}
	
	/**
	 * Assigns the '$'-separated users to every assignable activity of the workflow VO.
	 */
	private static void setAssignUsers(PfUtilWorkFlowVO wfvo, String assignPKs) {
		if (wfvo == null)
			return;
		Map assMap = new HashMap();
		Vector<AssignableInfo> assInfos = wfvo.getTaskInfo().getAssignableInfos();
		if (assInfos != null) {
			for (AssignableInfo assInfo : assInfos)
				assMap.put(assInfo.getActivityDefId(), assignPKs);
		}
		Map userMap = new HashMap();
		userMap.put("assignUsersPK", assMap);
		setAssign(wfvo, userMap);
	}
	
	/**
	 * Acts only when the approve status is null or 0: it clears approver, date and note and sets
	 * status 8; any other status is left alone.
	 */
	protected void setBillStatus(NCObject billvo){//设置默认为自由状态
		IFlowBizItf flowBizItf = (IFlowBizItf)billvo.getBizInterface(IFlowBizItf.class);
		Integer billstatus = flowBizItf.getApproveStatus();
		if(billstatus==null||billstatus.intValue()==0){
		    flowBizItf.setApprover(null);
		    flowBizItf.setApproveDate(null);
		    flowBizItf.setApproveNote(null);
		    flowBizItf.setApproveStatus(new Integer(8));
		}
	}
}
