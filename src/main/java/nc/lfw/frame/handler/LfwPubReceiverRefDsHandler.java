/*
 * Dataset handler whose query step returns the local user VOs for the corporation key from
 * LfwRuntimeEnvironment, leaving the rest to AbstractVOBasedDsHandler.
 */
package nc.lfw.frame.handler;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.handler.AbstractVOBasedDsHandler;
import nc.lfw.data.impl.ReceiverRefImpl;

public class LfwPubReceiverRefDsHandler extends AbstractVOBasedDsHandler {

	@Override
	protected Object[] doQueryVos(Dataset ds, WebContext ctx) {
		return ReceiverRefImpl.getInstance().getLocalUserVOsByPkcorp(LfwRuntimeEnvironment.getPkCorp());
	}

}
