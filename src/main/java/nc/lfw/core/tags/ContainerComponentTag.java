/*
 * Renders a container component from the page model. getComponent looks up the WebComponent by the
 * tag's id, and generateHead writes an opening div sized and placed from it.
 * ContainerElementTag.doRender then renders the body between that head and generateTail's closing
 * div. The component's event handlers are attached to the js object window.$c_<id>. Attributes the
 * tag does not declare are kept in a map that getAttribute reads.
 */
package nc.lfw.core.tags;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.DynamicAttributes;

import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.PageModel;

/**
 * 对应页面模型中容器组件的标签，组件按id从pageModel中取得
 */
public abstract class ContainerComponentTag extends ContainerElementTag implements DynamicAttributes {

	private String styleClass = "";

	private Map<String, Object> attributes = new HashMap<String, Object>();

	/**
	 * Throws instead of returning null, so generateHead and generateEventScript can use the result
	 * directly; a missing pageModel attribute (no enclosing LfwImportTag) gives the same error as
	 * an unknown id.
	 */
	public WebComponent getComponent() {
		PageModel model = getPageModel();
		WebComponent comp = model == null ? null : model.getComponentById(getId());
		if (comp == null)
			throw new LfwRuntimeException("can not find the component by id:" + getId());
		return comp;
	}

	@Override
	public String generateHead() {
		WebComponent comp = getComponent();
		return "<div id=\"" + "$d_" + getId() + "\" style=\"width:" + comp.getWidth() + ";height:" + comp.getHeight() + ";top:"
				+ comp.getTop() + ";left:" + comp.getLeft() + ";position:" + comp.getPosition() + ";overflow:hidden;\">";
	}

	@Override
	public String generateTail() {
		return "</div>";
	}

	@Override
	protected String generateEventScript() {
		return addEventSupport(getComponent(), "window." + "$c_" + getId());
	}

	public void setDynamicAttribute(String uri, String localName, Object value) {
		// The namespace uri is ignored, so the same local name from two namespaces keeps only the
		// last value set.
		attributes.put(localName, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}
}
