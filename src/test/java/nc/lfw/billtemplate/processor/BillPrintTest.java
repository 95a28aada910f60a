/*
 * Posts a doPrint request for the LW01 card through DatasetPrintTest.print, with one head record
 * and two body rows built inline, then reads the text of the first generated PDF. It checks that
 * the head values and both lines appear in the order they are printed.
 */
package nc.lfw.billtemplate.processor;

import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.DatasetPrintTest;

import org.junit.Test;

/** type=doPrint on the bill card LW01 (DefaultCardController) with the seed's bill, by the card's one print template PT01. */
public class BillPrintTest {

	@Test
	public void printsTheBillsHeadAndBody() throws Exception {
		String h = "<dataset id=\"lfwdemo_DemoBillHead\"><records><record id=\"h\" state=\"0\"><field id=\"pk_bill\">LWB0000000000000001</field>"
				+ "<field id=\"vbillcode\">LW2024000001</field><field id=\"dbilldate\">2024-01-15</field><field id=\"vbillstatus\">8</field></record></records></dataset>";
		// The two lines are rows 10 and 20. Their amounts are 200.00 and 150.00.
		String b = "<dataset id=\"lfwdemo_DemoBillBody\"><records>" + row("1", "10", "10", "200.00") + row("2", "20", "100", "150.00") + "</records></dataset>";
		String[] files = DatasetPrintTest.print(new Client(), "billcard.jsp?pageId=LW01&ctrl=nc.lfw.billtemplate.controller.deft.DefaultCardController",
				"xml", "<xml>" + h + b + "</xml>");
		String text = DatasetPrintTest.pdfText(files[0]);
		// Numeric fields come back reformatted: nnum "10" prints as 10.0 and nmny "200.00" as
		// 200.0, while crowno prints as it was given.
		assertTrue(text, text.startsWith("Bill list") && text.contains("LW2024000001 2024-01-15 8 10 10.0 200.0") && text.contains("20 100.0 150.0"));
	}

	/**
	 * Builds body record i with state 0 under bill LWB0000000000000001. The line key is formed by
	 * appending i, so rows "1" and "2" get different keys.
	 */
	private static String row(String i, String rowNo, String num, String mny) {
		return "<record id=\"" + i + "\" state=\"0\"><field id=\"pk_bill_b\">LWB000000000000010" + i + "</field><field id=\"pk_bill\">LWB0000000000000001</field>"
				+ "<field id=\"crowno\">" + rowNo + "</field><field id=\"nnum\">" + num + "</field><field id=\"nmny\">" + mny + "</field></record>";
	}
}
