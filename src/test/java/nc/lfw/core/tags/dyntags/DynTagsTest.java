/*
 * Checks the dynamic tags on dyn.jsp, which write an initUI function made of JavaScript
 * constructor calls. It also checks a LabelTag run on its own on a Spring mock page context. The
 * page test looks for one fragment per tag, showing how attributes become constructor arguments
 * and how a nested tag refers to its parent's variable. The misplaced parameter must make the page
 * fail with 500 and the GridTag placement message.
 */
package nc.lfw.core.tags.dyntags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

/** The dynamic tags of /html/nodes/lfwtags/dyn.jsp: constructor calls with the attributes given. */
public class DynTagsTest {

	@Test
	public void dynamicTagsEmitConstructorsAndAMisplacedTagFails() throws Exception {
		Client c = new Client();
		// The page is fetched without logging in.
		String js = c.get("/html/nodes/lfwtags/dyn.jsp");
		assertEquals(200, c.status);
		// Each tag writes a ui_ variable named after its name attribute. Children take their
		// parent's variable, or a div taken from it, as the first argument: tree nodes take
		// ui_tree.id or ui_n1.id, and the form fields take ui_formItem.
		String[] expected = { "<script>\nfunction initUI(){", "window.ui_mainPanel = new PanelComp(document.body,'mainPanel',0,0,'100%','100%','relative',false,'');",
				"window.ui_split = new SpliterComp(ui_mainPanel,'split',0,0,'100%','100%','relative','30','h','true',",
				"var leftDiv = ui_split.getDiv1();", "var rightDiv = ui_split.getDiv2();",
				"ui_tree = new TreeViewComp(leftDiv,'tree',", "ui_n1 = ui_tree.createNode(ui_tree.id,'1','Goods','g',",
				"ui_n11 = ui_tree.createNode(ui_n1.id,'11','Food',", "ui_tabs = new TabComp(rightDiv,'tabs',",
				"ui_formItem=ui_tabs.createItem('formItem','Form',false,false,false);",
				"ui_code = new StringTextComp(ui_formItem,'code',10,10,'120','absolute',{required:false,disabled:false,value:'A01',",
				"ui_pwd = new PswTextComp(ui_formItem,'pwd',10,40,", "ui_qty = new IntegerTextComp(ui_formItem,'qty',10,70,'100','absolute',99,0,",
				"ui_price = new FloatTextComp(ui_formItem,'price',10,100,'100','absolute','2',", "ui_day = new DateTextComp(ui_formItem,'day',10,130,",
				"ui_corpRef = new RefTextComp(ui_formItem,'corpRef',10,160,'120','', null);\nui_corpRef.setRefCodeName('corp');",
				"ui_agree = new CheckboxComp(ui_formItem,'agree',10,190,'100','Agree',true,",
				"ui_kind = new ComboComp(ui_formItem,'kind',10,220,'120',", "ui_kind.createOption('Small','S','',true,null,false);",
				"ui_colors = new ListComp(ui_formItem,'colors',10,250,'120','60',false,", "ui_colors.createOption('Red','r',",
				"ui_okBtn = new ButtonComp(ui_formItem,'okBtn',10,320,'','','OK',", "ui_okBtn.onclick = save;",
				"ui_logo = new ImageComp(ui_formItem,'logo','logo.gif',200,10,", "ui_goBtn = new ImageButtonComp(ui_formItem,'goBtn',200,100,'Go','Go on','go.gif',",
				"ui_codeLabel = new LabelComp(ui_formItem,'codeLabel',200,40,'Code',",
				"ui_cal = new CalendarComp(true,ui_formItem);", "ui_grid = new GridComp(ui_gridItem,'grid',0,0,'100%','200',",
				"ui_code = new GridHeader('code','Code',80,", "ui_grid.create();", "ui_defaultline = new GridRow();ui_defaultline.push('A01');model.push(ui_defaultline);",
				"ui_bar = new MenuBarComp(document.body,'bar',0,0,'100%','22');", "ui_fileMenu = ui_bar.addMenu(null,'fileMenu','File',",
				"ui_openItem = ui_bar.addMenuItem(ui_fileMenu,'openItem','Open',", "window.ui_tbl = new TableComp(document.body,'tbl',0,0,'','','',1,0,0,'');", ".create();\nui_tbl.addTr(ui_TR_",
				"ui_msgDlg = MessageDialogComp.showDialog('Saved');",
				"ui_askDlg = ConfirmDialogComp.showDialog('Delete?');", "ui_errDlg = ErrorDialogComp.showDialog('Failed');",
				"ui_warnDlg = WarningDialogComp.showDialog('Careful');", "ui_waitDlg = ProgressDialogComp.showDialog('Wait');", "}\n</script>" };
		for (String s : expected)
			assertTrue(s, js.contains(s));

		// With misplaced=1 the tag's exception reaches the response body along with the 500
		// status.
		String error = c.get("/html/nodes/lfwtags/dyn.jsp?misplaced=1");
		assertEquals(500, c.status);
		assertTrue(error.contains("This tag must inside a GridTag"));
	}

	@Test
	public void labelTextWithAnApostropheStaysOneScriptString() throws Exception {
		// The mock context supplies a mock response, and the tag's output is read from that
		// response's content.
		MockPageContext pc = new MockPageContext();
		LabelTag label = new LabelTag();
		label.setPageContext(pc);
		label.setName("note");
		label.setText("Don't");
		// doStartTag writes the constructor directly, with no JSP involved.
		label.doStartTag();
		String js = ((MockHttpServletResponse) pc.getResponse()).getContentAsString();
		// The apostrophe is escaped as \' so the text stays inside one single-quoted script
		// string. With no parent given, the label goes on window.document.body at 0,0.
		assertTrue(js, js.contains("note = new LabelComp(window.document.body,'note',0,0,'Don\\'t',"));
	}
}
