/*
 * Builds the master-detail links between the page's datasets from the bill template's metadata. It
 * loads the head entity named by the template and walks its composite child entities. A relation
 * is recorded for each child whose table has a foreign key to the head table and whose dataset
 * exists on the page, joining the head key column to the child's foreign key column. The child
 * dataset's foreign key field is flagged, and all relations are gathered into a single
 * DatasetRelations.
 */
package nc.lfw.billtemplate.generator;

import java.util.List;
import java.util.Map;

import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.util.IWebElementGenerator;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.Field;
import nc.lfw.data.Property;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.md.innerservice.MDQueryService;
import nc.md.model.AssociationKind;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.md.model.IForeignKey;
import nc.md.model.MetaDataException;
import nc.vo.bd.def.DefVO;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.bill.BillTempletVO;

public class DsRelationsGenerator implements IWebElementGenerator {

    private LfwLogger logger = LoggerManager.getLogger(DsRelationsGenerator.class.getName());

    @Override
    public WebElement[] generateElements(BillTempletVO billVO, ILfwBillControllerBase ctrl, int type, PageMeta pageMeta, Map<String, Map<String, DefVO>> defitemsMap) {
        String masterMetaId = billVO.getHeadVO().getMetadataclass();
        DatasetRelations dsRelations = new DatasetRelations();
        try {
            IBusinessEntity entity = MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(masterMetaId);
            // Only composite associations are followed; a null list leaves the relations empty.
            List<IBean> entityList = entity.getRelatedEntities(AssociationKind.Composite, 2);
            if (entityList != null) {
                for (IBean relEntity : entityList) {
                    DatasetRelation relation = new DatasetRelation();
                    // Children whose table has no foreign key to the head table are skipped, as
                    // are children below with no dataset on the page.
                    IForeignKey fk = relEntity.getTable().getForeignKeyWithEndTable(entity.getTable());
                    if (fk == null)
                        continue;
                    // Dataset ids are metadata full names with dots turned into underscores, so
                    // "x.y.z" becomes "x_y_z"; a page dataset must be named that way to be
                    // matched.
                    String masterDsId = masterMetaId.replaceAll("\\.", "_");
                    String slaveMetaId = relEntity.getFullName();
                    String slaveDsId = slaveMetaId.replaceAll("\\.", "_");
                    Dataset targetDs = pageMeta.getViewModel().getDataset(slaveDsId);
                    if (targetDs == null)
                        continue;

                    // The relation is named after the foreign key; the key's end column is the
                    // master key on the head, and its start column is the detail key on the child.
                    relation.setId(fk.getName());
                    relation.setMasterDataset(masterDsId);
                    relation.setMasterKeyField(fk.getEndColumn().getName());
                    relation.setDetailDataset(slaveDsId);
                    relation.setDetailForeignKey(fk.getStartColumn().getName());

                    // Only relations that are kept get their field flagged, and the flag is
                    // written into the page's dataset itself.
                    setFKSign(targetDs, fk.getStartColumn().getName());

                    dsRelations.addDsRelation(relation);
                }
            }
        } catch (MetaDataException e) {
            logger.error(e);
            // Metadata lookup failures are logged and then rethrown unchecked with a localized
            // message that includes the original text.
            throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "DsRelationsGenerator-000000", null, new String[]{e.getMessage()}));
        }
        // Always a one-element array, even when no relation was found.
        return new DatasetRelations[]{dsRelations};
    }

    /**
     * Adds an isForeignKey property of "true" to the named field, first creating that field as
     * non-nullable when the dataset lacks it.
     */
    private void setFKSign(Dataset targetDs, String fkField) {
        Field field = targetDs.getFieldSet().getField(fkField);
        if (field == null) {
            field = new Field();
            field.setId(fkField);
            field.setNullAble(false);
            targetDs.getFieldSet().addField(field);
        }
        Property prop = new Property();
        prop.setName("isForeignKey");
        prop.setValue("true");
        field.addProperty(prop);
    }
}
