/* Stand-in for the ERP platform: one node of a stored object tree (e.g. a saved query). */
package nc.vo.pub.core;

import java.io.Serializable;

public class ObjectNodeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String guid;
	private String parentguid;
	private String display;
	private String kind;
	private String note;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getParentguid() {
		return parentguid;
	}

	public void setParentguid(String parentguid) {
		this.parentguid = parentguid;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
