/* Stand-in for the ERP platform: bill templates, rows of pub_billtemplet, pub_billtemplet_t and pub_billtemplet_b. */
package nc.vo.pub.bill;

import java.util.Map;

/**
 * An item of a template: pos 0 head, 1 body, 2 tail; metadataproperty "component.entity.attribute"
 * for an item of a metadata entity.
 */
public class BillTempletBodyVO extends BillTempletRowVO {

	private static final long serialVersionUID = 1L;

	public BillTempletBodyVO(Map<String, Object> row) {
		super(row);
	}

	public Integer getPos() {
		return integer("pos");
	}

	public String getTable_code() {
		return str("table_code");
	}

	public String getItemkey() {
		return str("itemkey");
	}

	public String getDefaultshowname() {
		return str("defaultshowname");
	}

	public String getResid() {
		return str("resid");
	}

	public Integer getDatatype() {
		return integer("datatype");
	}

	public String getReftype() {
		return str("reftype");
	}

	public Integer getInputlength() {
		return integer("inputlength");
	}

	public Integer getWidth() {
		return integer("width");
	}

	public Boolean getShowflag() {
		return bool("showflag");
	}

	public Boolean getListshowflag() {
		return bool("listshowflag");
	}

	public Boolean getListShowFlag() {
		return getListshowflag();
	}

	public Boolean getEditflag() {
		return bool("editflag");
	}

	public Boolean getNullflag() {
		return bool("nullflag");
	}

	public Boolean getLockflag() {
		return bool("lockflag");
	}

	public Boolean getTotalflag() {
		return bool("totalflag");
	}

	public Boolean getNewlineflag() {
		return bool("newlineflag");
	}

	public Integer getForeground() {
		return integer("foreground");
	}

	public String getDefaultvalue() {
		return str("defaultvalue");
	}

	public String getLoadformula() {
		return str("loadformula");
	}

	public String getEditformula() {
		return str("editformula");
	}

	public String getValidateformula() {
		return str("validateformula");
	}

	public String getMetadataproperty() {
		return str("metadataproperty");
	}

	public String getMetadatapath() {
		return str("metadatapath");
	}

	public String getMetadatarelation() {
		return str("metadatarelation");
	}

	public String getIdcolname() {
		return str("idcolname");
	}

	public String getUserdefine1() {
		return str("userdefine1");
	}

	public String getUserdefine2() {
		return str("userdefine2");
	}

	public String getUserdefine3() {
		return str("userdefine3");
	}
}
