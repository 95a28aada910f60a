/* Stand-in for the ERP platform: metadata repository, read from the md_* tables of the database. */
package nc.md.model.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.jdbc.framework.StubDatabase;
import nc.md.model.AssociationKind;
import nc.md.model.IAttribute;
import nc.md.model.MetaDataException;
import nc.md.model.type.IType;
import nc.md.model.type.impl.CollectionType;
import nc.md.model.type.impl.EnumType;
import nc.md.model.type.impl.RefType;
import nc.md.model.type.impl.Type;
import nc.vo.pub.BusinessException;

/**
 * One reading of the metadata tables: md_component, md_class (201 entity, 203 enumeration),
 * md_enumvalue, md_property (datatype: a primitive name or a class id; typestyle: 300 the type
 * itself, 204 a reference to it, 301/302/303 an array/list/vector of it), md_association and
 * md_bizitfmap.
 */
public class MDRepository {

	private Map<String, IType> classes = new HashMap<String, IType>();

	private Map<String, BusinessEntity> entities = new HashMap<String, BusinessEntity>();

	List<Association> associations = new ArrayList<Association>();

	public static MDRepository load() throws MetaDataException {
		try {
			return new MDRepository().read();
		} catch (BusinessException e) {
			throw new MetaDataException("metadata can not be read: " + e.getMessage(), e);
		}
	}

	private MDRepository read() throws BusinessException {
		Map<String, Component> comps = new HashMap<String, Component>();
		for (Map<String, Object> row : StubDatabase.query("select * from md_component")) {
			Component comp = new Component();
			comp.id = str(row, "id");
			comp.name = str(row, "name");
			comp.displayName = str(row, "displayname");
			comps.put(comp.id, comp);
		}
		for (Map<String, Object> row : StubDatabase.query("select * from md_class order by id")) {
			String id = str(row, "id");
			Component comp = comps.get(str(row, "componentid"));
			String name = str(row, "name");
			if (((Number) row.get("classtype")).intValue() == IType.ENUM) {
				classes.put(id, new EnumType(id, name, str(row, "displayname"), comp.getName() + "." + name));
				continue;
			}
			BusinessEntity entity = new BusinessEntity();
			entity.id = id;
			entity.name = name;
			entity.displayName = str(row, "displayname");
			entity.fullClassName = str(row, "fullclassname");
			entity.component = comp;
			entity.keyAttrName = str(row, "keyattr");
			entity.repository = this;
			entity.table = new Table(entity, str(row, "tablename"));
			comp.entities.add(entity);
			classes.put(id, entity);
			entities.put(entity.getFullName(), entity);
		}
		for (Map<String, Object> row : StubDatabase.query("select * from md_enumvalue order by enumid, sortno")) {
			EnumType type = (EnumType) classes.get(str(row, "enumid"));
			type.addEnumValue(str(row, "enumvalue"), str(row, "name"), str(row, "resid"));
		}
		Map<String, Attribute> attrs = new HashMap<String, Attribute>();
		for (Map<String, Object> row : StubDatabase.query("select * from md_property order by classid, sortno")) {
			Attribute attr = new Attribute();
			attr.id = str(row, "id");
			attr.owner = (BusinessEntity) classes.get(str(row, "classid"));
			attr.name = str(row, "name");
			attr.displayName = str(row, "displayname");
			attr.resId = str(row, "resid");
			if (row.get("columnname") != null)
				attr.column = new Table.Column(str(row, "columnname"));
			attr.dataType = getType(str(row, "datatype"), ((Number) row.get("typestyle")).intValue());
			attr.refModelName = str(row, "refmodelname");
			attr.defaultValue = str(row, "defaultvalue");
			attr.length = (Integer) row.get("attrlength");
			attr.maxValue = str(row, "maxval");
			attr.minValue = str(row, "minval");
			attr.nullable = Boolean.TRUE.equals(row.get("nullable"));
			attr.readOnly = Boolean.TRUE.equals(row.get("readonly"));
			attr.owner.attributes.add(attr);
			attrs.put(attr.owner.id + "." + attr.name.toLowerCase(), attr);
		}
		for (Map<String, Object> row : StubDatabase.query("select * from md_association")) {
			Association asso = new Association();
			asso.name = str(row, "name");
			asso.kind = AssociationKind.valueOf(str(row, "kind"));
			asso.start = (BusinessEntity) classes.get(str(row, "startclassid"));
			asso.startAttr = attrs.get(asso.start.id + "." + str(row, "startattr").toLowerCase());
			asso.end = (BusinessEntity) classes.get(str(row, "endclassid"));
			asso.fkColumn = str(row, "fkcolumn");
			associations.add(asso);
		}
		for (Map<String, Object> row : StubDatabase.query("select * from md_bizitfmap")) {
			BusinessEntity entity = (BusinessEntity) classes.get(str(row, "classid"));
			Map<String, IAttribute> map = entity.bizItfMaps.get(str(row, "intername"));
			if (map == null) {
				map = new HashMap<String, IAttribute>();
				entity.bizItfMaps.put(str(row, "intername"), map);
			}
			map.put(str(row, "itfattr"), attrs.get(entity.id + "." + str(row, "classattr").toLowerCase()));
		}
		return this;
	}

	private static String str(Map<String, Object> row, String col) {
		Object value = row.get(col);
		return value == null ? null : value.toString();
	}

	public BusinessEntity getEntityByFullName(String fullName) {
		return entities.get(fullName);
	}

	public BusinessEntity getEntityByClassName(String className) {
		for (BusinessEntity entity : entities.values()) {
			if (className.equals(entity.fullClassName))
				return entity;
		}
		return null;
	}

	/**
	 * The type with that id (primitive name, class id or class full name) in the given style, or
	 * null.
	 */
	public IType getType(String id, int style) {
		IType type = Type.getPrimitive(id);
		if (type == null)
			type = classes.get(id);
		if (type == null)
			type = entities.get(id);
		if (type == null)
			return null;
		if (style == IType.REF)
			return new RefType(type);
		if (style > 300 && style < 400)
			return new CollectionType(type, style);
		return type;
	}

	/** The attribute "component.entity.attribute", or null. */
	public IAttribute getAttributeByFullName(String fullName) {
		int index = fullName.lastIndexOf('.');
		if (index < 0)
			return null;
		BusinessEntity entity = entities.get(fullName.substring(0, index));
		return entity == null ? null : entity.getAttributeByName(fullName.substring(index + 1));
	}
}
