/*
 * Writes a dataset's current page, parameters and pagination to XML text by string building, and
 * reads records and request parameters back from a parsed DOM element. Field values go out as
 * their toString text. They come back through RowContentProcessor, which receives a type code
 * looked up from the field's data type name. The class keeps no state besides a read-only table,
 * so one shared instance serves all callers.
 */
package nc.lfw.data.impl;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.PaginationInfo;
import nc.lfw.data.Parameter;
import nc.lfw.data.ParameterSet;
import nc.lfw.data.Row;
import nc.lfw.data.RowContentProcessor;
import nc.lfw.data.RowSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 数据集与页面之间的XML格式，页面发回时放在请求参数xml中：
 * <pre>
 * &lt;dataset id="ds" pageindex="0" pagesize="10" recordscount="25" pagecount="3"&gt;
 *   &lt;param name="请求参数" value=".."/&gt;
 *   &lt;resparam name="返回参数" value=".."/&gt;
 *   &lt;records&gt;
 *     &lt;record id="行id" state="行状态"&gt;&lt;field id="字段id"&gt;值&lt;/field&gt;...&lt;/record&gt;
 *   &lt;/records&gt;
 * &lt;/dataset&gt;
 * </pre>
 * 行状态取Row的STATE_NORMAL(0)、STATE_UPDATE(1)、STATE_ADD(2)、STATE_DEL(3)；值为null的字段不写出，
 * 读入时没有的字段为null。只写出当前页的行。
 */
public class DatasetSerializer {

	private static final DatasetSerializer instance = new DatasetSerializer();

	/**
	 * 字段数据类型到RowContentProcessor中类型号的对应，未列出的按字符串处理
	 */
	private static final Map<String, Integer> TYPE_MAP = new HashMap<String, Integer>();
	static {
		// Several names share a code; for example "Integer" and "int" both map to 1. The two
		// arrays must stay the same length and in step.
		String[] types = { "Integer", "int", "Date", "Boolean", "boolean", "Byte", "byte", "Float", "float", "BigDecimal",
				"Long", "long", "Character", "char", "UFBoolean", "UFDouble", "Decimal", "UFDateTime", "UFDate", "UFTime",
				"Double", "double" };
		int[] codes = { 1, 1, 3, 4, 4, 5, 5, 6, 6, 7, 8, 8, 9, 9, 10, 11, 11, 12, 13, 14, 17, 17 };
		for (int i = 0; i < types.length; i++)
			TYPE_MAP.put(types[i], codes[i]);
	}

	public static DatasetSerializer getInstance() {
		return instance;
	}

	public String toXML(Dataset ds) {
		PaginationInfo pInfo = ds.getPaginationInfo();
		StringBuilder buf = new StringBuilder();
		// pagecount is computed by PaginationInfo rather than stored, so it always agrees with
		// recordscount and pagesize.
		buf.append("<dataset id=\"").append(escape(ds.getId())).append("\" pageindex=\"").append(pInfo.getPageIndex())
				.append("\" pagesize=\"").append(pInfo.getPageSize()).append("\" recordscount=\"").append(pInfo.getRecordsCount())
				.append("\" pagecount=\"").append(pInfo.getPageCount()).append("\">");
		appendParams(buf, "param", ds.getReqParameters());
		appendParams(buf, "resparam", ds.getResParameters());
		buf.append("<records>");
		RowSet rowSet = ds.getRowSet();
		int count = ds.getFieldSet().getFieldCount();
		for (int i = 0; i < rowSet.size(); i++) {
			Row row = rowSet.getRow(i);
			buf.append("<record id=\"").append(escape(row.getRowId())).append("\" state=\"").append(row.getState()).append("\">");
			// The loop stops at the shorter of the field count and the row's array, so extra
			// trailing values are not written.
			for (int j = 0; j < count && j < row.size(); j++) {
				Object value = row.getValue(j);
				if (value != null)
					buf.append("<field id=\"").append(escape(ds.getFieldSet().getField(j).getId())).append("\">")
							.append(escape(value.toString())).append("</field>");
			}
			buf.append("</record>");
		}
		buf.append("</records></dataset>");
		return buf.toString();
	}

	private void appendParams(StringBuilder buf, String tag, ParameterSet set) {
		for (int i = 0; i < set.size(); i++) {
			Parameter param = set.getParameter(i);
			buf.append('<').append(tag).append(" name=\"").append(escape(param.getName())).append('"');
			// Leaving out the attribute for a null value lets processReqParameters read it back as
			// null rather than as an empty string.
			if (param.getValue() != null)
				buf.append(" value=\"").append(escape(param.getValue())).append('"');
			buf.append("/>");
		}
	}

	/**
	 * 把dsEle中的记录按行id和状态加到数据集的当前页；字段值按字段的数据类型转换并校验非空
	 */
	public void fromXML(Dataset ds, Element dsEle) {
		RowContentProcessor processor = new RowContentProcessor(ds);
		// getElementsByTagName searches all descendants in document order, so nested record
		// elements are read too.
		NodeList records = dsEle.getElementsByTagName("record");
		int count = ds.getFieldSet().getFieldCount();
		for (int i = 0; i < records.getLength(); i++) {
			Element rec = (Element) records.item(i);
			// A missing id attribute gives an empty row id, because DOM returns an empty string
			// for an absent attribute.
			Row row = new Row(rec.getAttribute("id"), count);
			String state = rec.getAttribute("state");
			// A missing state leaves the row normal; a non-numeric state throws
			// NumberFormatException.
			if (state.length() > 0)
				row.setState(Integer.parseInt(state.trim()));
			NodeList fields = rec.getChildNodes();
			for (int j = 0; j < fields.getLength(); j++) {
				Node node = fields.item(j);
				// Skips whitespace text and any child element not named field.
				if (node.getNodeType() != Node.ELEMENT_NODE || !node.getNodeName().equals("field"))
					continue;
				int index = ds.getFieldSet().nameToIndex(((Element) node).getAttribute("id"));
				// A field id unknown to the field set is ignored.
				if (index == -1)
					continue;
				Field field = ds.getFieldSet().getField(index);
				String content = node.getTextContent();
				// 主键在保存时生成，可以为空
				if (field.isPrimaryKey() && content.trim().length() == 0) {
					row.setNull(index);
					continue;
				}
				Integer type = TYPE_MAP.get(field.getDataType());
				// Data types missing from TYPE_MAP, including null, use code 0.
				processor.processRowContent(type == null ? 0 : type.intValue(), content, row, index);
			}
			// Rows are appended after any rows already on the current page.
			ds.getRowSet().addRow(row);
		}
	}

	/**
	 * dsEle下的param元素作为数据集的请求参数
	 */
	public void processReqParameters(Element dsEle, Dataset ds) {
		// Unlike fromXML, only direct children are read, so param elements nested deeper are
		// ignored.
		NodeList nodes = dsEle.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("param")) {
				Element ele = (Element) node;
				// hasAttribute tells a missing value attribute apart from an empty one.
				String value = ele.hasAttribute("value") ? ele.getAttribute("value") : null;
				ds.getReqParameters().addParameter(new Parameter(ele.getAttribute("name"), value));
			}
		}
	}

	/**
	 * Example: a<"b" becomes a&lt;&quot;b&quot;, and null becomes an empty string. Apostrophes are
	 * left as they are, which attributes quoted with double quotes allow.
	 */
	private static String escape(String str) {
		if (str == null)
			return "";
		StringBuilder buf = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			default:
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
