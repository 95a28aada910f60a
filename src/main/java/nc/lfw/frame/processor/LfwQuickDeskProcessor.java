/*
 * Handles the requests of a quick-desk web component for the logged-in user: managing menu
 * shortcuts and web links, deleting and sending platform messages, and listing received messages.
 * Each public handler reads its inputs from the current HTTP request, and the user and corp come
 * from LfwRuntimeEnvironment. Shortcuts and links are written through BaseDAO with mapping
 * metadata. Message work goes through remote platform services found with NCLocator, and two of
 * those services are cached in fields. The two permission checks, hasBulletinPower and
 * isRealAccountManager, are shared by doSignDelete, doSendMessage and getUserAuth, so they decide
 * both what a user may delete and which kind of message a user may send.
 */
package nc.lfw.frame.processor;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.itf.uap.pf.IPFConfig;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.pf.IplatFormEntry;
import nc.itf.uap.rbac.IPowerManageQuery;
import nc.itf.uap.sf.IConfigFileService;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ColumnProcessor;
import nc.lfw.core.DefaultDatasetBasedProcessor;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.frame.vo.LfwFrameMappingMeta;
import nc.lfw.frame.vo.LfwLinkVO;
import nc.lfw.util.JsURLEncoder;
import nc.ui.pub.msg.MessageFilter;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.msg.CommonMessageVO;
import nc.vo.pub.msg.MessageDateTimeVO;
import nc.vo.pub.msg.MessageVO;
import nc.vo.pub.msg.SysMessageParam;
import nc.vo.pub.msg.UserNameObject;
import nc.vo.sm.UserVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.busibean.exception.BusiBeanException;
import nc.vo.uap.rbac.UserVoMappingMeta;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

/**
 * lfw中的快捷桌面组件相关的Processor。
 */
public class LfwQuickDeskProcessor extends DefaultDatasetBasedProcessor {

	/**
	 * Upload limit in megabytes, starting at 5; getMaxSize overwrites it with the configured size.
	 */
	private float restrictFileSize = 5;	

	/**
	 * Cached platform entry service; getPlatFormEntryService fills it on first use and reuses it
	 * for the processor's lifetime.
	 */
	private IplatFormEntry platFormEntry = null;

	/**
	 * Cached configuration file service; getConfigFileService fills it on first use.
	 */
	private IConfigFileService configFileService = null;	
	
	/**
	 * 插入快捷桌面子应用的记录。
	 * 
	 * @return 新插入记录的pk
	 */
	public String insertNewShortCut() {
		// The four required values are checked in order, and the first null or empty one is logged
		// and raises a localized LfwRuntimeException, so nothing is inserted unless all four are
		// present.
		String funcId = getWebContext().getRequest().getParameter("funcId");
		if (funcId == null || funcId.equals("")) {
			Logger.error("===lfw:插入用户的快捷方式时funcId为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000000"));
		}
		String iconId = getWebContext().getRequest().getParameter("iconId");
		if (iconId == null || iconId.equals("")) {
			Logger.error("===lfw:插入用户的快捷方式时iconId为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000001"));
		}
		String iconText = getWebContext().getRequest().getParameter("iconText");
		if (iconText == null || iconText.equals("")) {
			Logger.error("===lfw:插入用户的快捷方式时iconText为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000002"));
		}
		// The owner comes from the runtime environment, not from a request parameter, so the
		// shortcut is bound to the logged-in user.
		String pkUser = LfwRuntimeEnvironment.getPkUser();
		if (pkUser == null || pkUser.equals("")) {
			Logger.error("===lfw:插入用户的快捷方式时userId为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000003"));
		}
		CustomMenuShortcutVO vo = new CustomMenuShortcutVO();
		vo.setFuncId(funcId);
		vo.setIconId(iconId);
		vo.setIconText(iconText);
		vo.setUserId(pkUser);
		String pk = null;
		try {
			BaseDAO baseDAO = new BaseDAO();
			// insertObject maps the VO through the shortcut metadata and returns the generated
			// primary key, which becomes the handler's result; a DAOException is rethrown
			// unchecked.
			pk = baseDAO.insertObject(vo, LfwFrameMappingMeta.getShortCutMeta());
		} catch (DAOException e) {
			Logger.error(e);
			throw new LfwRuntimeException(e);
		}
		return pk;
	}

	/**
	 * 查询快捷方式是否在数据库中存在。
	 * @return
	 */
	public String isShortCutExist() {
		String funcId = getWebContext().getRequest().getParameter("funcId");
		String pkUser = LfwRuntimeEnvironment.getPkUser();
		if (funcId == null || funcId.equals("")) {
			Logger.error("查询pkUser="+pkUser+"的用户快捷方式时funcId为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000004",null,new String[]{pkUser}));
		}		
		try {
			BaseDAO baseDAO = new BaseDAO();
			String sql = "select ccustommenushortcutid from sm_custom_menu_shortcut where funcid=? and userid=?";
			SQLParameter param = new SQLParameter();
			param.addParam(funcId);
			param.addParam(pkUser);
			// ColumnProcessor(1) yields the first column of the first row, or null when no row
			// matches; a null or blank key gives "noexist". For example, funcId "F1" with a row
			// for the current user gives "exist".
			String pk = (String)baseDAO.executeQuery(sql, param, new ColumnProcessor(1));
			if(pk==null || pk.trim().equals("")){
				return "noexist";
			} else {
				return "exist";
			}
		} catch (DAOException e) {
			Logger.error(e);
			throw new LfwRuntimeException(e);
		}
	}
	
	/**
	 * 删除快捷方式
	 * @return
	 */
	public String deleteShortCut(){
		String deleId = getWebContext().getRequest().getParameter("deleteId");
		if(deleId == null || deleId.trim().equals("")){
			Logger.error("===lfw:未传入要删除的快捷方式的pk!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000005"));
		}
		try {
			BaseDAO baseDAO = new BaseDAO();
			SQLParameter param = new SQLParameter();
			param.addParam(deleId);
			param.addParam(LfwRuntimeEnvironment.getPkUser());
			// This lookup matches both the key and the current user, while deleteByPK below
			// deletes by key alone; this check is therefore what limits deletion to the current
			// user's own shortcuts, and it raises an error when there is no match.
			String pk = (String)baseDAO.executeQuery("select ccustommenushortcutid from sm_custom_menu_shortcut where ccustommenushortcutid=? and userid=?", param, new ColumnProcessor(1));
			if(pk==null || pk.trim().equals("")){
				Logger.error("===lfw:要删除的快捷方式不存在!");
				throw new LfwRuntimeException("===lfw:要删除的快捷方式不存在!");
			}
			baseDAO.deleteByPK(LfwFrameMappingMeta.getShortCutMeta(),deleId);
		} catch (DAOException e) {
			Logger.error(e);
			throw new LfwRuntimeException(e);
		}
		return "success";
	}
	
	/**
	 * 更新快捷方式，目前直接返回success。
	 * @return
	 */
	public String updateShortCut(){
		return "success";
	}
	
	/**
	 * 插入web链接的记录。
	 * @return
	 */
	public String insertLfwLink(){
		String userpk = LfwRuntimeEnvironment.getPkUser();
		if (userpk == null || userpk.equals("")) {
			Logger.error("===lfw:插入web链接时userPk为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000006"));
		}
		String linkurl = getWebContext().getRequest().getParameter("linkUrl");
		if (linkurl == null || linkurl.equals("")) {
			Logger.error("===lfw:插入web链接时linkUrl为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000007"));
		}
		String linktext = getWebContext().getRequest().getParameter("linkText");
		if (linktext == null || linkurl.equals("")) {
			Logger.error("===lfw:插入web链接时linkText为空!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000008"));
		}
		// iconPath and linkTitle are optional, and null becomes an empty string before they are
		// stored.
		String iconpath = getWebContext().getRequest().getParameter("iconPath");
		if(iconpath==null){
			iconpath="";
		}
		String linktitle = getWebContext().getRequest().getParameter("linkTitle");
		if(linktitle==null){
			linktitle="";
		}
		LfwLinkVO linkVO = new LfwLinkVO();
		linkVO.setIconpath(iconpath);
		linkVO.setLinktext(linktext);
		linkVO.setLinktitle(linktitle);
		linkVO.setLinkurl(linkurl);
		linkVO.setUserpk(userpk);
		String pk = null;
		try {
			BaseDAO baseDAO = new BaseDAO();
			// The link is inserted through the links metadata, and the generated key is returned
			// to the caller.
			pk = baseDAO.insertObject(linkVO, LfwFrameMappingMeta.getLfwLinksMeta());
		} catch (DAOException e) {
			Logger.error(e);
			throw new LfwRuntimeException(e);
		}
		return pk;
	}
	
	/**
	 * 删除web链接的记录。
	 * @return
	 */
	public String deleteLfwLink(){
		String deleId = getWebContext().getRequest().getParameter("deleteId");
		if(deleId != null && !deleId.trim().equals("")){
			try {
				BaseDAO baseDAO = new BaseDAO();
				SQLParameter param = new SQLParameter();
				param.addParam(deleId);
				param.addParam(LfwRuntimeEnvironment.getPkUser());
				// The delete is filtered by both key and current user, so a key owned by another
				// user removes no rows; the handler still returns "success" in that case.
				baseDAO.executeUpdate("delete from lfw_links where pk_links=? and userpk=?", param);
			} catch (DAOException e) {
				Logger.error(e);
				throw new LfwRuntimeException(e);
			}
			return "success";
		}else{
			Logger.error("===lfw:未传入要删除的web链接地址的pk!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000009"));
		}
	}
	
	/**
	 * 更新Web链接，目前直接返回success。
	 * @return
	 */
	public String updateLfwLink(){
		return "success";
	}
	
	/**
	 * 进行公告，预警消息的删除
	 * 
	 * @return
	 */
	public String doSignDelete() {
		// msgs and pks are parallel lists separated by "$", holding one message type and one
		// primary key per selected message.
		String msgs = getWebContext().getRequest().getParameter("msgs");
		String pks = getWebContext().getRequest().getParameter("pks");
		if(msgs==null || msgs.length() == 0){
			Logger.error("===lfw:删除公告消息时没有传入消息类型!");
			throw new LfwRuntimeException("===lfw:删除公告消息时没有传入消息类型!");
		}
		if(pks==null || pks.length() == 0){
			Logger.error("===lfw:删除公告消息时没有传入消息pk!");
			throw new LfwRuntimeException("===lfw:删除公告消息时没有传入消息pk!");
		}
		// split takes a regular expression, so "$" must be escaped. For example, msgs "-1$1" with
		// pks "A$B" gives A of type -1 and B of type 1.
		String[] msgArr = msgs.split("\\$");
		String[] pkArr = pks.split("\\$");
		if(msgArr.length != pkArr.length){
			Logger.error("===lfw消息类型和pk不匹配!");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
					"LfwQuickDeskProcessor-000010"));
		}
		List<MessageVO> list = new ArrayList<MessageVO>();
		for(int i=0;i<msgArr.length;i++){
			MessageVO msg = new MessageVO();
			//设置pk以及消息类型
			msg.setPrimaryKey(pkArr[i]);
			// A type that is not numeric throws NumberFormatException, which is not caught here.
			msg.setMsgType(Integer.parseInt(msgArr[i]));
			list.add(msg);
		}
		HashMap hmDelete = new HashMap();
		ArrayList alRemovedMsgs = new ArrayList();
		ArrayList alInfoPKs = new ArrayList();
		boolean hasPower = hasBulletinPower(LfwRuntimeEnvironment.getPkCorp(), LfwRuntimeEnvironment.getPkUser());
		boolean isRealAccmgr = isRealAccountManager();
		for (int j = 0, s = list.size(); j < s; j++) {
			MessageVO msg = list.get(j);
			// Messages of any type other than -1 are always admitted. Type -1 messages are
			// admitted only when the user holds the bulletin power or is an account manager in the
			// sense of isRealAccountManager.
			if (msg.getMsgType() != -1 || hasPower || isRealAccmgr) {
				alInfoPKs.add(msg.getPrimaryKey());
				alRemovedMsgs.add(msg);
			}
		}
		if (alInfoPKs.size() > 0) {
			// All admitted keys go into one list under key 6, which is the only entry of the map
			// passed to the delete service.
			hmDelete.put(new Integer(6), alInfoPKs);
		}
		// The service is called only when at least one message was admitted. For example, if 3 are
		// selected, one of them has type -1 and the user has no power, then 2 are deleted and the
		// count message reports 3 and 2.
		int iRemoved=alRemovedMsgs.size();
		if(iRemoved>0){
			if(!signMessagesDelete(hmDelete)){
				return "删除错误,详细察看日志!";
			}
		}
		if (msgArr.length != alRemovedMsgs.size()) {
			return "您选中了{"+msgArr.length+"}条消息，系统允许并删除了其中的{" + alRemovedMsgs.size() + "}条。";
		} else {
			return "success";
		}
	}

	/**
	 * 删除选中的消息
	 * 
	 * @param map
	 * @return
	 */
	public boolean signMessagesDelete(HashMap map) {
		// The service is looked up on every call, and a BusinessException is logged and turned
		// into false, so callers receive a flag instead of an exception.
		IPFMessage pfmsg = (IPFMessage) NCLocator.getInstance().lookup(
				IPFMessage.class.getName());
		boolean succeed = false;
		try {
			pfmsg.signMessageDelete(map);
			succeed = true;
		} catch (BusinessException e) {		
			Logger.error(e.getMessage(), e);
			return false;
		}
		return succeed;
	}

	/**
	 * 是否有发布公告的权利
	 * 
	 * @return
	 */

	public boolean hasBulletinPower(String pk_corp, String userId) {
		IPowerManageQuery pmq = (IPowerManageQuery) NCLocator.getInstance().lookup(
				IPowerManageQuery.class.getName());

		UserPowerQueryVO queryVo = new UserPowerQueryVO();
		// The corp key is used for both the corp and the org of the query, and any
		// BusinessException is logged and treated as no power.
		queryVo.setCorpPK(pk_corp);
		queryVo.setOrgPK(pk_corp);
		queryVo.setUserPK(userId);
		queryVo.setResouceId(12);
		try {
			return pmq.isUserHavePower(queryVo,
					"bulletin_data_id");
		} catch (BusinessException e) {			
			Logger.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * 是否是(ACC_ADM)账套管理员
	 * 
	 * @return
	 */

	public boolean isRealAccountManager() {
		boolean bAcctAdm = false;		
		LoginSessBean bean = (LoginSessBean) getWebContext().getRequest().getSession().getAttribute(
				"LOGIN_SESSION_BEAN");
		// The && short-circuits, so the session bean is read only when the user type is "ACC_ADM";
		// the bean's admin type must also be 0.
		bAcctAdm = LfwRuntimeEnvironment.getUserType().equals("ACC_ADM")&& bean.getAccAdmType() == 0;
		return bAcctAdm;
	}
	
	
	
	/**
	 * 发送消息
	 * @return
	 */
	public String doSendMessage()  {
		HttpServletRequest req = getWebContext().getRequest();
		String isPub = req.getParameter("isPub");
		String receiversCode = req.getParameter("receiversCode");
		String pri = req.getParameter("pri");
		String title = req.getParameter("title");
		String content = req.getParameter("content");
		String filepath = req.getParameter("filepath");
		
		CommonMessageVO commMsgVO = new CommonMessageVO();
		// pri must be numeric; a missing or non-numeric priority throws NumberFormatException
		// before anything is sent.
		commMsgVO.setPriority(Integer.parseInt(pri));
		commMsgVO.setTitle(title);
		commMsgVO.setMessageContent(content);
		try {
			if (!"".equals(filepath) && filepath != null) {
				String str = uploadFile(commMsgVO, filepath, commMsgVO
						.getMailAddress());
				if (str != null && !str.equals("uploadsuccess"))
					return str;
			}
		} catch (BusinessException e1) {	
			Logger.error(e1.getMessage(), e1);
		}

		ArrayList<String> alErrorCodes = new ArrayList<String>();
		// "p2p" sends to resolved users with type 1. Any other value sends a public message with
		// type -1, using a placeholder receiver, and the sender is marked "#ACCOUNTMGR#" for
		// account managers.
		if ("p2p".equals(isPub)) {
			commMsgVO.setType(1);
			UserNameObject[] recUsers = null;
			try {
				recUsers = resolveReceivers(receiversCode, alErrorCodes);
			} catch (BusinessException e2) {				
				Logger.error(e2.getMessage(), e2);
				return "解析接收者异常："+e2.getMessage();
			}
			// Unknown codes are joined as "[code]," and the trailing comma is cut, so the codes a
			// and b give "[a],[b]".
			if(alErrorCodes.size() > 0){
				String str = "";
				for(Iterator iter = alErrorCodes.iterator();iter.hasNext();){
					String strCode = (String)iter.next();
					str +=  "["+ strCode+"],";	
				}
				return "用户编码在系统中不存在:"+str.substring(0,str.length()-1);
			}
			// resolveReceivers returns null for a blank code string, and that case ends here with
			// the prompt to choose receivers.
			if (recUsers == null || recUsers.length == 0) {				
				return "请选择接收人！";
			} else {
				commMsgVO.setReceiver(recUsers);
			}		
		} else {
			commMsgVO.setType(-1);
			commMsgVO.setReceiver(composeNullUserUnit());
			if (isRealAccountManager()) {
				commMsgVO.setSender("#ACCOUNTMGR#");
			}
		}	
		try {				
			IPFMessage pfMsg = (IPFMessage) NCLocator.getInstance().lookup(
					IPFMessage.class.getName());
			// The message is stored under the current corp; a failure here is only logged.
			pfMsg.insertCommonMsg(commMsgVO, LfwRuntimeEnvironment.getPkCorp());
		} catch (BusinessException e1) {			
			Logger.error(e1.getMessage(), e1);
		}
		return "success";
	}

	/**
	 * 解析出接收者的用户对象
	 * @param receiversCode
	 * @param alErrorCodes 异常的用户编码的列表  
	 * @return
	 * @throws BusinessException 
	 */
	private UserNameObject[] resolveReceivers(String receiversCode,
			ArrayList<String> alErrorCodes) throws BusinessException {
		// A blank receiver string yields null, which the caller treats as no receivers chosen.
		if (StringUtil.isEmptyWithTrim(receiversCode)) {
			return null;
		}
		// lCodes starts as every requested code, and each code matched below is removed, so what
		// remains afterwards is the list of codes with no user.
		String[] userCodes = StringUtil.split(receiversCode, ";");
		ArrayList<String> lCodes = new ArrayList<String>();
		lCodes.addAll(Arrays.asList(userCodes));
		IUAPQueryBS uapQry = (IUAPQueryBS) NCLocator.getInstance().lookup(
				IUAPQueryBS.class.getName());
		String sWhere = getUsercodeSql(userCodes);
		// Only the user key, name and code columns are fetched, which is all that UserNameObject
		// needs.
		Collection<?> coUsers = uapQry.retrieveByClause(UserVO.class,
				new UserVoMappingMeta(), sWhere, new String[] { "cuserid",
						"user_name", "user_code" });
		UserNameObject[] unObjs = new UserNameObject[coUsers.size()];
		int i = 0;
		for (Iterator iter = coUsers.iterator(); iter.hasNext();) {
			UserVO userVO = (UserVO) iter.next();
			unObjs[i] = new UserNameObject(userVO.getUserName());
			unObjs[i].setRole(false);
			unObjs[i].setUserCode(userVO.getUserCode());
			unObjs[i].setUserPK(userVO.getPrimaryKey());
			// remove drops the first entry equal to the stored user code.
			lCodes.remove(userVO.getUserCode());
			i++;
		}
		alErrorCodes.addAll(lCodes);
		return unObjs;
	}
	
	private String getUsercodeSql(String[] userCodes){
		// The input codes are upper-cased to match UPPER(user_code). For example, ab and o'k give
		// UPPER(user_code) in ('AB','O''K').
		String sWhere = "UPPER(user_code) in (";
		String strIn = "";
		for (int i = 0; i < userCodes.length; i++) {
			// 单引号转义，防止SQL注入
			strIn += "'" + userCodes[i].toUpperCase().replace("'", "''") + "',";
		}
		if (strIn.length() > 0) {
			strIn = strIn.substring(0, strIn.length() - 1);
		}
		sWhere = sWhere + strIn + ")";
		return sWhere;
	}

	/**
	 * 公告消息的receiver的填写
	 * @return
	 */
	private UserNameObject[] composeNullUserUnit() {
		// Public messages have no real receiver, so a single placeholder with the key
		// "public_message" is used instead.
		UserNameObject[] usernameobject = new UserNameObject[1];
		usernameobject[0] = new UserNameObject("公告消息");
		usernameobject[0].setUserPK("public_message");
		return usernameobject;
	}

	/**
	 * 上传文件内容到消息指定到字段中，目前未实现，始终返回null。
	 * @param commMsgVO 
	 * @param localPath 上传的文件本地绝对路径
	 * @param oldName 上传的文件名称
	 * @return null
	 * @throws BusiBeanException 
	 */
	private String uploadFile(CommonMessageVO commMsgVO, String localPath, String oldName) throws BusiBeanException{
		return null;
	}

	private byte[] readFile(String filePath) {
		File file = new File(filePath);

		try {
			FileInputStream in = new FileInputStream(file);
			byte[] ba = new byte[(int) file.length()];
			in.read(ba);
			in.close();
			return ba;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * 验证发送附件的大小是否合法
	 * 
	 * @param file
	 * 
	 */
	private boolean validateSize(File file) {
		long len;
		float maxSize = getMaxSize();
		len = file.length();
		long fileMBs = (len / (1024 * 1024));
		if (fileMBs < maxSize) {
			return true;
		}		

		return false;
	}

	
	private float getMaxSize() {
		IPFConfig pfc = (IPFConfig) NCLocator.getInstance().lookup(
				IPFConfig.class.getName());
		float configSize = 0;
		try {
			SysMessageParam smp = pfc.getSysMsgParam();
			configSize = smp.getMsgFileMaxSize();//单位：M
			setUploadFileRestrictSize(configSize);
		} catch (BusinessException e) {
			Logger.error(e.getMessage(), e);
		}
		if (Math.abs(getUploadFileRestrictSize())<1e-06) {
			configSize = 5;
		}
		return getUploadFileRestrictSize();
	}

	private float getUploadFileRestrictSize() {
		return restrictFileSize;
	}
	
	private void setUploadFileRestrictSize(float size) {
		restrictFileSize = size;
	}

	/**
	 * The result is "p2p" only when the user is neither an account manager nor a holder of the
	 * bulletin power, and "pub" otherwise; these match the isPub values doSendMessage branches on.
	 */
	public String getUserAuth(){
		if(!isRealAccountManager() && !hasBulletinPower(LfwRuntimeEnvironment.getPkCorp(), LfwRuntimeEnvironment.getPkUser())) 
			return "p2p";
		else 
			return "pub";	
	}
	
	public String getLatestMessageArrayString(){
		//获得参数
		HttpServletRequest req = getWebContext().getRequest();
		// when is a timestamp lower bound for the listing, and an empty value means no bound.
		String when = req.getParameter("when");
		String infoType = req.getParameter("infotype");
		try{
			IplatFormEntry platFormEntryService = getPlatFormEntryService();
			String account = LfwRuntimeEnvironment.getAccountCode();
			String datasource = fetchDatasourceName(account);
			String ncUserPK = LfwRuntimeEnvironment.getPkUser();
			//产生查询的过滤器
			String pkcorp = LfwRuntimeEnvironment.getPkCorp();	
			Logger.debug("=====lfw框架开始调用流程平台接口获取待办事务信息=====");
			Logger.debug("accountCode="+account);
			Logger.debug("userPK="+ncUserPK);
			Logger.debug("datasource="+datasource);
			Logger.debug("pkcorp="+pkcorp);
			//pkcorp若为空，则查询0001的
			if(pkcorp == null || pkcorp.trim().equals("")){
				pkcorp = "0001";
			}
			// One empty filter object is shared by message types 0, -1 and 1.
			MessageFilter filter = new MessageFilter();
			HashMap<Integer,MessageFilter> hmFilters = new HashMap<Integer,MessageFilter>();
			hmFilters.put(0, filter);
			hmFilters.put(-1, filter);
			hmFilters.put(1, filter);			
			MessageDateTimeVO msgAggVO = platFormEntryService.getFilteredReceivedMsgs(ncUserPK, pkcorp, hmFilters);
			//公告和预警消息合成一个数组
			if(infoType.equals("notice_alarm")){
				MessageVO[] noticeMsgs = msgAggVO.getBulletinMsgs();
				MessageVO[] alarmMsgs = msgAggVO.getPAMsgs();			
				List<MessageVO> msgs = new ArrayList<MessageVO>();
				// When there are no notices, the alarms are rendered alone, with an empty array
				// used in place of null.
				if((noticeMsgs==null || noticeMsgs.length == 0)){
					return getString(alarmMsgs == null ? new MessageVO[0] : alarmMsgs, when);
				}
				for(MessageVO noticeMsg:noticeMsgs){
					msgs.add(noticeMsg);
				}
				if(alarmMsgs!=null){
					for(MessageVO alarmMsg:alarmMsgs){
						msgs.add(alarmMsg);
					}
				}
				// Notices come first in the combined array, followed by alarms.
				return getString(msgs.toArray(new MessageVO[0]), when);
			}else if(infoType.equals("job")){
				//待办事务
				MessageVO[] msgs = msgAggVO.getWorkitems();
				if(msgs==null || msgs.length == 0){
					// An empty work list returns null here, not the "nothing" that getString
					// produces.
					return null;
				}
				//国际化字段
				String title =null;
				for(MessageVO msg:msgs){
					// Each work item's note is replaced in place with its localized text before
					// rendering.
					title = MessageVO.getMessageNoteAfterI18N(msg.getMessageNote());
					msg.setMessageNote(title);
				}
				return getString(msgs, when);
			}else{
				// Any other infotype yields an empty string.
				return "";
			}
		}catch(Exception e){
			Logger.error(e);
			throw new LfwRuntimeException(e);
		}
	}	
	
	/**
	 * Builds a JavaScript array literal of object literals whose values are all single-quoted
	 * strings, for the client to evaluate.
	 */
	private String getString(MessageVO[] msgs,String time){
		StringBuffer sb = new StringBuffer("[");
		for(int i=0;i<msgs.length;i++){
			UFDateTime sendtime = msgs[i].getSendDateTime();
			if(!"".equals(time)){
				// When a bound is given, only messages sent strictly after it are kept. For
				// example, with two messages and one sent before when, the result holds one
				// element.
				if(!sendtime.after(new UFDateTime(time))){
					continue;
				}
			}
			// A buffer length of 1 means only "[" has been written, so every element after the
			// first is preceded by a comma.
			if(sb.length() != 1){
				sb.append(",");
			}
			sb.append("{");
			sb.append("primaryKey:'"+(msgs[i].getPrimaryKey()==null?"":msgs[i].getPrimaryKey())).append("',");
			sb.append("pk_billtype:'"+(msgs[i].getPk_billtype()==null?"":msgs[i].getPk_billtype())).append("',");
			sb.append("pk_srcbilltype:'"+(msgs[i].getPk_srcbilltype()==null?"":msgs[i].getPk_srcbilltype())).append("',");
			sb.append("billNO:'"+(msgs[i].getBillNO()==null?"":msgs[i].getBillNO())).append("',");
			sb.append("billPK:'"+(msgs[i].getBillPK()==null?"":msgs[i].getBillPK())).append("',");
			sb.append("busiTypePK:'"+(msgs[i].getBusiTypePK()==null?"":msgs[i].getBusiTypePK())).append("',");
			sb.append("corpPK:'"+(msgs[i].getCorpPK()==null?"":msgs[i].getCorpPK())).append("',");
			sb.append("actionTypeCode:'"+(msgs[i].getActionTypeCode()==null?"":msgs[i].getActionTypeCode())).append("',");
			// Free-text sender and checker fields pass through escapeJs, while note, title and
			// mail address are URL-encoded by converString; the other values are appended as they
			// are.
			sb.append("senderCode:'"+(msgs[i].getSenderCode()==null?"":escapeJs(msgs[i].getSenderCode()))).append("',");
			sb.append("senderName:'"+(msgs[i].getSenderName()==null?"":escapeJs(msgs[i].getSenderName()))).append("',");
			sb.append("checkerCode:'"+(msgs[i].getCheckerCode()==null?"":escapeJs(msgs[i].getCheckerCode()))).append("',");
			sb.append("checkerName:'"+(msgs[i].getCheckerName()==null?"":escapeJs(msgs[i].getCheckerName()))).append("',");
			sb.append("isCheck:'"+(msgs[i].isCheck()==null?"":msgs[i].isCheck())).append("',");
			sb.append("checkNote:'"+(msgs[i].getCheckNote()==null?"":escapeJs(msgs[i].getCheckNote()))).append("',");
			sb.append("sendDateTime:'"+(msgs[i].getSendDateTime()==null?"":msgs[i].getSendDateTime())).append("',");
			sb.append("dealDateTime:'"+(msgs[i].getDealDateTime()==null?"":msgs[i].getDealDateTime())).append("',");
			sb.append("messageNote:'"+(msgs[i].getMessageNote()==null?"":converString(msgs[i].getMessageNote()))).append("',");
			sb.append("m_title:'"+(msgs[i].getTitle()==null?"":converString(msgs[i].getTitle()))).append("',");
			sb.append("m_mailAddress:'"+(msgs[i].getMailAddress()==null?"":converString(msgs[i].getMailAddress()))).append("',");
			sb.append("msgType:'"+msgs[i].getMsgType()).append("',");
			sb.append("priority:'"+msgs[i].getPriority()).append("'");
			sb.append("}");
		}
		// If no element was written, the result is "nothing" rather than an empty array.
		if("[".equals(sb.toString())){
			return "nothing";
		}
		return sb.append("]").toString();
	}
	
	/***
	 * 按UTF-8编码为前台js可解析的字符串
	 * @param src
	 * @return
	 */
	private String converString(String src){
		// Encodes the text as UTF-8 URL escapes, so the front end must decode these fields.
		return JsURLEncoder.encode(src,"UTF-8");
	}
	
	private String escapeJs(String src){
		StringBuffer out = new StringBuffer();
		for(int i=0;i<src.length();i++){
			char c = src.charAt(i);
			if(c=='\\' || c=='\'' || c=='"' || c=='<' || c=='>' || c=='&' || c<0x20 || c=='\u2028' || c=='\u2029'){
				out.append(String.format("\\u%04x", (int)c));
			}else{
				out.append(c);
			}
		}
		return out.toString();
	}
	
	/***
	 * 根据帐套编码匹配数据源
	 * @param account
	 * @return
	 * @throws BusinessException
	 */
	private String fetchDatasourceName(String account) throws BusinessException{
		// An unknown account code is logged and yields "design" instead of throwing.
		Account acc = getConfigFileService().getAccountByCode(account);
		if(acc==null){
			Logger.error("lfw框架在查询快捷桌面中的公告,预警,待办事务消息时,根据用户凭证帐套："+account+" 没有找到对应的帐套对象!");
			return "design";
		}
		return acc.getDataSourceName();
	}
	
	/**
	 * 获取消息处理接口。
	 * 
	 * @return
	 */
	private IplatFormEntry getPlatFormEntryService() {
		// The lookup happens only on the first call, and later calls return the same instance.
		if (platFormEntry == null) {
			platFormEntry = (IplatFormEntry) NCLocator.getInstance()
					.lookup(IplatFormEntry.class.getName());
		}
		return platFormEntry;
	}
	
	/**
	 * 获取配置文件服务接口。
	 * 
	 * @return IConfigFileService
	 */
	private IConfigFileService getConfigFileService() {
		if (configFileService == null) {
			configFileService = (IConfigFileService) NCLocator.getInstance()
					.lookup(IConfigFileService.class.getName());
		}
		return configFileService;
	}
}
