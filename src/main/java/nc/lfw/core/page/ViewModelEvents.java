/*
 * Indexes DatasetEvent objects by dataset id, creating the map on first add.
 */
package nc.lfw.core.page;

import java.util.HashMap;
import java.util.Map;

/**
 * 按数据集id维护数据集事件
 *
 */
public class ViewModelEvents{
	
	private Map<String, DatasetEvent> mapViewModelDatasetID_DatasetEvent;
	
	public void addDatasetEvent(DatasetEvent datasetEvent){
		if(mapViewModelDatasetID_DatasetEvent ==null)
			mapViewModelDatasetID_DatasetEvent = new HashMap<String, DatasetEvent>();
		// The key is taken at add time, so a later setRefdatasetid does not move the entry. A
		// second event for the same id replaces the first.
		mapViewModelDatasetID_DatasetEvent.put(datasetEvent.getRefdatasetid(), datasetEvent);
	}
	
	public DatasetEvent getDatasetEventByViewModelDatasetID(String id){
		if(mapViewModelDatasetID_DatasetEvent != null && mapViewModelDatasetID_DatasetEvent.containsKey(id))
			return mapViewModelDatasetID_DatasetEvent.get(id);
		else
			return null;
	}

}
