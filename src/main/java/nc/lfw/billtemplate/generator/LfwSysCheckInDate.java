/*
 * Supplies "@SYSDATE", whose value is the login date read from the runtime environment on each
 * call; its code, key and display name are null.
 */
package nc.lfw.billtemplate.generator;

import nc.lfw.core.LfwRuntimeEnvironment;

/**
 * 客户端变量 当前登录业务日期类
 *
 */
public class LfwSysCheckInDate implements ILfwSystemVariable {

 
	@Override
	public String getName() {
		return "@SYSDATE";
	}

	@Override
	public Object getValue() {
		return LfwRuntimeEnvironment.getLoginDate();
	}


	@Override
	public String getCode() {
		return null;
	}

	@Override
	public String getPK() {
		return null;
	}

	@Override
	public String getShowName() {
		return null;
	}

	
	
}
