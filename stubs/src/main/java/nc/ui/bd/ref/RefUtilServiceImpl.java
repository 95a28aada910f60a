/* Stand-in for the ERP platform: reference utilities worked out from the model itself. */
package nc.ui.bd.ref;

import nc.vo.bd.ref.RefcolumnVO;

public class RefUtilServiceImpl implements IRefUtilService {

	public RefcolumnVO[] getColumnSequences(AbstractRefModel model) {
		String[] fields = model.getFieldCode();
		RefcolumnVO[] cols = new RefcolumnVO[fields == null ? 0 : fields.length];
		for (int i = 0; i < cols.length; i++) {
			cols[i] = new RefcolumnVO();
			cols[i].setFieldname(fields[i]);
			cols[i].setFieldshowname(model.getFieldShowName(fields[i]));
			cols[i].setColumnorder(Integer.valueOf(i));
		}
		return cols;
	}
}
