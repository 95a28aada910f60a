/*
 * Manage-page controller whose tree is built from all CorpVO records loaded through BaseDAO. Each
 * node is identified by pk_corp, parented by fathercorp and labelled with unitname. pk_corp is
 * also returned as the detail foreign key that links a selected node to its bills.
 */
package nc.lfw.start;

import java.util.Collection;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.lfw.billtemplate.controller.ITreeControllerBase;
import nc.lfw.billtemplate.controller.deft.DefaultManageController;
import nc.lfw.billtemplate.controller.deft.DefaultVOTreeDataIdTreeController;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.ui.trade.pub.IVOTreeDataByID;
import nc.vo.bd.CorpVO;
import nc.vo.pub.SuperVO;

/**
 * 带公司树的管理页面控制器：树节点为公司（bd_corp，上级公司fathercorp），选中节点显示该公司的单据
 */
public class CorpTreeManageController extends DefaultManageController {

	private static final long serialVersionUID = 1L;

	@Override
	public ITreeControllerBase getTreeController() {
		return new DefaultVOTreeDataIdTreeController() {
			@Override
			public IVOTreeDataByID createVOTreeData() {
				return new IVOTreeDataByID() {
					public String getIDFieldName() {
						return "pk_corp";
					}

					public String getParentIDFieldName() {
						return "fathercorp";
					}

					public String getShowFieldName() {
						return "unitname";
					}

					public SuperVO[] getTreeVO() {
						try {
							// retrieveAll loads every company with no filter. A DAOException is
							// rethrown as an unchecked LfwRuntimeException that keeps its message
							// and cause.
							Collection<?> corps = new BaseDAO().retrieveAll(CorpVO.class);
							return corps.toArray(new SuperVO[corps.size()]);
						} catch (DAOException e) {
							throw new LfwRuntimeException(e.getMessage(), e);
						}
					}
				};
			}

			@Override
			public String[] getDetailFk() {
				return new String[] { "pk_corp" };
			}
		};
	}
}
