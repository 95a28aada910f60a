/*
 * Builds the function tree for the main page from the current account's function registrations.
 * getFunVOs keeps entries with property 6 as leaf nodes and entries with property 1 as
 * directories. It pulls in each leaf's ancestor directories by dropping two characters from the
 * function code at a time. It stores the resulting node list and node-to-URL map in the web
 * context for the dataset handler. It then returns web VOs for the leaves only, with the user's
 * shortcuts first and the remaining leaves after them in registration order.
 */
package nc.lfw.login.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.model.ConfigurationPageModel;
import nc.lfw.core.page.PageMeta;
import nc.lfw.frame.util.LfwFrameUtil;
import nc.lfw.login.itf.IShortCutQueryService;
import nc.lfw.login.vo.ERShortCutVO;
import nc.lfw.login.vo.WebFunRegisterVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

public abstract class LfwMainPageModel extends ConfigurationPageModel {
	/**
	 * Looked up on first use and cached for the life of this model.
	 */
	private IShortCutQueryService shortCutQryService = null;

	@Override
	public PageMeta createPageMeta() {
		return super.createPageMeta();
	}

	@Override
	protected void initPageData() {
		Object[] objs = getFunVOs();
		getWebContext().setAttribute("funVOs", objs);
	}

	/**
	 * 取得当前账套的功能注册VO
	 */
	public FuncRegisterVO[] initFunVOsFrocess() {
		FuncRegisterVO[] funRegisterVOs = LfwFrameUtil.getInstance()
				.getAccountVO();
		if (funRegisterVOs == null)
			return null;
		return funRegisterVOs;
	}

	public Object[] getFunVOs() {
		// 用于存放functionnode
		Map<String, WebFunRegisterVO> webfunMap = new LinkedHashMap<String, WebFunRegisterVO>();
		FuncRegisterVO[] funcRegisterVos = initFunVOsFrocess();
		// With no registrations, nothing is put in the context and null is returned.
		if (funcRegisterVos == null)
			return null;
		// Insertion order is kept, so the ancestor pass below visits leaves in registration order.
		Map<FuncRegisterVO, String> nodeMap = new LinkedHashMap<FuncRegisterVO, String>();
		List<FuncRegisterVO> nodeList = new ArrayList<FuncRegisterVO>();
		// Directories are keyed by function code.
		Map<String, FuncRegisterVO> parentMap = new HashMap<String, FuncRegisterVO>();
		for (int i = 0; i < funcRegisterVos.length; i++) {
			// 判断功能是否是节点
			if (funcRegisterVos[i].getFunProperty() == 6) {// 功能节点
				String funCode = funcRegisterVos[i].getFunCode();
				WebFunRegisterVO vo = new WebFunRegisterVO();
				vo.setFun_code(funCode);
				vo.setDisp_code(funcRegisterVos[i].getDispCode());
				vo.setFunPK(funcRegisterVos[i].getFunID());
				vo.setLabel(funcRegisterVos[i].getFunName());
				String linkUrl = getFunURL(funcRegisterVos[i].getClassName(),
						funcRegisterVos[i].getFunCode());
				vo.setLinkURL(linkUrl);
				vo.setFunProperty(String.valueOf(funcRegisterVos[i]
						.getFunProperty()));
				webfunMap.put(vo.getFun_code(), vo);
				// linkUrl is null when the class name carries no query string, and that null is
				// stored as the node's URL.
				nodeMap.put(funcRegisterVos[i], linkUrl);
				nodeList.add(funcRegisterVos[i]);
			} else if (funcRegisterVos[i].getFunProperty() == 1) {// 目录
				parentMap.put(funcRegisterVos[i].getFunCode(), funcRegisterVos[i]);
			}
		}

		// 将目录nodes，拼入nodeList
		FuncRegisterVO parentVO;
		// addIndex keeps growing across all leaves, so directories end up ahead of every leaf, in
		// the order they are found. For leaf 010203, directory 0102 goes to position 0 and 01 to
		// position 1.
		int addIndex = 0;
		for (Iterator it = nodeMap.keySet().iterator(); it.hasNext();) {
			FuncRegisterVO registerVO = (FuncRegisterVO) it.next();
			String parentCodeId = getParentFunCode(registerVO);
			// Removing the directory as it is used means a directory shared by several leaves is
			// inserted only once.
			parentVO = parentMap.remove(parentCodeId);
			while (parentVO != null) {
				WebFunRegisterVO vo = new WebFunRegisterVO();
				vo.setFun_code(parentVO.getFunCode());
				vo.setDisp_code(parentVO.getDispCode());
				vo.setFunPK(parentVO.getFunID());
				vo.setLabel(parentVO.getFunName());
				nodeList.add(addIndex++, parentVO);
				parentCodeId = getParentFunCode(parentVO);
				parentVO = parentMap.remove(parentCodeId);
			}
		}
		getWebContext().setAttribute("nodeMap", nodeMap);
		getWebContext().setAttribute("nodeList", nodeList);
		// 取得快捷方式的功能编码
		String[] shortCutFunCodes = getShortcutFunVOs();
		// 获取快捷方式的树节点的VO
		List<WebFunRegisterVO> webfunList = new ArrayList<WebFunRegisterVO>();
		if (shortCutFunCodes != null) {
			for (String funCode : shortCutFunCodes) {
				// Shortcut codes that match no leaf are skipped. Removing matched codes stops them
				// from reappearing in the pass below.
				if (webfunMap.containsKey(funCode)) {
					webfunList.add(webfunMap.remove(funCode));
				}
			}
		}
		// 将其余的树节点拼入树展现
		if (!webfunMap.isEmpty()) {
			// Leaves without a shortcut follow in registration order.
			Iterator it = webfunMap.keySet().iterator();
			while (it.hasNext()) {
				webfunList.add(webfunMap.get(it.next()));
			}
		}
		return webfunList.toArray(new WebFunRegisterVO[webfunList.size()]);
	}

	/**
	 * Drops the last two characters, so 0102 gives 01. Codes of two characters or fewer give null,
	 * which matches no directory and ends the ancestor walk.
	 */
	public String getParentFunCode(FuncRegisterVO registerVO) {
		String pkCode = registerVO.getFunCode();
		String fatherCode = null;
		int length = pkCode.length();
		if (length > 2)
			fatherCode = pkCode.substring(0, length - 2);
		return fatherCode;
	}

	// 取得子系统id
	public abstract int getSysid();

	// 取得当前用户相关的快捷方式功能定义编码
	public String[] getShortcutFunVOs() {
		// 取得当前公司，用户，系统下的快捷方式
		ERShortCutVO[] shortCutVos = null;
		try {
			shortCutVos = getShortCutQryService().getShortcutVOs(
					LfwRuntimeEnvironment.getPkCorp(),
					LfwRuntimeEnvironment.getPkUser(), getSysid());
		} catch (LfwBusinessException e) {
			// The checked business exception is logged and rethrown unchecked.
			Logger.error(e);
			throw new LfwRuntimeException(e);
		}
		// A null result means no leaves are moved to the front.
		if (shortCutVos == null)
			return null;
		List<String> shortCutFunIds = new ArrayList<String>();
		for (ERShortCutVO shortCutVo : shortCutVos) {
			shortCutFunIds.add(shortCutVo.getFun_code());
		}
		return shortCutFunIds.toArray(new String[shortCutFunIds.size()]);
	}

	/** 为URL追加pageId参数；URL不含查询串时返回null */
	public String getFunURL(String url, String code) {
		// Splits at '?'. For example, "a.jsp?x=1" with code 10 becomes "a.jsp?x=1&pageId=10",
		// while a query that already begins with pageId is returned unchanged.
		String[] str = url.split("\\?");
		if (str.length < 2)
			return null;
		if (str[1].startsWith("pageId"))
			return url;
		return url + "&pageId=" + code;
	}

	private IShortCutQueryService getShortCutQryService() {
		if (shortCutQryService == null) {
			shortCutQryService = (IShortCutQueryService) NCLocator.getInstance().lookup(
					IShortCutQueryService.class.getName());
		}
		return shortCutQryService;
	}

}
