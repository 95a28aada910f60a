/*
 * Collects constants shared by the bill template code: region indices, page type and header mode
 * codes, a default column width, attribute key strings, button id arrays for each page type, and a
 * map from integer index to hex color string. Most fields are public static and not final, so any
 * caller can reassign them or change array and map contents at run time.
 */
package nc.lfw.billtemplate;

import java.util.HashMap;
import java.util.Map;

public final class BillTemplateConst {

	/**
	 * The private constructor keeps the class from being instantiated from outside, so only its
	 * static members are used.
	 */
	private BillTemplateConst() {
	}

	/**
	 * Region indices run HEAD 0, BODY 1, TAIL 2; unlike the TYPE_ codes below they are not final.
	 */
	public static int HEAD = 0;

	public static int BODY = 1;

	public static int TAIL = 2;

	/** 管理态 0 */
	public static final int TYPE_MANAGE = 0;

	/** 卡片 1 */
	public static final int TYPE_CARD = 1;

	/** 列表 2 */
	public static final int TYPE_LIST = 2;

	/**
	 * Default column width of 120; it is not final, so a reassignment changes the value for every
	 * later reader.
	 */
	public static int COLUMNWIDTH_DEFAULT = 120;

	/** 单表头 ：0 */
	public static int SINGLE_HEAD = 0;

	/** 多表头 ：1 */
	public static int MULTI_HEAD = 1;

	/** 普通单据 ：2 */
	public static int NORMAL = 2;

	public static String DELEGATOR_CLAZZ = "delegator";

	public static final String NODE_KEY = "nodekey";

	/**
	 * Final key, like NODE_KEY; the lfw_-prefixed keys that follow are concatenated from
	 * selfDefinePre once at class initialization, so reassigning selfDefinePre later leaves them
	 * unchanged.
	 */
	public static final String REF_MASTER_DS = "masterDs";

	/**
	 * lfw 模板的自定义属性前缀，便于和旧单据模板转换
	 */
	public static String selfDefinePre = "lfw_";

	/** 表示为自定义组件标识 */
	public static String FORM_SELFELE_FLAG = selfDefinePre + "selfDefEle";

	/** 表单自定义组件rowSpan参数 **/
	public static String formEle_rowSpan = selfDefinePre + "rowSpan";

	/** 表单自定义组件colSpan参数 **/
	public static String formEle_colSpan = selfDefinePre + "colSpan";

	/** 列表组件编辑器参数 **/
	public static String gridCol_editorType = selfDefinePre + "editorType";

	/** 列表组件渲染类型 **/
	public static String gridCol_renderType = selfDefinePre + "renderType";

	/** 列表是否允许排序 **/
	public static String gridCol_sortable = selfDefinePre + "sortable";

	/** 列表列是否自动扩展 **/
	public static String gridCol_autoExpand = selfDefinePre + "autoExpand";

	/** 表单组件所占列数参数 **/
	public static String formColumnCount = selfDefinePre + "formColumnCount";

	/** 列表行过滤参数 */
	public static String rowFilter = selfDefinePre + "rowFilter";

	/** 列表分页每页显示数量(analysis) **/
	public static String grid_pageSize = selfDefinePre + "gridPageSize";

	/** 列表分页每页显示数量(client) **/
	public static String grid_pageClientSize = selfDefinePre + "gridPageClientSize";

	/** 模板扩展参数的存贮 **/
	public static String BILL_TEMPLATE_FIELD_DEF1 = "bill_template_field_def1";

	/** 模板扩展参数的存贮 **/
	public static String BILL_TEMPLATE_FIELD_DEF2 = "bill_template_field_def2";

	/** 模板扩展参数的存贮 **/
	public static String BILL_TEMPLATE_FIELD_DEF3 = "bill_template_field_def3";

	/** 卡片按钮 */
	public static int[] CARD_BUTTON_ARR = { 1, 0, 32, 7, 3, 10, 20, 5, 6, 8 };

	/** 卡片多表头按钮 */
	public static int[] CARD_MULTIHEAD_BUTTON_ARR = { 10, 0, 32, 7, 3, 5, 6, 8 };

	/** 列表按钮 */
	public static int[] LIST_BUTTON_ARR = { 10, 0, 32, 7, 3, 5, 6, 8 };

	/** 列表多表头按钮 */
	public static int[] LIST_MULTIHEAD_BUTTON_ARR = { 10, 0, 32, 7, 3, 5, 6, 8 };

	/** 管理态列表按钮 */
	public static int[] MANAGE_LIST_BUTTON_ARR = { 1, 3, 32, 5, 6, 8, 30 };

	/** 管理态多表头列表按钮 */
	public static int[] MANAGE_LIST_MULTIHEAD_BUTTON_ARR = { 10, 0, 7, 3, 5, 6, 8, 30 };

	/** 管理态卡片按钮 */
	public static int[] MANAGE_CARD_BUTTON_ARR = { 1, 3, 32, 10, 0, 7, 20, 5, 6, 8, 31 };

	/** 管理态多表头卡片按钮 */
	public static int[] MANAGE_CARD_MULTIHEAD_BUTTON_ARR = { 10, 0, 32, 7, 3, 5, 6, 8, 31 };

	/**
	 * Maps color indices -1 through 13 to hex RGB strings; -1 and 0 both give #000000, and any
	 * other key returns null from get. The static block fills it during class initialization,
	 * before any code can read it.
	 */
	public static Map<Integer, String> foreground = new HashMap<Integer, String>();
	static {
		foreground.put(-1, "#000000");
		foreground.put(0, "#000000");
		foreground.put(1, "#FFFFFF");
		foreground.put(2, "#C0C0C0");
		foreground.put(3, "#808080");
		foreground.put(4, "#404040");
		foreground.put(5, "#FF0000");
		foreground.put(6, "#FFAFAF");
		foreground.put(7, "#FFC800");
		foreground.put(8, "#FFFF00");
		foreground.put(9, "#00FF00");
		foreground.put(10, "#FF00FF");
		foreground.put(11, "#00FFFF");
		foreground.put(12, "#0000FF");
		foreground.put(13, "#346699");
	}
	
}
