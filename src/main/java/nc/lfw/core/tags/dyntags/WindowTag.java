/*
 * JSP tag that writes one JavaScript statement creating a WindowComp, then lets its body render.
 * The window's script variable is the name prefixed by an enclosing LayoutTag's jsPrefix. The tag
 * exposes that variable through getRefObj, so nested IParentContainer tags can use the window as
 * their parent.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import nc.bs.logging.Logger;

public class WindowTag extends TagSupport implements IParentContainer
{
	private static final long serialVersionUID = -8426200592614899079L;

	private String name;

	private String refObj;

	private String title = "";

	private String icon = "";

	private boolean closable = false;

	private String parentFrm;

	public String getParentFrm()
	{
		return parentFrm;
	}

	public void setParentFrm(String parentFrm)
	{
		this.parentFrm = parentFrm;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void setIcone(String icone)
	{
		this.icon = icone;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int doStartTag() throws JspException
	{
		Tag parent = null;
		parent = findAncestorWithClass(this, LayoutTag.class);
		if (parent != null)
		{
			// Example: a jsPrefix of "p_" and a name of "w1" give the refObj "p_w1".
			refObj = ((LayoutTag) parent).jsPrefix + name;
		}
		else
		{
			refObj = name;
		}
		// 输出创建窗口组件的js语句
		String parentFrm = null;
		// An explicit parentFrm attribute wins. Otherwise the nearest enclosing IParentContainer's
		// refObj is used, and the document body is used when there is none. findAncestorWithClass
		// starts from the parent tag, so this tag never finds itself.
		if (this.parentFrm != null)
			parentFrm = this.parentFrm;
		else
		{
			parent = findAncestorWithClass(this, IParentContainer.class);
			if (parent != null)
			{
				parentFrm = ((IParentContainer) parent).getRefObj();
			}
			else parentFrm = "window.document.body";
		}
		StringBuffer buf = new StringBuffer();
		// closable is written as a bare true or false literal. title and icon default to empty
		// strings, so an unset value renders as ''.
		buf.append(refObj + " = new WindowComp(" + parentFrm + ",'" + name + "','" + title + "','" + icon + "'," + closable + ");\n");
		try
		{
			pageContext.getOut().write(buf.toString());
		}
		catch (IOException e)
		{
			Logger.error(e);
		}

		// A failed write is only logged, and the body is still evaluated.
		return EVAL_BODY_INCLUDE;
	}

	public String getRefObj()
	{
		return refObj;
	}

	public boolean isClosable()
	{
		return closable;
	}

	public void setClosable(boolean closable)
	{
		this.closable = closable;
	}

	public String getIcon()
	{
		return icon;
	}

	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	public String getTitle()
	{
		return title;
	}
}
