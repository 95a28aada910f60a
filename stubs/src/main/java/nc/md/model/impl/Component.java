/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.impl;

import java.util.ArrayList;
import java.util.List;

import nc.md.model.IBusinessEntity;
import nc.md.model.IComponent;

/** A metadata component (md_component row): the container of entities. */
public class Component implements IComponent {

	String id;

	String name;

	String displayName;

	List<IBusinessEntity> entities = new ArrayList<IBusinessEntity>();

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
		return name;
	}

	public List<IBusinessEntity> getBusinessEntities() {
		return entities;
	}
}
