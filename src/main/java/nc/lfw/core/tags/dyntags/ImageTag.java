/*
 * Writes, when the tag ends, a JavaScript statement that constructs an ImageComp and stores it in
 * a script variable, plus an onclick assignment when click is set. The variable is an enclosing
 * LayoutTag's jsPrefix plus name. The parent is parentFrm, else the nearest IParentContainer's
 * reference, else window.document.body. The less common options travel in a trailing object
 * literal rather than as positional arguments.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

@SuppressWarnings("rawtypes")
public class ImageTag extends TagSupport {

	private static final long serialVersionUID = 1816762721951744613L;

	private String name;
	private int top = 0;
	private int left = 0;
	/**
	 * width and height are strings, so values such as "auto" or "50%" pass through; they are
	 * always quoted in the output.
	 */
	private String width = "auto";
	private String height = "auto";
	private String refImg1 = "";
	private String refImg2 = "";
	private String inactiveImg = "";
	private String alt = "";
	private String position = "";
	/**
	 * Both float flags default to false and are written as bare JavaScript booleans inside the
	 * attribute object.
	 */
	private boolean boolFloatRight;
	private boolean boolFloatLeft;

	private String click;

	private String parentFrm;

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

		// With position "absolute", inactiveImg "off.gif", boolFloatRight false and boolFloatLeft
		// true, this yields
		// {position:'absolute',inactiveImg:'off.gif',boolFloatRight:false,boolFloatLeft:true}.
		StringBuffer attrObj = new StringBuffer();
		attrObj.append("{");
		attrObj.append("position:'").append(position).append("'").append(",");
		attrObj.append("inactiveImg:'").append(inactiveImg).append("'").append(",");
		attrObj.append("boolFloatRight:").append(boolFloatRight).append(",");
		attrObj.append("boolFloatLeft:").append(boolFloatLeft).append("}");

		StringBuffer buf = new StringBuffer();
		// Positional order is parent, name, refImg1, left, top, width, height, alt, refImg2, then
		// the attribute object; refImg1 comes before the coordinates, unlike the ImageButtonComp
		// call.
		buf.append(refObj + " = new ImageComp(" + parent + ",'" + name + "','" + refImg1 + "'," + left
				+ "," + top + ",'" + width + "','" + height + "','" + alt + "','" + refImg2 + "',"
				+ attrObj.toString() + ");\n");
		// click is emitted unquoted as a script expression, and only when it is non-null.
		if (click != null)
			buf.append(refObj + ".onclick = " + click + ";\n");
		try {
			pageContext.getOut().write(buf.toString());
		} catch (IOException e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public boolean isBoolFloatLeft() {
		return boolFloatLeft;
	}

	public void setBoolFloatLeft(boolean boolFloatLeft) {
		this.boolFloatLeft = boolFloatLeft;
	}

	public boolean isBoolFloatRight() {
		return boolFloatRight;
	}

	public void setBoolFloatRight(boolean boolFloatRight) {
		this.boolFloatRight = boolFloatRight;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getInactiveImg() {
		return inactiveImg;
	}

	public void setInactiveImg(String inactiveImg) {
		this.inactiveImg = inactiveImg;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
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

	public String getRefImg1() {
		return refImg1;
	}

	public void setRefImg1(String refImg1) {
		this.refImg1 = refImg1;
	}

	public String getRefImg2() {
		return refImg2;
	}

	public void setRefImg2(String refImg2) {
		this.refImg2 = refImg2;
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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
