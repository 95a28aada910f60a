/*
 * Supplies the default list-page settings: the fixed list button array, a NORMAL page type,
 * "ListUI" as the client UI and the metadata template. It returns null for each optional hook,
 * such as show numbers, services, child menu, body condition, self-defined buttons and the tree
 * controller, and subclasses override individual methods.
 */
package nc.lfw.billtemplate.controller.deft;

import java.util.Map;

import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.IListControllerBase;
import nc.lfw.billtemplate.controller.IPFControllerBase;
import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessor;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessorSupportPf;
import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.ui.trade.base.IChildMenuController;

public class DefaultListController extends DefaultController implements IListControllerBase {

	private static final long serialVersionUID = 1L;

	@Override
	public int[] getListButtonAry() {
		// Unlike the card and manage defaults, the list button array does not vary with
		// getPageType.
		return BillTemplateConst.LIST_BUTTON_ARR;
	}

	@Override
	public String[][] getBodyShowNum() {
		return null;
	}

	@Override
	public IChildMenuController getChildMenuController() {
		return null;
	}

	@Override
	public String getClientUI() {
		return "ListUI";
	}

	@Override
	public String[][] getHeadShowNum() {
		return null;
	}

	@Override
	public int getPageType() {
		return BillTemplateConst.NORMAL;
	}

	@Override
	public String getProcessorClazz() {
		// Checked on the runtime class, so a subclass implementing IPFControllerBase switches to
		// the processor with Pf support.
		if(this instanceof IPFControllerBase)
			return DefaultBillTemplateProcessorSupportPf.class.getName();
		return DefaultBillTemplateProcessor.class.getName();
	}

	@Override
	public Map<String, Object> getServiceMap() {
		return null;
	}

	@Override
	public String getBodyCondition() {
		return null;
	}

	@Override
	public Map<Integer, LfwButtonVO> getListSelfDefButtonVOs() {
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
