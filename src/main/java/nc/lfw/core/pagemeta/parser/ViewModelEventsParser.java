/*
 * Uses Apache Digester to parse an XML stream into a ViewModelEvents object. The stream has a
 * Datasets root listing Dataset elements, each with Event entries that carry script text.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;

import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.DatasetEvent;
import nc.lfw.core.page.ViewModelEvents;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class ViewModelEventsParser {
	private static LfwLogger logger = LoggerManager.getLogger(ViewModelEventsParser.class);

	/**
	 * Returns null for a null stream, and also when the root element is not Datasets, since no
	 * object is pushed then; once parsing starts, the stream is closed in every case.
	 */
	public static ViewModelEvents parse(InputStream in) {
		if (in == null)
			return null;

		Digester digester = new Digester();
		// set this to true if you want DTD validation
		digester.setValidating(false);
		try {
			// external entities are not resolved
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// If entity resolution cannot be switched off, the failure is only logged and parsing
			// goes on.
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}

		// Now set the rules needed for parsing the XML.
		initRules(digester);

		try {
			return (ViewModelEvents) digester.parse(in);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			// Only the message is carried into LfwRuntimeException; the cause survives only in the
			// log.
			throw new LfwRuntimeException(e.getMessage());
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(e.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException ex) {
				logger.error(ex);
			}
		}
	}

	private static void initRules(Digester digester) {
		// ViewModelEvents rules
		String viewModelEventsClassName = ViewModelEvents.class.getName();
		digester.addObjectCreate("Datasets", viewModelEventsClassName);
		digester.addSetProperties("Datasets");

		// Dataset rules
		String datasetEventClassName = DatasetEvent.class.getName();
		digester.addObjectCreate("Datasets/Dataset", datasetEventClassName);
		digester.addSetProperties("Datasets/Dataset");
		// event
		String jsEventHandlerClassName = JsEventHandler.class.getName();
		digester.addObjectCreate("Datasets/Dataset/Events/Event", jsEventHandlerClassName);
		digester.addSetProperties("Datasets/Dataset/Events/Event");
		// With zero parameters, the Event element's body text is passed to setScript.
		digester.addCallMethod("Datasets/Dataset/Events/Event", "setScript", 0);
		digester.addSetNext("Datasets/Dataset/Events/Event", "addEventHandler", jsEventHandlerClassName);

		digester.addSetNext("Datasets/Dataset", "addDatasetEvent", datasetEventClassName);

	}
}
