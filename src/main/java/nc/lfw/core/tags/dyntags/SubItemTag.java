/*
 * Adds an item under an enclosing TabItemTag. It writes a statement that calls addItem on the tab
 * item's script reference and stores the returned object in refObj. Because the class implements
 * IParentContainer, tags in its body can attach to that object through getRefObj.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class SubItemTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = -8013080600964685563L;

	private String name = "";// 页签的ID标识
	private String caption = "";// 页签项的标题
	private String refImg = "";// 页签项显示用的图标文件
	private String refObj;
	
	public int doStartTag() throws javax.servlet.jsp.JspException {

		Tag handler = findAncestorWithClass(this, LayoutTag.class);

		if (handler != null) {

			refObj = ((LayoutTag) handler).jsPrefix + name;

		} else {

			refObj = name;

		}

		
		// Outside a TabItemTag the tag fails with a JspException before anything is written.
		Tag tabItem = findAncestorWithClass(this, TabItemTag.class);
		
		//必须放在tabItem标签之内
		if (tabItem == null)
			 throw new JspException("The SubItemTag must inside the TabItemTag");

		StringBuffer buf = new StringBuffer();

		if(tabItem != null){

			// The TabItemTag is cast to IParentContainer. name is quoted as given, while caption
			// and refImg go through escapeJs. With name t1, caption Main and an empty refImg, this
			// emits X=P.addItem('t1','Main',''); where X is refObj and P is the tab item's
			// reference.
			buf.append(refObj+ "="+((IParentContainer)tabItem).getRefObj()+".addItem('" + name + "','" + escapeJs(caption) + "','" + escapeJs(refImg) + "');\n");
			
		}
		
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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRefImg() {
		return refImg;
	}

	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public String getRefObj() {
		return refObj;
	}
}
