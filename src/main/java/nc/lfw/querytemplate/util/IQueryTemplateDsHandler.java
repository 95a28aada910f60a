/*
 * Declares how a query template is turned into dataset contents: loadDataset fills the query,
 * condition, condition-tree and saved-condition datasets, and the other methods expose operator
 * combos, reference nodes, the template id and a total-VO processor hook.
 */
package nc.lfw.querytemplate.util;

import java.util.List;

import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.querytemplate.IQtTotalVOProcessor;

/**
 * 查询模板与dataset结合时的数据转换工具的接口。
 * 用于对外屏蔽查询模板在生成时的差异。
 *
 */
public interface IQueryTemplateDsHandler {
	
	public void loadDataset(Dataset queryDs,Dataset queryConditionDs,Dataset queryConditionTreeDs,Dataset savedQueryConditionDs);
	
	public ComboData[] getComboData();
	
	public void initialize(Dataset queryDs);
	
	public List<RefNode> getRefNodeList();
	
	public void registerTotalVOProcessor(IQtTotalVOProcessor processor);
	
	public String getTemplateId();
}
