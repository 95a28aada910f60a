/*
 * Emits a full-size div for the left list of the enclosing LeftToRightCompTag; its id is that
 * tag's id plus _leftdiv, and the scripts come from the parent class.
 */
package nc.lfw.core.tags;

import nc.lfw.core.exception.LfwRuntimeException;

public class ListLeftTag extends ContainerElementTag {

	@Override
	public String generateHead() {
		StringBuffer buf = new StringBuffer();
		buf.append("<div id='" + getId() + "' style='width:100%;height:100%;'>");
		return buf.toString();
	}

	@Override
	public String generateHeadScript() {
		return super.generateHeadScript();
	}

	@Override
	public String generateTailScript() {
		return super.generateTailScript();
	}

	@Override
	public String generateTail() {
		return "</div>";
	}

	@Override
	public String getId() {
		return getParentId() + "_leftdiv";
	}

	protected String getParentId() {
		LeftToRightCompTag ltol = (LeftToRightCompTag) findAncestorWithClass(this, LeftToRightCompTag.class);
		// Outside a LeftToRightCompTag, getId and therefore generateHead throw.
		if (ltol == null)
			throw new LfwRuntimeException("ListLeft/Right Tag 必须被包含在ListToListTag中");
		return ltol.getId();
	}
}
