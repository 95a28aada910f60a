/*
 * Serializable contract for evaluating one formula expression against field values and their data
 * types.
 */
package nc.lfw.billtemplate.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public interface IEditFormularServiceViaJson extends Serializable {

	public Map executeFormular(HashMap valueMap, String exp, HashMap dataTypeMap);
	
}
