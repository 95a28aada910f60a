/*
 * Plain holder of five string properties with getters and setters. No value is checked or
 * defaulted: width and height keep whatever text the caller sets, and a target outside the four
 * listed names is stored as given.
 */
package nc.lfw.core.command;

import nc.lfw.core.comp.WebElement;

/**
 * 请求命令打开的框架信息：目标(_modal、_top、_self、_blank)、路径、标题及大小
 * 
 */
public class RequestCommandFrame extends WebElement {

	private static final long serialVersionUID = 2311845519337815218L;

	private String target;

	private String path;

	private String title;

	private String width;

	private String height;

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
