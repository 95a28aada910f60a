package nc.lfw.core.tags;

import nc.lfw.core.LfwRuntimeEnvironment;

/**
 * Renders a full-size div whose border sides fall back to shared type, color and width unless set
 * one by one.
 */
public class BorderTag extends ContainerElementTag {

	private String type = "solid";
	private String leftType = null;
	private String rightType = null;
	private String bottomType = null;
	private String topType = null;
	/**
	 * The default color is read from the current theme when the tag is constructed, not when it
	 * renders.
	 */
	private String color = LfwRuntimeEnvironment.getTheme().getThemeElement("LFW_BORDER_COLOR");
	private String leftColor = null;
	private String rightColor = null;
	private String bottomColor = null;
	private String topColor = null;
	private int width = 0;
	/**
	 * A width of -1 means unset, so that side inherits width; 0 is a real value meaning no border.
	 */
	private int leftWidth = -1;
	private int rightWidth = -1;
	private int topWidth = -1;
	private int bottomWidth = -1;
	private boolean showLeft = true;
	private boolean showRight = true;
	private boolean showTop = true;
	private boolean showBottom = true;
	private String marginTop = null;
	private String marginRight = null;
	private String marginBottom = null;
	private String marginLeft = null;
	private String className = null;
	

	public BorderTag() {
		super();
	}

	/**
	 * @return java.lang.String
	 */
	@Override
    public String generateHead() {
		// Side defaults must be filled before anything is appended, or unset sides would print
		// "null" and -1 into the style.
		initializeAttrs();
		StringBuffer buf = new StringBuffer();
		buf.append("<div ");
		if(getId() != null && !getId().equals("")){
			buf.append("id=\"").append(getId()).append("\"");
		}
		// The shared border-width is 0; each visible side then sets its own width below. For
		// example, width=2 with leftWidth=-1 gives border-left-width:2.
		buf.append(" style=\"width:100%;height:100%").append(";border-color:").append(color).append(";border-width:0").append(";border-style:").append(type).append(";");
		// Blank or whitespace-only margins are left out rather than written as empty declarations.
		if(marginTop != null && !marginTop.trim().equals(""))
			buf.append("margin-top:").append(marginTop).append(";");
		if(marginRight != null && !marginRight.trim().equals(""))
			buf.append("margin-right:").append(marginRight).append(";");
		if(marginBottom != null && !marginBottom.trim().equals(""))
			buf.append("margin-bottom:").append(marginBottom).append(";");
		if(marginLeft != null && !marginLeft.trim().equals(""))
			buf.append("margin-left:").append(marginLeft).append(";");
		if(showRight){
			buf.append("border-right-color:").append(rightColor).append(";border-right-width:").append(rightWidth).append(
					";border-right-style:").append(rightType).append(";");
		}
		if(showLeft){
			buf.append("border-left-color:").append(leftColor).append(";border-left-width:").append(leftWidth).append(
					";border-left-style:").append(leftType).append(";");
		}
		if(showTop){
			buf.append("border-top-color:").append(topColor).append(";border-top-width:").append(topWidth).append(
					";border-top-style:").append(topType).append(";");
		}
		// The bottom side ends without a trailing semicolon because the attribute closes right
		// after it.
		if(showBottom){
			buf.append("border-bottom-color:").append(bottomColor).append(";border-bottom-width:").append(bottomWidth).append(
					";border-bottom-style:").append(bottomType);
		}
		// Hidden sides get no declarations at all and keep the border-width of 0 set above.
		buf.append("\">");
		return buf.toString();
	}

	/**
	 * Fills every unset side from the shared type, color and width. It changes the fields
	 * themselves, so later calls to setType, setColor or setWidth no longer reach those sides.
	 */
	private void initializeAttrs() {
		if(leftType == null)
			leftType = type;
		if(rightType == null)
			rightType = type;
		if(bottomType == null)
			bottomType = type;
		if(topType == null)
			topType = type;
		if(leftColor == null)
			leftColor = color;
		if(rightColor == null)
			rightColor = color;
		if(topColor == null)
			topColor = color;
		if(bottomColor == null)
			bottomColor = color;
		if(leftWidth == -1)
			leftWidth = width;
		if(rightWidth == -1)
			rightWidth = width;
		if(topWidth == -1)
			topWidth = width;
		if(bottomWidth == -1)
			bottomWidth = width;
	}

	/**
	 * @return java.lang.String
	 */
	@Override
    public String generateTail() {
		return "</div>";
	}

	/**
	 * return bottomColor property.
	 * 
	 * @return String
	 */
	public String getBottomColor() {
		return bottomColor;
	}

	/**
	 * return bottomType property.
	 * 
	 * @return String
	 */
	public String getBottomType() {
		return bottomType;
	}

	/**
	 * return bottomWidth property.
	 * 
	 * @return int
	 */
	public int getBottomWidth() {
		return bottomWidth;
	}

	/**
	 * return color property.
	 * 
	 * @return String
	 */
	public String getColor() {
		return color;
	}

	/**
	 * return leftColor property.
	 * 
	 * @return String
	 */
	public String getLeftColor() {
		return leftColor;
	}

	/**
	 * return leftType property.
	 * 
	 * @return String
	 */
	public String getLeftType() {
		return leftType;
	}

	/**
	 * return leftWidth property.
	 * 
	 * @return int
	 */
	public int getLeftWidth() {
		return leftWidth;
	}

	/**
	 * return rightColor property.
	 * 
	 * @return String
	 */
	public String getRightColor() {
		return rightColor;
	}

	/**
	 * return rightType property.
	 * 
	 * @return String
	 */
	public String getRightType() {
		return rightType;
	}

	/**
	 * return rightWidth property.
	 * 
	 * @return int
	 */
	public int getRightWidth() {
		return rightWidth;
	}

	/**
	 * return showBottom property.
	 * 
	 * @return boolean
	 */
	public boolean isShowBottom() {
		return showBottom;
	}

	/**
	 * return showLeft property.
	 * 
	 * @return boolean
	 */
	public boolean isShowLeft() {
		return showLeft;
	}

	/**
	 * return showRight property.
	 * 
	 * @return boolean
	 */
	public boolean isShowRight() {
		return showRight;
	}

	/**
	 * return showTop property.
	 * 
	 * @return boolean
	 */
	public boolean isShowTop() {
		return showTop;
	}

	/**
	 * return topColor property.
	 * 
	 * @return String
	 */
	public String getTopColor() {
		return topColor;
	}

	/**
	 * return topType property.
	 * 
	 * @return String
	 */
	public String getTopType() {
		return topType;
	}

	/**
	 * return topWidth property.
	 * 
	 * @return int
	 */
	public int getTopWidth() {
		return topWidth;
	}

	/**
	 * return type property.
	 * 
	 * @return String
	 */
	public String getType() {
		return type;
	}

	/**
	 * return width property.
	 * 
	 * @return int
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Sets bottomColor property.
	 * 
	 * @param bottomColor
	 *            the bottomColor value.
	 */
	public void setBottomColor(String bottomColor) {
		this.bottomColor = bottomColor;
	}

	/**
	 * Sets bottomType property.
	 * 
	 * @param bottomType
	 *            the bottomType value.
	 */
	public void setBottomType(String bottomType) {
		this.bottomType = bottomType;
	}

	/**
	 * Sets bottomWidth property.
	 * 
	 * @param bottomWidth
	 *            the bottomWidth value.
	 */
	public void setBottomWidth(int bottomWidth) {
		this.bottomWidth = bottomWidth;
	}

	/**
	 * Sets color property.
	 * 
	 * @param color
	 *            the color value.
	 */
	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Sets leftColor property.
	 * 
	 * @param leftColor
	 *            the leftColor value.
	 */
	public void setLeftColor(String leftColor) {
		this.leftColor = leftColor;
	}

	/**
	 * Sets leftType property.
	 * 
	 * @param leftType
	 *            the leftType value.
	 */
	public void setLeftType(String leftType) {
		this.leftType = leftType;
	}

	/**
	 * Sets leftWidth property.
	 * 
	 * @param leftWidth
	 *            the leftWidth value.
	 */
	public void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
	}

	/**
	 * Sets rightColor property.
	 * 
	 * @param rightColor
	 *            the rightColor value.
	 */
	public void setRightColor(String rightColor) {
		this.rightColor = rightColor;
	}

	/**
	 * Sets rightType property.
	 * 
	 * @param rightType
	 *            the rightType value.
	 */
	public void setRightType(String rightType) {
		this.rightType = rightType;
	}

	/**
	 * Sets rightWidth property.
	 * 
	 * @param rightWidth
	 *            the rightWidth value.
	 */
	public void setRightWidth(int rightWidth) {
		this.rightWidth = rightWidth;
	}

	/**
	 * Sets showBottom property.
	 * 
	 * @param showBottom
	 *            the showBottom value.
	 */
	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

	/**
	 * Sets showLeft property.
	 * 
	 * @param showLeft
	 *            the showLeft value.
	 */
	public void setShowLeft(boolean showLeft) {
		this.showLeft = showLeft;
	}

	/**
	 * Sets showRight property.
	 * 
	 * @param showRight
	 *            the showRight value.
	 */
	public void setShowRight(boolean showRight) {
		this.showRight = showRight;
	}

	/**
	 * Sets showTop property.
	 * 
	 * @param showTop
	 *            the showTop value.
	 */
	public void setShowTop(boolean showTop) {
		this.showTop = showTop;
	}

	/**
	 * Sets topColor property.
	 * 
	 * @param topColor
	 *            the topColor value.
	 */
	public void setTopColor(String topColor) {
		this.topColor = topColor;
	}

	/**
	 * Sets topType property.
	 * 
	 * @param topType
	 *            the topType value.
	 */
	public void setTopType(String topType) {
		this.topType = topType;
	}

	/**
	 * Sets topWidth property.
	 * 
	 * @param topWidth
	 *            the topWidth value.
	 */
	public void setTopWidth(int topWidth) {
		this.topWidth = topWidth;
	}

	/**
	 * Sets type property.
	 * 
	 * @param type
	 *            the type value.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Sets width property.
	 * 
	 * @param width
	 *            the width value.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see nc.lfw.core.tags.ContainerElementTag#generateHeadScript()
	 */
	@Override
    public String generateHeadScript() {
		// This border writes only markup, so it returns no script for its head or tail.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see nc.lfw.core.tags.ContainerElementTag#generateTailScript()
	 */
	@Override
    public String generateTailScript() {
		return null;
	}

	public String getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(String marginBottom) {
		this.marginBottom = marginBottom;
	}

	public String getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(String marginLeft) {
		this.marginLeft = marginLeft;
	}

	public String getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(String marginRight) {
		this.marginRight = marginRight;
	}

	public String getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(String marginTop) {
		this.marginTop = marginTop;
	}

  /**
   * @return the className
   */
  public String getClassName() {
    return className;
  }

  /**
   * @param className the className to set
   */
  public void setClassName(String className) {
    this.className = className;
  }
}
