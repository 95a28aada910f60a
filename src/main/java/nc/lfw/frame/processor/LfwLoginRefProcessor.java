/*
 * Reference query for the login page. It keeps the datasets built by
 * BillTemplateReferenceProcessor, but when a login session bean is present it replaces the first
 * dataset's rows with the corporations the logged-in user may enter, as returned by the login
 * service.
 */
package nc.lfw.frame.processor;

import javax.servlet.http.HttpSession;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.reference.processor.BillTemplateReferenceProcessor;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.login.LoginSessBean;

public class LfwLoginRefProcessor extends BillTemplateReferenceProcessor {

    @Override
    protected Object doQuery() {
        Dataset[] ds = (Dataset[]) super.doQuery();
        HttpSession session = getWebContext().getRequest().getSession();
        LoginSessBean bean = (LoginSessBean)session.getAttribute("LOGIN_SESSION_BEAN");
        CorpVO[] corps = null;
        if(bean!= null){
            try {
                // Rows are cleared before the service call, so a BusinessException leaves the
                // first dataset empty. Without a session bean, the inherited rows are returned
                // unchanged.
                ds[0].getRowSet().clear();
                corps = SFServiceFacility.getLogin3Service().getValidateCorpByUserId(bean.getDataSourceName(), bean.getUserId());
                for(int i = 0 ; i < corps.length ; i++){
                    Row row = ds[0].getEmptyRowAndAddToDs();
                    // Column positions are fixed: 0, 2 and 3 all take the corporation key, 1 takes
                    // the parent corporation, 4 the unit name and 5 the unit code.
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
        return ds;
    }
}
