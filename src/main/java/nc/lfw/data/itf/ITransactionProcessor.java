/*
 * Contract for running save work and other request work, given the request processor.
 */
package nc.lfw.data.itf;

import nc.lfw.core.AbstractRequestProcessor;

/**
 * 处理对事务需求的接口实现
 */
public interface ITransactionProcessor {
	
	public Object doSave(AbstractRequestProcessor processor);
	
	public Object doOther(AbstractRequestProcessor processor);
}
