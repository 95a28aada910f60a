/* Stand-in for the ERP platform: one formula's result name and the variables it reads. */
package nc.vo.pub.formulaset;

import java.io.Serializable;

public class VarryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String formulaName;

	private String[] varry;

	public VarryVO() {
	}

	public VarryVO(String formulaName, String[] varry) {
		this.formulaName = formulaName;
		this.varry = varry;
	}

	public String getFormulaName() {
		return formulaName;
	}

	public String[] getVarry() {
		return varry;
	}
}
