/*
 * Writes JavaScript that creates an OutLookBarComp with position, size, layout position and CSS
 * class arguments. doStartTag sets refObj from name, with the LayoutTag prefix added when there is
 * a layout, and then picks the parent: parentFrm, otherwise the nearest IParentContainer's refObj,
 * otherwise the page body. OutLookBarItemTag reads refObj through getRefObj to build its addItem
 * calls. refObj is only set once doStartTag has run.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class OutLookBarTag extends TagSupport implements IParentContainer {
		private static final long serialVersionUID = 1L;

		/**
		 * Used both as the quoted component name and as the base of the variable name.
		 */
		private String name;
		
		/**
		 * JavaScript variable holding the created bar; nested items call addItem on it.
		 */
		private String refObj;

		private int left;

		private int top;

		private String width = "";

		private String height = "";
		
		private String parentFrm;
		
		private String position = "";
		
		private String className = "";

		public int doStartTag() throws JspException {
			Tag handler = findAncestorWithClass(this, LayoutTag.class);
			if (handler != null)
				refObj = ((LayoutTag)handler).jsPrefix+name;
			else
				refObj = name;
			
			// Has no initial value; every branch below assigns it before it is used.
			String parent;
			if(parentFrm != null)
				parent = parentFrm;
			else
			{
				handler = findAncestorWithClass(this, IParentContainer.class);
				if(handler != null)
					parent = ((IParentContainer)handler).getRefObj();
				else parent = "window.document.body";		
			}
			
			StringBuffer buf = new StringBuffer();
			// parent, left and top are written unquoted and the rest in single quotes. For example
			// name ob at 10,20 in the body gives ob = new
			// OutLookBarComp(window.document.body,'ob',10,20,'','','','');
			buf.append(refObj + " = new OutLookBarComp(" + parent + ",'" + name
					+ "'," + left + "," + top + ",'" + width + "','" + height
					+ "','"+position+"','"+className+"');\n");
			
			try {
				pageContext.getOut().write(buf.toString());
			} catch (IOException e) {
				throw new JspException(e);
			}
			return EVAL_PAGE;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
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
		public void setRefObj(String refObj) {
			this.refObj = refObj;
		}

		public String getRefObj() {
			return refObj;
		}
}
