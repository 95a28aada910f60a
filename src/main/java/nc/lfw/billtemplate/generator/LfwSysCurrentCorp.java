/*
 * Supplies "@SYSCORP" from the runtime environment's current corp: the corp key serves as both
 * value and key, alongside the corp code and unit name, all read afresh on each call.
 */
package nc.lfw.billtemplate.generator;

import nc.lfw.core.LfwRuntimeEnvironment;

/**
 * 客户端变量 当前集团类
 *
 */
public class LfwSysCurrentCorp implements ILfwSystemVariable {

	@Override
	public String getName() {
		return "@SYSCORP";
	}

	@Override
	public Object getValue() {
		return LfwRuntimeEnvironment.getPkCorp();
	}

	@Override
	public String getCode() {
		return LfwRuntimeEnvironment.getCorpCode();
	}

	@Override
	public String getPK() {
		return LfwRuntimeEnvironment.getPkCorp();
	}

	@Override
	public String getShowName() {
		return LfwRuntimeEnvironment.getCorp().getUnitname();
	}

	
	
}
