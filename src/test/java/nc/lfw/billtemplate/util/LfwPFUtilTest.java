package nc.lfw.billtemplate.util;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.demo;
import static nc.lfw.billtemplate.processor.DefaultBillTemplateProcessorSupportPfTest.PF;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import nc.lfw.LfwTestServer.Client;
import nc.lfw.core.comp.MenuItem;

import org.junit.Test;

public class LfwPFUtilTest {

	@Test
	public void workflowButtonsComeFromTheBillTypesActionsTheLicensedPageAddingThemIsRefused() throws Exception {
		List<String> buttons = new ArrayList<String>();
		for (MenuItem item : LfwPFUtil.retElseBtn("LW01"))
			buttons.add(item.getId() + ":" + item.getI18nName() + ":" + item.getCommand());
		assertEquals("[SAVE:提交:uifactory.commands.CommitCommand, APPROVE:审批:uifactory.commands.AuditCommand,"
				+ " UNAPPROVE:弃审:uifactory.commands.CancelAuditCommand, DELETE:删除:uifactory.commands.DeleteCommand]", buttons.toString());
		Client c = demo();
		c.get(PF + "&template=pf");
		String error = c.get(c.headers.get("Location").get(0).replaceFirst("^.*?/lfw", ""));
		assertTrue(error, error.contains("<p>产品达到最大授权数</p>"));
	}
}
