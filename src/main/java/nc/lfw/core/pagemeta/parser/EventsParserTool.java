/*
 * Registers Digester rules so that each element at the given pattern becomes a JsEventHandler,
 * with its body as script, added to its parent via addEventHandler.
 */
package nc.lfw.core.pagemeta.parser;

import org.apache.commons.digester.Digester;

public class EventsParserTool {
	public static void parseEvents(Digester digester,String eventElements){
		digester.addObjectCreate(eventElements, "nc.lfw.core.event.JsEventHandler");
		digester.addCallMethod(eventElements, "setScript",0);
	    digester.addSetProperties(eventElements);
	    digester.addSetNext(eventElements, "addEventHandler","nc.lfw.core.event.JsEventHandler");
	}
}
