/*
 * Renders a layout panel and adds a head script that moves the panel's div into a numbered div of
 * a splitter js object. The object comes from the spliter attribute or, failing that, is
 * window.$c_<id> of the nearest enclosing ContainerComponentTag.
 */
package nc.lfw.core.tags;

import nc.lfw.core.exception.LfwRuntimeException;

/**
 * 分隔器的第一个面板：面板div生成后由脚本移入分隔器的第一个div中。
 * 分隔器由spliter属性给出（js对象），未给出时取外层容器组件的$c_对象。
 */
public class SpliterPanelOneTag extends LayoutPanelTag {

	private String spliter;

	/**
	 * 获取div的序号
	 */
	protected String getDivIndex() {
		// Subclasses override this to target another div of the splitter.
		return "1";
	}

	@Override
	public String generateHeadScript() {
		StringBuffer buf = new StringBuffer();
		// With no spliter, an enclosing container id "sp", tag id "p1" and no cardId this produces
		// window.$c_sp.getDiv1().appendChild(document.getElementById("$d_p1"));
		buf.append(getSpliterObj()).append(".getDiv").append(getDivIndex()).append("().appendChild(document.getElementById(\"")
				.append(getDivId()).append("\"));\n");
		return buf.toString();
	}

	protected String getSpliterObj() {
		if (spliter != null && !spliter.equals(""))
			return spliter;
		ContainerComponentTag parent = (ContainerComponentTag) findAncestorWithClass(this, ContainerComponentTag.class);
		if (parent == null)
			throw new LfwRuntimeException("SpliterPanel Tag 必须被包含在分隔器中或设置spliter属性");
		return "window." + "$c_" + parent.getId();
	}

	public void setSpliter(String spliter) {
		this.spliter = spliter;
	}
}
