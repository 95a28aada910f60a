/*
 * Serializable marker interface for query-template services; it declares no methods.
 */
package nc.lfw.billtemplate.service;

import java.io.Serializable;

public interface ILfwQueryTemplateServiceViaJson extends Serializable {

}
