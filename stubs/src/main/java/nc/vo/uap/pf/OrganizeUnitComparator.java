/* Stand-in for the ERP platform: orders participants by code. */
package nc.vo.uap.pf;

import java.util.Comparator;

public class OrganizeUnitComparator implements Comparator<OrganizeUnit> {

	public int compare(OrganizeUnit a, OrganizeUnit b) {
		String ca = a.getCode() == null ? "" : a.getCode();
		String cb = b.getCode() == null ? "" : b.getCode();
		return ca.compareTo(cb);
	}
}
