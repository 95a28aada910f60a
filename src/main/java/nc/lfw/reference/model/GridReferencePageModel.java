/*
 * Gives the grid reference page model reference type 0.
 */
package nc.lfw.reference.model;

public class GridReferencePageModel extends ReferencePageModel{
	@Override
	public int getReferenceType() {
		return 0;
	}
}
