/*
 * Holds, for each context path, a map from every supported language to a map of path resources.
 * addContext must run once per context before initPathLang, which requests each resource id in
 * each supported language from the server language resources.
 */
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;

import nc.bs.ml.NCLangResOnserver;
import nc.lfw.core.exception.LfwRuntimeException;

public class ClientLangCache {
  private Map<String,Map<String,Map<String,String>>> ctxLangMap = new HashMap<String,Map<String,Map<String,String>>>();
  protected ClientLangCache(){
  }
  
  /**
   * Adding the same context twice throws; each supported language starts with an empty map.
   */
  public void addContext(String ctxPath){
    if(ctxLangMap.get(ctxPath)!=null){
      throw new LfwRuntimeException(ctxPath+" has already been initialized");
    }
    Map<String,Map<String,String>> langPathMap = new HashMap<String,Map<String,String>>();
    ctxLangMap.put(ctxPath, langPathMap);
    String[] supportLangs = MultiLangCache.supportLangs;
    for(int i=0;i<supportLangs.length;i++){
      Map<String,String> pathResourceMap = new HashMap<String,String>();
      langPathMap.put(supportLangs[i], pathResourceMap);
    }
  }

  /**
   * ctx must already have been added with addContext, or the lookup returns null.
   */
  public void initPathLang(String ctx,String path,String[] resIds,String cPath){
    Map<String,Map<String,String>> langPathMap = ctxLangMap.get(ctx);
    NCLangResOnserver resBundler = NCLangResOnserver.getInstance();
    String[] supportLangs = MultiLangCache.supportLangs;
    for(int i=0;i<supportLangs.length;i++){
      Map<String,String> pathResourceMap = langPathMap.get(supportLangs[i]);
      for(int j=0;j<resIds.length;j++){
        resBundler.getString(supportLangs[i], path, null, resIds[j],cPath);
      }
    }
  }
}
