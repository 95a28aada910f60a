/*
 * Configuration-side formula service that hands each evaluation to a newly created bill-template
 * service, so no data-type entries carry over between calls. The two-argument form supplies an
 * empty type map, so values keep their string form.
 */
package nc.lfw.billtemplate.service;

import java.util.HashMap;
import java.util.Map;

public class EditFormularServiceForConf implements IEditFormularServiceViaJson {

	private static final long serialVersionUID = 7317306781008444683L;

	public HashMap executeFormular(HashMap valueMap,String exp) {
		
		return (HashMap) executeFormular(valueMap, exp, new HashMap());
	}

	public String[][] getEntityAttrs(String entityName) {
	
		return null;
	}

	@Override
	public Map executeFormular(HashMap valueMap, String exp, HashMap dtMap) {
		return new EditFormularServiceForBillTemplate().executeFormular(valueMap, exp, dtMap);
	}

}
