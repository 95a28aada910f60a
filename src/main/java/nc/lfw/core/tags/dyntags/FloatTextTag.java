/*
 * Writes, at the closing tag, one JavaScript statement that creates a floating-point text
 * component and assigns it to a variable named from the name attribute plus any enclosing
 * LayoutTag's jsPrefix. The container is parentFrm when given, otherwise the refObj of the nearest
 * enclosing IParentContainer, otherwise the document body. Flags and maxSize travel in a
 * JavaScript object literal as the last argument, and precision is passed as a separate quoted
 * string just before it. Nothing is written at the start tag, so the statement comes after any
 * body output.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class FloatTextTag extends TagSupport {

	private static final long serialVersionUID = 5605621333194905079L;
	private String parentFrm;
	private String name;
	private int left;
	private int top;
	private String width = "100";
	private int maxSize =50;
	private boolean uppercase = false;
	private String position = "absolute";
	private boolean disabled = false;
	private boolean required = false;
	private String value = "";
	/**
	 * Passed quoted even when empty, so the component receives '' rather than a missing argument.
	 */
	private String precision = "";
	private boolean readOnly = false;
	
	@Override
	public int doEndTag() throws JspException {
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		String refObj = "";
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		String parent = "";
		// An explicit parentFrm overrides any enclosing container tag.
		if(parentFrm!=null){
			parent = parentFrm;
		}else{
			// The found container must have set refObj in its own doStartTag; otherwise the parent
			// is written as null.
			Tag t = this.findAncestorWithClass(this,IParentContainer.class);
			if(t!=null){
				parent = ((IParentContainer)t).getRefObj();
			}else{
				parent = "window.document.body";
			}
		}
		// Defaults produce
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
		// Argument order: container, quoted name, left, top, quoted width, quoted position, quoted
		// precision, attribute object.
		buf.append(refObj+" = new FloatTextComp("+parent+",'"+name+"',"+left+","+top+",'"+width+"','"+position+"','"+
		precision+"',"+attrObj.toString()+");\n");
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspException(e);
		}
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


	public String getPrecision() {
		return precision;
	}


	public void setPrecision(String precision) {
		this.precision = precision;
	}


	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

}
