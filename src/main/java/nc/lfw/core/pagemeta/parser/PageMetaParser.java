/*
 * Reads a pagemeta.xml stream into a PageMetaConfig with Digester rules, then prefixes each
 * referenced model, events, view and menu path with the given directory. Attributes of the root
 * element become properties, and Events/Event entries become script handlers on the config. Errors
 * are logged and rethrown as LfwRuntimeException, and the stream is closed in every case.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMetaConfig;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * 底层解析工具类。把pagemeta.xml解析成PageMetaConfig对象
 *
 */
public class PageMetaParser {
	private static LfwLogger logger = LoggerManager.getLogger(PageMetaParser.class);
	/**
	 * 根据配置文件信息，返回PageMetaConfig
	 * @param input
	 * @param dirPath
	 * @return
	 */
	public static PageMetaConfig parse(InputStream input,String dirPath){
		Digester digester = new Digester();
		digester.setValidating(false);//设置不进行DTD验证
		initRule(digester);
		try {
			PageMetaConfig conf = (PageMetaConfig)digester.parse(input);
			adjustPath(dirPath,conf);
			return conf;
		} catch (IOException e) {
			logger.error(e.getMessage(),e);
			throw new LfwRuntimeException(e.getMessage());
		} catch (SAXException e) {
			logger.error(e.getMessage(),e);
			throw new LfwRuntimeException(e.getMessage());
		}finally{
			try {
				if(input!=null)
					input.close();
			} catch (IOException e) {
				logger.error(e);
			}
		}
	}
	private static void initRule(Digester digester) {
		digester.addObjectCreate("PageMeta", "nc.lfw.core.page.PageMetaConfig");
		digester.addSetProperties("PageMeta");
		// The lower-case model, events, view and menu elements supply file names as their body
		// text, while the capitalised Events element holds inline handlers.
		digester.addCallMethod("PageMeta/model", "setModel", 0);
		digester.addCallMethod("PageMeta/events", "setEvents", 0);
		digester.addCallMethod("PageMeta/view", "setView", 0);
		digester.addCallMethod("PageMeta/menu", "setMenu", 0);

		String eventElements = "PageMeta/Events/Event";
		EventsParserTool.parseEvents(digester,eventElements);
	}
	/**
	 * 增加dirPath前缀
	 * @param dirPath
	 * @param conf
	 */
	private static void adjustPath(String dirPath,PageMetaConfig conf){
		// For example, dirPath "/html/nodes/order" and events "ev.xml" give
		// "/html/nodes/order/ev.xml". Entries that are absent stay null.
		if(conf.getEvents()!=null)
			conf.setEvents(dirPath+"/"+conf.getEvents());
		if(conf.getModel()!=null){
			conf.setModel(dirPath+"/"+conf.getModel());		
		}
		if(conf.getMenu()!=null){
			conf.setMenu(dirPath+"/"+conf.getMenu());
		}
		if(conf.getView()!=null){
			conf.setView(dirPath+"/"+conf.getView());
		}
	}
}
