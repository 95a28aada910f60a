/*
 * Page model for public reference nodes that falls back to DefaultRefProcessor when the page meta
 * names no processor, whether null or empty.
 */
package nc.lfw.config.model;

import nc.lfw.config.processor.DefaultRefProcessor;
import nc.lfw.core.model.FromPublicPageModel;

public class PublicRefNodePageModel extends FromPublicPageModel {

	@Override
	protected void initPageMetaStruct() {
		super.initPageMetaStruct();
		
		if (getPageMeta().getProcessor() == null || getPageMeta().getProcessor().equals(""))	{
			getPageMeta().setProcessor(DefaultRefProcessor.class.getName());
		}
	}

}
