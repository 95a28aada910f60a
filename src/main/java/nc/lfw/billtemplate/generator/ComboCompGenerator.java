/*
 * Builds static combo-box data for each dataset field in the page's view model that carries a
 * combKey property. The key and value lists come from the field's combKey and combValue
 * properties, are split on a delimiter, and are paired by position into items. Each combo gets an
 * id built from its dataset and field ids.
 */
package nc.lfw.billtemplate.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.util.CompIdGenerator;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Property;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTempletVO;

public class ComboCompGenerator  implements IWebElementGenerator {

	private static String splitStr = "#,#";
	
	public WebElement[] generateElements(BillTempletVO vo, ILfwBillControllerBase ctrl, int type, PageMeta pageMeta, Map<String, Map<String, DefVO>> defitemsMap) {
		Map<String,Dataset> map = pageMeta.getViewModel().getDatasetMap();
		// No datasets gives null, while datasets without any combo field give an empty array.
		if ( map == null || map.size() == 0 )
			return null;
		Dataset currentDs = null;
		Field field = null;
		Property prop = null;
		List<ComboData> list = new ArrayList<ComboData>();
		String[] keys = null;
		String[] values = null;
		Iterator<Dataset> dsIter = map.values().iterator();
		while(dsIter.hasNext()){
			currentDs = dsIter.next();
			int count = currentDs.getFieldSet().getFieldCount();
			for(int i=0;i<count;i++){
				field = currentDs.getFieldSet().getField(i);
				prop = field.getProperty("combKey");
				if (prop == null)
					continue;
				// String.split takes a regex, but "#,#" has no special characters, so it splits
				// literally; trailing empty entries are dropped.
				keys = prop.getValue().split(splitStr);
				values = field.getPropertyValueByName("combValue").split(splitStr);
				StaticComboData comp = new StaticComboData();
				comp.setId(CompIdGenerator.generateComboCompId(currentDs.getId(), field.getId()));
				// Items stop at the shorter list: keys "a#,#b#,#c" with values "A#,#B" give only
				// a-A and b-B.
				int index = keys.length<=values.length?keys.length:values.length;
				for(int j=0;j<index;j++)
					comp.addCombItem(new CombItem(keys[j], values[j]));
				list.add(comp);
			}
		}
		return list.toArray(new ComboData[0]);
	}
}
