/*
 * The constructor parses a semicolon-separated name=value string once into a map, which
 * getAttributeValue then reads by exact name. A static helper finds a template tab by its code.
 */
package nc.lfw.billtemplate.util;

import java.util.HashMap;
import java.util.Map;

import nc.vo.pub.bill.BillTabVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * 解析单据模板自定义项（userdefine3、页签vdef3）中的lfw扩展属性。
 * 格式为"名=值"，多项以";"分隔，如"lfw_colSpan=2;lfw_rowSpan=1"。
 */
public class BillTemplateUserDefInfoUtil {

	private Map<String, String> attrMap = new HashMap<String, String>();

	public BillTemplateUserDefInfoUtil(String info) {
		if (info == null)
			return;
		String[] items = info.split(";");
		for (int i = 0; i < items.length; i++) {
			int index = items[i].indexOf("=");
			// An index of -1 (no "=") or 0 (empty name) skips the item. Only the first "=" splits,
			// so "a=b=c" stores "b=c" under "a". A repeated name keeps its last value.
			if (index <= 0)
				continue;
			attrMap.put(items[i].substring(0, index).trim(), items[i].substring(index + 1).trim());
		}
	}

	/**
	 * 取属性值，未设置时返回null
	 */
	public String getAttributeValue(String name) {
		return attrMap.get(name);
	}

	/**
	 * 按页签编码取模板页签，编码可带生成器的前缀（如headTab_），找不到时返回null
	 */
	public static BillTabVO getTabVoByTabCode(BillTempletVO templateVo, String tabCode) {
		if (tabCode.startsWith("headTab_") || tabCode.startsWith("bodyTab_") || tabCode.startsWith("tailTab_"))
			tabCode = tabCode.substring(8);
		BillTabVO[] tabs = templateVo.getHeadVO().getStructvo().getBillTabVOs();
		if (tabs == null)
			return null;
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].getTabcode().equals(tabCode))
				return tabs[i];
		}
		return null;
	}
}
