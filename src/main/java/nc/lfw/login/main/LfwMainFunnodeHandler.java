/*
 * Fills the function-node dataset from the node list and node-to-URL map that
 * LfwMainPageModel.getFunVOs stores in the web context. Cells bound to a VO attribute use the
 * inherited mapping, and the rest get the node's link URL.
 */
package nc.lfw.login.main;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.lfw.core.WebContext;
import nc.lfw.data.CellInfoVO;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.data.handler.AbstractVOBasedDsHandler;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class LfwMainFunnodeHandler extends AbstractVOBasedDsHandler {
	/**
	 * Set by doQueryVos and read by processVoValue2RowCell, so a query must run before any cells
	 * are filled.
	 */
	Map<FuncRegisterVO, String> nodeMap = null;

	@Override
	protected Object[] doQueryVos(Dataset ds, WebContext ctx) {
		nodeMap = (Map<FuncRegisterVO, String>) ctx.getAttribute("nodeMap");
		List<FuncRegisterVO> nodeList = (ArrayList<FuncRegisterVO>) ctx
				.getAttribute("nodeList");
		// An absent or empty list gives null rather than an empty array.
		if(nodeList != null && nodeList.size() > 0)
			return nodeList.toArray(new FuncRegisterVO[0]);
		return null;
	}

	@Override
	protected void processVoValue2RowCell(Object vo, Dataset ds, Row row,
			CellInfoVO cellInfo) {
		// Column 3 receives the URL; a directory VO, which is not a key in the map, gets null
		// there.
		if (cellInfo.getVoAttributeName() == null) {
			row.setString(3, nodeMap.get(vo));
		} else
			super.processVoValue2RowCell(vo, ds, row, cellInfo);
	}

}
