/* Stand-in for the ERP platform: a user-defined item of a bill (its type label, digits, name and definition). */
package nc.vo.bd.def;

import java.io.Serializable;

public class DefVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private Integer digitnum;
	private String defname;
	private DefdefVO defdef;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getDigitnum() {
		return digitnum;
	}

	public String getDefname() {
		return defname;
	}

	public void setDefname(String defname) {
		this.defname = defname;
	}

	public DefdefVO getDefdef() {
		return defdef;
	}
}
