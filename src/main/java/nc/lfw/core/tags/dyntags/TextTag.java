/*
 * Emits the JavaScript that creates a text input component. At the end tag it resolves the object
 * name and the container, builds an option object literal from the flags and the value, and writes
 * a StringTextComp constructor call. The class does not implement IParentContainer, so other tags
 * cannot attach to it.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class TextTag extends TagSupport {
    private static final long serialVersionUID = 5123496578450824654L;

    private String name;
    private int left;
    private int top;
    private String width = "100";
    private int maxSize = -1;
    private boolean uppercase = false;
    private String position = "absolute";
    private boolean disabled = false;
    private boolean required = false;
    private String value = "";
    private boolean readOnly = false;

    private String parentFrm;

    /**
     * Output happens at the end tag; the inherited doStartTag skips the body.
     */
    public int doEndTag() throws JspException {
        Tag handler = null;
        // The name is local rather than a field, so it is recomputed on each run and no other tag
        // can read it.
        String refObj = "";

        handler = findAncestorWithClass(this, LayoutTag.class);
        if (handler != null)
            refObj = ((LayoutTag) handler).jsPrefix + name;
        else
            refObj = name;

        String parent;
        // Container choice: an explicit parentFrm, otherwise the nearest IParentContainer
        // ancestor's object, otherwise window.document.body.
        if (parentFrm != null) {
            parent = parentFrm;
        } else {
            handler = findAncestorWithClass(this, IParentContainer.class);
            if (handler != null)
                parent = ((IParentContainer) handler).getRefObj();
            else {
                parent = "window.document.body";
            }
        }

        StringBuffer attrObj = new StringBuffer();
        attrObj.append("{");
        attrObj.append("required:").append(required).append("").append(",");
        attrObj.append("disabled:").append(disabled).append(",");
        // maxSize is written only when positive, so both the default -1 and 0 leave the limit out
        // of the object.
        if (maxSize > 0)
            attrObj.append("maxSize:").append(maxSize).append(",");
        // value is the only option that is escaped and quoted; the booleans are written as bare
        // true or false.
        attrObj.append("value:'").append(escapeJs(value)).append("',");
        attrObj.append("readOnly:").append(readOnly).append(",");
        // With every default the literal is
        // {required:false,disabled:false,value:'',readOnly:false,uppercase:false}.
        attrObj.append("uppercase:").append(uppercase).append("}");

        StringBuffer buf = new StringBuffer();
        // For name "txt1" at left 10, top 20 with defaults and no layout or container: txt1 = new
        // StringTextComp(window.document.body,'txt1',10,20,'100','absolute',{...});
        buf.append(refObj + " = new StringTextComp(" + parent + ",'" + name
                + "'," + left + "," + top + ",'" + width + "','" + position
                + "'," + attrObj.toString() + ");\n");

        try {
            pageContext.getOut().write(buf.toString());
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_PAGE;
    }

    private static String escapeJs(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\'': sb.append("\\'"); break;
            case '"': sb.append("\\\""); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '<': sb.append("\\x3C"); break;
            case '>': sb.append("\\x3E"); break;
            case '\u2028': sb.append("\\x2028".replace("x", "u")); break;
            case '\u2029': sb.append("\\x2029".replace("x", "u")); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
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

    public boolean isUppercase() {
        return uppercase;
    }

    public void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getParentFrm() {
        return parentFrm;
    }

    public void setParentFrm(String parentFrm) {
        this.parentFrm = parentFrm;
    }
}
