/*
 * Fills the receiver reference dataset with the local users of the current runtime corp, queried
 * afresh on each call.
 */
package nc.lfw.login.quickdesk;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.handler.AbstractVOBasedDsHandler;
import nc.lfw.data.impl.ReceiverRefImpl;

/**
 * 接收人参照的数据集处理类,按当前公司查询本地用户
 */
public class LfwReceiverRefDsHandler extends AbstractVOBasedDsHandler{

	@Override
	protected Object[] doQueryVos(Dataset ds, WebContext ctx) {
		return ReceiverRefImpl.getInstance().getLocalUserVOsByPkcorp(LfwRuntimeEnvironment.getPkCorp());
	}
	
}
