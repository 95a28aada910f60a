/*
 * Emits, when the tag ends, a JavaScript statement that constructs an IntegerTextComp with its
 * position, width, numeric bounds and an object literal of flags and the initial value, and stores
 * it in a script variable. The variable is name, prefixed with an enclosing LayoutTag's jsPrefix.
 * The parent is parentFrm, else the nearest IParentContainer's reference, else
 * window.document.body. Unlike the image tags it emits no onclick line.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings("rawtypes")
public class IntegerTextTag extends TagSupport {

	private static final long serialVersionUID = 2953063004309437505L;

	private String parentFrm;
	private String name;
	private int left;
	private int top;
	/**
	 * Width is a string and is quoted in the output, so the default reaches the script as '100'.
	 */
	private String width = "100";
	/**
	 * maxSize is emitted as a bare number inside the attribute object and is separate from the
	 * numeric bounds below.
	 */
	private int maxSize = 50;
	private boolean uppercase = false;
	private String position = "absolute";
	private boolean disabled = false;
	private boolean required = false;
	private String value = "";
	/**
	 * The defaults span the whole int range, so unless they are set the script receives 2147483647
	 * and -2147483648 as its bounds.
	 */
	private int maxValue = Integer.MAX_VALUE;
	private int minValue = Integer.MIN_VALUE;
	private boolean readOnly = false;

	public int doEndTag() throws JspException {
		Tag handler = findAncestorWithClass(this, LayoutTag.class);
		String refObj = "";
		if (handler != null)
			refObj = ((LayoutTag) handler).jsPrefix + name;
		else
			refObj = name;

		String parent;
		if (parentFrm != null)
			parent = parentFrm;
		else {
			handler = findAncestorWithClass(this, IParentContainer.class);
			if (handler != null)
				parent = ((IParentContainer) handler).getRefObj();
			else
				parent = "window.document.body";
		}

		// Only value is quoted; the booleans and maxSize are bare, so the defaults give
		// {required:false,disabled:false,maxSize:50,value:'',readOnly:false,uppercase:false}.
		StringBuffer attrObj = new StringBuffer();
		attrObj.append("{");
		attrObj.append("required:").append(required).append("").append(",");
		attrObj.append("disabled:").append(disabled).append(",");
		attrObj.append("maxSize:").append(maxSize).append(",");
		attrObj.append("value:'").append(value).append("',");
		attrObj.append("readOnly:").append(readOnly).append(",");
		attrObj.append("uppercase:").append(uppercase).append("}");

		StringBuffer buf = new StringBuffer();
		// maxValue precedes minValue in the argument list, after position and before the attribute
		// object; with name "qty" outside any layout the statement starts qty = new
		// IntegerTextComp(window.document.body,'qty',...
		buf.append(refObj + " = new IntegerTextComp(" + parent + ",'" + name + "'," + left
				+ "," + top + ",'" + width + "','" + position + "'," + maxValue + "," + minValue
				+ "," + attrObj.toString() + ");\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public boolean isUppercase() {
		return uppercase;
	}

	public void setUppercase(boolean uppercase) {
		this.uppercase = uppercase;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

}
