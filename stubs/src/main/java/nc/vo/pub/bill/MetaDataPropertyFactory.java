/* Stand-in for the ERP platform: a metadata attribute as a bill template item sees it. */
package nc.vo.pub.bill;

import java.util.Map;

import nc.md.MDBaseQueryFacade;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.type.IRefType;
import nc.md.model.type.IType;

/**
 * The code and name attributes of a referenced entity are those it maps to the items "code" and
 * "name" of the business interface BD_OBJECT_ITF (md_bizitfmap).
 */
public class MetaDataPropertyFactory {

	public static final String BD_OBJECT_ITF = "nc.vo.bd.meta.IBDObject";

	/** The property of the attribute "component.entity.attribute", or null. */
	public static IMetaDataProperty creatMetaDataPropertyByName(String fullName, boolean withRef) {
		try {
			IAttribute attr = MDBaseQueryFacade.getInstance().getAttributeByFullName(fullName);
			return attr == null ? null : new Property(attr, attr.getRefModelName());
		} catch (MetaDataException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** The same property with another reference model. */
	public static IMetaDataProperty creatMetaDataUserDefPropertyByType(IMetaDataProperty prop, String refType) {
		return new Property(((Property) prop).attr, refType);
	}

	private static class Property implements IMetaDataProperty {

		private IAttribute attr;

		private String refType;

		Property(IAttribute attr, String refType) {
			this.attr = attr;
			this.refType = refType;
		}

		public int getDataType() {
			return attr.getDataType().getTypeType();
		}

		public String getRefType() {
			return refType;
		}

		public String getBDCodeAttributeName() {
			return getBDAttributeName("code");
		}

		public String getBDNameAttributeName() {
			return getBDAttributeName("name");
		}

		private String getBDAttributeName(String item) {
			IType type = attr.getDataType();
			if (type instanceof IRefType)
				type = ((IRefType) type).getRefType();
			if (!(type instanceof IBusinessEntity))
				return null;
			Map<String, IAttribute> map = ((IBusinessEntity) type).getBizInterfaceMapInfo(BD_OBJECT_ITF);
			IAttribute bdAttr = map.get(item);
			return bdAttr == null ? null : bdAttr.getName();
		}
	}
}
