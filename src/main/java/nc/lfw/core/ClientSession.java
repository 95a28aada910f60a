/*
 * Keeps page attributes in a local map. The three-argument setter can also copy a value into the
 * current WebSession found through the runtime environment; that copy is skipped when no
 * WebContext is bound. getAttribute reads only the local map.
 */
package nc.lfw.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面模型的客户端会话属性,随页面交给前台。
 * 设置时指定keepOnServer为true的属性同时保存到本页面的WebSession,供后续请求在服务端读取。
 */
public class ClientSession {
	private Map<String, Serializable> attrMap = new HashMap<String, Serializable>();

	public void setAttribute(String key, Serializable value) {
		setAttribute(key, value, false);
	}

	public void setAttribute(String key, Serializable value, boolean keepOnServer) {
		attrMap.put(key, value);
		if (keepOnServer) {
			WebContext ctx = LfwRuntimeEnvironment.getWebContext();
			if (ctx != null)
				ctx.getWebSession().setAttribute(key, value);
		}
	}

	public Serializable getAttribute(String key) {
		return attrMap.get(key);
	}
}
