/* Stand-in for the ERP platform: a plain print engine. It lays the template's items (pub_print_cell, else
 * every item of the data source) out as a table of names and values, into a PDF (Apache PDFBox) or a
 * tab-separated sheet. */
package nc.bs.uap.print;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import nc.itf.uap.print.IPrintEntry;
import nc.jdbc.framework.StubDatabase;
import nc.ui.pub.print.ExcelOutputSetting;
import nc.ui.pub.print.IDataSource;
import nc.ui.pub.print.PdfOutputSetting;
import nc.vo.pub.BusinessException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

public class PrintEntryImpl implements IPrintEntry {

	private static final float MARGIN = 40;
	private static final float LINE = 16;
	private static final float SIZE = 10;

	public void exportPdf(IDataSource dataSource, String templateId, PdfOutputSetting setting) {
		String[][] table = layout(dataSource, templateId);
		PDFont font = PDType1Font.HELVETICA;
		PDDocument doc = new PDDocument();
		try {
			PDPageContentStream cs = null;
			float width = PDRectangle.A4.getWidth() - 2 * MARGIN;
			float colWidth = width / Math.max(1, table[1].length);
			float y = 0;
			for (int r = 0; r < table.length; r++) {
				if (cs == null || y < MARGIN) {
					if (cs != null)
						cs.close();
					PDPage page = new PDPage(PDRectangle.A4);
					doc.addPage(page);
					cs = new PDPageContentStream(doc, page);
					cs.setFont(font, SIZE);
					y = page.getMediaBox().getHeight() - MARGIN;
				}
				for (int c = 0; c < table[r].length; c++) {
					cs.beginText();
					cs.newLineAtOffset(MARGIN + c * colWidth, y);
					cs.showText(fit(font, table[r][c], r == 0 ? width : colWidth - 4));
					cs.endText();
				}
				y -= LINE;
			}
			cs.close();
			doc.save(setting.getExportDestPath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				doc.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * This writes UTF-8 tab-separated text to the given path, not an Excel workbook as the
	 * platform's export does.
	 */
	public void exportExcel(IDataSource dataSource, String templateId, ExcelOutputSetting setting) {
		String[][] table = layout(dataSource, templateId);
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(setting.getExportDestPath()), "UTF-8");
			try {
				for (int r = 0; r < table.length; r++) {
					for (int c = 0; c < table[r].length; c++) {
						if (c > 0)
							w.write('\t');
						w.write(table[r][c].replace('\t', ' ').replace('\n', ' '));
					}
					w.write("\r\n");
				}
			} finally {
				w.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Row 0 holds the template's name, row 1 the item names, each row after that one value of every
	 * item.
	 */
	private String[][] layout(IDataSource ds, String templateId) {
		String title = templateId;
		String[] exprs = ds.getAllDataItemExpress();
		String[] names = ds.getAllDataItemNames();
		try {
			List<Map<String, Object>> head = StubDatabase.query("select vtemplatename from pub_print_template where ctemplateid = ?", templateId);
			if (!head.isEmpty())
				title = StubDatabase.str(head.get(0), "vtemplatename");
			List<Map<String, Object>> cells = StubDatabase.query("select vexpress, vname from pub_print_cell where ctemplateid = ? order by iorder", templateId);
			if (!cells.isEmpty()) {
				exprs = new String[cells.size()];
				names = new String[cells.size()];
				for (int i = 0; i < exprs.length; i++) {
					exprs[i] = StubDatabase.str(cells.get(i), "vexpress");
					names[i] = StubDatabase.str(cells.get(i), "vname");
				}
			}
		} catch (BusinessException e) {
			throw new RuntimeException(e);
		}
		if (exprs == null)
			exprs = new String[0];
		String[][] values = new String[exprs.length][];
		int rows = 0;
		for (int i = 0; i < exprs.length; i++) {
			values[i] = ds.getItemValuesByExpress(exprs[i]);
			if (values[i] != null)
				rows = Math.max(rows, values[i].length);
		}
		String[][] table = new String[rows + 2][];
		table[0] = new String[] { title == null ? "" : title };
		table[1] = new String[exprs.length];
		for (int i = 0; i < exprs.length; i++)
			table[1][i] = names != null && i < names.length && names[i] != null ? names[i] : exprs[i];
		for (int r = 0; r < rows; r++) {
			table[r + 2] = new String[exprs.length];
			for (int i = 0; i < exprs.length; i++)
				table[r + 2][i] = values[i] != null && r < values[i].length && values[i][r] != null ? values[i][r] : "";
		}
		return table;
	}

	/** The text in characters the font has ('?' for others), cut to the width. */
	private String fit(PDFont font, String text, float width) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String ch = text.substring(i, i + 1);
			try {
				font.encode(ch);
			} catch (IllegalArgumentException e) {
				ch = "?";
			}
			if (font.getStringWidth(sb + ch) / 1000 * SIZE > width)
				break;
			sb.append(ch);
		}
		return sb.toString();
	}
}
