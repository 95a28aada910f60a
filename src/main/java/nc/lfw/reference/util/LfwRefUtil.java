/*
 * Looks up a reference model by its code through RefModelFactory and classifies it by model class
 * as grid, tree or grid-tree. getRefType(String) chains the lookup and the classification.
 */
package nc.lfw.reference.util;

import nc.ui.bd.ref.AbstractRefGridTreeModel;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.AbstractRefTreeModel;
import nc.ui.bd.ref.RefModelFactory;

/**
 * 参照工具：由参照名称取得参照模型及参照类型
 */
public class LfwRefUtil {

	/**
	 * 参照类型：表型
	 */
	public static final int REF_GRID = 0;

	/**
	 * 参照类型：树型
	 */
	public static final int REF_TREE = 1;

	/**
	 * 参照类型：树表型
	 */
	public static final int REF_GRIDTREE = 2;

	/**
	 * 按参照名称（或参照模型类名）从平台参照注册中取得新的参照模型，未注册时返回null
	 */
	public static AbstractRefModel getRefModel(String refCode) {
		return RefModelFactory.getRefModel(refCode);
	}

	/**
	 * 参照类型：0 表型，1 树型，2 树表型
	 */
	public static int getRefType(AbstractRefModel model) {
		// Grid-tree is tested before tree, so a model that is an instance of both classes yields 2
		// rather than 1.
		if (model instanceof AbstractRefGridTreeModel)
			return REF_GRIDTREE;
		if (model instanceof AbstractRefTreeModel)
			return REF_TREE;
		// A null model fails both instanceof tests, so it is reported as REF_GRID (0).
		return REF_GRID;
	}

	public static int getRefType(String refCode) {
		return getRefType(getRefModel(refCode));
	}
}
