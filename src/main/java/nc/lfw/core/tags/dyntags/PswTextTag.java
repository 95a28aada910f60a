/*
 * Renders a password field by writing JavaScript that builds a PswTextComp and then calls create()
 * on it. doEndTag first resolves two names. The variable to assign is name plus the jsPrefix of
 * any enclosing LayoutTag. The parent expression is parentFrm, else the nearest IParentContainer's
 * reference, else the page body. The other attributes are gathered into an object literal, which
 * is the last constructor argument.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class PswTextTag extends TagSupport {
    private static final long serialVersionUID = -4018809001468447519L;
    private String parentFrm;
    private String name;

    private int left;
    private int top;
    private String width = "100";
    private int maxSize = 50;
    private boolean uppercase = false;
    private String position = "absolute";
    private boolean disabled = false;
    private boolean required = false;
    private String value = "";
    private boolean readOnly = false;


    /**
     * Static accessor that only returns the serialization constant; rendering never uses it.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int doEndTag() throws javax.servlet.jsp.JspException {
        Tag handler = findAncestorWithClass(this, LayoutTag.class);

        String refObj = "";

        if (handler != null) {
            refObj = ((LayoutTag) handler).jsPrefix + name;
        } else {
            refObj = name;
        }

        String parent;
        // An explicit parentFrm wins even when a container encloses this tag. It is emitted
        // unquoted, so it must already be a JavaScript expression.
        if(parentFrm != null){
        	parent = parentFrm;
    	} else{
	        handler = findAncestorWithClass(this, IParentContainer.class);
	
	        if (handler != null) {
	            parent = ((IParentContainer)handler).getRefObj();
	        } else {
	            // Used only when neither parentFrm nor an enclosing container exists.
	            parent = "window.document.body";
	        }
    	}

        /*对象属性*/
        StringBuffer attrObj = new StringBuffer();
        // With every default this yields
        // {required:false,disabled:false,maxSize:50,value:'',readOnly:false,uppercase:false}. The
        // booleans and maxSize go in as bare literals; only value is quoted and escaped.
        attrObj.append("{");
        attrObj.append("required:").append(required).append("").append(",");
        attrObj.append("disabled:").append(disabled).append(",");
        attrObj.append("maxSize:").append(maxSize).append(",");
        attrObj.append("value:'").append(escapeJs(value)).append("',");
        attrObj.append("readOnly:").append(readOnly).append(",");
        attrObj.append("uppercase:").append(uppercase).append("}");

        StringBuffer buf = new StringBuffer();
        // parent is inserted as a raw expression, left and top as bare numbers, and name, width
        // and position inside single quotes as given.
        buf.append(
                refObj + " = new PswTextComp(" + parent + ",'" + name + "'," +
                left + "," + top + ",'" + width + "','" + position + "'," +
                attrObj.toString() + ");\n");

        // Emitted after the assignment, so create() runs on the object just stored in refObj.
        buf.append(refObj + ".create();\n");
        
        try {
            // A write failure is wrapped in a JspException, so the error propagates to the JSP
            // container.
            pageContext.getOut().write(buf.toString());
        }
        catch (IOException e) {
            throw new JspException(e);
        }

        return EVAL_PAGE;
    }

    private static String escapeJs(String s) {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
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

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
