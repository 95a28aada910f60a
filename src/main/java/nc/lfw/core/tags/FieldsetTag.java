/*
 * Wraps a container's content in a fieldset with a dashed gray border and a bold legend showing
 * the component's translated name. The head opens the element, the tail closes it, and no script
 * is emitted.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.FieldsetComp;

public class FieldsetTag extends ContainerComponentTag {
	
	/**
	 * Tag that generates an &lt;fieldset&gt; element.
	 * 
	 */
	public FieldsetTag() {
		super();
	}

	/**
	 * @return java.lang.String
	 */
	@Override
	public String generateHead() {
		FieldsetComp fieldset = (FieldsetComp) getComponent();
		StringBuffer buf = new StringBuffer();
		// The i18n name is passed twice to translate, together with the component's language
		// directory.
		buf.append("<fieldset style=\"border:1px dashed gray;\">\n").append(
			"<legend><span style='font-weight:bold;color:#000000;background:#FFFFFF;padding-left:3px;padding-right:3px'>").append(
				translate(fieldset.getI18nName(), fieldset.getI18nName(), fieldset.getLangDir())).append("</span></legend>\n");
		return buf.toString();
	}

	/**
	 * @return java.lang.String
	 */
	@Override
	public String generateTail() {
		return "</fieldset>\n";
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see nc.lfw.core.tags.ContainerElementTag#generateHeadScript()
	 */
	@Override
	public String generateHeadScript() {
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
}
