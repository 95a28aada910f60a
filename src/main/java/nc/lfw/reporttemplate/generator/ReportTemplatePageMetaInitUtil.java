/*
 * Produces the report PageMeta for the current web request and caches it per template. It reads
 * the controller, corporation, function node and user from the runtime environment; the
 * REPLACE_FUNNODE invocation property overrides the function node. It asks the IReportTemplateQry
 * service for the matching template id and timestamp. The page is rebuilt when the cached copy is
 * missing or stale, or when the mode is not production. A rebuilt page is merged with any
 * configured PageMeta for the page id, stamped with the timestamp and cached, and callers get a
 * clone. Failures inside the query and build are logged and rethrown as LfwRuntimeException.
 */
package nc.lfw.reporttemplate.generator;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.reporttemplate.IReportTemplateQry;
import nc.lfw.billtemplate.util.LfwPMMergeUtil;
import nc.lfw.core.LfwCacheManager;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.reporttemplate.controller.IReportController;
import nc.vo.cache.ICache;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.report.TempletModelGroupVO;
import nc.vo.pub.templet.translator.ReportTranslator;
import nc.vo.pub.util1.TempletVOWithTS;

/**
 * 获得自定义模板的PageMeta
 * 
 */
public class ReportTemplatePageMetaInitUtil {

	/**
	 * 获得报表模板的PageMeta
	 * 
	 * @return
	 */
	public static PageMeta getPageMeta(){
        WebContext ctx = LfwRuntimeEnvironment.getWebContext();
        IReportController ctrl = generateController(ctx);
        String pkCorp = LfwRuntimeEnvironment.getPkCorp();
        String funNode = ctx.getPageId();
        String replaceFunnode = (String) InvocationInfoProxy.getInstance().getProperty("REPLACE_FUNNODE");
        if (replaceFunnode != null)
            funNode = replaceFunnode;

        String operator =LfwRuntimeEnvironment.getPkUser();

        // These two request parameters go to the template query along with orgtype, which is
        // always null.
        String busiType = (String) ctx.getParameter("busitype");
        String nodeKey = (String) ctx.getParameter("nodekey");
        String orgtype = null;

        IReportTemplateQry billQry;
        try {
            billQry = (IReportTemplateQry) NCLocator.getInstance().lookup(IReportTemplateQry.class.getName());
            String[] idts =
                    billQry.getTemplateIdTs(2, pkCorp, funNode, operator, busiType, nodeKey, orgtype);
            // A null id means no template matched, and the exception thrown here is caught below
            // and wrapped again with the same message.
            if(idts[0] == null){
                Logger.error("未找到可用模板!");
                throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "ReportTemplatePageMetaInitUtil-000000"));
            }
            // The key combines template id, page id and controller class name; for example, id
            // "T1", page "p1" and controller a.B give "rt_T1p1a.B", so each controller class gets
            // its own cached page.
            String key = "rt_"+idts[0] + ctx.getPageId() + ctrl.getClass().getName();
            PageMeta pageMeta = (PageMeta) getCache().get(key);
            boolean needGen = true;
            if (pageMeta != null) {
                needGen = false;
                // A cached page whose timestamp differs from the template's current one is
                // rebuilt.
                if (!pageMeta.getTs().equals(idts[1]))
                    needGen = true;
            }
            // 非生产模式下每次都重新生成
            if (!LfwRuntimeEnvironment.getMode().equals("production"))
                needGen = true;
            if (needGen) {
                TempletModelGroupVO resultVO = getTempletModelGroupVO(pkCorp, idts[0]);
                pageMeta = generatePageMeta(ctrl, resultVO, ctx.getPageId());
                // The configured page definition for the same page id, if one exists, is merged
                // with the generated page before it is cached.
                PageMeta configPageMeta = PageMetaManager.getInstance().getPageMeta(ctx.getPageId(), true);
                if(configPageMeta != null)
                		LfwPMMergeUtil.mergePageMeta(pageMeta, configPageMeta);
                // The ts is set after merging, so later calls compare it with idts[1] in the
                // staleness check above.
                pageMeta.setTs(idts[1]);
                getCache().put(key, pageMeta);
            }
            // Returning a clone rather than the cached object means callers do not receive the
            // shared instance itself.
            return (PageMeta) pageMeta.clone();
        }
        catch (Exception e) {
            Logger.error("查询报表模板时出现错误", e);
            throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "ReportTemplatePageMetaInitUtil-000000"), e);
        }
    }

	private static TempletModelGroupVO getTempletModelGroupVO(String pkCorp,String templetID) throws Exception {
            TempletVOWithTS btVO = null;
            TempletModelGroupVO resultVO = null;
            IReportTemplateQry reportQry = (IReportTemplateQry) NCLocator.getInstance().lookup(IReportTemplateQry.class.getName());
            resultVO = reportQry.queryTempletData(pkCorp, templetID);
            // The queried template data passes through ReportTranslator before it is used to build
            // the page.
            ReportTranslator.translate(resultVO);
            btVO = new TempletVOWithTS();
            btVO.setTempVO(resultVO);
            return resultVO;
    }
	
    private static PageMeta generatePageMeta(IReportController ctrl, TempletModelGroupVO templateVOList, String pageId) {
        // The bill type is passed as 0.
        PageMeta pageMeta = ReportTemplatePageMetaGenerator.generatorPageMeta(ctrl, templateVOList, 0, pageId);
        return pageMeta;
    }

    private static IReportController generateController(WebContext ctx) {
        IReportController ctrl = (IReportController) ctx.getController();
        return ctrl;
    }
    
    private static ICache getCache() {
        // A miss here, for any reason, leads getPageMeta to rebuild the page.
        return LfwCacheManager.getSoftCache("lfw");
    }
}
