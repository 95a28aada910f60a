/*
 * Runs the configured per-dataset handlers for a page's query and save requests. doQuery passes
 * each non-null dataset to its handler's doQuery. doSave looks up a master dataset from the page's
 * dataset relations: with none present it saves every dataset; otherwise it saves the master and,
 * when the master has added or updated rows, writes the master's key into each detail dataset
 * before saving it. Datasets whose handler configuration is missing, or yields no handler
 * instance, are skipped.
 */
package nc.lfw.core;

import java.util.Iterator;
import java.util.List;

import nc.bs.logging.Logger;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.Parameter;
import nc.lfw.data.Row;
import nc.lfw.data.itf.IDatasetHandler;

public class DefaultDatasetBasedProcessor extends AbstractDatasetBasedProcessor {

	@Override
	protected Object doQuery() {
                
		Dataset ds = null;
		IDatasetHandler handler = null;
		
		Dataset[] datasets = getAllDatasets();
		
		for(int i = 0; i < datasets.length; i++) {
			
			ds = datasets[i];
			
			if(ds != null) {
				handler = ds.getDataSetHandlerConf() == null ? null : ds.getDataSetHandlerConf().getDatasetHandlerInstance();
				if(handler != null) {
					ds = handler.doQuery(ds, getWebContext());
				}
			} 
		}
		 
		// The result is the processor's own dataset array, not the values returned by the
		// handlers.
		return getAllDatasets();
	}

	@Override
	public Object doSave(){
		
		PageMeta pageMeta = getWebContext().getPageMeta();
		
		DatasetRelations dsRelations = pageMeta.getViewModel().getDsrelations();
		boolean isHaveMasterDs = false;
		String masterDsId = null;
		String[] masterDsIds = null;
		if(dsRelations != null){
			masterDsIds = dsRelations.getMasterDatasetIds();
			if(masterDsIds == null || masterDsIds.length == 0){
				isHaveMasterDs = false;
			}else{
				
				// If several master ids are present in the request, the last one in the array
				// wins.
				for(int i = 0; i < masterDsIds.length; i++) {
					if(getDatasetMap().containsKey(masterDsIds[i])){
						masterDsId = masterDsIds[i];
						isHaveMasterDs = true;
					}
				}
			}
		}
		
		if(!isHaveMasterDs){
			saveAllDs();
		}else{
			Dataset masterDs = getDatasetMap().get(masterDsId);
			Row[] updateRows = masterDs.getRowSet().getUpdateRow();
			Row[] deleteRows = masterDs.getRowSet().getDeleteRow();
			Row[] addRows = masterDs.getRowSet().getAddRow();
			// Checks run in the order update, delete, add; a master with only deleted rows gets
			// its own handler call and no detail processing.
			if(updateRows != null && updateRows.length != 0){
				callHandler(masterDs);
				processSaveDetailDs(masterDs, dsRelations);
			}else if(deleteRows != null && deleteRows.length != 0){
				callHandler(masterDs);
			}else if(addRows != null && addRows.length != 0){
				callHandler(masterDs);
				processSaveDetailDs(masterDs, dsRelations);
			}else{
				Dataset ds = null;
				Iterator<Dataset> iter = getDatasetMap().values().iterator();
				while(iter.hasNext()){
					ds = iter.next();
					if(!ds.getId().equals(masterDsId)){
						callHandler(ds);
					}
				}
			}
		}
		
		return getAllDatasets();
	}
	
	private void processSaveDetailDs(Dataset masterDs, DatasetRelations dsRelations){
		// The key is read from added rows, otherwise updated rows; doSave only calls this when one
		// of those is non-empty, so addRows[0] exists.
		Row[] addRows = masterDs.getRowSet().getAddRow();
		if(addRows == null || addRows.length == 0){
			addRows = masterDs.getRowSet().getUpdateRow();
		}
		String masterDsId = masterDs.getId();
		List<String> detailDsIdList = dsRelations.getAllChildIds(masterDsId);
		DatasetRelation dsRelation = null;
		String masterKeyField = null;
		String detailForeignField = null;
		int masterIndex = 0;
		Object keyValue = 0;
		Dataset detailDs = null;
		int detailIndex = 0;
		for(int i = 0; i < detailDsIdList.size(); i++){
			if(getDatasetMap().containsKey(detailDsIdList.get(i))){
				detailDs = getDatasetMap().get(detailDsIdList.get(i));
				dsRelation = dsRelations.getDsRelation(masterDsId, detailDsIdList.get(i));
				masterKeyField = dsRelation.getMasterKeyField();
				detailForeignField = dsRelation.getDetailForeignKey();
				masterIndex = masterDs.getFieldSet().nameToIndex(masterKeyField);
				keyValue = addRows[0].getValue(masterIndex);
				detailIndex = detailDs.getFieldSet().nameToIndex(detailForeignField);
				// nameToIndex gives -1 when the detail lacks the field, so the key reaches the
				// handler only as a request parameter.
				if(detailIndex == -1){
					Logger.warn("===portal:DefaultDatasetBasedProcessor类,处理子表" + detailDs.getId() + "时,该子表不存在外键字段:" + detailForeignField + ",已将该外键值:" + keyValue + "放入请求参数,可以在具体ds的handler中获取!");
					detailDs.getReqParameters().addParameter(new Parameter(detailForeignField, (String)keyValue));
					//被回调的保存子表方法必须自行处理外键的缺失
					callHandler(detailDs);
				}else{
					Row[] rows = detailDs.getRowSet().getRows();
					if(rows != null){
						for(int z = 0; z < rows.length; z++){
							rows[z].setValue(detailIndex, keyValue);
						}
					}
					detailDs.getReqParameters().addParameter(new Parameter(detailForeignField, (String)keyValue));
					callHandler(detailDs);
				}
			}
		}
	}
	
	private void saveAllDs(){
		Iterator<Dataset> iter = getDatasetMap().values().iterator();
		while(iter.hasNext()){
			callHandler(iter.next());
		}
	}
	
	private void callHandler(Dataset ds){
		if(ds != null) {
			IDatasetHandler handler = ds.getDataSetHandlerConf() == null ? null : ds.getDataSetHandlerConf().getDatasetHandlerInstance();
			if(handler != null) {
				ds = handler.doSave(ds, getWebContext());
			}
		}
	}
}
