/*
 * Contract for a pool that looks up page metas, datasets, reference node confs and commands by id,
 * and is filled in bulk from maps or pools, or one dataset at a time.
 */
package nc.lfw.data.itf;

import java.util.Map;

import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.page.CommandPool;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.RefNodePool;
import nc.lfw.core.refnode.RefNodeConf;
import nc.lfw.data.Dataset;

public interface IModuleObjectPool {

	public PageMeta getPageMeta(String id);

	public Dataset getDataset(String id);

	public RefNodeConf getRefNode(String id);

	public AbstractCommand getCommand(String id);

	public void addPageMeta(Map<String, PageMeta> pageMetas);

	public void addDataset(Dataset ds);

	public void addrefNode(RefNodePool refNodePool);

	public void addCommand(CommandPool commandPool);

}
