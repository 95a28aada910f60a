/*
 * Gives the tree reference page model reference type 1.
 */
package nc.lfw.reference.model;

public class TreeReferencePageModel  extends ReferencePageModel{
	@Override
	public int getReferenceType() {
		return 1;
	}
}
