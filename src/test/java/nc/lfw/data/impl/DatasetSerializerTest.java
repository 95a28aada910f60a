package nc.lfw.data.impl;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import nc.lfw.data.Dataset;
import nc.lfw.data.Field;
import nc.lfw.data.Parameter;
import nc.lfw.data.Row;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class DatasetSerializerTest {

	@Test
	public void fromXMLReadsBackWhatToXMLWrites() throws Exception {
		Dataset ds = new Dataset("ds");
		ds.getFieldSet().addField(field("name", "String"));
		ds.getFieldSet().addField(field("num", "Integer"));
		ds.getReqParameters().addParameter(new Parameter("pk_order", "O1"));
		int[] states = { Row.STATE_NORMAL, Row.STATE_UPDATE, Row.STATE_ADD, Row.STATE_DEL };
		for (int i = 0; i < states.length; i++) {
			Row row = ds.getEmptyRowAndAddToDs();
			row.setState(states[i]);
			row.setValue(0, "a<&\"" + i);
			if (i > 0)
				row.setValue(1, Integer.valueOf(i));
		}
		String xml = DatasetSerializer.getInstance().toXML(ds);
		Element ele = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
				.getDocumentElement();

		Dataset back = new Dataset("ds");
		back.setFieldSet(ds.getFieldSet());
		DatasetSerializer.getInstance().processReqParameters(ele, back);
		DatasetSerializer.getInstance().fromXML(back, ele);
		assertEquals(xml, DatasetSerializer.getInstance().toXML(back));
		assertEquals(1, back.getRowSet().getAddRow().length);
		assertEquals(1, back.getRowSet().getUpdateRow().length);
		assertEquals(1, back.getRowSet().getDeleteRow().length);
		assertEquals(Integer.valueOf(3), back.getRowSet().getDeleteRow()[0].getValue(1));
	}

	private static Field field(String id, String type) {
		Field f = new Field(id);
		f.setDataType(type);
		return f;
	}
}
