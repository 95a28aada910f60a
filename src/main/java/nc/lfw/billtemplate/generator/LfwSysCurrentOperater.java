/*
 * Supplies "@SYSOPER" from the runtime environment's current user: the user key is both value and
 * key, with the user code and user name read afresh on each call.
 */
package nc.lfw.billtemplate.generator;

import nc.lfw.core.LfwRuntimeEnvironment;

/**
 * 客户端变量 当前操作员类
 *
 */
public class LfwSysCurrentOperater implements ILfwSystemVariable {
	@Override
	public String getName() {
		return "@SYSOPER";
	}

	@Override
	public Object getValue() {
		return LfwRuntimeEnvironment.getPkUser();
	}

	@Override
	public String getCode() {
		return LfwRuntimeEnvironment.getUserCode();
	}

	@Override
	public String getPK() {
		return LfwRuntimeEnvironment.getPkUser();
	}

	@Override
	public String getShowName() {
		return LfwRuntimeEnvironment.getUserVO().getUserName();
	}
	
}
