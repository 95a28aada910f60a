/*
 * Static access point for per-request delegator state: pagination, a where string, the current
 * dataset and a dataset map live in a thread-local DelegatorContextObj, while page meta and
 * configured datasets are read from the LfwRuntimeEnvironment web context on each call. Setters
 * must run on the same thread as the delegator code that reads them.
 */
package nc.lfw.config.delegator;

import java.util.Map;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.PaginationInfo;

public class DelegatorContext {

    /**
     * Each thread gets its own state object, created on first use; clear() drops it when the
     * request ends, so no values pass to the next request on that thread.
     */
    private static ThreadLocal<DelegatorContextObj> threadLocal = new ThreadLocal<DelegatorContextObj>() {
        protected DelegatorContextObj initialValue() {
            return new DelegatorContextObj();
        }
    };

    public static void clear(){
        threadLocal.remove();
    }
    
    public static void setPaginationInfo(PaginationInfo pinfo){
        threadLocal.get().setPaginationInfo(pinfo);
    }
    
    /**
     * An explicitly set pagination value wins; if none is set, the current dataset's own
     * pagination is used, and null comes back when neither exists.
     */
    public static PaginationInfo getPaginationInfo(){
        PaginationInfo pgInfo = threadLocal.get().getPaginationInfo();
        if(pgInfo == null){
            Dataset ds = getCurrentDataset();
            if(ds != null)
                return ds.getPaginationInfo();
        }
        return pgInfo;
    }
    
    public static void setStrWhere(String strWhere){
        threadLocal.get().setStrWhere(strWhere);
    }
    
    public static String getStrWhere(){
        return threadLocal.get().getStrWhere();
    }
    
    public static PageMeta getPageMeta(){
        return LfwRuntimeEnvironment.getWebContext().getPageMeta();
    }

    public static Map<String, Dataset> getCurrentDatasets() {
        return threadLocal.get().getDatasetMap();
    }

    public static void setCurrentDatasets(Map<String, Dataset> dsMap) {
        threadLocal.get().setDatasetMap(dsMap);
    }

    public static void setCurrentDataset(Dataset ds) {
        threadLocal.get().setDataset(ds);
    }

    public static Dataset getCurrentDataset() {
        return threadLocal.get().getDataset();
    }

    /**
     * Unlike getCurrentDatasets, this map comes from the page's view model and not from thread
     * state.
     */
    public static Map<String, Dataset> getConfigDatasets() {
        return getPageMeta().getViewModel().getDatasetMap();
    }
}
