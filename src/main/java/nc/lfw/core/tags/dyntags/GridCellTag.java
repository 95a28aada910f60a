/*
 * Appends this cell's value, at the start tag, to the row array held by the enclosing GridLineTag,
 * then evaluates the body. refObj is always "defaultcell" plus any LayoutTag prefix, so all cells
 * in one layout share that name.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class GridCellTag extends TagSupport implements IParentContainer{

	private static final long serialVersionUID = 2511589146772159077L;
	private String value = null;
	private String refObj;
	public int doStartTag() throws JspException {
		String name = "defaultcell";
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		StringBuffer buf = new StringBuffer();
		String parent = "";
		// Outside a GridLineTag nothing is written and no error is raised.
		Tag t = this.findAncestorWithClass(this,GridLineTag.class);
		if(t!=null){
			parent = ((GridLineTag)t).getRefObj();
			// The value is quoted, so an unset value pushes the string 'null'.
			buf.append(parent+".push('"+this.value+"');");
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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
