/* Stand-in for the ERP platform: what a report subtotal groups by, sums and how it labels the subtotal and total rows. */
package nc.vo.pub.report;

import java.io.Serializable;

public class SubtotalContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] grpKeys;
	private String[] subtotalCols;
	private String totalNameColKeys;
	private boolean isSubtotal;
	private boolean isSumtotal;
	private String subtotalName;
	private String sumtotalName;
	private boolean levelCompute;

	public String[] getGrpKeys() {
		return grpKeys;
	}

	public void setGrpKeys(String[] grpKeys) {
		this.grpKeys = grpKeys;
	}

	public String[] getSubtotalCols() {
		return subtotalCols;
	}

	public void setSubtotalCols(String[] subtotalCols) {
		this.subtotalCols = subtotalCols;
	}

	public String getTotalNameColKeys() {
		return totalNameColKeys;
	}

	public void setTotalNameColKeys(String totalNameColKeys) {
		this.totalNameColKeys = totalNameColKeys;
	}

	public boolean isSubtotal() {
		return isSubtotal;
	}

	public void setIsSubtotal(boolean isSubtotal) {
		this.isSubtotal = isSubtotal;
	}

	public boolean isSumtotal() {
		return isSumtotal;
	}

	public void setIsSumtotal(boolean isSumtotal) {
		this.isSumtotal = isSumtotal;
	}

	public String getSubtotalName() {
		return subtotalName;
	}

	public void setSubtotalName(String subtotalName) {
		this.subtotalName = subtotalName;
	}

	public String getSumtotalName() {
		return sumtotalName;
	}

	public void setSumtotalName(String sumtotalName) {
		this.sumtotalName = sumtotalName;
	}

	public boolean isLevelCompute() {
		return levelCompute;
	}

	public void setLevelCompute(boolean levelCompute) {
		this.levelCompute = levelCompute;
	}
}
