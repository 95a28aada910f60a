/*
 * Workflow actions a request processor can offer, each returning the affected NCObject or throwing
 * BusinessException; processAction takes an integer action type.
 */
package nc.lfw.core;

import nc.md.data.access.NCObject;
import nc.vo.pub.BusinessException;

public interface IRequestProcessorSupportPf {
	
	public NCObject approve() throws BusinessException;

	public NCObject unapprove() throws BusinessException;

	public NCObject commit() throws BusinessException;
	
	public NCObject edit() throws BusinessException;
	
	public NCObject del() throws BusinessException;
	
	public NCObject delete() throws BusinessException;
	
	public Object processAction(int type) throws BusinessException;
}
