/*
 * Renders the lfwtags page as the demo user and checks that its HTML contains a fixed script or
 * markup fragment for each component the tags produce. These include the tab, outlook bar, legend,
 * box, floating panels, list-to-list, combo, link, image button, progress bar, pager, context menu
 * and split panel. Each fragment is checked only as a substring, so the order of fragments and any
 * extra output are not tested.
 */
package nc.lfw.core.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The model-driven tags of /html/nodes/lfwtags/page.jsp over the components of its pagemeta. */
public class ComponentTagsTest {

	@Test
	public void componentTagsRenderElementsScriptsEventsAndTranslatedNames() throws Exception {
		Client c = new Client();
		c.login("demo", "demo");
		String html = c.page("/core/page.jsp?pageId=lfwtags");
		assertEquals(200, c.status);
		// $c_ prefixes a component's script variable and $d_ its element id. Event bodies such as
		// the tab change and the clicks show up as functions assigned on the component. Translated
		// names appear as the captions, such as First tab and Mail.
		String[] expected = { "window.$c_tab = new TabComp(document.getElementById(\"$d_tab\")",
				"window.$c_tab.afterActivedTabItemChange = function(item){\nalert(item.id);",
				"$c_tab.createItem(\"first\", \"First tab\",", "$c_tab.activeTab(0);",
				"window.$c_bar = new OutLookBarComp(", "$c_bar.addItem(\"mail\",\"Mail\",\"mail.gif\",\"Mail\");",
				"window.$c_bar.activeItem(0);", ">Search</span></legend>",
				"<div id=\"box\" style=\"width:100%;height:100%;border-color:#7F9DB9;",
				"<div id=\"card\"", "new FloatingPanelComp(document.getElementById('card'),$c_imgBtn, \"float\",200,100,",
				"new FloatingPanelComp(document.getElementById('$d_tabsecond'),$c_link, \"linkFloat\",120,40,",
				"window.$c_l2r = new ListToListComp(", "<div id='l2r_rightdiv'",
				"window.$c_l2r.setRightDataset(getDataset('userDs'),'cuserid');",
				"<div id=\"$d_combo\"", "window.$c_combo = new ComboComp(",
				"<span id=\"$d_link\"", "window.$c_link = new LinkComp(document.getElementById('$d_link'),'link','0','0','http://localhost/','Home'",
				"window.$c_link.onclick = function(){\nreturn false;",
				"window.$c_imgBtn = new ImageButtonComp(document.getElementById('$d_imgBtn'),'imgBtn','0','0',60,20,'Go','Go on'",
				"window.$c_progress = new ProgressBarComp(", "window.$c_progress.setValue('40');",
				"window.$c_pager = new PaginationComp(", "window.$c_pager.setDataset(getDataset(\"userDs\"));",
				"window.$c_ctx = new ContextMenuComp(\"ctx\"", "window.$c_ctx.addItem(\"copyItem\",\"Copy\");",
				"copyItem.onclick = function(e){\ncopy(e);",
				"window.split.getDiv2().appendChild(document.getElementById(\"$d_bottom\"));" };
		// The fragment itself is the assertion message, so a failure shows which one is missing.
		for (String s : expected)
			assertTrue(s, html.contains(s));
	}
}
