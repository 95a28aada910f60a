/*
 * Renders a simple component from the page model: an empty div with the component's size and
 * position, followed by scripts appended to dsScript that create the component, bind its dataset
 * and attach its event handlers to window.$c_<id>.
 */
package nc.lfw.core.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import nc.lfw.core.comp.IDataBinding;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.PageModel;

/**
 * 对应页面模型中普通组件的标签：输出组件的div，再追加创建组件、绑定数据集及事件的脚本
 */
public abstract class NormalComponentTag extends WebElementTag implements INormalComponentTag {

	@Override
	public void doRender() throws JspException, IOException {
		JspWriter out = getJspContext().getOut();
		out.write(generateBody());
		// The body script comes first, because the binding and event scripts call methods on the
		// window.$c_<id> object it creates.
		addToBodyScript(generateBodyScript());
		addToBodyScript(generateDsBindingScript());
		addToBodyScript(generateEventScript());
	}

	public WebComponent getComponent() {
		PageModel model = getPageModel();
		// Throws rather than returning null, so generateBody, generateDsBindingScript and
		// generateEventScript can use the result directly.
		WebComponent comp = model == null ? null : model.getComponentById(getId());
		if (comp == null)
			throw new LfwRuntimeException("can not find the component by id:" + getId());
		return comp;
	}

	public String generateBody() {
		WebComponent comp = getComponent();
		return "<div id=\"" + "$d_" + getId() + "\" style=\"width:" + comp.getWidth() + ";height:" + comp.getHeight() + ";top:"
				+ comp.getTop() + ";left:" + comp.getLeft() + ";position:" + comp.getPosition() + "\"></div>";
	}

	public String generateDsBindingScript() {
		WebComponent comp = getComponent();
		// Returns null (nothing added) when the component does not bind data or has no dataset.
		// For tag id "grid" bound to dataset "ds1" the result is
		// window.$c_grid.setDataset(getDataset("ds1"));
		if (!(comp instanceof IDataBinding) || ((IDataBinding) comp).getDataset() == null)
			return null;
		return "window." + "$c_" + getId() + ".setDataset(getDataset(\"" + ((IDataBinding) comp).getDataset() + "\"));\n";
	}

	@Override
	protected String generateEventScript() {
		return addEventSupport(getComponent(), "window." + "$c_" + getId());
	}
}
