/* Stand-in for the ERP platform: the buttons of a node a user may press (when the node controls them). */
package nc.vo.uap.rbac.power;

import java.io.Serializable;

public class PowerResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean powerControl;
	private String[] powerId = new String[0];

	public boolean isPowerControl() {
		return powerControl;
	}

	public void setPowerControl(boolean powerControl) {
		this.powerControl = powerControl;
	}

	public String[] getPowerId() {
		return powerId;
	}

	public void setPowerId(String[] powerId) {
		this.powerId = powerId;
	}
}
