/*
 * Reference tree page that lists the companies a user may log into. While the datasets load, it
 * switches the invocation's user data source to the one named by the "sys_datasource" request
 * parameter. It then fills "masterDs" with one row per valid company and restores the previous
 * data source in a finally block.
 */
package nc.lfw.framework.login;

import javax.servlet.http.HttpSession;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.util.CodeRuleDsUtil;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.frame.processor.LfwLoginRefProcessor;
import nc.lfw.reference.model.TreeReferencePageModel;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.login.LoginSessBean;

public class LfwLoginCorpRefPageModel extends TreeReferencePageModel{
	@Override
	protected PageMeta createPageMeta() {
		PageMeta meta = super.createPageMeta();
		// Sets LfwLoginRefProcessor as the page's processor; initDatasets calls it through
		// getProcessor().
		meta.setProcessor(LfwLoginRefProcessor.class.getName());
		return meta;
	}
	
	@Override
	protected void initDatasets(){
    String ds = getWebContext().getRequest().getParameter("sys_datasource");//此处需要获取参数
    // Keeps the chosen data source in the client session so it is still available after this
    // request.
    getClientSession().setAttribute("sys_datasource", ds, true);
    String oldDs = InvocationInfoProxy.getInstance().getUserDataSource();
    try {
      InvocationInfoProxy.getInstance().setUserDataSource(ds);
  		HttpSession session = this.getWebContext().getRequest().getSession();
  		LoginSessBean bean = (LoginSessBean)session.getAttribute("LOGIN_SESSION_BEAN");
  		getProcessor().loadDatasets(getDatasetMap());
  		CodeRuleDsUtil dsUtil = new CodeRuleDsUtil();
  		CorpVO[] corps = null;
  		// With no login session bean, "masterDs" keeps whatever the processor loaded.
  		if(bean!= null){
  			try {
  				corps = SFServiceFacility.getLogin3Service().getValidateCorpByUserId(bean.getDataSourceName(), bean.getUserId());
  				Dataset corpDs = getDatasetMap().get("masterDs");
  				// Drops the processor's rows so only the user's valid companies remain. If the
  				// service call throws, this line is never reached.
  				corpDs.getRowSet().clear();
  				for(int i=0;i<corps.length;i++){
  					Row row = corpDs.getEmptyRowAndAddToDs();
  					// Column layout: 0, 2 and 3 hold the company key, 1 the parent company, 4 the
  					// name and 5 the code.
  					row.setValue(0, corps[i].getPk_corp());
  					row.setValue(1, corps[i].getFathercorp());
  					row.setValue(2, corps[i].getPk_corp());
  					row.setValue(3, corps[i].getPk_corp());
  					row.setValue(4, corps[i].getUnitname());
  					row.setValue(5, corps[i].getUnitcode());
  				}
  			} catch (BusinessException e) {
  				Logger.debug(e.getMessage());
  			}
  		}
  		// Runs whether or not the company rows were replaced.
  		dsUtil.processForPageMeta(getDatasetMap(), getComponentMap());
    } finally {
      // Restores the caller's data source even when loading throws, so later calls on this thread
      // do not use the login data source.
      InvocationInfoProxy.getInstance().setUserDataSource(oldDs);
    }
  }
}
