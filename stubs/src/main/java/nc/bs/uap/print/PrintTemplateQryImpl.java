/* Stand-in for the ERP platform: reads print template heads from pub_print_template. */
package nc.bs.uap.print;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.bs.uap.templet.TempletDbUtil;
import nc.itf.uap.print.IPrintTemplateQry;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;

public class PrintTemplateQryImpl implements IPrintTemplateQry {

	public PrintTempletmanageHeaderVO[] queryHeaderVOByIDs(String[] ids) throws BusinessException {
		List<PrintTempletmanageHeaderVO> list = new ArrayList<PrintTempletmanageHeaderVO>();
		try {
			for (int i = 0; ids != null && i < ids.length; i++) {
				List<Map<String, Object>> rows = TempletDbUtil.query("select * from pub_print_template where ctemplateid = ?", ids[i]);
				if (rows.isEmpty())
					continue;
				Map<String, Object> r = rows.get(0);
				PrintTempletmanageHeaderVO vo = new PrintTempletmanageHeaderVO();
				vo.setCtemplateid(ids[i]);
				vo.setVtemplatecode(TempletDbUtil.str(r, "vtemplatecode"));
				vo.setVtemplatename(TempletDbUtil.str(r, "vtemplatename"));
				vo.setVnodecode(TempletDbUtil.str(r, "vnodecode"));
				vo.setPk_corp(TempletDbUtil.str(r, "pk_corp"));
				list.add(vo);
			}
		} catch (SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
		return list.toArray(new PrintTempletmanageHeaderVO[list.size()]);
	}
}
