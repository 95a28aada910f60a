/*
 * Contract to add and remove a user's license for a page under a system id.
 */
package nc.lfw.core.itf;

public interface ISinglePointProxyService {

	public void addLicense(String pageId, String pkUser, String datasource, byte sysid);
	
	public void removeLicense(String pkUser, String pageId, byte sysid);
}
