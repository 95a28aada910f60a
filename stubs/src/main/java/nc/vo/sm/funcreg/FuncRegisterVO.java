/* Stand-in for the ERP platform: a function node or directory (table sm_funcregister; fun_property 1 = directory, 6 = web node). */
package nc.vo.sm.funcreg;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

public class FuncRegisterVO extends SuperVO {

	private static final long serialVersionUID = 1L;

	private String cfunid;
	private String fun_code;
	private String disp_code;
	private String fun_name;
	private Integer fun_property;
	private String class_name;
	private String parent_id;
	private UFBoolean isbuttonpower;

	public String getTableName() {
		return "sm_funcregister";
	}

	public String getPKFieldName() {
		return "cfunid";
	}

	public String getFunID() {
		return cfunid;
	}

	public String getFunCode() {
		return fun_code;
	}

	public String getDispCode() {
		return disp_code;
	}

	public String getFunName() {
		return fun_name;
	}

	public Integer getFunProperty() {
		return fun_property;
	}

	public String getClassName() {
		return class_name;
	}

	public String getParentId() {
		return parent_id;
	}

	public UFBoolean getIsbuttonpower() {
		return isbuttonpower == null ? UFBoolean.FALSE : isbuttonpower;
	}
}
