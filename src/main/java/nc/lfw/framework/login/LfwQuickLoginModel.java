/*
 * Builds a quick-login page in code. The page has a one-column form bound to dataset
 * "quicklogin_ds", with a company reference picker, a work date, a language combo and a hidden
 * company code, plus submit and option buttons. Each init step adds a form element and a field,
 * then puts that field's default value in defaultValueMap under the index the field gets in the
 * dataset. initHidde runs last: it adds the only row and copies the defaults into it by index, so
 * the steps must run in the order that matches keys 0 to 3. Defaults come from the CORP_NAME and
 * CORP_CODE cookies and today's date.
 */
package nc.lfw.framework.login;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import nc.bs.logging.Logger;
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
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.FieldRelation;
import nc.lfw.data.MatchField;
import nc.lfw.data.Row;
import nc.lfw.util.CookieUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;

public class LfwQuickLoginModel extends PageModel {
	
	public static final String NC_LOGIN_DS = "quicklogin_ds";
	
	public static final String NC_LOGIN_FORM = "quicklogin_form";

	public static final String ERROR_INFO_DS = "errorInfoDs";

	
	@Override
	protected PageMeta createPageMeta() {
		PageMeta meta = new PageMeta();
		processPageMeta(meta);
		return meta;
	}

	protected void processPageMeta(PageMeta meta) {
		
		// A BusinessException is logged, not rethrown. The dataset is added before any field step
		// runs, so index 0 below still finds it.
		try {
			initcomp(meta);
		} catch (BusinessException e) {
			Logger.error(e);
		}
		// 增加quicklogin 数据集的 datachange事件 
		Dataset ds = meta.getViewModel().getDatasets()[0];
		JsEventHandler handler = new JsEventHandler();
		handler.setName("onAfterDataChange");
		handler.setScript(getNCDatasetDatachangeScript());
		ds.addEventHandler(handler);
		
		
	}

	private String getNCDatasetDatachangeScript() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("var ds = getDataset('quicklogin_ds');\n");
		sbuf.append("var row = ds.getSelectedRow();\n");
		return sbuf.toString();
	}

	/**
	 * Keys are dataset field indexes: corpName 0, workdate 1, language 2, corpCode 3. The order
	 * comes from the calls in initcomp.
	 */
	private Map<Integer,Object> defaultValueMap = new HashMap<Integer,Object>();
	
	private void initcomp(PageMeta meta) throws BusinessException{
		
		// 创建FormComp
        FormComp form = new FormComp(NC_LOGIN_FORM);
    		// This row height is used again when initHidde works out the form height.
    		form.setRowHeight(45);
        form.setPosition("center");
        form.setColumnCount(new Integer(1));
        form.setDataset(NC_LOGIN_DS);
        
        
        // 创建Datasource
        Dataset ds = new Dataset(NC_LOGIN_DS);
        ds.setLazyLoad(false);
        ds.setPageSize(-1);
        DatasetEvent event = new DatasetEvent();
        event.setRefdatasetid(NC_LOGIN_DS);
        ds.setDatasetEvent(event);
        // 将 Viewmodel与ViewComponet对象，Datasource 放到PageMeta对象中。
        meta.setViewModel(new ViewModel());
        meta.setViewComponents(new ViewComponents());
        meta.getViewModel().addDataset(ds);
				meta.getViewComponents().addComponent(form);
        
        
        // The order sets the field indexes that defaultValueMap keys depend on.
        initCorp(meta,form,ds);
        initDate(meta,form,ds);
        initLanguage(meta,form,ds);
        this.initHidde(meta,form,ds);
        addSubmitBtn(meta);

	}

	
	private void initCorp(PageMeta meta,FormComp form,Dataset ds){
		// 创建FormElement
        FormElement element = new FormElement("corpName");
        form.addElement(element);
        element.setField("corpName");
        element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000000"));
        element.setWidth("130");
        Field field = new Field("corpName");
        ds.getFieldSet().addField(field);
        field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000001"));
        field.setNullAble(false);
        field.setDataType("String");
        // 创建ElementType
        element.setEditorType("Reference");
        // 创建组件的Referce名称
        String refNodeId = "corpName_refNode";
        String relationId = "corpName_relation";
        element.setRefNode(refNodeId);
        
        RefNode refNode = new RefNode();
        refNode.setId(refNodeId);
        refNode.setReadDs("corpds");
        refNode.setWriteDs("quicklogin_ds");
        refNode.setRelationId(relationId);
        refNode.setPageMeta("corpds...1...lfwmainmenu.pagemeta");
        refNode.setPath("login/reftree.jsp");
        refNode.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000002"));
        refNode.setUserObj("公司目录(集团)");
        meta.getViewModel().addRefNode(refNode);
        // 参照对照字段的table组ID
        FieldRelation fr = new FieldRelation(relationId);
        ds.addFieldRelation(fr);
        // After a pick, the company's unit name goes into corpName and its key goes into the
        // hidden corpCode field.
        String[] rfs = "bd_corp_unitname,bd_corp_pk_corp".split(",");
        String[] wfs = "corpName,corpCode".split(",");
        MatchField[] match = new MatchField[rfs.length];
        for (int j = 0; j < rfs.length; j++) {
            match[j] = new MatchField();
            match[j].setReadField(rfs[j]);
            match[j].setWriteField(wfs[j]);
        }
        fr.setMatchFields(match);
        try {
			// The cookie value is URL-decoded as UTF-8. A missing or empty cookie gives an empty
			// default. If decoding throws, no entry is made for index 0 and the field stays unset.
			String name = getCookieByKey("CORP_NAME");
			if (name != null && !name.equals("")) {
				String corpName = URLDecoder.decode(name, "UTF-8");
				defaultValueMap.put(new Integer(0),
						corpName);
			} else {
				defaultValueMap.put(new Integer(0), "");
			}
		} catch (UnsupportedEncodingException e) {
			Logger.error(e);
		}
	}
	private void initDate(PageMeta meta,FormComp form,Dataset ds){		
		FormElement element = new FormElement("workdate");
		form.addElement(element);
		element.setField("workdate");
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000003"));
		element.setWidth("130"); 
		Field field = new Field("workdate");
		field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000004"));
		field.setNullAble(false);
		ds.getFieldSet().addField(field);
		element.setDataType("UFDate");
		// The default is today's date in UFDate's string form.
		defaultValueMap.put(new Integer(1), new UFDate(Calendar.getInstance().getTime()).toString());
		field.setDataType("UFDate");
		element.setEditorType("DateText");
	}
	
	private void initLanguage(PageMeta meta,FormComp form,Dataset ds) throws BusinessException{
		
		// 创建FormElement
		FormElement element = new FormElement("language");
		form.addElement(element);
		element.setField("language");
		element.setLabel(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000005"));
		element.setWidth("130");
		Field field = new Field("language");
		ds.getFieldSet().addField(field);
		field.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000006"));
		field.setNullAble(false);
		field.setDataType("String");
		// 创建ElementType
		element.setEditorType("ComboBox");
		element.setRefComboData("language_combo");
		// 构建ComboData
		StaticComboData comboData = new StaticComboData();
		comboData.setId("language_combo");
		meta.getViewModel().addComboData(comboData);

		// 简体中文
		CombItem item = new CombItem();
		item.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000007"));
		item.setValue("simpchn");
		comboData.addCombItem(item);
		// 繁体中文
		item = new CombItem();
		item.setI18nName(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000008"));
		item.setValue("tradchn");
		comboData.addCombItem(item);
		item = new CombItem();
		item.setI18nName("English");
		item.setValue("english");
		comboData.addCombItem(item);
		// The first item added, "simpchn", becomes the default.
		defaultValueMap.put(new Integer(2),comboData.getAllCombItems()[0].getValue());
	}
	
	private void initHidde(PageMeta meta,FormComp form,Dataset ds){
		FormElement hiddeelement = new FormElement("corpCode");
        form.addElement(hiddeelement);
        hiddeelement.setVisible(false);
        hiddeelement.setField("corpCode");
        Field hiddefield = new Field("corpCode");
        ds.getFieldSet().addField(hiddefield);
        hiddefield.setNullAble(false);
        hiddefield.setDataType("String");
        // 创建ElementType
        hiddeelement.setEditorType("Reference");
        hiddeelement.setDataType("String");
        // Unlike CORP_NAME, this cookie value is stored without decoding. A null value is still
        // stored, so containsKey finds it and the row gets null.
        defaultValueMap.put(new Integer(3), getCookieByKey("CORP_CODE"));
        hiddefield.setDataType("String");
        // Height is 20 plus row height times the visible element count. With corpName, workdate
        // and language visible and corpCode hidden, that is 20 + 45 × 3 = 155.
        form.setHeight(String.valueOf(20+(form.getRowHeight()*form.getElementCountWithoutHidden())));
        // The page has one row, and the defaults are written into it.
        Row row = ds.getEmptyRowAndAddToDs();	
	    for(int i=0;i<ds.getFieldSet().getFieldCount();i++){
			// The int key is autoboxed to Integer, so it matches the keys put in during the
			// earlier steps.
			if(defaultValueMap.containsKey(i)){
				row.setValue(i, defaultValueMap.get(new Integer(i)));			
			}
		}
	    
	}
	
	protected void addSubmitBtn(PageMeta meta){
			// Finds the form by id, so this must run after initcomp has added it.
			FormComp form = (FormComp) meta.getViewComponents().getComponentById(NC_LOGIN_FORM);
			form.setWithForm(true);
			form.setRenderType(1);
			
      ButtonComp submitBtn = new ButtonComp();
      submitBtn.setId("submitBtn");
      submitBtn.setWidth("40");
      submitBtn.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwQuickLoginModel-000009"));
      meta.getViewComponents().addComponent(submitBtn);
      
      ButtonComp optionBtn = new ButtonComp();
      optionBtn.setId("optionBtn");
      optionBtn.setWidth("40");
      optionBtn.setText(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","AbstractReferencePageModel-000001"));
      meta.getViewComponents().addComponent(optionBtn);
      
      
      // Each button gets one onclick handler: submit calls valid() and the option button calls
      // close().
      JsEventHandler submitHandler = new JsEventHandler();
      submitHandler.setName("onclick");
      submitHandler.setScript("valid();");
      submitBtn.addEventHandler(submitHandler);
      
      JsEventHandler optionHandler = new JsEventHandler();
      optionHandler.setName("onclick");
      optionHandler.setScript("close();");
      optionBtn.addEventHandler(optionHandler);
	}

	private String getCookieByKey(String key) {
		HttpServletRequest req = LfwRuntimeEnvironment.getWebContext().getRequest();
		String invocation = CookieUtil.get(req.getCookies(), key);
		return invocation;
	}
	
}
