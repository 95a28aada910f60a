/*
 * Starts a split container by writing a SpliterComp constructor call assigned to a global window
 * variable. The call carries geometry, proportion, orientation and the resize flag, plus an
 * options object with size limits, hidDirection and bound mode. The class implements
 * IParentContainer and returns EVAL_BODY_INCLUDE, so tags in its body run after refObj is set and
 * can attach through getRefObj. Some setters are aliases that write the same field.
 */
package nc.lfw.core.tags.dyntags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class SpliterTag extends TagSupport implements IParentContainer {

	private static final long serialVersionUID = 7408060075801196949L;
	
	private String name;
	private int top;
	private int left;
	private String height;
	private String width;
	private String prop;
	private String orientation;
    private String style = "normal";
	private String miniSize = "0";
	private String maxSize = "1";
	boolean withImg = false;
	boolean hidDirection = true;
	private String boundMode = "%";
	private String refObj;
	private String position = "";
	private boolean resizable = true;
	private String parentFrm;
		
	public String getParentFrm() {
		return parentFrm;
	}

	public void setParentFrm(String parentFrm) {
		this.parentFrm = parentFrm;
	}

	public void setHeight(String height) {
		this.height = height;
	}
	
	public void setLeft(int left) {
		this.left = left;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	
	public void setProp(String prop) {
		this.prop = prop;
	}
	
	public void setTop(int top) {
		this.top = top;
	}
	
	public void setWidth(String width) {
		this.width = width;
	}
	
	public int doStartTag()throws javax.servlet.jsp.JspException {
         
		Tag handler = findAncestorWithClass(this,LayoutTag.class);
		
	    if (handler != null)
	    {
			refObj = ((LayoutTag)handler).jsPrefix +name;
	    }
		else
		{
	    	refObj = name;
		}
	    
	    // The container ancestor is looked up even when parentFrm is set, but parentFrm takes
	    // precedence in the choice below.
	    handler = findAncestorWithClass(this,IParentContainer.class);	    
	    String oParent;
	    
	    if (parentFrm !=null){
	    	oParent = parentFrm;
	    } else if(handler != null){
		      oParent = ((IParentContainer)handler).getRefObj();
		}else{
		     oParent = "window.document.body";
		}
	    
	    StringBuffer buf = new StringBuffer();
	    
	    buf.append("{");

	    // miniSize and maxSize are appended without quotes, so they must be valid JavaScript
	    // expressions. With the defaults the object is
	    // {miniProp:0,maxiProp:1,hidDirection:true,boundMode:'%'}.
	    buf.append("miniProp:").append(miniSize).append(",");

	    buf.append("maxiProp:").append(maxSize).append(",");

	    buf.append("hidDirection:").append(hidDirection).append(",");
	    
	    buf.append("boundMode:").append("'"+boundMode+"'");

	    buf.append("}");
	    
	    StringBuffer sbuffer = new StringBuffer();
   	    // top comes before left here, whereas the other constructors in this package take left
   	    // first. resizable is sent as a quoted string such as 'true'. An unset prop or orientation
   	    // appears as 'null'.
   	    sbuffer.append("window."+refObj+ " = new SpliterComp("+oParent +",'"+name+"',"+ top+"," +left+","+"'"+width+"','" + height + "','" +  position + "','" + prop+"'," + "'"+orientation+"','"+resizable+"'"+ "," + buf.toString() +");\n");
        try{           
           pageContext.getOut().write(sbuffer.toString());
           // The return sits inside the try, so the body is included only after the constructor
           // script has been written.
           return EVAL_BODY_INCLUDE;
        } catch (IOException e){
	       throw new JspException(e);
	    }
    }
	
	public String getRefObj() {
		return refObj;
	}
	
	public void setWithImg(boolean withImg) {
		this.withImg = withImg;
	}
	
	/**
	 * Alias for setHidDirection: both write hidDirection, so whichever of the two attributes is
	 * set last wins.
	 */
	public void setReverseClose(boolean reverseClose){
        this.hidDirection =  reverseClose;
    }
	
	/**
	 * setLimInf and setLimSup are aliases for setMiniSize and setMaxSize; their values feed
	 * miniProp and maxiProp.
	 */
	public void setLimInf(String limInf) {
		this.miniSize = limInf;
	}
	
	public void setLimSup(String limSup) {
		this.maxSize = limSup;
	}
	
	public void setRefObj(String refObj) {
		this.refObj = refObj;
	}	

    public void setStyle(String style) {
        this.style = style;
    }
	
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

    public String getBoundMode() {
        return boundMode;
    }
    public void setBoundMode(String boundMode) {
        this.boundMode = boundMode;
    }
    public boolean isHidDirection() {
        return hidDirection;
    }
    public void setHidDirection(boolean hidDirection) {
        this.hidDirection = hidDirection;
    }
    public String getMaxSize() {
        return maxSize;
    }
    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }
    public String getMiniSize() {
        return miniSize;
    }
    public void setMiniSize(String miniSize) {
        this.miniSize = miniSize;
    }
    public String getHeight() {
        return height;
    }
    public int getLeft() {
        return left;
    }
    public String getName() {
        return name;
    }
    public String getOrientation() {
        return orientation;
    }
    public String getProp() {
        return prop;
    }
    
    public boolean isResizable() {
        return resizable;
    }
    
    public String getStyle() {
        return style;
    }
    public int getTop() {
        return top;
    }
    public String getWidth() {
        return width;
    }
    public boolean isWithImg() {
        return withImg;
    }

	public String getPosition() {
		return position;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
}
