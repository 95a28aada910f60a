/*
 * Walks the level tree of each TreeViewComp recursively. For every CodeTreeLevel whose dataset
 * exists and that has a code rule, it fills a parent-key column in that dataset. A row's parent is
 * found by cutting its code to the rule's cumulative level lengths, longest first, and taking the
 * key of the first row whose code equals that prefix.
 */
package nc.lfw.core.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.core.comp.CodeTreeLevel;
import nc.lfw.core.comp.TreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Row;

/**
 * 按编码规则组织的树（CodeTreeLevel）：由编码规则（如"2/2/3"表示各级编码长度）算出每行的上级，
 * 把上级行的主键写入数据集的PARENT_FIELD字段，页面据此建树
 */
public class CodeRuleDsUtil {

	public static final String PARENT_FIELD = "code_parent_key";

	public void processForPageMeta(Map<String, Dataset> dsMap, Map<String, WebComponent> compMap) {
		if (dsMap == null || compMap == null)
			return;
		Iterator<WebComponent> it = compMap.values().iterator();
		while (it.hasNext()) {
			WebComponent comp = it.next();
			if (comp instanceof TreeViewComp)
				processLevel(((TreeViewComp) comp).getTopLevel(), dsMap);
		}
	}

	private void processLevel(TreeLevel level, Map<String, Dataset> dsMap) {
		if (level == null)
			return;
		if (level instanceof CodeTreeLevel) {
			CodeTreeLevel codeLevel = (CodeTreeLevel) level;
			Dataset ds = dsMap.get(codeLevel.getDataset());
			if (ds != null && codeLevel.getCodeRule() != null)
				processDataset(ds, codeLevel);
		}
		List<TreeLevel> children = level.getChildLevel();
		if (children != null) {
			for (TreeLevel child : children)
				processLevel(child, dsMap);
		}
	}

	private void processDataset(Dataset ds, CodeTreeLevel level) {
		int codeIndex = ds.getFieldSet().nameToIndex(level.getCodeField());
		// The key is the recursive key field, else the master key field, else the code field
		// itself.
		String keyField = level.getRecursiveKeyField() != null ? level.getRecursiveKeyField() : level.getMasterKeyField();
		int keyIndex = keyField == null ? codeIndex : ds.getFieldSet().nameToIndex(keyField);
		// If the code or key field is not in the dataset, the dataset is left unchanged.
		if (codeIndex == -1 || keyIndex == -1)
			return;
		int parentIndex = ds.getFieldSet().nameToIndex(PARENT_FIELD);
		if (parentIndex == -1) {
			Field field = new Field(PARENT_FIELD);
			field.setDataType("String");
			ds.getFieldSet().addField(field);
			// The newly added column is taken to be the last field, and rows get its values
			// through setValue below.
			parentIndex = ds.getFieldSet().getFieldCount() - 1;
		}
		int[] lengths = getLevelLengths(level.getCodeRule());
		Row[] rows = ds.getRowSet().getRows();
		// Maps code text to row key; when two rows share a code, the later row's key wins.
		Map<String, Object> keyByCode = new HashMap<String, Object>();
		for (int i = 0; i < rows.length; i++) {
			Object code = rows[i].getValue(codeIndex);
			if (code != null)
				keyByCode.put(code.toString(), rows[i].getValue(keyIndex));
		}
		for (int i = 0; i < rows.length; i++) {
			Object code = rows[i].getValue(codeIndex);
			Object parent = null;
			// 取已有的最近一级上级编码，中间级缺失时挂到更上一级
			for (int k = lengths.length - 1; code != null && k >= 0; k--) {
				String str = code.toString();
				// The strict less-than keeps a row from becoming its own parent.
				if (lengths[k] < str.length() && keyByCode.containsKey(str.substring(0, lengths[k]))) {
					parent = keyByCode.get(str.substring(0, lengths[k]));
					break;
				}
			}
			rows[i].setValue(parentIndex, parent);
		}
	}

	/**
	 * 编码规则"2/2/3"得到各级编码的累计长度2、4、7
	 */
	private int[] getLevelLengths(String codeRule) {
		// Any run of non-digits separates the numbers, so "2,2,3" works like "2/2/3". A leading
		// separator produces an empty first part, which is skipped. An empty rule yields no
		// lengths, so every parent is null.
		String[] parts = codeRule.trim().split("[^0-9]+");
		int[] lengths = new int[parts.length];
		int sum = 0;
		int count = 0;
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() == 0)
				continue;
			sum += Integer.parseInt(parts[i]);
			lengths[count++] = sum;
		}
		int[] result = new int[count];
		System.arraycopy(lengths, 0, result, 0, count);
		return result;
	}
}
