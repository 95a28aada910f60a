/*
 * Contract for handlers that query, save and compute formula values for a page Dataset, each given
 * a WebContext, and that hold a DatasetHandlerConf set through a setter.
 */
package nc.lfw.data.itf;

import java.util.Map;

import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetHandlerConf;
import nc.lfw.data.Field;

/**
 * 处理界面Dataset数据的接口
 * 
 */
public interface IDatasetHandler {
	
	public Dataset doQuery(Dataset ds, WebContext context);
	
	public Dataset doSave(Dataset ds, WebContext context);
	
	public Map<Field, Object> doLoadFormula(Map<Field, Object> formulaMap, Field[] fields, Dataset ds, WebContext context);
	
	public void setDatasetHandlerConf(DatasetHandlerConf conf);
	
	public DatasetHandlerConf getDatasetHandlerConf();
}
