/*
 * Renders a reference-lookup text field. doStartTag writes JavaScript that constructs a
 * RefTextComp and then configures it through a series of setter statements. The variable name
 * comes from name plus any enclosing LayoutTag's jsPrefix. The parent expression is parentFrm,
 * else the nearest IParentContainer's reference, else the page body. Strings are escaped with
 * escapeJs; the flag and the value type are written as bare literals.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class RefTextTag extends TagSupport {

	private static final long serialVersionUID = 7598857580122579404L;
	
	private String name;
	private String parentFrm;
	private int left;
	private int top;
	private String width = "120";
	private String position = "";
	private String refCodeName;
	private String account;
	private String dataSource="";
	private String defaultValue;
	private String defaultCaption = "";
	private int refTrueValueType = 1; // 参照真实值类型
	private String ncUrl = "http://localhost";
	private String userID = "";
	private String password = "";
	private boolean isEncode = false;

	/**
	 * All output is produced here at the start tag rather than at the end tag.
	 */
	public int doStartTag() throws javax.servlet.jsp.JspException {

		Tag handler = findAncestorWithClass(this,LayoutTag.class);		
		
		String refObj = "";

		if (handler != null) {

			refObj = ((LayoutTag)handler).jsPrefix +name;

		} else {

			refObj = name;

		}
		
		String parent;
		if(parentFrm != null){
    		parent = parentFrm;
    	}else{
	        handler = findAncestorWithClass(this,IParentContainer.class);
	
			if (handler != null) {
	
				parent = ((IParentContainer)handler).getRefObj();
	
			} else {
	
				parent = "window.document.body";
	
			}
    	}

	 	StringBuffer buf = new StringBuffer();

        // The constructor gets the literal null as its last argument. Every further setting
        // follows as its own setter statement on its own line.
        buf.append(refObj + " = new RefTextComp(" + parent
                + ",'" + name + "'," + left + "," + top + ",'" + width + "','"
                + position+ "', null);\n");
        
        // refCodeName has no default, so when it is never set escapeJs returns null and the
        // emitted call reads setRefCodeName('null').
        buf.append(refObj).append(".setRefCodeName('").append(escapeJs(refCodeName)).append("');\n");

        buf.append(refObj).append(".setDataSource('").append(escapeJs(dataSource)).append("');\n");

        // No setAccount statement is emitted for a null or empty account.
        if (account != null && !account.equals(""))
        	buf.append(refObj).append(".setAccount('").append(escapeJs(account)).append("');\n");    	

        // The URL, user and password are each escaped and written as single-quoted literals into
        // the page script.
        buf.append(refObj).append(".setNCUrl('")
				.append(escapeJs(ncUrl)).append("');\n");

        buf.append(refObj).append(".setNCUser('")
				.append(escapeJs(userID)).append("');\n");

        buf.append(refObj).append(".setNCPwd('")
				.append(escapeJs(password)).append("');\n");		

        // These two are bare literals; with the defaults they read setIsEncode(false); and
        // setRefTrueValueType(1);.
        buf.append(refObj).append(".setIsEncode(")
				.append(isEncode).append(");\n");
        
        buf.append(refObj).append(".setRefTrueValueType(")
				.append(refTrueValueType).append(");\n");
        
        // The initial value is set only when defaultValue was given. defaultCaption defaults to
        // empty, so value 01 without a caption emits setValueInit('01','');.
        if (defaultValue != null)
		{
        	buf.append(refObj).append(".setValueInit('")
				.append(escapeJs(defaultValue)).append("','").append(escapeJs(defaultCaption)).append("');\n");
		}

        // A write failure is rethrown as a JspException.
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

	public String getRefCodeName() {
		return refCodeName;
	}

	public void setRefCodeName(String refCodeName) {
		this.refCodeName = refCodeName;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultCaption() {
		return defaultCaption;
	}

	public void setDefaultCaption(String defaultCaption) {
		this.defaultCaption = defaultCaption;
	}

	/**
	 * These setter names define the tag attribute names, so the URL attribute is ncUrl and the
	 * encoding flag is isEncode.
	 */
	public void setNcUrl(String ncUrl) {
		this.ncUrl = ncUrl;
	}

	public String getNcUrl() {
		return ncUrl;
	}

	public boolean getIsEncode() {
		return isEncode;
	}

	public void setIsEncode(boolean isEncode) {
		this.isEncode = isEncode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getRefTrueValueType() {
		return refTrueValueType;
	}

	public void setRefTrueValueType(int refTrueValueType) {
		this.refTrueValueType = refTrueValueType;
	}

	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
}
