/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model;

/** Start element: the attribute of the owning entity; end element: the entity it holds. */
public interface IAssociation {

	String getName();

	AssociationKind getKind();

	IAssociationElement getStartElement();

	IAssociationElement getEndElement();

	interface IAssociationElement {

		String getAssElementID();

		IElement getAssElement();
	}
}
