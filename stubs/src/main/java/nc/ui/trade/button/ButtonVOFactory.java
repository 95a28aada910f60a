/* Stand-in for the ERP platform: button definitions, rows of pub_button. */
package nc.ui.trade.button;

import java.util.List;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.trade.button.ButtonVO;

/**
 * Builds a button from its pub_button row. The name is the one of the language in the invocation
 * context (column btnname_tradchn or btnname_english), else the simplified Chinese btnname;
 * status and child lists are comma-separated numbers.
 */
public class ButtonVOFactory {

	private static final ButtonVOFactory INSTANCE = new ButtonVOFactory();

	public static ButtonVOFactory getInstance() {
		return INSTANCE;
	}

	/** The button with that number, or null if none is defined. */
	public ButtonVO build(int btnNo) {
		List<Map<String, Object>> rows;
		try {
			rows = StubDatabase.query("select * from pub_button where btnno = ?", Integer.valueOf(btnNo));
		} catch (BusinessException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		if (rows.isEmpty())
			return null;
		Map<String, Object> row = rows.get(0);
		ButtonVO vo = new ButtonVO();
		vo.setBtnNo(btnNo);
		vo.setBtnCode((String) row.get("btncode"));
		vo.setBtnChinaName((String) row.get("btnname"));
		String name = null;
		String lang = InvocationInfoProxy.getInstance().getLangCode();
		if ("tradchn".equals(lang) || "english".equals(lang))
			name = (String) row.get("btnname_" + lang);
		vo.setBtnName(name == null ? vo.getBtnChinaName() : name);
		String hint = (String) row.get("hintstr");
		vo.setHintStr(hint == null ? vo.getBtnName() : hint);
		vo.setHotKey((String) row.get("hotkey"));
		vo.setDisplayHotKey((String) row.get("displayhotkey"));
		vo.setModifiers(intValue(row.get("modifiers")));
		vo.setOperateStatus(toInts(row.get("operatestatus")));
		vo.setBusinessStatus(toInts(row.get("businessstatus")));
		vo.setExtendStatus(toInts(row.get("extendstatus")));
		vo.setChildAry(toInts(row.get("childary")));
		vo.setBtnAttribute(intValue(row.get("btnattribute")));
		return vo;
	}

	private static int intValue(Object v) {
		return v == null ? 0 : ((Number) v).intValue();
	}

	private static int[] toInts(Object v) {
		if (v == null || v.toString().trim().length() == 0)
			return null;
		String[] parts = v.toString().split(",");
		int[] ints = new int[parts.length];
		for (int i = 0; i < parts.length; i++)
			ints[i] = Integer.parseInt(parts[i].trim());
		return ints;
	}
}
