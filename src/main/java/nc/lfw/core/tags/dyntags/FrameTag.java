/*
 * Writes, at the start tag, JavaScript that creates a frame component and assigns it to a variable
 * named from name plus any LayoutTag jsPrefix, then evaluates the body. Because it implements
 * IParentContainer, nested component tags find it and place themselves inside it through refObj.
 * Its own container is parentFrm when given, otherwise the nearest enclosing IParentContainer's
 * refObj, otherwise the document body.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class FrameTag extends TagSupport implements IParentContainer{

	private static final long serialVersionUID = 830620549735738748L;
	private String refObj;
	private String name;
	private int top;
	private int left;
	private String width;
	private String height;
	private String title;
	private String position = "";
	/**
	 * Emitted as a bare JavaScript boolean, as is autoResizeParent.
	 */
	private boolean dragAndDrop = true;
	private boolean autoResizeParent = false;
	private String className = "";
	private String parentFrm = null;
	

	@Override
	public int doStartTag() throws JspException {
		LayoutTag p = (LayoutTag) this.findAncestorWithClass(this,LayoutTag.class);
		if(p!=null){
			refObj = p.jsPrefix+name;
		}else{
			refObj = name;
		}
		// The body default is set first and is replaced only when parentFrm or a container
		// ancestor exists.
		String parent = "window.document.body";
		if(parentFrm!=null){
			parent = parentFrm;
		}else{
			Tag t = this.findAncestorWithClass(this,IParentContainer.class);
			if(t!=null){
				parent = ((IParentContainer)t).getRefObj();
			}
		}
		StringBuffer buf = new StringBuffer();
		// width, height, title, position and className are quoted; an unset width, height or title
		// appears as 'null'.
		buf.append(refObj+" = new FrameComp("+parent+",'"+name+"',"+left+","+top+",'"
				+width+"','"+height+"','"+title+"','"+position+"',"+dragAndDrop+","+autoResizeParent+",'"+className+"');\n");
		try {
			this.pageContext.getOut().write(buf.toString());
			return EVAL_BODY_INCLUDE;
		} catch (IOException e) {
			throw new JspException(e);
		}
	}


	public boolean isAutoResizeParent() {
		return autoResizeParent;
	}

	public void setAutoResizeParent(boolean autoResizeParent) {
		this.autoResizeParent = autoResizeParent;
	}

	public boolean isDragAndDrop() {
		return dragAndDrop;
	}

	public void setDragAndDrop(boolean dragAndDrop) {
		this.dragAndDrop = dragAndDrop;
	}


	public String getHeight() {
		return height;
	}


	public void setHeight(String height) {
		this.height = height;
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


	public String getRefObj() {
		return refObj;
	}


	/**
	 * Any value set here is replaced the next time doStartTag runs.
	 */
	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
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

}
