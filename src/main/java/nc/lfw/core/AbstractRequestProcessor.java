/*
 * Dispatches a request on its "type" parameter. doProcess calls processModel first. A "query" type
 * then runs doQuery, and "save" saves through the looked-up ITransactionProcessor. Any other type
 * runs doOther, directly or through that processor when needTransaction is "1". doOther invokes
 * the public no-argument method named by the type. The outcome is kept in result and converted to
 * a String array by generateReturnString, which first applies code rules to dataset results.
 */
package nc.lfw.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.sf.IServiceProviderSerivce;
import nc.lfw.core.exception.LfwInteractionException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.core.util.CodeRuleDsUtil;
import nc.lfw.data.Dataset;
import nc.lfw.data.impl.DatasetSerializer;
import nc.lfw.data.itf.IDatasetHandler;
import nc.lfw.data.itf.ITransactionProcessor;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;

public abstract class AbstractRequestProcessor implements IRequestProcessor {
  
  private static final String REQ_TRANS = "needTransaction";
  private static final String REQ_SAVE = "save";
  private static final String REQ_QUERY = "query";

  public static final String REQUEST_TYPE="type";
  
  private LfwLogger logger = LoggerManager.getLogger(AbstractRequestProcessor.class);
  /**
   * Set by each doProcess branch and read by generateReturnString.
   */
  protected Object result = null;

  /**
   * Runs the configured handler's doQuery for each dataset not marked lazy, skipping datasets
   * without a handler config or instance. The returned dataset goes to a local variable only, so
   * the map keeps its original entries.
   */
  public void loadDatasets(Map<String, Dataset> dsMap){
    Iterator<Dataset> it = dsMap.values().iterator();
    while(it.hasNext()){
      Dataset ds = it.next();
      if(!ds.isLazyLoad()){
        IDatasetHandler handler = ds.getDataSetHandlerConf()==null?null:ds.getDataSetHandlerConf().getDatasetHandlerInstance();
        if(handler!=null){
          ds = handler.doQuery(ds,getWebContext());
        }
      }
    }
  }

  public String[] doProcess() {
    WebContext ctx = getWebContext();
    // Runs before the type check, so a request without a type still parses its datasets before
    // failing.
    processModel();
    String type = ctx.getParameter(REQUEST_TYPE);
    if (type == null) {
      throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractRequestProcessor-000000"));
    }
    if (type.equals(REQ_QUERY)) {
      result = doQuery();
    }
    else if (type.equals(REQ_SAVE)) {
      result = getTransactionSupport().doSave(this);
    }
    else {
      // Only the exact string "1" selects the transactional path.
      String trans = ctx.getParameter(REQ_TRANS);
      boolean needTrans = trans != null && trans.equals("1");
      if (!needTrans) {
        result = doOther();
      }
      else {
        result = getTransactionSupport().doOther(this);
      }
    }
    return generateReturnString();
  }

  
  protected abstract void processModel();
  
  public abstract Object doSave();

  protected abstract Object doQuery();

  /**
   * getMethod finds only public methods, inherited ones included, that take no arguments; for
   * example, type "doPrint" calls doPrint(). A blank type returns null.
   */
  public Object doOther() {
    String type = getWebContext().getParameter(REQUEST_TYPE);
    if (type != null && !type.trim().equals("")) {
      Method method = null;
      try {
        method = getClass().getMethod(type);
        return method.invoke(this);
      }
	      catch (NoSuchMethodException e) {
	        logger.error(e.getMessage(), e);
	        throw new LfwRuntimeException(e.getMessage(),NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractRequestProcessor-000001", null, new String[] { getClass().getName(), type }),e); 
	      }
	      catch (IllegalArgumentException e) {
	        logger.error(e.getMessage(), e);
	        throw new LfwRuntimeException(e.getMessage(),e);
	      }
	      catch (IllegalAccessException e) {
	        logger.error(e.getMessage(), e);
	        throw new LfwRuntimeException(e.getMessage(),e);
	      }
	      catch (InvocationTargetException e) {
	        logger.error(e.getMessage(), e);
	        Throwable exp = e.getTargetException();
	        if(exp instanceof LfwRuntimeException){
	          throw (LfwRuntimeException)e.getTargetException();
	        }
	        else if(exp instanceof LfwInteractionException){
	          throw (LfwInteractionException) e.getTargetException();
	        }
	        throw new LfwRuntimeException(e.getTargetException());
	      }
    }
    else {
      return null;
    }
  }
  
  /**
   * String[] is tested first and Dataset[] before Object[], because both are also Object[] and the
   * order decides the format. Datasets become XML through DatasetSerializer, other arrays give one
   * toString per element, and anything else gives a single toString. A null result stays null.
   */
  protected String[] generateReturnString(){
    if(result==null){
      return null;
    }
    processCodeRule(result);
    if (result instanceof String[])
      return (String[]) result;
    else if (result instanceof String) {
      return new String[] { (String) result };
    }
    else if (result instanceof Dataset[]) {
      Dataset[] datasets = (Dataset[]) result;
      String content[] = new String[datasets.length];
      for (int i = 0; i < datasets.length; i++) {
        content[i] = DatasetSerializer.getInstance().toXML(datasets[i]);
      }
      return content;
    }
    else if (result instanceof Dataset) {
      return new String[] { DatasetSerializer.getInstance().toXML((Dataset)result) };
    }else if(result instanceof Object[]){
      Object []objs = (Object[]) result;
      String content[] = new String[objs.length];
      for(int i=0;i<objs.length;i++){
        content[i] = objs[i].toString();
      }
      return  content;
    }
    else{
      return new String[]{result.toString()};
    }
  }

  protected abstract Map<String, Dataset> getDatasetMap();

  public static WebContext getWebContext() {
    return LfwRuntimeEnvironment.getWebContext();
  }
  private ITransactionProcessor getTransactionSupport() {
    return (ITransactionProcessor) NCLocator.getInstance().lookup(ITransactionProcessor.class.getName());
  }

  /**
   * Builds an id-keyed map of the dataset results and passes it, with the page meta's view
   * components, to CodeRuleDsUtil; other result types are left alone.
   */
  private void processCodeRule(Object result) {
    if (result instanceof Dataset || result instanceof Dataset[]) {
      Map<String, Dataset> dsMap = new HashMap<String, Dataset>();
      if (result instanceof Dataset) {
        dsMap.put(((Dataset) result).getId(), (Dataset) result);
      }
      else {
        Dataset[] dss = (Dataset[]) result;
        for (Dataset ds : dss) {
          dsMap.put(ds.getId(), ds);
        }
      }
      CodeRuleDsUtil dsUtil = new CodeRuleDsUtil();
      dsUtil.processForPageMeta(dsMap, getWebContext().getPageMeta().getViewComponents().getComponentsMap());
    }
  }
  
  /**
   * For node ids starting with "EC", sets the system id and removes the user's module first; a
   * failure there throws before session cleanup runs. Errors from page meta removal and session
   * destruction are only logged.
   */
  public void destroy(){
    String nodeId = getWebContext().getParameter("nodeId");
    if(nodeId!=null&&nodeId.startsWith("EC")){
      try {
        InvocationInfoProxy.getInstance().setSysid((byte)5);
        ((IServiceProviderSerivce) NCLocator.getInstance().lookup(IServiceProviderSerivce.class)).removeUserModule(LfwRuntimeEnvironment.getPkUser(), nodeId);
      }
      catch (BusinessException e) {
        Logger.error(e);
        throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "BillTemplatePageModelWithLicense-000003", null, new String[]{nodeId}));
      }
    }
    try{
      PageMetaManager.getInstance().removePageMetaFromSession(getWebContext(), LfwRuntimeEnvironment.getWebContext().getPageUniqueId());
      LfwRuntimeEnvironment.getWebContext().destroySession();
    }
    catch (Throwable e) {
      Logger.error(e.getMessage(), e);
    }
  }
}
