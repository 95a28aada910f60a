/*
 * Both ids join a kind prefix, the dataset id and the field id with underscores. Any caller that
 * builds an id from the same pair therefore reaches the same component.
 */
package nc.lfw.billtemplate.util;

/**
 * 生成页面组件（参照节点、下拉数据）的id，生成器与引用方共用同一规则
 */
public class CompIdGenerator {

	/**
	 * 参照节点id，如数据集"masterDs"的字段"pk_corp"得到"refnode_masterDs_pk_corp"
	 */
	public static String generateRefCompId(String dsId, String fieldId) {
		return "refnode_" + dsId + "_" + fieldId;
	}

	/**
	 * 下拉数据id，如数据集"masterDs"的字段"status"得到"combo_masterDs_status"
	 */
	public static String generateComboCompId(String dsId, String fieldId) {
		return "combo_" + dsId + "_" + fieldId;
	}
}
