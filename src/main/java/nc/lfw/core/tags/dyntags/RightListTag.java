/*
 * Adds one entry to the right-hand list of an enclosing ListToListTag by writing a single
 * addItemToRight call on that container's script reference. Outside such a container it writes an
 * empty string. It also stores a reference built from the fixed word default plus any LayoutTag
 * jsPrefix, which getRefObj returns.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class RightListTag extends TagSupport {

	private static final long serialVersionUID = 4370359163685173209L;
	
	private String caption; // 列表项标题
	private String value; // 列表项对应的值
	private String refImg; // 列表项对应的图片
	private boolean selected;
	private int index;
	private String refObj;

	public int doEndTag() throws javax.servlet.jsp.JspException {
		
		String name = "default";//定义用于容器中引用自己的变量
		
		Tag handler = findAncestorWithClass(this,LayoutTag.class);
		
		if(handler != null){
			
			// refObj is reassigned on every doEndTag, so getRefObj reflects the most recent
			// render.
			refObj = ((LayoutTag) handler).jsPrefix + name;
			
		} else{
			
			refObj = name;
			
		}

		StringBuffer buf = new StringBuffer();
		
		// The ListToListTag ancestor is cast to IParentContainer, so that class must implement it
		// for getRefObj to be reached.
		handler = findAncestorWithClass(this, ListToListTag.class);
		
		if(handler != null){
			
			String parent = ((IParentContainer)handler).getRefObj();

			// caption is trimmed and then escaped; value and refImg are only escaped. With caption
			// ' A ', value 1, refImg i.gif, selected true and index 2, this emits
			// P.addItemToRight('A','1','i.gif',true,2); where P is the container's reference.
			buf.append(parent + ".addItemToRight('"+escapeJs(caption.trim())+"','"+escapeJs(value)+"','"+escapeJs(refImg)+"',"+selected+"," + index + ");\n");
		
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

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRefImg() {
		return refImg;
	}

	public void setRefImg(String refImg) {
		this.refImg = refImg;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}
}
