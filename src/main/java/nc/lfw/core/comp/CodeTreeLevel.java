/*
 * Holds the code field name, the code rule and the recursive key field name as plain strings.
 * Nothing here validates them or splits codes, so a malformed rule is stored unchanged.
 */
package nc.lfw.core.comp;

/**
 * 编码级次：按codeRule(编码规则，如"2/2/2")截取codeField字段的编码确定上下级
 * 
 */
public class CodeTreeLevel extends TreeLevel {

	private static final long serialVersionUID = 5790911503815273936L;

	private String codeField;

	private String codeRule;

	private String recursiveKeyField;

	public String getCodeField() {
		return codeField;
	}

	public void setCodeField(String codeField) {
		this.codeField = codeField;
	}

	public String getCodeRule() {
		return codeRule;
	}

	public void setCodeRule(String codeRule) {
		this.codeRule = codeRule;
	}

	public String getRecursiveKeyField() {
		return recursiveKeyField;
	}

	public void setRecursiveKeyField(String recursiveKeyField) {
		this.recursiveKeyField = recursiveKeyField;
	}

}
