/*
 * Binds, at the start tag, a JavaScript variable named by the name attribute to one pane of the
 * enclosing SpliterTag's splitter, optionally styling that pane first. The body is then evaluated,
 * and since this tag is an IParentContainer, nested component tags use the pane as their
 * container. Unlike most tags here, refObj is the bare name with no LayoutTag prefix.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class DivSpliterTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = 4843284779602489971L;
	private String name = "div1";
	private String backgroundColor = null;//配置分割条的背景颜色
	private String refObj;
	private String background = null;//配置分割条的背景图片
	/**
	 * The value is appended to "getDiv" to form the called method, so "1" calls getDiv1 and "2"
	 * calls getDiv2.
	 */
	private String index = "1"; //水平分隔器独有的属性，表示分割线左（上）半部分div还是右（下）半部分div，前者无需设置默认，后者需要设置为"2"
	@Override
	public int doStartTag() throws JspException {
		Tag t = this.findAncestorWithClass(this,SpliterTag.class);
		// With no SpliterTag ancestor the tag writes nothing and fails with a JspException.
		if(t!=null&&t instanceof SpliterTag){
			String split = ((SpliterTag)t).getRefObj();
			refObj = name;
			StringBuffer buf = new StringBuffer();
			// A background image takes precedence; backgroundColor is written only when background
			// is null.
			if(this.background!=null)
				buf.append(split+".getDiv"+index+"().style.background = '"+this.background+"';\n");
			else if(this.backgroundColor!=null)
				buf.append(split+".getDiv"+index+"().style.backgroundColor = '"+this.backgroundColor+"';\n");
			buf.append("var ").append(name).append(" = ").append(split).append(".getDiv")
			.append(index).append("();\n");
			try {
				this.pageContext.getOut().write(buf.toString());
				return EVAL_BODY_INCLUDE;
			} catch (IOException e) {
				throw new JspException(e);
			}
		}else{
			throw new JspException("This tag must inside a SpliterTag");
		}
	}

	@Override
	public String getRefObj() {
		return refObj;
	}
	
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

}
