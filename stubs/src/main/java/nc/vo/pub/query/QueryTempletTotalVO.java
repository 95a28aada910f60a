/* Stand-in for the ERP platform: a query template with its conditions. */
package nc.vo.pub.query;

import java.io.Serializable;

public class QueryTempletTotalVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private QueryTempletVO templetVO;
	private QueryConditionVO[] conditionVOs;

	public QueryTempletVO getTempletVO() {
		return templetVO;
	}

	public void setTempletVO(QueryTempletVO templetVO) {
		this.templetVO = templetVO;
	}

	public QueryConditionVO[] getConditionVOs() {
		return conditionVOs;
	}

	public void setConditionVOs(QueryConditionVO[] conditionVOs) {
		this.conditionVOs = conditionVOs;
	}
}
