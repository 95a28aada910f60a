/*
 * Builds the metadata-based tree dataset for an id tree. The entities named by getMdFullNames are
 * loaded once, compared with the entity behind the business master dataset, and used to derive the
 * label, primary key and parent key fields. Each lookup caches its result in a field, so repeated
 * calls reuse the first answer, while a cached null is computed again. createTreeDatasets depends
 * on isBusinessTree, getPkField and getPPkField, which all share the entity cache.
 */
package nc.lfw.billtemplate.controller.deft;

import nc.lfw.billtemplate.controller.AbstractIdTreeController;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.util.MetadataHelper;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.vo.ml.NCLangRes4VoTransl;

public abstract class DefaultMDIdTreeController extends AbstractIdTreeController {
	/**
	 * Filled by the first getEntitysByFullNames call and reused afterwards.
	 */
	private IBusinessEntity[] entitys = null;
	/**
	 * Boxed so that null can mean not yet computed.
	 */
	private Boolean isBusiTree = null;
	private IBusinessEntity primaryEntity = null;
	private Dataset[] createdDss = null;
	private String ppk = null;
	private String[] pks = null;
	
	@Override
	public Dataset[] createTreeDatasets() {
		// A dataset is built in only two shapes. When it is not a business tree and has one label
		// field, the primary entity must hold an attribute referring to the first entity; when it
		// is a business tree with two label fields, the second entity must refer to the first.
		// Otherwise createdDss stays null and the check runs again on the next call.
		if(createdDss == null){
			String[] labelFields = getLabelFields();
			IBusinessEntity[] entitys = getEntitysByFullNames(getMdFullNames());
			if(!isBusinessTree() && labelFields.length == 1){
				IAttribute att = MetadataHelper.hasAttrRefTargetEntity(getPrimaryEntity(), entitys[0]);
				if(att != null){
					createdDss = new Dataset[]{
						getTreeDatasetByEntity(entitys[0])};
					return createdDss;
				}
			}else if(labelFields.length == 2 && isBusinessTree()){
				IAttribute att = MetadataHelper.hasAttrRefTargetEntity(entitys[1], entitys[0]);
				if(att != null){
					createdDss = new Dataset[]{
							getTreeDatasetByEntity(entitys[0])};
					return createdDss;
				}
			}
		}
		return createdDss;
	}
	private Dataset getTreeDatasetByEntity(IBusinessEntity entity){
		Dataset ds = new Dataset();
		ds.setObjMeta(entity.getFullName());
		// Dots become underscores, so an entity named "a.b.Dept" gives the id "a_b_Dept".
		ds.setId(entity.getFullName().replaceAll("\\.", "_"));
		ds.setLazyLoad(false);
		String[] labelFields = getLabelFields();
		// Field order is the label, then the first primary key, then the parent key if one exists.
		Field fiel1 = new Field();
		fiel1.setId(labelFields[0]);
		fiel1.setField(labelFields[0]);
		fiel1.setI18nName(labelFields[0]);
		ds.getFieldSet().addField(fiel1);
		
		Field fiel2 = new Field();
		fiel2.setId(getPkField()[0]);
		fiel2.setField(getPkField()[0]);
		fiel2.setI18nName(getPkField()[0]);
		ds.getFieldSet().addField(fiel2);
		
		if(getPPkField() != null){
			Field fiel3 = new Field();
			fiel3.setId(getPPkField());
			fiel3.setField(getPPkField());
			fiel3.setI18nName(getPPkField());
			ds.getFieldSet().addField(fiel3);
		}
		
		return ds;
		
	}
	
	@Override
	public String getPPkField() {
		// Taken from the first entity's self-recursive attribute column; when there is none, ppk
		// stays null and the lookup repeats on each call.
		if(ppk == null){
			String[] mdFullNames = getMdFullNames();
			IBusinessEntity entity = MetadataHelper.getBusinessEntity(mdFullNames[0]);
			IAttribute attr = MetadataHelper.getEntitySelfRecursiveAttr(entity);
			if(attr != null && attr.getColumn() != null)
				ppk = attr.getColumn().getName();
		}
		return ppk;
			
	}
	@Override
	public String[] getPkField() {
		if(pks == null){
			IBusinessEntity[] entitys = getEntitysByFullNames(getMdFullNames());
			if(entitys != null && entitys.length != 0){
				// One key per entity, at the same index as its name in getMdFullNames.
				String[] pkField = new String[entitys.length];
				for(int i = 0; i < entitys.length; i++){
					pkField[i] = entitys[i].getTable().getPrimaryKeyName();
				}
				pks = pkField;
			}else{
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
						"DefaultMDIdTreeController-000000"));
			}
		}
		return pks;
	}

	@Override
	public boolean isBusinessTree() {
		if(isBusiTree == null){
			String[] mdFullNames = getMdFullNames();
			boolean hasEntity = false;
			if(mdFullNames != null && mdFullNames.length > 0){
				// True only when the master dataset's entity is one of the listed entities; an
				// empty or null name list gives false.
				String priEntityFullName = getPrimaryEntity().getFullName();
				IBusinessEntity[] entitys = getEntitysByFullNames(mdFullNames);
				if(entitys != null){
					for(int i = 0; i < entitys.length; i++){
						if(priEntityFullName.equals(entitys[i].getFullName()))
							hasEntity = true;
					}
				}
			}
			isBusiTree = hasEntity;
		}
		return isBusiTree;
	}
	
	private IBusinessEntity[] getEntitysByFullNames(String[] mdFullNames) {
		// Only the first argument counts; later calls return the cached array whatever names are
		// passed.
		if(entitys == null)
			entitys = MetadataHelper.getBusinessEntitys(mdFullNames);
		return entitys;
	}

	private IBusinessEntity getPrimaryEntity() {
		if(primaryEntity == null){
			// Resolved from the object metadata name of the dataset returned by
			// getBusiMasterDataset.
			String priEntityFullName = getBusiMasterDataset().getObjMeta();
			primaryEntity = MetadataHelper.getBusinessEntity(priEntityFullName);
		}
		return primaryEntity;
	}
	
	public abstract String[] getMdFullNames();

}
