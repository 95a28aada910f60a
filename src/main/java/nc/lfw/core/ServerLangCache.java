package nc.lfw.core;

/**
 * 服务端多语缓存，暂时只支持简体，没有多语支持。
 */
public class ServerLangCache {
	
}
