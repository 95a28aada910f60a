/*
 * Each row tag assigns a new GridRow to a variable named "defaultline" plus any LayoutTag prefix
 * at its start, lets nested GridCellTags push cell values into it, and at its end pushes the row
 * into the model variable declared by the enclosing GridTag. Rows therefore enter the model in
 * page order.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class GridLineTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = 8076305129995819523L;
	private String refObj;
	private String id;
	
	@Override
	public int doStartTag() throws JspException {
		String name = "defaultline";
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		StringBuffer buf = new StringBuffer();
		buf.append(refObj+" = new GridRow();");
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}
	
	public int doEndTag() throws JspException{
		StringBuffer buf = new StringBuffer();
		Tag t = this.findAncestorWithClass(this,GridTag.class);
		if(t!=null){
			// model is the JavaScript variable declared in GridTag's start output, which is why a
			// GridTag ancestor is required. All rows reuse one variable name, so each row must be
			// pushed here before the next row's start reassigns it.
			buf.append("model.push("+refObj+");\n");
			try {
				this.pageContext.getOut().write(buf.toString());
				return EVAL_BODY_INCLUDE;
			} catch (IOException e) {
				throw new JspException(e);
			}
		}else{
			// Without a GridTag ancestor the row is never added and the page fails.
			throw new JspException("This tag must inside a GridTag");
		}
	}
	@Override
	public String getRefObj() {
		return refObj;
	}

	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
