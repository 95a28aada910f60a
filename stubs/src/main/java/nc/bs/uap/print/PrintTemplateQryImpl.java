/* Stand-in for the ERP platform: reads print template heads from pub_print_template. */
package nc.bs.uap.print;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.itf.uap.print.IPrintTemplateQry;
import nc.jdbc.framework.StubDatabase;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;

public class PrintTemplateQryImpl implements IPrintTemplateQry {

	public PrintTempletmanageHeaderVO[] queryHeaderVOByIDs(String[] ids) throws BusinessException {
		List<PrintTempletmanageHeaderVO> list = new ArrayList<PrintTempletmanageHeaderVO>();
		for (int i = 0; ids != null && i < ids.length; i++) {
			List<Map<String, Object>> rows = StubDatabase.query("select * from pub_print_template where ctemplateid = ?", ids[i]);
			if (rows.isEmpty())
				continue;
			Map<String, Object> r = rows.get(0);
			PrintTempletmanageHeaderVO vo = new PrintTempletmanageHeaderVO();
			vo.setCtemplateid(ids[i]);
			vo.setVtemplatecode(StubDatabase.str(r, "vtemplatecode"));
			vo.setVtemplatename(StubDatabase.str(r, "vtemplatename"));
			vo.setVnodecode(StubDatabase.str(r, "vnodecode"));
			vo.setPk_corp(StubDatabase.str(r, "pk_corp"));
			list.add(vo);
		}
		return list.toArray(new PrintTempletmanageHeaderVO[list.size()]);
	}
}
