/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.md.model.AssociationKind;
import nc.md.model.IAssociation;
import nc.md.model.IAttribute;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.md.model.IComponent;
import nc.md.model.ITable;

/** An entity (md_class row of class type 201): its VO class, table, attributes and associations. */
public class BusinessEntity implements IBusinessEntity {

	String id;

	String name;

	String displayName;

	String fullClassName;

	Component component;

	Table table;

	String keyAttrName;

	List<IAttribute> attributes = new ArrayList<IAttribute>();

	Map<String, Map<String, IAttribute>> bizItfMaps = new HashMap<String, Map<String, IAttribute>>();

	MDRepository repository;

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getFullName() {
		return component.getName() + "." + name;
	}

	public String getFullClassName() {
		return fullClassName;
	}

	public int getTypeType() {
		return ENTITY;
	}

	public IComponent getContainer() {
		return component;
	}

	public List<IAttribute> getAttributes() {
		return attributes;
	}

	public IAttribute getAttributeByName(String attrName) {
		for (IAttribute attr : attributes) {
			if (attr.getName().equalsIgnoreCase(attrName))
				return attr;
		}
		return null;
	}

	public IAttribute getKeyAttribute() {
		return getAttributeByName(keyAttrName);
	}

	public ITable getTable() {
		return table;
	}

	public List<IAssociation> getAssociationsByKind(AssociationKind kind, int direction) {
		List<IAssociation> list = new ArrayList<IAssociation>();
		for (Association asso : repository.associations) {
			if (asso.kind == kind && asso.start == this)
				list.add(asso);
		}
		return list;
	}

	public List<IBean> getRelatedEntities(AssociationKind kind, int direction) {
		List<IBean> list = new ArrayList<IBean>();
		for (IAssociation asso : getAssociationsByKind(kind, direction))
			list.add(((Association) asso).end);
		return list;
	}

	public Map<String, IAttribute> getBizInterfaceMapInfo(String itfName) {
		Map<String, IAttribute> map = bizItfMaps.get(itfName);
		return map == null ? new HashMap<String, IAttribute>() : map;
	}

	public boolean equals(Object obj) {
		return obj instanceof BusinessEntity && id.equals(((BusinessEntity) obj).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return getFullName();
	}
}
