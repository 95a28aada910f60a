/*
 * Parses a reference pool XML file into a RefNodePool. The root RefNodes element becomes the pool,
 * and each RefNode child becomes a RefNodeConf, filled from its attributes and added with
 * addRefNode. The input stream is closed after every attempt, and read or XML errors are logged
 * and rethrown as LfwRuntimeException carrying only the message.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.RefNodePool;
import nc.lfw.core.refnode.RefNodeConf;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * 解析公共参照池文件：根元素RefNodes，每个RefNode元素为一个参照配置
 */
public class RefNodePoolParser {
	private static LfwLogger logger = LoggerManager.getLogger(RefNodePoolParser.class);

	/**
	 * A fresh Digester is built per call. The cast relies on the root rule producing a
	 * RefNodePool.
	 */
	public static RefNodePool parse(InputStream input) {
		Digester digester = new Digester();
		digester.setValidating(false);
		initRules(digester);
		try {
			return (RefNodePool) digester.parse(input);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(e.getMessage());
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(e.getMessage());
		} finally {
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
				logger.error(e);
			}
		}
	}

	private static void initRules(Digester digester) {
		digester.addObjectCreate("RefNodes", RefNodePool.class);
		digester.addObjectCreate("RefNodes/RefNode", RefNodeConf.class);
		digester.addSetProperties("RefNodes/RefNode");
		// Runs when each RefNode element ends, so the conf has all its attributes set before the
		// pool receives it.
		digester.addSetNext("RefNodes/RefNode", "addRefNode", RefNodeConf.class.getName());
	}
}
