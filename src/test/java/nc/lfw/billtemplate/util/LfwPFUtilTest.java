/*
 * Checks that retElseBtn builds LW01's workflow menu items, fixing the id, name and command of
 * each, in order.
 */
package nc.lfw.billtemplate.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import nc.lfw.core.comp.MenuItem;

import org.junit.Test;

public class LfwPFUtilTest {

	@Test
	public void workflowButtonsComeFromTheBillTypesActions() throws Exception {
		List<String> buttons = new ArrayList<String>();
		for (MenuItem item : LfwPFUtil.retElseBtn("LW01"))
			buttons.add(item.getId() + ":" + item.getI18nName() + ":" + item.getCommand());
		assertEquals("[SAVE:提交:uifactory.commands.CommitCommand, APPROVE:审批:uifactory.commands.AuditCommand,"
				+ " UNAPPROVE:弃审:uifactory.commands.CancelAuditCommand, DELETE:删除:uifactory.commands.DeleteCommand]", buttons.toString());
	}
}
