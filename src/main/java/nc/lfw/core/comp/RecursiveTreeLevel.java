/*
 * Tree level whose nodes are linked within one dataset by a key field and a parent key field, both
 * held as field names. It adds only these two names to TreeLevel and inherits the child levels and
 * the recursive clone.
 */
package nc.lfw.core.comp;

/**
 * 递归级次：同一数据集中按recursivePKeyField(父主键)与recursiveKeyField(主键)构造多层节点
 * 
 */
public class RecursiveTreeLevel extends TreeLevel {

	private static final long serialVersionUID = 4239967946056710450L;

	private String recursiveKeyField;

	private String recursivePKeyField;

	public String getRecursiveKeyField() {
		return recursiveKeyField;
	}

	public void setRecursiveKeyField(String recursiveKeyField) {
		this.recursiveKeyField = recursiveKeyField;
	}

	public String getRecursivePKeyField() {
		return recursivePKeyField;
	}

	public void setRecursivePKeyField(String recursivePKeyField) {
		this.recursivePKeyField = recursivePKeyField;
	}

}
