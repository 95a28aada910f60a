/*
 * Opens a scrollable panel by writing JavaScript that creates a ScrollPanelComp as a global
 * variable and calls create() on it. The class implements IParentContainer and returns
 * EVAL_BODY_INCLUDE. As a result, tags in its body run after refObj is set and attach to this
 * panel through getRefObj.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.logging.Logger;

public class ScrollPanelTag extends TagSupport implements IParentContainer {

    private static final long serialVersionUID = -3373001188352079431L;

    private String name;

    private int left;

    private int top;

    private String width = "";

    private String height = "";

    private String parentFrm;

    private String position = "";

    private String refObj;

    public int doStartTag() throws JspException {
        Tag handler = findAncestorWithClass(this, LayoutTag.class);
        if (handler != null) {
            refObj = ((LayoutTag) handler).jsPrefix + name;
        }
        else {
            refObj = name;
        }

        // The page body is the default parent. parentFrm replaces it; failing that, the nearest
        // IParentContainer ancestor does.
        String parent = "window.document.body";
        if (parentFrm != null) {
            parent = parentFrm;
        }
        else {
            handler = findAncestorWithClass(this, IParentContainer.class);
            if (handler != null) {
                parent = ((IParentContainer) handler).getRefObj();
            }
        }

        StringBuffer buf = new StringBuffer();

        // Assigning through window makes the variable global, so the unqualified refObj.create()
        // on the next line reaches the same object. width, height and position are quoted; left
        // and top are bare numbers.
        buf.append("window." + refObj + " = new ScrollPanelComp(" + parent + ",'" + name + "',"
                + left + "," + top + ",'" + width + "','" + height + "','"
                + position + "');\n");

        buf.append(refObj + ".create();\n");

        try {
            pageContext.getOut().write(buf.toString());
        }
        catch (IOException e) {
            // Unlike its sibling tags, this tag only logs an IOException here and still includes
            // the body.
            Logger.error(e);
        }
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Returns the value doStartTag set; before the first start tag it is null.
     */
    public String getRefObj() {
        return refObj;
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

}
