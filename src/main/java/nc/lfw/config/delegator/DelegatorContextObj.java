/*
 * Mutable holder for one thread's delegator state, reachable only through DelegatorContext within
 * this package. Fields start null and keep whatever is set until the holder is dropped.
 */
package nc.lfw.config.delegator;

import java.util.Map;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.page.PageMeta;
import nc.lfw.data.Dataset;
import nc.lfw.data.PaginationInfo;

class DelegatorContextObj {

    private PaginationInfo paginationInfo;
    private String strWhere;
    private Map<String, Dataset> datasetMap;

    /**
     * The dataset that query delegators build their where condition from.
     */
    private Dataset ds;

    public Dataset getDataset() {
        return ds;
    }

    public void setDataset(Dataset ds) {
        this.ds = ds;
    }

    public Map<String, Dataset> getDatasetMap() {
        return datasetMap;
    }

    public void setDatasetMap(Map<String, Dataset> datasetMap) {
        this.datasetMap = datasetMap;
    }

    public PaginationInfo getPaginationInfo() {
        return paginationInfo;
    }

    public void setPaginationInfo(PaginationInfo paginationInfo) {
        this.paginationInfo = paginationInfo;
    }

    /**
     * Page meta and its dataset map are not stored here; both are fetched from the runtime web
     * context on every call.
     */
    public PageMeta getPageMeta(){
        
        return LfwRuntimeEnvironment.getWebContext().getPageMeta();
    }

    public Map<String, Dataset> getDatasets() {
        return getPageMeta().getViewModel().getDatasetMap();
    }

    public String getStrWhere() {
        return strWhere;
    }

    public void setStrWhere(String strWhere) {
        this.strWhere = strWhere;
    }

   
}
