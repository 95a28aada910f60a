/*
 * Builds the card-style form components of a bill page from a bill template. generateElements
 * selects the template items placed in the head and in the tail, and generateForm turns each of
 * these sets into forms. Items are grouped by position and table code, and each group is bound to
 * the dataset named by its metadata property. Each visible item becomes a form element whose data
 * type, layout, editability and editor come from the dataset field, the defined-item info, the
 * user-defined text and the template flags. Head forms come before tail forms in the result.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.controller.deft.DefaultCardController;
import nc.lfw.billtemplate.util.BillTemplateUserDefInfoUtil;
import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.common.EditorTypeConst;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Property;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletBodyVO;
import nc.vo.pub.bill.BillTempletVO;

public class FormCompGenerator implements IWebElementGenerator{

	@Override
	public  WebElement[] generateElements(BillTempletVO vo,ILfwBillControllerBase ctrl,int type,PageMeta pageMeta,Map<String,Map<String,DefVO>> defitemsMap){
		// The template's body array holds items of every position, so head and tail items are both
		// filtered out of this same array below.
		BillTempletBodyVO[] headVOs = vo.getBodyVO();
		BillTempletBodyVO[] headItemVOs = getBillItem(headVOs, BillTemplateConst.HEAD,type);
		WebElement[] headForms = generateForm(headItemVOs, pageMeta, true,ctrl,vo,defitemsMap);
		
		BillTempletBodyVO[] tailItemVOs = getBillItem(headVOs, BillTemplateConst.TAIL,type);
		WebElement[] tailForms = generateForm(tailItemVOs, pageMeta, false,ctrl,vo,defitemsMap);
		
		ArrayList<WebElement> forms = new ArrayList<WebElement>();
		
		// generateForm returns null when a position has no items, so both results are checked
		// before copying. Head forms always precede tail forms.
		if(headForms!=null && headForms.length>0){
			for(int i=0;i<headForms.length;i++){
				forms.add(headForms[i]);
			}
		}
		if(tailForms!=null && tailForms.length>0){
			for(int i=0;i<tailForms.length;i++){
				forms.add(tailForms[i]);
			}
		}
		// Every element added here comes from generateForm, which builds only FormComp objects, so
		// a FormComp array can hold them.
		return forms.toArray(new FormComp[0]);
	}
	
	private  WebElement[] generateForm(BillTempletBodyVO[] itemVOs,PageMeta pageMeta,boolean isMasterForm,ILfwBillControllerBase ctrl,BillTempletVO templateVo,Map<String,Map<String,DefVO>> defitemsMap){
		// No items gives null, while a set whose groups are all skipped gives an empty array, and
		// callers must accept both.
		if(itemVOs== null || itemVOs.length==0)
			return null;
		
		Map<String,ArrayList<BillTempletBodyVO>> codeItemMap = groupByTableCode(itemVOs);
		
		ArrayList<FormComp> forms = new ArrayList<FormComp>();
		BillTempletBodyVO[] elementsMeta = null;
		Iterator<String> it = codeItemMap.keySet().iterator();
		while(it.hasNext()){
			String tableCode = it.next();
			elementsMeta = codeItemMap.get(tableCode).toArray(new BillTempletBodyVO[0]);
			if(elementsMeta==null||elementsMeta.length==0) continue;
			String mp = elementsMeta[0].getMetadataproperty(); //bill.vbdef5
			// When the first item has no metadata property the second is used; a group of one such
			// item is skipped.
			if(mp==null)
				mp = elementsMeta.length>1 ? elementsMeta[1].getMetadataproperty() : null;
			if(mp==null) continue;
			// The dataset id is the metadata property up to its last dot, with the remaining dots
			// turned into underscores, so "nc.bill.vbdef5" gives "nc_bill". The property must
			// contain a dot.
			String dsId = mp.substring(0, mp.lastIndexOf(".")).replaceAll("\\.", "_");
			// Defined-item info is looked up first by dataset id and then by item key; a missing
			// map leaves defVO null.
			Map<String,DefVO> defMap = defitemsMap == null ? null : defitemsMap.get(dsId);
			Dataset ds = pageMeta.getViewModel().getDataset(dsId);
			ArrayList<FormElement> elements = new ArrayList<FormElement>();
			for(int i=0;i<elementsMeta.length;i++){
				DefVO defVO = null;
				Property prop  = null;
				if(defMap!=null && defMap.size()!=0){
					defVO = defMap.get(elementsMeta[i].getItemkey());
				}
				Field field = ds.getFieldSet().getField(elementsMeta[i].getItemkey());
				// Only items whose show flag is explicitly false are left out; a null flag counts
				// as shown.
				if(!(elementsMeta[i].getShowflag() == null) && !elementsMeta[i].getShowflag())
					continue;
				boolean refFlag = false;
				// If the field just before this one in the field set carries a refKey property,
				// the element is bound to that preceding field and marked as a reference. For
				// example, an item at index 5 with a refKey field at index 4 uses the field at
				// index 4. A field at index 0 has no predecessor and is kept.
				if(ds.getFieldSet().nameToIndex(field.getId())-1>=0){
					Field extField = ds.getFieldSet().getField(ds.getFieldSet().nameToIndex(field.getId())-1);
					prop = extField.getProperty("refKey");
					if(prop!=null){
						field = extField;
						refFlag = true;
					}
				}
				
				FormElement formEle = new FormElement();
				formEle.setId(field.getId());
				if(elementsMeta[i].getForeground() != null){
					formEle.setLabelColor(BillTemplateConst.foreground.get(elementsMeta[i].getForeground()));
				}
				String dataType = field.getDataType();
				// A defined item overrides the field type by its kind: remark gives String, date
				// gives Date, and number gives Integer, or Double when its digit count is above
				// zero. So a digit count of 2 yields Double, while null or 0 yields Integer. Its
				// name also becomes the label.
				if(defVO!=null){
					String type = defVO.getType();
					if(type.equals("备注")){
						dataType = "String";
					}else if(type.equals("日期")){
							dataType = "Date";
					}else if(type.equals("数字")){
							dataType = "Integer";
							if(defVO.getDigitnum()!=null && defVO.getDigitnum()>0)
								dataType = "Double";
					}
					formEle.setI18nName(defVO.getDefname());
				}
				formEle.setDataType(dataType);
				
				formEle.setField(field.getId());
				if(elementsMeta[i].getNullflag()!=null && elementsMeta[i].getNullflag()) formEle.setRequired(true);
				// This default editor comes from the data type and may be replaced below by combo,
				// then reference, then custom component, then an explicit editor type, with the
				// last match winning.
				formEle.setEditorType(EditorTypeConst.dt2etMap.get(formEle.getDataType()));
				//自定义属性放在UserDefine3中
				BillTemplateUserDefInfoUtil userDefine3Info = new BillTemplateUserDefInfoUtil(elementsMeta[i].getUserdefine3());
				String colSpan = userDefine3Info.getAttributeValue(BillTemplateConst.formEle_colSpan);
				if(colSpan!=null){
					formEle.setColSpan(Integer.valueOf(colSpan));
				}
				if(userDefine3Info.getAttributeValue(BillTemplateConst.formEle_rowSpan)!=null)
					formEle.setRowSpan(Integer.valueOf(userDefine3Info.getAttributeValue(BillTemplateConst.formEle_rowSpan)));
				
				// Width is set only when no column span is given. Values under 50 are read as
				// units of 120, so 3 becomes "360", while 80 stays "80".
				if(colSpan==null){
					int width = elementsMeta[i].getWidth();
					if(width<50){
						formEle.setWidth(width*120+"");
					}else{
						formEle.setWidth(width+"");
					}
				}
				// The new-line flag is unboxed, so it must not be null.
				formEle.setNextLine(elementsMeta[i].getNewlineflag().booleanValue());
				// The Memo test uses the field's own type, not a type changed by a defined item. A
				// row span already above 1 is kept; otherwise it becomes 3.
				if(field.getDataType().equals("Memo")){//多行文本独占一行
					formEle.setColSpan(-1);
					if(formEle.getRowSpan() == null || formEle.getRowSpan() == 1)
						formEle.setRowSpan(3);
					formEle.setNextLine(true);
				}
				// Only the value "1" of the enable property enables the element. Without the
				// property, fields with refField start disabled and all others start enabled.
				if(field.getProperty("refField")!=null)
				{
					Property enableStr = field.getProperty("enable");
					boolean enabled = enableStr==null?false:enableStr.getValue().equals("1");
					formEle.setEnabled(enabled);//注意，参照的null，默认不可编辑。
				}else{
					formEle.setEnabled(field.getProperty("enable")==null?true:field.getProperty("enable").getValue().equals("1"));
				}
				//模板设置的可编辑性优先
				if(elementsMeta[i].getEditflag()!=null){
					formEle.setEnabled(elementsMeta[i].getEditflag());
				}
				prop = field.getProperty("combKey");
				if(prop!=null){
					formEle.setRefComboData(CompIdGenerator.generateComboCompId(ds.getId(), field.getId()));
					formEle.setEditorType("ComboBox");
				}
				if(refFlag){
					formEle.setRefNode(CompIdGenerator.generateRefCompId(ds.getId(), field.getPropertyValueByName("refKey")));
					formEle.setEditorType("Reference");
				}
				/*自定义组件*/
				if(userDefine3Info.getAttributeValue(BillTemplateConst.FORM_SELFELE_FLAG)!= null && userDefine3Info.getAttributeValue(BillTemplateConst.FORM_SELFELE_FLAG).trim().equals("true")){
					formEle.setEditorType(BillTemplateConst.FORM_SELFELE_FLAG);
				}
				//自定义编辑器类型
				String editorType = userDefine3Info.getAttributeValue(BillTemplateConst.gridCol_editorType);
				if(editorType!=null){
					formEle.setEditorType(editorType);
				}
				/*默认设置长度*/
				formEle.setMaxLength(String.valueOf(elementsMeta[i].getInputlength()));
				
				elements.add(formEle);				
			}
			FormComp form = new FormComp();
			form.setDataset(dsId);
			form.setWidth("100%");
			form.setHeight("100%");
			form.setElementList(elements);
			form.setEnabled(true);
			form.setColumnCount(3);//默认三列，可由vdef3覆盖
			BillTabVO tabVO = BillTemplateUserDefInfoUtil.getTabVoByTabCode(templateVo, tableCode);
			BillTemplateUserDefInfoUtil vDef3Info = new BillTemplateUserDefInfoUtil(tabVO == null ? null : tabVO.getVdef3());
			// A table code without a tab VO parses null text, so the default of three columns
			// stays.
			if(vDef3Info.getAttributeValue(BillTemplateConst.formColumnCount)!=null)
				form.setColumnCount(Integer.valueOf(vDef3Info.getAttributeValue(BillTemplateConst.formColumnCount)));
			// Only tail forms get a white background; head forms keep the default.
			if(!isMasterForm){
				form.setBackgroundColor("#ffffff");
			}
			// The id is built from the group key, which already holds the position prefix, so head
			// table "main" yields "headTab_main_form".
			form.setId(tableCode+"_form");
			forms.add(form);
		}
		
		//多表头且表单位于表体时，第一个表单的id改用表体标签前缀
		if(isMasterForm && !forms.isEmpty() && ctrl.getPageType()==BillTemplateConst.MULTI_HEAD && ctrl instanceof DefaultCardController && ((DefaultCardController)ctrl).getFormPosition()==1){
			String oriId = forms.get(0).getId();
			// Keeps everything after the first underscore of the first form's id and puts
			// "bodyTab_" in front, so "headTab_main_form" becomes "bodyTab_main_form". Only head
			// forms are renamed, and the first form follows template order.
			forms.get(0).setId("bodyTab_"+oriId.substring(oriId.indexOf("_")+1));
		}		

		return forms.toArray(new FormComp[0]);
	}
	
	@SuppressWarnings("unused")
	private  BillTempletBodyVO[] getBillItem(BillTempletBodyVO[] bodyVOs,int pos,int type){
		if(bodyVOs==null)
			return null;
		ArrayList<BillTempletBodyVO> billItems = new ArrayList<BillTempletBodyVO>();
		
		for(int i=0;i<bodyVOs.length;i++){
			// Positions are compared exactly, so items at any other position, such as the body,
			// are left out. No match yields an empty array rather than null.
			if(bodyVOs[i].getPos()==pos)
				billItems.add(bodyVOs[i]);
		}
		
		return billItems.toArray(new BillTempletBodyVO[0]);
	}

	/**
	 * Items are grouped by a key of position prefix plus table code, so equal table codes at
	 * different positions form separate groups. Position 0 maps to head, 1 to body, and any other
	 * value to tail. Group order follows template order.
	 */
	private  Map<String,ArrayList<BillTempletBodyVO>> groupByTableCode(BillTempletBodyVO[] itemVOs){
		Map<String,ArrayList<BillTempletBodyVO>> code_ItemVOMap = new LinkedHashMap<String,ArrayList<BillTempletBodyVO>>();
		
		BillTempletBodyVO item = null;
		for(int i=0;i<itemVOs.length;i++){
			item = itemVOs[i];
			Integer pos = item.getPos();
			String prefix = null;
			if(pos==0){
				prefix = "headTab_";
			}else if(pos==1){
				prefix = "bodyTab_";
			}else{
				prefix = "tailTab_";
			}
			String key = prefix + item.getTable_code();
			// Items keep their template order inside each group.
			if(code_ItemVOMap.containsKey(key))
				code_ItemVOMap.get(key).add(item);
			else{
				ArrayList<BillTempletBodyVO> list = new ArrayList<BillTempletBodyVO>();
				list.add(item);
				code_ItemVOMap.put(key, list);
			}
		}
		
		return code_ItemVOMap;
	}
}
