/*
 * Serializable bean for one link saved by a user: its key, the owning user's key, the URL, display
 * text, icon path and title. The fields line up with the links mapping in LfwFrameMappingMeta.
 */
package nc.lfw.frame.vo;

import java.io.Serializable;

/**
 * 常用链接vo
 *
 */
public class LfwLinkVO implements Serializable{

	private static final long serialVersionUID = 7507041413374303529L;
	/**
	 * Filled from the mapping's primary key column "pk_links".
	 */
	private String pk_links;
	private String  userpk;
	private String linkurl;
	private String linktext;
	private String iconpath;
	private String linktitle;
	
	public String getIconpath() {
		return iconpath;
	}
	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}
	public String getLinktext() {
		return linktext;
	}
	public void setLinktext(String linktext) {
		this.linktext = linktext;
	}
	public String getLinktitle() {
		return linktitle;
	}
	public void setLinktitle(String linktitle) {
		this.linktitle = linktitle;
	}
	public String getLinkurl() {
		return linkurl;
	}
	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
	public String getPk_links() {
		return pk_links;
	}
	public void setPk_links(String pk_links) {
		this.pk_links = pk_links;
	}
	public String getUserpk() {
		return userpk;
	}
	public void setUserpk(String userpk) {
		this.userpk = userpk;
	}
	
	
	


}
