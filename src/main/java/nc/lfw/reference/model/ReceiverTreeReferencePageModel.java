/*
 * Subclasses the tree reference page model without adding or overriding anything.
 */
package nc.lfw.reference.model;

public class ReceiverTreeReferencePageModel  extends TreeReferencePageModel{
	
}
