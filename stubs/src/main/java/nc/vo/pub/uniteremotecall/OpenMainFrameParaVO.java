/* Stand-in for the ERP platform: what opening a function node in the main frame is told. */
package nc.vo.pub.uniteremotecall;

import java.io.Serializable;

import nc.vo.pub.lang.UFDate;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class OpenMainFrameParaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String dsName;
	private String moduleCode;
	private FuncRegisterVO funcRegisterVO;
	private boolean isNewFrame;
	private String pkCorp;
	private UFDate businessDate;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public void setFuncRegisterVO(FuncRegisterVO funcRegisterVO) {
		this.funcRegisterVO = funcRegisterVO;
	}

	public void setIsNewFrame(boolean isNewFrame) {
		this.isNewFrame = isNewFrame;
	}

	public void setPKCorp(String pkCorp) {
		this.pkCorp = pkCorp;
	}

	public void setBusinessDate(UFDate businessDate) {
		this.businessDate = businessDate;
	}
}
