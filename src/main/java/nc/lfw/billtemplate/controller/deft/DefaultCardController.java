/*
 * Supplies the default card-page settings for a bill template: a NORMAL page type, "CardUI" as the
 * client UI and the metadata template. It returns null for every optional hook, such as show
 * numbers, services, child menu, body condition, self-defined buttons and the tree controller.
 * Subclasses override single methods, and because getCardButtonAry reads getPageType, overriding
 * the page type alone also switches the button set.
 */
package nc.lfw.billtemplate.controller.deft;

import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ICardControllerBase;
import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessor;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessorSupportPf;
import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.ui.trade.base.IChildMenuController;

public class DefaultCardController extends DefaultController implements ICardControllerBase {

	private static final long serialVersionUID = 1L;

	@Override
	public int[] getCardButtonAry() {
		// Picks the multi-head button array only when getPageType returns MULTI_HEAD; with the
		// NORMAL default here the plain card array is returned.
		if(getPageType() != BillTemplateConst.MULTI_HEAD)
			return BillTemplateConst.CARD_BUTTON_ARR;
		else
			return BillTemplateConst.CARD_MULTIHEAD_BUTTON_ARR;
	}

	@Override
	public int getFormPosition() {
		return 1;
	}

	@Override
	public int getPageType() {
		return BillTemplateConst.NORMAL;
	}

	@Override
	public String[][] getBodyShowNum() {
		return null;
	}

	@Override
	public String[][] getHeadShowNum() {
		return null;
	}

	@Override
	public String getProcessorClazz() {
		// Tested on the runtime class, so a subclass that also implements IPFControllerBase gets
		// the processor with Pf support without overriding this method.
		if(this instanceof IPFControllerBase)
			return DefaultBillTemplateProcessorSupportPf.class.getName();
		return DefaultBillTemplateProcessor.class.getName();
	}

	@Override
	public Map<String, Object> getServiceMap() {
		return null;
	}

	@Override
	public String getClientUI() {
		return "CardUI";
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
	public Map<Integer, LfwButtonVO> getCardSelfDefButtonVOs() {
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

}
