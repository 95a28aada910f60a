/*
 * Describes a modal dialog that carries its own view. Components and commands go into a
 * ViewComponents instance, and combo data and reference nodes go into a ViewModel; both are
 * created empty with the dialog. The add methods only forward to these two objects, so calling a
 * setter that swaps one of them drops everything added to it before. Clone copies both objects
 * through their own clone methods.
 */
package nc.lfw.core.comp;

import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.comp.combodata.ComboData;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.refnode.RefNode;

/**
 * 模态对话框，自身包含组件、命令、下拉数据及参照节点
 * 
 */
public class ModalDialogComp extends WebComponent {

	private static final long serialVersionUID = 4863084323843213412L;

	private String i18nName;

	private String langDir;

	private ViewComponents viewComponents = new ViewComponents();

	private ViewModel viewModel = new ViewModel();

	public void setI18nName(String i18nName) {
		this.i18nName = i18nName;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public void setViewComponents(ViewComponents viewComponents) {
		this.viewComponents = viewComponents;
	}

	public void setViewModel(ViewModel viewModel) {
		this.viewModel = viewModel;
	}

	public void addComponent(WebComponent comp) {
		viewComponents.addComponent(comp);
	}

	public void addCommand(AbstractCommand command) {
		viewComponents.addCommand(command);
	}

	public void addComboData(ComboData data) {
		viewModel.addComboData(data);
	}

	public void addRefNode(RefNode refNode) {
		viewModel.addRefNode(refNode);
	}

	public Object clone() {
		ModalDialogComp dialog = (ModalDialogComp) super.clone();
		// Both objects are replaced after the shallow copy, so the dialog copy does not keep
		// references to this dialog's view objects.
		dialog.viewComponents = (ViewComponents) viewComponents.clone();
		dialog.viewModel = (ViewModel) viewModel.clone();
		return dialog;
	}

}
