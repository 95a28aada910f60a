/*
 * Describes a form bound by name to a dataset, with an ordered list of form elements laid out in
 * columnCount columns of rowHeight each. The lookup method and the visible-count method both scan
 * the element list in order. Clone gives the copy its own list of cloned elements.
 */
package nc.lfw.core.comp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 表单组件，按columnCount列排布绑定数据集当前行的各字段
 * 
 */
public class FormComp extends WebComponent implements IDataBinding {

	private static final long serialVersionUID = 2394697634272281811L;

	private String dataset;

	private List<FormElement> elementList = new ArrayList<FormElement>();

	/**
	 * Defaults to one column. The setter also accepts null, since the type is Integer.
	 */
	private Integer columnCount = 1;

	private int rowHeight = 22;

	/**
	 * 渲染类型，0为默认，1为配置用的渲染
	 */
	private int renderType = 0;

	private boolean withForm = false;

	private String backgroundColor;

	public FormComp() {
		super();
	}

	public FormComp(String id) {
		super(id);
	}

	public String getDataset() {
		return dataset;
	}

	public void setDataset(String dataset) {
		this.dataset = dataset;
	}

	public List<FormElement> getElementList() {
		return elementList;
	}

	public void setElementList(List<FormElement> elementList) {
		this.elementList = elementList;
	}

	public Integer getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(Integer columnCount) {
		this.columnCount = columnCount;
	}

	public int getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	public void setRenderType(int renderType) {
		this.renderType = renderType;
	}

	public void setWithForm(boolean withForm) {
		this.withForm = withForm;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void addElement(FormElement element) {
		elementList.add(element);
	}

	/**
	 * Linear scan that returns the first element whose id equals the argument, or null if none
	 * does. An element with a null id throws NullPointerException when the scan reaches it.
	 */
	public FormElement getElementById(String id) {
		for (int i = 0; i < elementList.size(); i++) {
			if (elementList.get(i).getId().equals(id))
				return elementList.get(i);
		}
		return null;
	}

	/**
	 * 可见元素的个数
	 */
	public int getElementCountWithoutHidden() {
		// Counts only elements whose own visible flag is set; for example, three elements with one
		// hidden give 2.
		int count = 0;
		for (int i = 0; i < elementList.size(); i++) {
			if (elementList.get(i).isVisible())
				count++;
		}
		return count;
	}

	public Object clone() {
		FormComp form = (FormComp) super.clone();
		// Replaces the list shared by the shallow super copy, so adding to the copy leaves the
		// original's list untouched.
		form.elementList = new ArrayList<FormElement>();
		Iterator<FormElement> it = elementList.iterator();
		while (it.hasNext())
			form.addElement((FormElement) it.next().clone());
		return form;
	}

}
