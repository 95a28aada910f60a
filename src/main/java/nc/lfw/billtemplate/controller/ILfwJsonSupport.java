/*
 * Serializable contract that exposes a map from string keys to arbitrary objects.
 */
package nc.lfw.billtemplate.controller;

import java.io.Serializable;
import java.util.Map;

public interface ILfwJsonSupport extends Serializable {

	public Map<String, Object> getServiceMap();

}
