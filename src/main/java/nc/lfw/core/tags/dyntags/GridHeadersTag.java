/*
 * Marks the header section of a grid: its start computes refObj as "defaultheader" plus any
 * LayoutTag prefix so nested tags can use it as their container. Its end emits create() on the
 * grid once the headers have been written.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class GridHeadersTag extends TagSupport implements IParentContainer{

	private static final long serialVersionUID = 5319626073429420214L;
	String refObj = null;
	@Override
	public int doStartTag() throws JspException {
		String name = "defaultheader";
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		StringBuffer buf = new StringBuffer();
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}
	
	@Override
	public int doEndTag() throws JspException {
		String parent = "";
		StringBuffer buf = new StringBuffer();
		// Only the direct parent is checked; if any other tag sits between this one and the
		// GridTag, create() is not emitted.
		if(this.getParent() instanceof GridTag){
			parent = ((GridTag) (this.getParent())).getRefObj();
			buf.append(parent+".create();\n");
		}
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
		
	}

	@Override
	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

}
