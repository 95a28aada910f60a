/* Stand-in for the ERP platform: reads the customization written into a reference type. */
package nc.ui.bd.ref.costomize;

import nc.vo.bd.ref.RefCustomizedVO;

public class RefCustomizedUtil {

	/**
	 * A reference type is the reference name, then optional comma-separated settings
	 * "code=Y" (return the code, not the name), "power=N" (no data power), "nonleaf=N" (leaves
	 * only), e.g. "币种,code=Y". A null type gives no name and the defaults.
	 */
	public static RefCustomizedVO deCode(String refType) {
		RefCustomizedVO vo = new RefCustomizedVO();
		vo.setUseDataPower(true);
		vo.setNotLeafSelected(true);
		if (refType == null)
			return vo;
		String[] parts = refType.split(",");
		vo.setRefNodeName(parts[0].trim());
		for (int i = 1; i < parts.length; i++) {
			String[] kv = parts[i].split("=");
			boolean on = kv.length > 1 && "Y".equalsIgnoreCase(kv[1].trim());
			if ("code".equals(kv[0].trim()))
				vo.setReturnCode(on);
			else if ("power".equals(kv[0].trim()))
				vo.setUseDataPower(on);
			else if ("nonleaf".equals(kv[0].trim()))
				vo.setNotLeafSelected(on);
		}
		return vo;
	}
}
