/*
 * Extends Dataset with the id of a referenced dataset and a fromMd flag that defaults to false.
 */
package nc.lfw.core.page;

import nc.lfw.data.Dataset;

public class ViewModelDatasetConf extends Dataset {

	private static final long serialVersionUID = 490939015523170607L;

	private String refDatasetid;
	
	private boolean fromMd = false;
	
	public String getRefDatasetid() {
		return refDatasetid;
	}

	public void setRefDatasetid(String refDatasetid) {
		this.refDatasetid = refDatasetid;
	}

	@Override
	public Object clone(){
		// Narrows Dataset.clone's result to this type; no extra copying is done for the two added
		// fields.
		ViewModelDatasetConf conf = (ViewModelDatasetConf)super.clone();
		return conf;
	}

	public boolean isFromMd() {
		return fromMd;
	}

	public void setFromMd(boolean fromMd) {
		this.fromMd = fromMd;
	}

}
