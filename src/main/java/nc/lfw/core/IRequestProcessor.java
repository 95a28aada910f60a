/*
 * Contract for processors given a dataset map that return string results.
 */
package nc.lfw.core;

import java.util.Map;

import nc.lfw.data.Dataset;

public interface IRequestProcessor {
	
	public String[] doProcess();
	
	public void loadDatasets(Map<String, Dataset> datasetMap);
}
