/*
 * Turns an XML stream whose root is Commands into a CommandPool using Commons Digester rules. Each
 * RequestCommand and CustomCommand child becomes a command added to the pool, and a Frame inside a
 * RequestCommand is attached with setFrame. Read and parse errors are logged and rethrown as
 * LfwRuntimeException, and the stream is closed in every case.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;

import nc.lfw.core.command.CustomerCommand;
import nc.lfw.core.command.RequestCommand;
import nc.lfw.core.command.RequestCommandFrame;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.CommandPool;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class CommandPoolParser {
	private static LfwLogger logger = LoggerManager.getLogger(CommandPoolParser.class);
	public static CommandPool parse(InputStream input){
		Digester digester = new Digester();
		// DTD validation is off, so the XML is not checked against a declared grammar.
		digester.setValidating(false);
		initRules(digester);
		
		try {
			return (CommandPool)digester.parse(input);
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
	private static void initRules(Digester digester){
		digester.addObjectCreate("Commands", CommandPool.class);
		
		digester.addObjectCreate("Commands/RequestCommand",RequestCommand.class);
		digester.addSetProperties("Commands/RequestCommand");
		digester.addObjectCreate("Commands/RequestCommand/Frame", RequestCommandFrame.class);
		digester.addSetProperties("Commands/RequestCommand/Frame");
		// Set-next rules fire as elements end, so the frame is set on its RequestCommand before
		// that command is added to the pool.
		digester.addSetNext("Commands/RequestCommand/Frame","setFrame", RequestCommandFrame.class.getName());
		digester.addSetNext("Commands/RequestCommand", "addCommand",RequestCommand.class.getName());

		digester.addObjectCreate("Commands/CustomCommand", CustomerCommand.class);
		// setAction receives the body text of the nested action element and is called when
		// CustomCommand ends.
		digester.addCallMethod("Commands/CustomCommand", "setAction",1);
		digester.addCallParam("Commands/CustomCommand/action", 0);
		digester.addSetProperties("Commands/CustomCommand");
		digester.addSetNext("Commands/CustomCommand", "addCommand",CustomerCommand.class.getName());
	}
}
