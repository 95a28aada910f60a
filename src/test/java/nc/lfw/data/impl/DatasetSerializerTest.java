/*
 * Writes a dataset with one field and one row whose value holds XML special characters, then
 * parses the XML with the JDK's DOM parser. It reads the result into a fresh dataset that shares
 * the field set. The value must come back unchanged, which needs both escaping on write and
 * unescaping on read.
 */
package nc.lfw.data.impl;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import nc.lfw.data.Dataset;
import nc.lfw.data.Field;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class DatasetSerializerTest {

	@Test
	public void valuesWithXmlsSpecialCharactersReadBackAsWritten() throws Exception {
		Dataset ds = new Dataset("ds");
		ds.getFieldSet().addField(new Field("name"));
		ds.getEmptyRowAndAddToDs().setValue(0, "a<&\">");
		String xml = DatasetSerializer.getInstance().toXML(ds);
		Element ele = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement();

		Dataset back = new Dataset("ds");
		// back is given the same field set before fromXML, so the read value lines up with field
		// index 0 as it was written.
		back.setFieldSet(ds.getFieldSet());
		DatasetSerializer.getInstance().fromXML(back, ele);
		assertEquals("a<&\">", back.getRowSet().getRow(0).getValue(0));
	}
}
