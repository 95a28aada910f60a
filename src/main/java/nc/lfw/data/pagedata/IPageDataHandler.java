/*
 * Contract for fetching page data as a name-to-value map from a WebContext.
 */
package nc.lfw.data.pagedata;

import java.util.Map;

import nc.lfw.core.WebContext;

/**
 * 用于获取页面数据信息处理类的接口实现
 * 
 */
public interface IPageDataHandler {
	
	public Map<String, Object> fetchData(WebContext ctx);
}
