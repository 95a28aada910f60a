/*
 * Declares how a reference page's PageMeta is produced: one call builds the whole meta, and two
 * others fill its view model and its view components for a dataset id.
 */
package nc.lfw.reference;

import nc.lfw.core.page.PageMeta;
import nc.lfw.reference.util.LfwRefGenUtil;
import nc.ui.bd.ref.AbstractRefModel;

public interface IRefPageMetaProvider {
	public PageMeta createPageMeta();
	public void createViewModel4PageMeta(PageMeta meta,String dsId,LfwRefGenUtil util,String refCode,AbstractRefModel refModel);
	public void createViewComponents4PageMeta(PageMeta meta,
			String dsId,String refCode,LfwRefGenUtil util,AbstractRefModel refModel);
}
