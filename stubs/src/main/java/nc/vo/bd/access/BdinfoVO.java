/* Stand-in for the ERP platform: the registration of a base document (table bd_bdinfo). */
package nc.vo.bd.access;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

public class BdinfoVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String pk_bdinfo;
	private String bdcode;
	private String bdname;
	private String tablename;
	private String tablepkname;
	private String codefieldname;
	private String namefieldname;
	/** The column holding a row's parent, for trees. */
	private String selfreffield;
	private String refnodename;
	private UFBoolean isdef;
	private String basedoctablename;
	private String basedoctablepkname;

	public String getTableName() {
		return "bd_bdinfo";
	}

	public String getPKFieldName() {
		return "pk_bdinfo";
	}

	public String getBdcode() {
		return bdcode;
	}

	public String getTablename() {
		return tablename;
	}

	public String getTablepkname() {
		return tablepkname;
	}

	public String getCodefieldname() {
		return codefieldname;
	}

	public String getNamefieldname() {
		return namefieldname;
	}

	public String getSelfreffield() {
		return selfreffield;
	}

	public String getRefnodename() {
		return refnodename;
	}

	public UFBoolean getIsdef() {
		return isdef;
	}

	public String getBaseDocTableName() {
		return basedoctablename;
	}

	public String getBaseDocTablePkName() {
		return basedoctablepkname;
	}
}
