/*
 * Loads a user's quick-desk data: menu shortcuts joined with their registered functions, and the
 * user's web links, both read through BaseDAO using the user key from LfwRuntimeEnvironment.
 * fetchData puts the two arrays on the HTTP request as attributes instead of returning them, so
 * the page reads them from the request. DAO failures are rethrown as LfwRuntimeException.
 */
package nc.lfw.frame.pagedata;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import nc.bs.dao.BaseDAO;
import nc.bs.dao.DAOException;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.sf.ICustomMenuQueryService;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.BeanListProcessor;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.pagedata.IPageDataHandler;
import nc.lfw.frame.vo.LfwCustomMenuShortcutVO;
import nc.lfw.frame.vo.LfwLinkVO;
import nc.vo.ml.NCLangRes4VoTransl;

/**
 * 快捷方式PageDataHandler
 *
 */
public class LfwQuickDeskPageDataHandler implements IPageDataHandler {

	@Override
	public Map<String, Object> fetchData(WebContext ctx) {
		HttpServletRequest req = ctx.getRequest();
		// Shortcuts are queried first, so an exception there stops the call before any links are
		// loaded.
		req.setAttribute("iconsVOs", this.getMenuShortcutVOsByUserId(LfwRuntimeEnvironment.getPkUser()));
		req.setAttribute("linksVOs", this.getWebLinkVOsByUserId(LfwRuntimeEnvironment.getPkUser()));
		// Null is returned on every call, so callers must read the iconsVOs and linksVOs request
		// attributes.
		return null;
	}

	private LfwLinkVO[] getWebLinkVOsByUserId(String userpk) {
		try {
			// A null user key is logged and rejected with a localized message before any query
			// runs.
			if (userpk == null) {
				Logger.error("查询用户链接快捷方式时传入的userpk为null!");
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwQuickDeskPageDataHandler-000000"));
			}
			BaseDAO baseDAO = new BaseDAO();
			String sql = "select * from lfw_links where userpk=?";
			SQLParameter param = new SQLParameter();
			param.addParam(userpk);
			List list = (List) baseDAO.executeQuery(sql, param,
					new BeanListProcessor(LfwLinkVO.class));
			// An empty result list becomes a zero-length array.
			return (LfwLinkVO[]) list.toArray(new LfwLinkVO[0]);
		} catch (DAOException e) {
			throw new LfwRuntimeException(e);
		}
	}

	private LfwCustomMenuShortcutVO[] getMenuShortcutVOsByUserId(String uesrid) {
		try {
			BaseDAO baseDAO = new BaseDAO();
			// Only shortcuts whose registered function has fun_property '6' are kept, and the
			// selected columns fill LfwCustomMenuShortcutVO.
			String sql = "select ccustommenushortcutid, funcid, icontext, iconid, class_name, fun_code "
					+ "from sm_custom_menu_shortcut a inner join sm_funcRegister b on a.funcid = b.cfunId "
					+ "WHERE b.fun_property='6' AND a.userid = ?";
			SQLParameter param = new SQLParameter();
			param.addParam(uesrid);
			List list = (List) baseDAO.executeQuery(sql, param,
					new BeanListProcessor(LfwCustomMenuShortcutVO.class));
			LfwCustomMenuShortcutVO[] vos = (LfwCustomMenuShortcutVO[]) list.toArray(new LfwCustomMenuShortcutVO[0]);
			if(vos != null) {
				for(LfwCustomMenuShortcutVO vo : vos) {
					// Appends the function code as a pageId parameter on each VO in place; for
					// example, class_name "a?x=1" with fun_code "F1" becomes "a?x=1&pageId=F1".
					vo.setClass_name(vo.getClass_name() + "&pageId=" + vo.getFun_code());
				}
			}
			return vos;
		} catch (DAOException e) {
			throw new LfwRuntimeException(e);
		}
	}

	private ICustomMenuQueryService getCustomMenuQueryService() {
		return (ICustomMenuQueryService) NCLocator.getInstance().lookup(
				ICustomMenuQueryService.class.getName());
	}
}
