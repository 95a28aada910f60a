/*
 * Hands out lazily created client and server language caches and scans node directories for
 * multilingual property files. loadLangProperties walks each path returned for html/nodes and
 * loads multilang.properties where present.
 */
package nc.lfw.core;

import java.io.File;
import java.io.FileInputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import nc.bs.logging.Logger;

/**
 * 多语缓存类，客户端在启动时，需要获取真实语种，然后从该类取到对应语种的信息
 * 服务端，暂时不做多语处理，只支持简体
 */
public class MultiLangCache {
	
	public static final String[] supportLangs = {"simpchn", "tradchn", "english"};
	private ClientLangCache clientLangCache = null;
	private ServerLangCache serverLangCache = null;
	public ClientLangCache getClientLangCache() {
		// Created on first call and reused afterwards, so each MultiLangCache holds at most one
		// ClientLangCache.
		if(this.clientLangCache == null){
			this.clientLangCache = new ClientLangCache();
		}
		return clientLangCache;
	}
	
	public ServerLangCache getServerLangCache() {
		if(this.serverLangCache == null){
			this.serverLangCache = new ServerLangCache();
		}
		return serverLangCache;
	}
	/**
	 * 加载各节点目录下的多语属性文件
	 */
	public void loadLangProperties(){
		Set<String> dirSet = ContextResourceUtil.getResourcePaths("html/nodes");
		Iterator<String> it = dirSet.iterator();
		while(it.hasNext()){
			String dirPath = it.next();
			// Errors are caught per directory, so one failing path is logged and the scan moves on
			// to the next.
			try{
				File dirFile = new File(dirPath);
				// Plain files listed under html/nodes are skipped.
				if(!dirFile.isDirectory()){
					continue;
				}
				Logger.debug("begin to read the lang info, dir is:" + dirPath);
				File mf = new File(dirPath + "/multilang.properties");
				if(mf.exists()){
					Logger.debug("find the lang info");
					Properties prop = new Properties();
					// Try-with-resources closes the stream even when load throws.
					try(FileInputStream in = new FileInputStream(mf)){
						prop.load(in);
					}
				}
				else{
					Logger.debug("not found the lang info");
				}
			}
			catch(Exception e){
				Logger.error("get lang info error, path is:" + dirPath, e);
			}
		}
	}
}
