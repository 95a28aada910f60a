/*
 * Gives the grid-tree reference page model reference type 2.
 */
package nc.lfw.reference.model;

public class GridTreeReferencePageModel extends ReferencePageModel{
	@Override
	public int getReferenceType() {
		return 2;
	}
}
