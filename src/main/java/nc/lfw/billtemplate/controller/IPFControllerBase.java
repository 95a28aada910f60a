/*
 * Standalone contract that extends no other controller interface and exposes a single boolean
 * query.
 */
package nc.lfw.billtemplate.controller;

public interface IPFControllerBase {

	/**
	 * 返回单据是否正在审批流编辑中
	 * @return
	 */
	boolean isEditInGoing();
}
