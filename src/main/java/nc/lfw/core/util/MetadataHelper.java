/*
 * Looks up business entities in the metadata query service by full name and inspects their
 * attributes: it finds an attribute that references a given entity, or the entity itself, and
 * copies attribute metadata into a dataset's fields. Every lookup goes through the service found
 * by MDQueryService.lookupMDQueryService, and a MetaDataException there is rethrown as an
 * unchecked LfwRuntimeException that carries the failing name. refToFieldDs builds on
 * getBusinessEntity and getAttribute to fill in dataset fields from the entity named by the
 * dataset's object metadata.
 */
package nc.lfw.core.util;

import java.util.List;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.md.innerservice.IMetaDataQueryService;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.type.IRefType;
import nc.md.util.MDUtil;

public class MetadataHelper {
	public static IBusinessEntity getBusinessEntity(String fullName) {
		IMetaDataQueryService querySer = MDQueryService
				.lookupMDQueryService();
		try {
			// Returns whatever the service returns for the name; only a MetaDataException is
			// turned into LfwRuntimeException.
			return querySer.getBusinessEntityByFullName(fullName);
		} catch (MetaDataException e) {
			throw new LfwRuntimeException("can not find entity for path:"
					+ fullName);
		}

	}

	public static IBusinessEntity[] getBusinessEntitys(String[] fullNames) {
		IMetaDataQueryService querySer = MDQueryService
				.lookupMDQueryService();
		// A null or empty name array gives null rather than an empty array.
		if (fullNames == null || fullNames.length <= 0)
			return null;
		IBusinessEntity[] entitys = new IBusinessEntity[fullNames.length];
		// The result keeps the input order, and the first name that fails aborts the whole batch,
		// so no partial array is returned.
		for (int i = 0; i < entitys.length; i++) {
			try {
				entitys[i] = querySer.getBusinessEntityByFullName(fullNames[i]);
			} catch (MetaDataException e) {
				throw new LfwRuntimeException("can not find entity for path:"
						+ fullNames[i]);
			}
		}
		return entitys;
	}

	public static IBusinessEntity getBusinessEntity(Dataset ds) {
		// The dataset's object metadata string is used as the entity's full name.
		String fullName = ds.getObjMeta();
		IMetaDataQueryService querySer = MDQueryService
				.lookupMDQueryService();
		try {
			return querySer.getBusinessEntityByFullName(fullName);
		} catch (MetaDataException e) {
			throw new LfwRuntimeException("can not find entity for path:"
					+ fullName);
		}

	}

	/**
	 * 返回源实体中引用目标实体的属性，没有则返回null
	 */
	public static IAttribute hasAttrRefTargetEntity(
			IBusinessEntity srcEntity, IBusinessEntity targetEntity) {
		// Scans attributes in list order and returns the first match, which is either a reference
		// whose target is a metadata bean or an attribute typed directly by an entity.
		List<IAttribute> attrs = srcEntity.getAttributes();
		for (int i = 0; i < attrs.size(); i++) {
			IAttribute attr = attrs.get(i);
			if(MDUtil.isRefType(attr.getDataType())){
				IRefType ref = (IRefType) attr.getDataType();
				if(MDUtil.isMDBean(ref.getRefType())){
					IBusinessEntity refEntity = (IBusinessEntity) ref.getRefType();
					// Entities are matched by full name, not by object identity, so distinct
					// instances of the same entity still match.
					if(refEntity.getFullName().equals(targetEntity.getFullName())){
						return attr;
					}
				}
			}else if(MDUtil.isEntityType(attr.getDataType())){
				//外键情形
				IBusinessEntity attrEntity = (IBusinessEntity) attr.getDataType();
				if(attrEntity.getFullName().equals(targetEntity.getFullName())){
					return attr;
				}
			}
		}
		return null;
	}
	
	/**
	 * Same scan as hasAttrRefTargetEntity with the entity compared against itself, giving the
	 * first attribute that points back to its own entity, or null.
	 */
	public static IAttribute getEntitySelfRecursiveAttr(
			IBusinessEntity entity) {
		List<IAttribute> attrs = entity.getAttributes();
		for (int i = 0; i < attrs.size(); i++) {
			IAttribute attr = attrs.get(i);
			if(MDUtil.isRefType(attr.getDataType())){
				IRefType ref = (IRefType) attr.getDataType();
				if(MDUtil.isMDBean(ref.getRefType())){
					IBusinessEntity refEntity = (IBusinessEntity) ref.getRefType();
					if(refEntity.getFullName().equals(entity.getFullName())){
						return attr;
					}
				}
			}else if(MDUtil.isEntityType(attr.getDataType())){
				IBusinessEntity attrEntity = (IBusinessEntity) attr.getDataType();
				if(attrEntity.getFullName().equals(entity.getFullName())){
					return attr;
				}
			}
		}
		return null;
	}
	
	public static Dataset getTreeDsByEntity(IBusinessEntity entity){
		return null;
	}
	
	public static Dataset refToFieldDs(Dataset ds){
		String objMeta = ds.getObjMeta();
		if(objMeta == null) return ds;
		// The split uses a regex-escaped dot, so "a.b.c" yields three parts and only such
		// three-part names are resolved; any other shape returns the dataset untouched.
		String[] paths = objMeta.split("\\.");
		if(!"".equals(objMeta) && paths.length == 3){
			IBusinessEntity entity = getBusinessEntity(objMeta);
			if(entity == null) throw new LfwRuntimeException("can not find entity by fullName:"+objMeta);
			List<IAttribute> attrs = entity.getAttributes();
			// Fields are changed in place, and the same dataset instance is returned.
			int fieldCount = ds.getFieldSet().getFieldCount();
			for(int i=0; i<fieldCount; i++){
				Field field = ds.getFieldSet().getField(i);
				// A field is matched to the attribute whose short name equals its field key;
				// fields without a match are left as they are.
				IAttribute attr = getAttribute(attrs, field.getField());
				if(attr != null){
					// Only properties that are still unset are copied, so values already
					// configured on the field win over the metadata.
					if(field.getField() == null)
						field.setField(attr.getFullName());
					if(field.getI18nName() == null)
						field.setI18nName(attr.getDisplayName());
					if(field.getId() == null)
						field.setId(attr.getID());
					// For a field marked not nullable, the attribute's nullability is applied, so
					// the metadata can make it nullable.
					if(!field.isNullAble())
						field.setNullAble(attr.isNullable());
					if(field.getDataType() == null)
						field.setDataType(attr.getDataType().toString());
					if(field.getDefaultValue() == null)
						field.setDefaultValue(attr.getDefaultValue());
					if(!field.isNullAble())
						field.setNullAble(attr.isNullable());
				}
			}
			return ds;
		}else {
			return ds;
		}
	}
	
	/**
	 * Linear search returning the first attribute with that name; a null key matches nothing.
	 */
	private static IAttribute getAttribute(List<IAttribute> attrs, String fieldKey){
		for(IAttribute result : attrs){
			if(result.getName().equals(fieldKey))
				return result;
		}
		return null;
	}
	
}
