/*
 * Stores a page's reference-node definitions keyed by id, creating the map lazily on the first
 * addRefNode.
 */
package nc.lfw.core.page;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.core.refnode.RefNodeConf;

/**
 * 保存页面级的参照栏目定义
 */
public class RefNodePool extends ObjectPoolBase {
	
	private static final long serialVersionUID = -7264753791183780789L;

	private Map<String, RefNodeConf> refNodesMap = null;
	
	public void addRefNode(RefNodeConf node) {
		if(refNodesMap == null)
			refNodesMap = new HashMap<String, RefNodeConf>();
		refNodesMap.put(node.getId(), node);
	}
	
	public RefNodeConf getRefNodeById(String id) {
		// Until a node is added the map is null, so lookups, getRefNodes and getRefNodesMap all
		// return null rather than empty results.
		if(refNodesMap == null)
			return null;
		return refNodesMap.get(id);
	}
	
	public Map<String, RefNodeConf> getRefNodesMap() {
		return this.refNodesMap;
	}
	
	public RefNodeConf[] getRefNodes() {
		if(refNodesMap == null)
			return null;
		return refNodesMap.values().toArray(new RefNodeConf[0]);
	}
	
}
