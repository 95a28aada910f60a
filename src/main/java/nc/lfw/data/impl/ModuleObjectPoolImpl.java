/*
 * Holds a module's command pools, datasets, page metas and reference-node pools in
 * ConcurrentHashMap instances, filled by the add methods and read by the get methods. Commands and
 * reference nodes take a two-part id whose text before the last dot selects the pool and whose
 * remainder selects the object in it. Datasets and page metas use plain ids. Lookups of anything
 * not yet registered return null.
 */
package nc.lfw.data.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.CommandPool;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.RefNodePool;
import nc.lfw.core.refnode.RefNodeConf;
import nc.lfw.data.Dataset;
import nc.lfw.data.itf.IModuleObjectPool;

public class ModuleObjectPoolImpl implements IModuleObjectPool {

	
	// Key是命令池ID
	public Map<String,CommandPool> commandMap = new ConcurrentHashMap<String, CommandPool>();
	
	// key是Dataset的ID
	public Map<String,Dataset> datasetMap = new ConcurrentHashMap<String, Dataset>();
	
	public Map<String,PageMeta> pageMetaMap = new ConcurrentHashMap<String, PageMeta>();
	public Map<String,RefNodePool> refNodeMap = new ConcurrentHashMap<String, RefNodePool>();
	public Map<String, ILfwBillControllerBase> controllerMap = new ConcurrentHashMap<String, ILfwBillControllerBase>();

	@Override
	public AbstractCommand getCommand(String cmdId) {
		// For "a.b.save" the pool id is "a.b" and the command id is "save"; an id with no dot
		// throws before any map is read.
		String[] ids = parseObjectId(cmdId);
		CommandPool cmdPool = commandMap.get(ids[0]);
		if(cmdPool != null){
			return cmdPool.getCommandById(ids[1]);
		}
		return null;
	}

	@Override
	public Dataset getDataset(String dsId) {
		return datasetMap.get(dsId);
	}

	@Override
	public PageMeta getPageMeta(String metaId) {
		return pageMetaMap.get(metaId);
	}

	@Override
	public RefNodeConf getRefNode(String refId) {
		String[] ids = parseObjectId(refId);
		RefNodePool refPool = refNodeMap.get(ids[0]);
		if(refPool != null){
			return refPool.getRefNodeById(ids[1]);
		}
		return null;
	}

	@Override
	public void addCommand(CommandPool pool) {
		// A null pool is ignored, and a pool whose id is already present replaces the earlier one.
		if(pool!=null)
			commandMap.put(pool.getPoolId(), pool);
	}

	@Override
	public void addDataset(Dataset ds) {
		if(ds != null)
			datasetMap.put(ds.getId(), ds);
	}

	@Override
	public void addPageMeta(Map<String, PageMeta> map) {
		// Entries in the given map overwrite existing page metas with the same key.
		if(map != null)
			pageMetaMap.putAll(map);
	}

	@Override
	public void addrefNode(RefNodePool pool) {
		if(pool != null)
			refNodeMap.put(pool.getPoolId(), pool);
	}
	
	// 按最后一个"."拆分为池ID和对象ID
	private String[] parseObjectId(String id) {
		// Splitting at the last dot lets pool ids contain dots; an id ending in a dot yields an
		// empty object id.
		int index = id.lastIndexOf(".");
		if (index == -1) {
			throw new LfwRuntimeException("id is wrong:" + id);
		}
		String[] arr = new String[2];
		arr[0] = id.substring(0, index);
		arr[1] = id.substring(index + 1);
		return arr;
	}

}
