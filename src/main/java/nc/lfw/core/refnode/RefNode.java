/*
 * Describes one reference node: which page and path open it, which dataset it reads from and which
 * it writes back to, and which field relation is used. adjustInfoByRefNodeConf lets a pool entry
 * supply the display and page settings the node itself left unset. Values set on the node always
 * take precedence over the pool entry.
 */
package nc.lfw.core.refnode;

import nc.lfw.core.comp.WebElement;

/**
 * 参照节点。参照页面从readDs读取数据，选中后按relationId对应的字段关联写回writeDs。
 * 设置了refId的参照节点从参照池中取得配置(见adjustInfoByRefNodeConf)
 * 
 */
public class RefNode extends WebElement {

	private static final long serialVersionUID = -3407525009452713914L;

	/**参照名称的国际化资源*/
	private String i18nName;
	private String langDir;
	/**参照页面的页面模型*/
	private String pageMeta;
	/**参照页面的路径*/
	private String path;
	/**附加的用户对象，平台参照为参照编码*/
	private String userObj;
	/**参照池中的参照id，形如"池id.参照id"*/
	private String refId;
	/**参照数据所在的数据集*/
	private String readDs;
	/**参照结果写回的数据集*/
	private String writeDs;
	/**写回时使用的字段关联id*/
	private String relationId;
	/**参照模型处理类，用于加工参照模型的条件*/
	private String refModelHandler;
	private String refDelegator;

	/**
	 * 是否来自于平台参照
	 */
	public boolean isFromNc() {
		// Returns false for this class.
		return false;
	}

	/**
	 * 用参照池中的配置补充本节点未设置的信息
	 */
	public void adjustInfoByRefNodeConf(RefNodeConf conf) {
		if (i18nName == null)
			i18nName = conf.getI18nName();
		if (langDir == null)
			langDir = conf.getLangDir();
		if (pageMeta == null)
			pageMeta = conf.getPageMeta();
		if (path == null)
			path = conf.getPath();
		if (userObj == null)
			userObj = conf.getUserObj();
		if (refDelegator == null)
			refDelegator = conf.getRefDelegator();
	}

	public String getI18nName() {
		return i18nName;
	}

	public void setI18nName(String name) {
		i18nName = name;
	}

	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}

	public void setPageMeta(String pageMeta) {
		this.pageMeta = pageMeta;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUserObj() {
		return userObj;
	}

	public void setUserObj(String userObj) {
		this.userObj = userObj;
	}

	public String getRefId() {
		return refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getReadDs() {
		return readDs;
	}

	public void setReadDs(String readDs) {
		this.readDs = readDs;
	}

	public String getWriteDs() {
		return writeDs;
	}

	public void setWriteDs(String writeDs) {
		this.writeDs = writeDs;
	}

	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}

	public String getRefModelHandler() {
		return refModelHandler;
	}

	public void setRefModelHandler(String refModelHandler) {
		this.refModelHandler = refModelHandler;
	}

	public void setRefDelegator(String refDelegator) {
		this.refDelegator = refDelegator;
	}
}
