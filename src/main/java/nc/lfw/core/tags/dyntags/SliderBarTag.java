/*
 * Writes a single statement that constructs a SliderbarComp when the tag closes. The call passes
 * position, size, an optional column count, an optional array of default column percentages, and
 * className. The variable name is name plus any LayoutTag jsPrefix. The parent expression is
 * parentFrm, else the nearest IParentContainer's reference, else the page body.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class SliderBarTag extends TagSupport {

	private static final long serialVersionUID = -5026228807070295392L;

	private String parentFrm;
	private String name;
	private int left;
	private int top;
	private String width = "";
	private String height = "";
	private String className = "";
	/**
	 * Boxed, so an unset count reaches the output as the literal null rather than 0.
	 */
	private Integer colmNum;
	private int[] defaultColumPercent;

	/**
	 * Overwritten with the resolved variable name in every doEndTag; the empty string shows only
	 * before the first render.
	 */
	private String refObj = "";

	public int doEndTag() throws javax.servlet.jsp.JspException {

		Tag handler = findAncestorWithClass(this, LayoutTag.class);

		if (handler != null) {

			refObj = ((LayoutTag) handler).jsPrefix + name;

		} else {

			refObj = name;

		}

		String parent;
		if (parentFrm != null) {
			parent = parentFrm;
		} else {
			handler = findAncestorWithClass(this, IParentContainer.class);

			if (handler != null) {

				parent = ((IParentContainer) handler).getRefObj();

			} else {

				parent = "window.document.body";

			}
		}

		StringBuffer posArr=null;

        // Builds a JavaScript array literal only for a non-empty array. For {30, 70} the loop
        // appends 30, a comma, then 70, giving [30,70] with no comma after the last element.
        if (defaultColumPercent!=null && defaultColumPercent.length!=0) {
            posArr = new StringBuffer();
            posArr.append("[");

            for (int i = 0; i < defaultColumPercent.length; i++) {
                posArr.append(defaultColumPercent[i]);

                if (i != defaultColumPercent.length - 1)
                    posArr.append(",");
            }

            posArr.append("]");
        }

        StringBuffer buf = new StringBuffer();

		// A null posArr concatenates as the bare word null. So with width 200px, height 100px, no
		// column settings and an empty className, the call ends with
		// '200px','100px',null,null,'').
		buf.append(refObj + " = new SliderbarComp(" + parent + ",'" + name
				+ "'," + left + "," + top + ",'" + width + "','" + height + "',"
                + colmNum +"," + (posArr == null ?  null: posArr.toString())  + ",'"
				+ className + "');\n");

		try {

			pageContext.getOut().write(buf.toString());

		} catch (IOException e) {

			throw new JspException(e);

		}

		return EVAL_PAGE;
	}


    public Integer getColmNum() {
        return colmNum;
    }


    public void setColmNum(Integer colmNum) {
        this.colmNum = colmNum;
    }


    public int[] getDefaultColumPercent() {
        return defaultColumPercent;
    }


    /**
     * The array reference is stored as given, so changes the caller makes to it afterwards appear
     * in the next render.
     */
    public void setDefaultColumPercent(int[] defaultColumPercent) {
        this.defaultColumPercent = defaultColumPercent;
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

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getRefObj() {
        return refObj;
    }

    public void setRefObj(String refObj) {
        this.refObj = refObj;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getParentFrm() {
        return parentFrm;
    }

    public void setParentFrm(String parentFrm) {
        this.parentFrm = parentFrm;
    }

}
