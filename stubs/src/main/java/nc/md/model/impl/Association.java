/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.impl;

import nc.md.model.AssociationKind;
import nc.md.model.IAssociation;
import nc.md.model.IElement;

/** An association (md_association row): from an attribute of the start entity to the end entity. */
public class Association implements IAssociation {

	String name;

	AssociationKind kind;

	BusinessEntity start;

	Attribute startAttr;

	BusinessEntity end;

	/** The column of the end entity's table that holds the start entity's key. */
	String fkColumn;

	public String getName() {
		return name;
	}

	public AssociationKind getKind() {
		return kind;
	}

	public IAssociationElement getStartElement() {
		return new Element(startAttr);
	}

	public IAssociationElement getEndElement() {
		return new Element(end);
	}

	private static class Element implements IAssociationElement {

		private IElement element;

		Element(IElement element) {
			this.element = element;
		}

		public String getAssElementID() {
			return element.getID();
		}

		public IElement getAssElement() {
			return element;
		}
	}
}
