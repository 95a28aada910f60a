/*
 * Writes, at the closing tag, JavaScript that shows an error dialog with the msg text and stores
 * the result in a variable named from name (default "ErrorDialog") with any LayoutTag prefix. An
 * onclick handler is assigned to it when click is not empty.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class ErrorDialogTag extends TagSupport {

	private static final long serialVersionUID = 1253443312435685878L;
	private String msg;
	private String name = "ErrorDialog";
	private String parentFrm;
	private String click = "";
	@Override
	public int doEndTag() throws JspException {
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		String refObj = "";
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		StringBuffer buf = new StringBuffer();
		// msg goes between single quotes, and a null msg becomes the text null. No newline
		// follows, so any onclick statement shares the output line.
		buf.append(refObj+" = ErrorDialogComp.showDialog('"+msg+"');");
		//设置onclick
		if(click!=null&&!click.equals("")){
			buf.append(refObj+".onclick = "+click+";\n");
		}
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_PAGE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

}
