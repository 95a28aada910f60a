/*
 * Declares a callback that gets an item key, a reference model and a type string.
 */
package nc.lfw.reference;

import nc.ui.bd.ref.AbstractRefModel;

public interface IRefModelHandler {
	public void processRefModel(String itemkey,AbstractRefModel refModel,String transeType);
}
