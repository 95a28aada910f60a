/*
 * Builds the login page in code: one form bound to one dataset, holding an account combo box, a
 * company reference picker, a login date, user, password and a hidden company code, plus submit
 * and option buttons. Subclasses supply setProcessor, which runs before the layout is built. Each
 * init step adds a form element and a dataset field in a fixed order and records that field's
 * default in defaultValueMap under its field index. initHidde then writes those defaults into a
 * new row. Defaults come from cookies where present, and the chosen account's datasource name is
 * stored in the client session.
 */
package nc.lfw.login.login;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.sf.IConfigFileService;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.model.PageModel;
import nc.lfw.core.page.DatasetEvent;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.refnode.NCRefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Row;
import nc.lfw.util.CookieUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.config.Account;

public abstract class NcLoginPageModel extends PageModel {

	/**
	 * Id shared by the dataset, the form's dataset binding and the company reference's write
	 * target, so all three must stay equal.
	 */
	public static final String NC_LOGIN_DS = "nclogin_ds";

	/**
	 * Id used both to create the form and to look it up again in addSubmitBtn.
	 */
	public static final String NC_LOGIN_FORM = "nclogin_form";
	
	public static final String ERROR_INFO_DS = "errorInfoDs";
	
	/**
	 * 按字段序号保存的默认值
	 */
	private Map<Integer,Object> defaultValueMap = new HashMap<Integer,Object>();

	/**
	 * The subclass hook runs on the still-empty meta before processPageMeta builds the layout.
	 */
	@Override
	protected PageMeta createPageMeta() {
		PageMeta meta = new PageMeta();
		setProcessor(meta);
		processPageMeta(meta);
		return meta;
	}

	public abstract void setProcessor(PageMeta meta);

	protected void processPageMeta(PageMeta meta) {

		IConfigFileService accountService = (IConfigFileService) NCLocator.getInstance().lookup(
				IConfigFileService.class.getName());
		// Both initcomp and the datasource lookup share one try. A BusinessException from either
		// is only logged, so the meta is still returned with whatever components were added before
		// the failure.
		try {
			initcomp(meta);
			// If no account besides "0000" is configured, the options are empty and no default
			// datasource is set.
			String[][] accOptions = getAccOptions();
			if (accOptions.length > 0) {
				// Resolves the account the same way as the combo default (cookie match, else first
				// option) and stores its datasource name. getAccOptions runs again here, so the
				// config service is queried a second time per page build.
				String datasource = accountService.getAccountByCode(
						getGetAccout(accOptions, getSelectIndex(accOptions)))
						.getDataSourceName();
				getClientSession().setAttribute("defaultDatasource", datasource);
			}
		} catch (BusinessException e) {
			Logger.error(e);
		}
	}

	protected void addSubmitBtn(PageMeta meta) {
		
		// The cast assumes initcomp has already added the form under NC_LOGIN_FORM; this method is
		// called as its last step.
		FormComp form = (FormComp) meta.getViewComponents().
				getComponentById(NC_LOGIN_FORM);
		
		form.setWithForm(true);
		form.setColumnCount(1);
		form.setRenderType(1);
		ButtonComp submitBtn = new ButtonComp();
		submitBtn.setId("submitBtn");
		submitBtn.setWidth("70");
		submitBtn.setHeight("27");
		submitBtn.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000000"));
		submitBtn.setLangDir("lfw");// 多语
		
		submitBtn.setClassName("loginbutton_div");

		
		meta.getViewComponents().addComponent(submitBtn);
		
		ButtonComp optionBtn = new ButtonComp();
		optionBtn.setId("optionBtn");
		optionBtn.setWidth("70");
		optionBtn.setHeight("27");
		optionBtn.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000001"));
		optionBtn.setLangDir("lfw");// 多语


		optionBtn.setClassName("loginbutton_div");
		
		meta.getViewComponents().addComponent(optionBtn);
		// 绑定事件
		JsEventHandler submitHandler = new JsEventHandler();
		// Click handlers only name client-side script functions, valid() and showOption(), which
		// must exist on the rendered page.
		submitHandler.setName("onclick");
		submitHandler.setScript("valid();");
		submitBtn.addEventHandler(submitHandler);
		
		JsEventHandler optionHandler = new JsEventHandler();
		optionHandler.setName("onclick");
		optionHandler.setScript("showOption();");
		optionBtn.addEventHandler(optionHandler);
	}

	/**
	 * 登录页面结构信息，布局由代码生成。
	 * 
	 * @throws BusinessException
	 */
	private void initcomp(PageMeta meta) throws BusinessException {
		// 初始 ds 对象
		FormComp form = new FormComp(NC_LOGIN_FORM);
		// This row height also feeds the form height computed in initHidde.
		form.setRowHeight(25);
		form.setColumnCount(new Integer(1));
		form.setDataset(NC_LOGIN_DS);

		Dataset ds = new Dataset(NC_LOGIN_DS);
		ds.setLazyLoad(false);
		ds.setPageSize(-1);
		DatasetEvent event = new DatasetEvent();
		event.setRefdatasetid(NC_LOGIN_DS);
		ds.setDatasetEvent(event);
		// A new ViewModel and ViewComponents replace any the meta held, so the login dataset and
		// form are their first entries.
		meta.setViewModel(new ViewModel());
		meta.setViewComponents(new ViewComponents());
		meta.getViewModel().addDataset(ds);
		meta.getViewComponents().addComponent(form);
		// The order matters. Each init adds one dataset field, giving indexes 0 accountCode, 1
		// corpName, 2 workdate, 3 userId, 4 password and 5 corpCode, which match the
		// defaultValueMap keys. initHidde must stay last because it creates the row from the
		// defaults collected so far.
		initAcc(meta, form, ds);
		initCorp(meta, form, ds);
		initDate(meta, form, ds);
		initUser(meta, form, ds);
		initPWD(meta, form, ds);
		initHidde(meta, form, ds);
		addSubmitBtn(meta);
	}

	/**
	 * 增加账套登录项
	 * @param meta
	 * @param form
	 * @param ds
	 */
	private void initAcc(PageMeta meta, FormComp form, Dataset ds)
			throws BusinessException {
		FormElement element = new FormElement("accountCode");
		form.addElement(element);
		// 设置绑定字段
		element.setField("accountCode");
		// 设置名称
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000002"));
		element.setLangDir("lfw");
		element.setWidth("160");
		element.setClassName("text_div");
		// 设置对应的字段 -s-
		Field field = new Field("accountCode");
		ds.getFieldSet().addField(field);
        field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000002"));
		field.setLangDir("lfw");
		// Account is a required field, unlike corpName.
		field.setNullAble(false);
		field.setDataType("String");
		// ------ e ----

		element.setEditorType("ComboBox");
		String[][] options = getAccOptions();

		String refCombId = "accountCode_refComboData";
		element.setRefComboData(refCombId);
		StaticComboData comboData = new StaticComboData();
		comboData.setId(refCombId);
		meta.getViewModel().addComboData(comboData);
		// Each option's account code becomes the submitted value and its account name the
		// displayed label.
		for (int j = 0; j < options.length; j++) {
			CombItem item = new CombItem();
			item.setI18nName(options[j][1]);
			item.setValue(options[j][0]);
			comboData.addCombItem(item);
		}
		// 默认选择项
		int index = getSelectIndex(options);
		// getSelectIndex falls back to 0, so with at least one option the first account is the
		// default. With no options the length check leaves key 0 unset, and the field starts
		// empty.
		if (index != -1 && options.length > index) {
			defaultValueMap.put(new Integer(0), options[index][0]);
		}
	}

	/**
	 * Queries the config service for all accounts and returns code/name pairs. A null account list
	 * yields a zero-length array rather than null, so callers can test length safely before
	 * indexing.
	 */
	private String[][] getAccOptions() throws BusinessException {
		Account[] accounts = null;
		IConfigFileService accountService = (IConfigFileService) NCLocator.getInstance().lookup(
				IConfigFileService.class.getName());
		accounts = accountService.getAccountConfigPara().getAryAccounts();
		String[][] options;
		// The array is sized to the number of accounts whose code is not "0000".
		// Example: four accounts, one of them "0000", give three options.
		if (accounts != null) {
			int count = 0;
			for (int i = 0; i < accounts.length; i++) {
				if (!accounts[i].getAccountCode().equals("0000")) {
					count++;
				}
			}
			options = new String[count][2];
			int j = 0;
			// The second pass keeps the order of the accounts array, with j tracking the next free
			// slot.
			for (int i = 0; i < accounts.length; i++) {
				// 跳过编码为0000的账套
				if(!accounts[i].getAccountCode().equals("0000")){
					options[j][0] = accounts[i].getAccountCode();
					options[j][1] = accounts[i].getAccountName();
					j++;
				}
			}
		} else {
			options = new String[0][2];
		}
		return options;
	}
	/**
	 * Does no bounds check; its caller passes only a non-empty options array.
	 */
	private String getGetAccout(String[][] options, int index) {
		return options[index][0];
	}

	/**
	 * Returns the position of the option whose code equals the ACCOUNT_CODE cookie, and the first
	 * match wins. With no cookie, no match or no options it returns 0. Example: codes
	 * {"01","02","03"} with cookie "02" give 1; cookie "09" gives 0.
	 */
	private int getSelectIndex(String[][] options) {
		HttpServletRequest req = LfwRuntimeEnvironment.getWebContext().getRequest();
		int selIndex = 0;
		if (options.length > 0) {
			String caccount = CookieUtil.get(req.getCookies(),
					"ACCOUNT_CODE");
			if (caccount != null) {
				for (int i = 0; i < options.length; i++) {
					if (caccount.equals(options[i][0])) {
						selIndex = i;
						break;
					}
				}
			}
		} else {
			selIndex = 0;
		}
		return selIndex;
	}

	/**
	 * 增加公司登录项
	 */
	private void initCorp(PageMeta meta, FormComp form, Dataset ds) {
		FormElement element = new FormElement("corpName");
		form.addElement(element);

		// 设置绑定字段
		element.setField("corpName");
		// 设置名称
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000003"));
		element.setLangDir("lfw");
		element.setWidth("160");
		element.setClassName("text_div");

		// 设置对应的字段 -s-
		Field field = new Field("corpName");
		ds.getFieldSet().addField(field);
		field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000003"));
		field.setLangDir("lfw");
		field.setNullAble(true);
		field.setDataType("String");
		// ------ e ----

		element.setEditorType("Reference");
		// 参照树信息设置
		String refNodeId = "corpName_refNode";
		String relationId = "corpName_relation";
		element.setRefNode(refNodeId);
		// The picker reads company rows from masterDs and writes the selection back into this
		// login dataset through the relation set up below.
		NCRefNode refNode = new NCRefNode();
		refNode.setId(refNodeId);
		refNode.setReadDs("masterDs");
		refNode.setWriteDs(NC_LOGIN_DS);
		refNode.setRelationId(relationId);
		refNode.setPageMeta("corpds...1...login.pagemeta");
		refNode.setPath("login/reftree.jsp");
		refNode.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000004"));
		refNode.setLangDir("lfw");
		refNode.setUserObj("公司目录(集团)");
		meta.getViewModel().addRefNode(refNode);

		// 设置参照字段对应关系
		FieldRelation fr = new FieldRelation(relationId);
		ds.addFieldRelation(fr);
		// Paired by position: bd_corp_unitname fills corpName and bd_corp_pk_corp fills the hidden
		// corpCode. Both arrays must keep the same length and order.
		String[] rfs = new String[] { "bd_corp_unitname", "bd_corp_pk_corp" };
		String[] wfs = new String[] { "corpName", "corpCode" };
		MatchField[] match = new MatchField[rfs.length];
		for (int j = 0; j < rfs.length; j++) {
			match[j] = new MatchField();
			match[j].setReadField(rfs[j]);
			match[j].setWriteField(wfs[j]);
		}
		fr.setMatchFields(match);

		String name;
		try {
			// The CORP_NAME cookie is URL-decoded as UTF-8. An absent or empty cookie gives an
			// empty-string default at index 1.
			name = getCookieByKey("CORP_NAME");
			if (name != null && !name.equals("")) {
				String corpName = URLDecoder.decode(name, "UTF-8");
				defaultValueMap.put(new Integer(1), corpName);
			} else {
				defaultValueMap.put(new Integer(1), "");
			}
		} catch (UnsupportedEncodingException e) {
			Logger.error(e);
		}

	}

	/**
	 * 增加录入日期项
	 */
	private void initDate(PageMeta meta, FormComp form, Dataset ds) {
		FormElement element = new FormElement("workdate");
		form.addElement(element);
		// 设置绑定字段
		element.setField("workdate");
		// 设置名称[登录日期]
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000005"));
		element.setLangDir("lfw");
		element.setWidth("160");
		element.setClassName("text_div");
		
		// 设置对应的字段 -s-
		Field field = new Field("workdate");
		field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000005"));
		field.setLangDir("lfw");
		field.setNullAble(false);
		ds.getFieldSet().addField(field);
		element.setDataType("UFDate");
		// Defaults to the current date, as UFDate text.
		defaultValueMap.put(new Integer(2), (new UFDate(Calendar.getInstance()
				.getTime())).toString());
		field.setDataType("UFDate");
		// ------ e ----

		element.setEditorType("DateText");
	}

	/**
	 * 增加用户项
	 */
	private void initUser(PageMeta meta, FormComp form, Dataset ds) {
		FormElement element = new FormElement("userId");
		form.addElement(element);
		// 设置绑定字段
		element.setField("userId");
		// 设置名称[用户]
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000006"));
		element.setLangDir("lfw");
		element.setWidth("160");
		element.setClassName("text_div");

		// 设置对应的字段 -s-
		Field field = new Field("userId");
		field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000006"));
		field.setLangDir("lfw");
		field.setNullAble(false); 
		ds.getFieldSet().addField(field);
		element.setDataType("String");
		// 默认用户取自cookie
		String name = getCookieByKey("USER_CODE");
		// A missing or empty USER_CODE cookie becomes an empty string, so the user box starts
		// blank.
		if (name != null && !name.equals("")) {
			defaultValueMap.put(new Integer(3), name);
		} else {
			defaultValueMap.put(new Integer(3), "");
		}
		field.setDataType("String");
		// ------ e ----
	}

	/**
	 * 增加密码项
	 */
	private void initPWD(PageMeta meta, FormComp form, Dataset ds) {

		FormElement element = new FormElement("password");
		form.addElement(element);
		// 设置绑定字段
		element.setField("password");
		// 设置名称
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000007"));
		element.setLangDir("lfw");
		element.setWidth("160");
		element.setClassName("text_div");

		// 设置对应的字段 -s-
		Field field = new Field("password");
		ds.getFieldSet().addField(field);
		field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwLoginPageModel-000007"));
		field.setLangDir("lfw");
		// ------ e ----

		element.setEditorType("PwdText");
		// The password default is always empty; no cookie is read for it.
		defaultValueMap.put(new Integer(4), "");
		field.setDataType("String");
	}

	/**
	 * 增加隐藏项corpCode，默认值从cookie内取得；随后设置表单高度并写入默认值行
	 * 
	 * @param meta
	 * @param form
	 * @param ds
	 */
	private void initHidde(PageMeta meta, FormComp form, Dataset ds) {
		FormElement hiddeelement = new FormElement("corpCode");
		form.addElement(hiddeelement);
		// Being hidden keeps it out of the visible-element count used for the height. It is filled
		// through the company reference's corpCode mapping.
		hiddeelement.setVisible(false);

		// 设置绑定字段
		hiddeelement.setField("corpCode");
		// 设置对应的字段 -s-
		Field hiddefield = new Field("corpCode");
		ds.getFieldSet().addField(hiddefield);
		hiddefield.setNullAble(false);
		hiddefield.setDataType("String");
		// ------ e ----

		hiddeelement.setEditorType("Reference");
		hiddeelement.setDataType("String");
		// Stores the cookie value as is, even null. containsKey still succeeds, so the row gets
		// that null at index 5.
		defaultValueMap.put(new Integer(5), getCookieByKey("CORP_CODE"));
		hiddefield.setDataType("String");

		// 页面高度设置
		form.setHeight(String
				.valueOf((int) (20 + form.getRowHeight()
						* form.getElementCountWithoutHidden())));

		// The height set above is 20 plus row height times visible elements: five visible at 25
		// give 145. The single row created here receives the collected defaults.
		Row row = ds.getEmptyRowAndAddToDs();

		// Field index i is autoboxed to match the Integer keys. Fields without an entry are left
		// unset.
		for (int i = 0; i < ds.getFieldSet().getFieldCount(); i++) {
			if (defaultValueMap.containsKey(i)) {
				row.setValue(i, defaultValueMap.get(i));
			}
		}

	}

	/**
	 * Looks up the named cookie on the current request. initCorp and initUser check the result for
	 * null or empty, while initHidde stores it unchecked.
	 */
	private String getCookieByKey(String key) {
		HttpServletRequest req = LfwRuntimeEnvironment.getWebContext().getRequest();
		String invocation = CookieUtil.get(req.getCookies(), key);
		return invocation;
	}

}
