/*
 * Manage-page controller whose tree comes from the metadata entity bd.Currtype. Nodes are labelled
 * by currtypename, and pk_currtype is returned as the detail foreign key that ties the selected
 * currency to its bills.
 */
package nc.lfw.start;

import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.controller.deft.DefaultMDIdTreeController;
import nc.lfw.billtemplate.controller.deft.DefaultManageController;

/**
 * 带币种树的管理页面控制器：树节点为币种（bd.Currtype），选中节点显示该币种的单据
 */
public class CurrtypeTreeManageController extends DefaultManageController {

	private static final long serialVersionUID = 1L;

	@Override
	public ITreeControllerBase getTreeController() {
		return new DefaultMDIdTreeController() {
			@Override
			public String[] getMdFullNames() {
				return new String[] { "bd.Currtype" };
			}

			@Override
			public String[] getLabelFields() {
				return new String[] { "currtypename" };
			}

			@Override
			public String[] getDetailFk() {
				return new String[] { "pk_currtype" };
			}
		};
	}
}
