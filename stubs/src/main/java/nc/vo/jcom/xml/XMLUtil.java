/* Stand-in for the ERP platform: DOM helpers on the JDK's XML parser and transformer. */
package nc.vo.jcom.xml;

import java.io.PrintWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XMLUtil {

	public static DocumentBuilder getDocumentBuilder() {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Document getNewDocument() {
		return getDocumentBuilder().newDocument();
	}

	/** Writes node as XML declaring encoding; indent > 0 indents nested elements by that many spaces. */
	public static void printDOMTree(Writer writer, Node node, int indent, String encoding) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			if (indent > 0) {
				t.setOutputProperty(OutputKeys.INDENT, "yes");
				t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(indent));
			}
			t.transform(new DOMSource(node), new StreamResult(writer));
			writer.flush();
		} catch (TransformerException e) {
			throw new IllegalStateException(e);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void printDOMTree(PrintWriter writer, Node node, int indent, String encoding) {
		printDOMTree((Writer) writer, node, indent, encoding);
	}
}
