/*
 * Inherits all save, delete and query behaviour from DefaultBusinessDelegator without change.
 */
package nc.lfw.billtemplate.delegator.deft;

public class DefaultBdBusinessDelegator extends DefaultBusinessDelegator {

}
