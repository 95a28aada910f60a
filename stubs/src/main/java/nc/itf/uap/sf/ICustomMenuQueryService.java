/* Stand-in for the ERP platform: the users' desktop shortcuts (table sm_custom_menu_shortcut); callers only look it up. */
package nc.itf.uap.sf;

public interface ICustomMenuQueryService {
}
