/*
 * Supplies the default settings for a manage page that has both list and card button sets: a
 * "ManageUI" client, a NORMAL page type, form position 0, no bill status and the metadata
 * template, with null for each optional hook. Both button arrays follow getPageType, so a subclass
 * returning MULTI_HEAD switches the list and card buttons together. A subclass implementing
 * IPFControllerBase gets the processor with Pf support.
 */
package nc.lfw.billtemplate.controller.deft;

import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.IManageControllerBase;
import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessor;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessorSupportPf;
import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.ui.trade.base.IChildMenuController;

public class DefaultManageController extends DefaultController implements IManageControllerBase {

	private static final long serialVersionUID = 1L;

	@Override
	public int getFormPosition() {
		// Returns 0 here, where the card default returns 1.
		return 0;
	}

	@Override
	public int[] getCardButtonAry() {
		// Returns the manage variants of the card buttons, with MULTI_HEAD selecting the
		// multi-head array.
		if(getPageType() != BillTemplateConst.MULTI_HEAD)
			return BillTemplateConst.MANAGE_CARD_BUTTON_ARR;
		else
			return BillTemplateConst.MANAGE_CARD_MULTIHEAD_BUTTON_ARR;
	}

	@Override
	public int getPageType() {
		return BillTemplateConst.NORMAL;
	}

	@Override
	public String[][] getHeadShowNum() {
		return null;
	}

	@Override
	public String[][] getBodyShowNum() {
		return null;
	}

	@Override
	public String getProcessorClazz() {
		if(this instanceof IPFControllerBase)
			return DefaultBillTemplateProcessorSupportPf.class.getName();
		return DefaultBillTemplateProcessor.class.getName();
	}

	@Override
	public int[] getListButtonAry() {
		// Mirrors getCardButtonAry for the list side, so a single page-type override keeps both
		// button sets consistent.
		if(getPageType() != BillTemplateConst.MULTI_HEAD)
			return BillTemplateConst.MANAGE_LIST_BUTTON_ARR;
		else
			return BillTemplateConst.MANAGE_LIST_MULTIHEAD_BUTTON_ARR;
	}

	@Override
	public Map<String, Object> getServiceMap() {
		return null;
	}

	@Override
	public boolean isExistBillStatus() {
		return false;
	}

	@Override
	public String getClientUI() {
		return "ManageUI";
	}

	@Override
	public Map<Integer, LfwButtonVO> getListSelfDefButtonVOs() {
		return null;
	}

	@Override
	public Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs() {
		return null;
	}

	@Override
	public IChildMenuController getChildMenuController() {
		return null;
	}

	@Override
	public String getBodyCondition() {
		return null;
	}

	@Override
	public boolean useMdTemplate() {
		return true;
	}

	@Override
	public ITreeControllerBase getTreeController() {
		return null;
	}

	@Override
	public boolean showCardFirst() {
		return false;
	}

}
