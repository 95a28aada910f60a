/*
 * Same div as ListLeftTag, but its id ends in _rightdiv, for the right list.
 */
package nc.lfw.core.tags;

public class ListRightTag extends ListLeftTag {
	@Override
	public String getId() {
		return getParentId() + "_rightdiv";
	}
}
