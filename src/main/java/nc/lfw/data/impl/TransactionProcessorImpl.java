/*
 * Hands doOther and doSave straight to the processor passed in and returns whatever that call
 * returns.
 */
package nc.lfw.data.impl;

import nc.lfw.core.AbstractRequestProcessor;
import nc.lfw.data.itf.ITransactionProcessor;

public class TransactionProcessorImpl implements ITransactionProcessor {
    public Object doOther(AbstractRequestProcessor trueProcessor) {
        return trueProcessor.doOther();
    }

    public Object doSave(AbstractRequestProcessor trueProcessor) {
        return trueProcessor.doSave();
    }
}
