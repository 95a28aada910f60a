/*
 * Feeds a quick-desk dataset with the current user's received messages of one kind, chosen by the
 * dataset's infoType property: bulletins, alerts or work items. doQueryVos fetches messages
 * through the platform entry service. For work items only, it also maps each message key to the
 * function node that opens its bill type. processVos2Ds then turns each message into a row and
 * copies that node data into the dataset's last five fields. The infoType field set in doQueryVos
 * is read again in processVos2Ds, so the query must run first on the same instance.
 */
package nc.lfw.login.quickdesk;

import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.pf.pub.PfDataCache;
import nc.itf.uap.pf.IplatFormEntry;
import nc.itf.uap.sf.IConfigFileService;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.CellInfoVO;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.data.handler.AbstractVOBasedDsHandler;
import nc.lfw.frame.util.LfwFrameUtil;
import nc.ui.pub.msg.MessageFilter;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.pub.BusinessException;
import nc.vo.pub.billtype.BilltypeVO;
import nc.vo.pub.msg.MessageDateTimeVO;
import nc.vo.pub.msg.MessageVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 快捷桌面VO-Ds处理类
 * <li>messageVO->rows
 */
public class LfwQuickDeskHandler extends AbstractVOBasedDsHandler{

	/**
	 * Values of the dataset's infoType property; any other value makes getInfoMessageVO return
	 * null.
	 */
	private static final String noticeType = "0";
	private static final String alarmType = "2";
	private static final String ncJobType = "1";
	
	private IplatFormEntry platFormEntry = null;
	private IConfigFileService configFileService = null;
	/**
	 * Message primary key to five node values; created once per instance and never cleared, so
	 * later queries add or overwrite entries.
	 */
	private Map<String,String[]> map = null;
	private FuncRegisterVO[]  funcRegisterVO = null;
	private String infoType = null;
	
	/**
	 * 先查询出对应公告、预警或者待办事务的消息信息。
	 * 对于待办事务,再根据消息的单据类型设置对应节点的参数。
	 */
	@Override
	protected Object[] doQueryVos(Dataset ds, WebContext ctx) {
		infoType = ds.getDataSetHandlerConf().getPropertyValueByName("infoType");
		MessageVO[] tmpVos = getInfoMessageVO(infoType);
		if(ncJobType.equals(infoType)) {
			setParamMap(ds, tmpVos);
		}
		return tmpVos;
	}
	
	@Override
	protected Row[] processVos2Ds(Object[] vos, Dataset ds,Row[] rows){
			
		int dsCount = ds.getFieldSet().getFieldCount();
		
		// Rows must hold at least one slot per message, since they are filled by the same index.
		if(vos==null || vos.length==0){
			return rows;
		}else{
			for(int i=0;i<vos.length;i++){
				rows[i] = super.processVo2Row(vos[i], ds, rows[i]);
				if(ncJobType.equals(infoType)) {
					String[] paramStr = map.get(((MessageVO)vos[i]).getPrimaryKey());
					if(paramStr != null) {
						// With, say, 12 fields, indices 7 to 11 receive the flag, function
						// property, function code, URL and name, in the order getNodeProperty
						// builds them; messages with no matched node keep the default mapping's
						// values.
						rows[i].setValue(dsCount - 5, paramStr[0]);
						rows[i].setValue(dsCount - 4, paramStr[1]);
						rows[i].setValue(dsCount - 3, paramStr[2]);
						rows[i].setValue(dsCount - 2, paramStr[3]);
						rows[i].setValue(dsCount - 1, paramStr[4]);
					}
				}
			}
		}
		
		return rows;
	}
	
	@Override
	protected void processVoValue2RowCell(Object vo, Dataset ds, Row row, CellInfoVO cellInfo){
		// isCheck is written as its string form straight into the cell instead of going through
		// the default attribute conversion.
		if(cellInfo.getVoAttributeName().equals("isCheck")){
			cellInfo.setVoAttributeValue(((MessageVO)vo).isCheck().toString());
			row.setValue(cellInfo.getIndex(), cellInfo.getVoAttributeValue());
		}else{
			super.processVoValue2RowCell(vo, ds, row, cellInfo);
		}
	}
	
	/**
	 * 按待办消息的主键记录其单据类型对应节点的参数。
	 * @param ds
	 * @param tmpVos
	 */
	private void setParamMap(Dataset ds, MessageVO[] tmpVos) {
		// Reloaded on every work-item query; getNodeProperty scans this array.
		funcRegisterVO = LfwFrameUtil.getInstance().getAccountVO();
		if(map == null) {
			map = new HashMap<String,String[]>();
		}
		for(MessageVO vo : tmpVos) {
			String nodecode = getNodeCodeByPfBilltype(vo);
			map.put(vo.getPrimaryKey(), getNodeProperty(nodecode));
		}
	}
	
	/**
	 * Linear search by function code; returns null when no registered function matches, which
	 * leaves that row's node fields as they were.
	 */
	private String[] getNodeProperty(String nodecode) {
		for(FuncRegisterVO fvo : funcRegisterVO) {
			if(fvo.getFunCode().equals(nodecode)) {
				String url = getFunURL(fvo);
				return new String[]{"Y",fvo.getFunProperty().toString(),fvo.getFunCode(),url,fvo.getFunName()};
			}
		}
		return null;
	}
	
	private String getFunURL(FuncRegisterVO fvo) {
		String url = fvo.getClassName();
		// Only property 6 yields a URL. For class name a/b?x=1 and code C1 the result is
		// a/b?x=1&pageId=C1. A query already starting with pageId is kept as is, and a name with
		// no query part gives null.
		if(fvo != null && fvo.getFunProperty().intValue() == 6) {
			String[] str = url.split("\\?");
			if(str.length < 2) {
				return null;
			}
			if(str[1].startsWith("pageId")) {
				return url;
			}else {
				return url + "&pageId=" + fvo.getFunCode();
			}
		}else {
			return null;
		}
	}
	
	private String getNodeCodeByPfBilltype(MessageVO msg) {
		BilltypeVO billtypeVO = PfDataCache.getBillTypeInfo(msg.getPk_billtype());
		String nodecode = billtypeVO.getClassname();
		// A bill type's class name takes priority over its node code; after trimming, a leading
		// <Y>, <N> or <X> tag is cut, so <Y>ABC yields ABC.
		if(!StringUtil.isEmptyWithTrim(nodecode)) {
			nodecode = nodecode.trim();
			if(nodecode.startsWith("<Y>")||nodecode.startsWith("<N>")||nodecode.startsWith("<X>"))
				nodecode = nodecode.substring(3);
			return nodecode;
		}
		return nodecode = billtypeVO.getNodecode();
	}
		
	
	private MessageVO[] getInfoMessageVO(String infoType){
		try {
			IplatFormEntry platFormEntryService = this.getPlatFormEntryService();
			
			String account = LfwRuntimeEnvironment.getAccountCode();
			String datasource = this.fetchDatasourceName(account);
			String ncUserPK = LfwRuntimeEnvironment.getPkUser();
				String pkcorp = LfwRuntimeEnvironment.getPkCorp();
				
				Logger.debug("=====lfw框架开始调用流程平台接口获取待办事务信息=====");
				Logger.debug("accountCode="+account);
				Logger.debug("userPK="+ncUserPK);
				Logger.debug("datasource="+datasource);
				Logger.debug("pkcorp="+pkcorp);
				// A blank corp code is replaced with a fixed default before the message query.
				if(pkcorp == null || pkcorp.trim().equals("")){
					pkcorp = "0001";
				}
				MessageFilter filter = new MessageFilter();
				// The same empty filter is registered for alerts, bulletins and work items, so all
				// three kinds come back in one call and infoType picks one afterwards.
				HashMap<Integer,MessageFilter> hmFilters = new HashMap<Integer, MessageFilter>();
				hmFilters.put(0, filter);//预警
				hmFilters.put(-1, filter);//公告
				hmFilters.put(1, filter);//待办
				
				MessageDateTimeVO msgAggVO = platFormEntryService.getFilteredReceivedMsgs(ncUserPK,pkcorp,hmFilters);
				
				if(noticeType.equals(infoType)){
					MessageVO[] noticeMsgs = msgAggVO.getBulletinMsgs();
					// Null and empty results both become an empty array, so a known type never
					// yields null.
					if(noticeMsgs==null || noticeMsgs.length==0){
						return new MessageVO[0];
					}else{
						return noticeMsgs;
					}
				}else if(alarmType.equals(infoType)){
					MessageVO[] alarmMsgs = msgAggVO.getPAMsgs();
					if(alarmMsgs==null || alarmMsgs.length==0){
						return new MessageVO[0];
					}else{
						return alarmMsgs;
					}
				}else if(ncJobType.equals(infoType)){
					//待办事务的messageNote需经过多语翻译后再显示
					MessageVO[] itemMsgs = msgAggVO.getWorkitems();
					if(itemMsgs==null || itemMsgs.length==0){
						return new MessageVO[0];
					}else{
						String title = null;
						for(MessageVO msg : itemMsgs) {
							// Work-item notes are translated in place on the returned messages, so
							// rows show the localized text.
							title = MessageVO.getMessageNoteAfterI18N(msg.getMessageNote());
							msg.setMessageNote(title);
						}
						return itemMsgs;
					}
				}
		} catch (Exception e) {
			Logger.error(e);
			// Any failure, including a lookup or query error, is logged and rethrown unchecked.
			throw new LfwRuntimeException(e);
		}
		return null;
	}
	
	private String fetchDatasourceName(String account) throws BusinessException{
		Account acc = this.getConfigFileService().getAccountByCode(account);
		if(acc==null){
			Logger.error("lfw框架在查询快捷桌面中的公告,预警,待办事务消息时,根据用户凭证帐套："+account+" 没有找到对应的帐套对象!");
			// An unknown account is logged and the name design is returned instead of failing; the
			// caller only logs this value.
			return "design";
		}
		return acc.getDataSourceName();
	}
	
	private IplatFormEntry getPlatFormEntryService(){
		if(platFormEntry==null){
			platFormEntry = (IplatFormEntry)NCLocator.getInstance().lookup(IplatFormEntry.class.getName());
		}
		return platFormEntry;
	}
	
	private IConfigFileService getConfigFileService(){
		if(configFileService==null){
			configFileService = (IConfigFileService)NCLocator.getInstance().lookup(IConfigFileService.class.getName());
		}
		return configFileService;
	}
}
