/*
 * Extends JSON support with the class that provides print data.
 */
package nc.lfw.billtemplate.controller;

import nc.ui.pub.print.IDataSource;

public interface ILfwControllerBase extends ILfwJsonSupport {

	public Class<IDataSource> getPrintDatasource();
}
