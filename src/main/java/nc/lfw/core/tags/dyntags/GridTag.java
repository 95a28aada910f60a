/*
 * Writes, at the start tag, JavaScript that creates a grid component in its container and declares
 * a fresh model variable. Nested header and row tags fill that model during the body, and the end
 * tag hands it to the grid with setModel. The container is parentFrm when given, otherwise the
 * nearest IParentContainer's refObj, otherwise the document body, and the variable name is name
 * prefixed by any enclosing LayoutTag's jsPrefix.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class GridTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = -6947141721030416401L;
	private String parentFrm; // 父元素名
	private String width = "";
	private int top;
	private int left;
	private String name;
	private String height = "";
	private String position = "";
	private boolean showNumber = true;
	/**
	 * Emitted as a bare boolean together with editable and showNumber, in the order lineSel,
	 * editable, showNumber.
	 */
	private boolean lineSel = true;
	private boolean editable = false; // 是否可编辑的grid，true为可编辑
	private String refObj;

	@Override
	public int doStartTag() throws JspException {
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		if (p != null) {
			refObj = p.jsPrefix + name;
		} else {
			refObj = name;
		}
		String parent = "";
		if (parentFrm != null) {
			parent = parentFrm;
		} else {
			Tag t = this.findAncestorWithClass(this, IParentContainer.class);
			if (t != null) {
				parent = ((IParentContainer) t).getRefObj();
			} else {
				parent = "window.document.body";
			}
		}
		StringBuffer buf = new StringBuffer();
		// Example: name "g", no LayoutTag or container, defaults, gives g = new
		// GridComp(window.document.body,'g',0,0,'','','',true,false,true);
		buf.append(refObj + " = new GridComp(" + parent + ",'"
				+ name + "'," + left + "," + top + ",'" + width + "','"
				+ height + "','" + position + "'," + lineSel + "," + editable
				+ "," + showNumber + ");\n");
		// A fixed name, so GridLineTag can push rows into it without knowing which grid it belongs
		// to.
		buf.append("var model = new GridModel();");
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	/**
	 * Runs after all nested rows have pushed into model, so the grid receives the complete model.
	 */
	public int doEndTag() throws JspException {
		StringBuffer buf = new StringBuffer();
		buf.append(refObj + ".setModel(model);\n");
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public boolean isLineSel() {
		return lineSel;
	}

	public void setLineSel(boolean lineSel) {
		this.lineSel = lineSel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isShowNumber() {
		return showNumber;
	}

	public void setShowNumber(boolean showNumber) {
		this.showNumber = showNumber;
	}
}
