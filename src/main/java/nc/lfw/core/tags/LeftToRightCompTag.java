/*
 * Scripts a two-list container. The head script creates a ListToListComp in the $d_ div at offset
 * 0,0 with the component's size and labels. The tail script runs after the child ListLeftTag and
 * ListRightTag divs, hooks them up by id and binds the right dataset. The markup comes from the
 * parent class.
 */
package nc.lfw.core.tags;

import nc.lfw.core.comp.LeftToRightComp;

public class LeftToRightCompTag extends ContainerComponentTag {

	@Override
	public String generateHeadScript() {
		StringBuffer buf = new StringBuffer();
		LeftToRightComp ltol = (LeftToRightComp) getComponent();
		buf.append("window." + "$c_" + ltol.getId() + " = new ListToListComp(document.getElementById('"
				+ "$d_" + getId() + "')" + ",'" + ltol.getId() + "','0','0','" + ltol.getWidth() + "','" + ltol.getHeight() + "','" + ltol.getPosition()
				+ "','" + (ltol.getLeftLabelName() == null ? "" : ltol.getLeftLabelName()) + "','"
				+ (ltol.getRightLabelName() == null ? "" : ltol.getRightLabelName()) + "'," + ltol.isWithAll() + ");\n");
		return buf.toString();
	}

	@Override
	public String generateTailScript() {
		LeftToRightComp ltol = (LeftToRightComp) getComponent();
		StringBuffer buf = new StringBuffer();
		// The _leftdiv and _rightdiv suffixes match the ids that ListLeftTag and ListRightTag
		// build.
		buf.append("window." + "$c_" + ltol.getId() + ".setLeftComp($('" + ltol.getId() + "_leftdiv'));\n");
		buf.append("window." + "$c_" + ltol.getId() + ".setRightComp($('" + ltol.getId() + "_rightdiv'));\n");
		// The right dataset is matched on the column named by getIdenticalCol.
		buf.append("window." + "$c_" + ltol.getId() + ".setRightDataset(getDataset('" + ltol.getRightDataset() + "'),'"
				+ ltol.getIdenticalCol() + "');\n");
		return buf.toString();
	}

	@Override
	public String generateHead() {
		return super.generateHead();
	}

	@Override
	public String generateTail() {
		return super.generateTail();
	}

}
