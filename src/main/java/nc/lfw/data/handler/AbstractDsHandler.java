/*
 * Base for dataset handlers. The public doQuery, doSave and doLoadFormula calls pass straight to
 * protected methods that subclasses implement. The handler keeps the configuration it was created
 * from, so subclasses can read its properties.
 */
package nc.lfw.data.handler;

import java.util.Map;

import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetHandlerConf;
import nc.lfw.data.Field;
import nc.lfw.data.itf.IDatasetHandler;

/**
 * 数据集处理类的基类，子类实现数据集的查询与保存
 */
public abstract class AbstractDsHandler implements IDatasetHandler {

	/**
	 * Set by DatasetHandlerConf.getDatasetHandlerInstance right after construction; null if the
	 * handler is created another way.
	 */
	private DatasetHandlerConf datasetHandlerConf;

	public Dataset doQuery(Dataset ds, WebContext context) {
		return doDsQuery(ds, context);
	}

	public Dataset doSave(Dataset ds, WebContext context) {
		return doDsSave(ds, context);
	}

	public Map<Field, Object> doLoadFormula(Map<Field, Object> formulaMap, Field[] fields, Dataset ds, WebContext context) {
		return doDsLoadFormula(formulaMap, fields, ds, context);
	}

	protected abstract Dataset doDsQuery(Dataset ds, WebContext ctx);

	protected abstract Dataset doDsSave(Dataset ds, WebContext ctx);

	/**
	 * 按parameterMap中字段的值取loadFields的值；默认不支持，返回null
	 */
	protected Map<Field, Object> doDsLoadFormula(Map<Field, Object> parameterMap, Field[] loadFields, Dataset ds, WebContext ctx) {
		return null;
	}

	public DatasetHandlerConf getDatasetHandlerConf() {
		return datasetHandlerConf;
	}

	public void setDatasetHandlerConf(DatasetHandlerConf conf) {
		this.datasetHandlerConf = conf;
	}
}
