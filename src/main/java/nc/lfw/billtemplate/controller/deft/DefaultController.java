/*
 * Base for the default bill controllers: it resolves the bill type code once per instance from the
 * current page id, and fixes the print data source to the metadata one.
 */
package nc.lfw.billtemplate.controller.deft;

import java.util.Collection;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.IUAPQueryBS;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.print.PrintDatasourceForMd;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.ui.pub.print.IDataSource;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.billtype.BilltypeVO;

public abstract class DefaultController implements ILfwBillControllerBase {
	/**
	 * Cache for getBillType; while it is null, each call queries again, and a value set from
	 * outside skips the lookup.
	 */
	public String billType = null;
	@Override
	public String getBillType() {
		if(billType == null){
			IUAPQueryBS queryBS = (IUAPQueryBS) NCLocator.getInstance().lookup(
					IUAPQueryBS.class.getName());
			String pageId = LfwRuntimeEnvironment.getWebContext().getPageId();
			// escape quotes so the page id cannot break out of the SQL literal
			String safePageId = pageId == null ? null : pageId.replace("'", "''");
			try {
				// Matching bill types are sorted by ts descending, so the first one taken is the
				// newest; no match leaves billType null.
				Collection<BilltypeVO> btvos = queryBS.retrieveByClause(BilltypeVO.class,
						"nodecode ='" + safePageId + "' order by ts desc");
				if(btvos != null && btvos.size() > 0){
					billType = btvos.iterator().next().getPk_billtypecode();
				}
			} catch (BusinessException e) {
				// Query failures are logged and rethrown as an unchecked exception whose localized
				// message includes the page id.
				Logger.error(e);
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw",
						"DefaultController-000000",null,new String[]{pageId}));
			}
		}
		return billType;
	}
	@Override
	public Class<IDataSource> getPrintDatasource() {
		// The raw cast lets the class literal be returned as Class<IDataSource>, which the generic
		// types would otherwise reject.
		return (Class) PrintDatasourceForMd.class;
	}
}
