/*
 * Card-page controller marked with IPFControllerBase for approval-flow handling, whose
 * isEditInGoing always returns false.
 */
package nc.lfw.start;

import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.billtemplate.controller.deft.DefaultCardController;

/**
 * 走审批流的卡片页面控制器：处理器为DefaultBillTemplateProcessorSupportPf
 */
public class PfCardController extends DefaultCardController implements IPFControllerBase {

	private static final long serialVersionUID = 1L;

	public boolean isEditInGoing() {
		return false;
	}
}
