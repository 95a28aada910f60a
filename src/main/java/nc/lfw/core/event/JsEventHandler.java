/*
 * Pairs an event name with the script text run for it, as two plain properties with no checks.
 */
package nc.lfw.core.event;

import nc.lfw.core.comp.WebElement;

/**
 * 前台脚本事件处理。name为事件名称(如onclick)，script为事件触发时执行的脚本
 * 
 */
public class JsEventHandler extends WebElement {

	private static final long serialVersionUID = 3402571538251473930L;

	private String name;

	private String script;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
