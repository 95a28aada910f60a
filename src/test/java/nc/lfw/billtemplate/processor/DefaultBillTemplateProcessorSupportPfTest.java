/*
 * Drives the workflow requests of the LW01 card page served by PfCardController, as users demo and
 * test. A Page logs in with a password equal to the user code, opens the page and keeps its unique
 * id. req() prefixes every post with that id and a type, head() fetches a bill's head record
 * through the approve_billid query, and act() sends that record as the xml of an action. Each test
 * creates its own bill, checks vbillstatus and pub_workflownote rows through sql(), and removes
 * the bill with del.
 */
package nc.lfw.billtemplate.processor;

import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.sql;
import static nc.lfw.billtemplate.model.BillTemplatePageModelTest.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.lfw.LfwTestServer.Client;

import org.junit.Test;

/** The workflow requests of the card page of bill type LW01 whose controller is an IPFControllerBase (flow FD0001, role R0001: demo and test). */
public class DefaultBillTemplateProcessorSupportPfTest {
	public static final String PF = "/core/billcard.jsp?pageId=LW01&ctrl=nc.lfw.start.PfCardController";

	/** The page opened by a user (password = user code). */
	static class Page extends Client {
		/**
		 * Set once by the constructor and sent with every request this page makes.
		 */
		String id;

		Page(String user) throws Exception {
			login(user, user);
			id = uniqueId(get(PF));
		}

		String req(String type, String... params) throws Exception {
			// post() takes name/value pairs in turn, so the four fixed slots (pageUniqueId, id,
			// type, type value) come first, followed by the caller's pairs.
			String[] all = new String[params.length + 4];
			all[0] = "pageUniqueId";
			all[1] = id;
			all[2] = "type";
			all[3] = type;
			System.arraycopy(params, 0, all, 4, params.length);
			return post("/core", all);
		}

		/** The head dataset of the bill, as the page queries it by APPROVE_BILLID. */
		String head(String pk) throws Exception {
			String answer = req("query", "xml", "<dataset id=\"lfwdemo_DemoBillHead\" pageindex=\"0\" pagesize=\"-1\">"
					+ "<param name=\"approve_billid\" value=\"" + pk + "\"/></dataset>");
			// The answer wraps the dataset xml in CDATA. With (?s) the dot also crosses newlines,
			// and the lazy group keeps the first CDATA content only. If there is no CDATA, nothing
			// matches and the whole answer is returned unchanged.
			return answer.replaceFirst("(?s).*<!\\[CDATA\\[(.*?)\\]\\]>.*", "$1");
		}

		/** The request with the bill's head record. */
		String act(String type, String pk, String... params) throws Exception {
			// The caller's pairs go first, and the "xml" pair carrying the head record is appended
			// last.
			String[] all = new String[params.length + 2];
			System.arraycopy(params, 0, all, 0, params.length);
			all[params.length] = "xml";
			all[params.length + 1] = head(pk);
			return req(type, all);
		}

		/** A new bill LW-T8 saved by the page; its key. */
		String create() throws Exception {
			// State 2 marks the record as new; the saved answer carries the generated pk_bill,
			// which value() extracts.
			return value(req("save", "xml", "<dataset id=\"lfwdemo_DemoBillHead\" pageindex=\"0\" pagesize=\"-1\"><records>"
					+ "<record id=\"n\" state=\"2\"><field id=\"vbillcode\">LW-T8</field></record></records></dataset>"), "pk_bill");
		}
	}

	private static String value(String answer, String field) {
		// Only the first match is used. The assertion fails with the whole answer as its message
		// if the field is absent.
		Matcher m = Pattern.compile("<field id=\"" + field + "\">([^<]*)<").matcher(answer);
		assertTrue(answer, m.find());
		return m.group(1);
	}

	private static String status(String pk) throws Exception {
		return sql("select vbillstatus from lfw_demo_bill_h where pk_bill = ?", pk).toString();
	}

	/** The bill's work items: approver, dealt with, result. */
	private static String items(String pk) throws Exception {
		// || joins checkman, ischeck and approveresult, and isnull turns a missing result into
		// empty text. An unhandled item therefore reads like "U0002N" and an approved one like
		// "U0002YY".
		return sql("select checkman || ischeck || isnull(approveresult, '') from pub_workflownote where billid = ? order by checkman", pk).toString();
	}

	@Test
	public void commitStartsTheFlowWorkFlowInfoAnswersTheApproversOrNOPF() throws Exception {
		Page demo = new Page("demo");
		String pk = demo.create();
		String info = demo.act("getWorkFlowInfo", pk, "action", "SAVE");
		assertTrue(info, info.contains("<role activeid=\"FD0001\" name=\"演示单审批\"><user><pk_user>U0001</pk_user><usercode>demo</usercode>")
				&& info.contains("<pk_user>U0002</pk_user>"));
		demo.act("commit", pk, "step", "1");
		// After commit without an assignment, the bill is in status 3 and each of the two role
		// members has an unhandled work item.
		assertEquals("[3]", status(pk));
		assertEquals("[U0001N, U0002N]", items(pk));
		// Without the flow definition, getWorkFlowInfo answers NOPF. The finally block reinserts
		// the row so later tests still find the flow, then deletes the bill.
		sql("delete from pub_flowdef where pk_flowdef = 'FD0001'");
		try {
			assertTrue(demo.act("getWorkFlowInfo", pk, "action", "SAVE").contains("[CDATA[NOPF]]"));
		} finally {
			sql("insert into pub_flowdef values ('FD0001', 'LW01', '演示单审批', 'R0001', '0001')");
			demo.act("del", pk);
		}
	}

	@Test
	public void approveThenUnapproveOnlyTheApproverWithAWorkItemApproves() throws Exception {
		Page demo = new Page("demo"), test = new Page("test");
		String pk = demo.create();
		// ASSIGN_INFO maps activity FD0001 to U0002 alone, so only that user gets a work item.
		demo.act("commit", pk, "step", "1", "ASSIGN_INFO", "{\"FD0001\":\"U0002\"}");
		assertEquals("[U0002N]", items(pk));
		// demo holds no work item, so the approve info answers NOTASK and demo's approve answers
		// success false.
		assertTrue(demo.act("getWorkFlowInfo4Approve", pk).contains("[CDATA[NOTASK]]"));
		assertTrue(demo.act("approve", pk, "step", "1", "approveAdvice", "approve").contains("<success>false</success>"));
		// test did not create the bill and gets NOTOWNER and NO_ASSIGN here, yet its approve below
		// goes through because it holds the work item.
		assertTrue(test.act("getWorkFlowInfo", pk, "action", "SAVE").contains("[CDATA[NOTOWNER]]"));
		assertTrue(test.act("getWorkFlowInfo4Approve", pk).contains("[CDATA[NO_ASSIGN]]"));
		test.act("approve", pk, "step", "1", "approveAdvice", "approve", "approveContent", "同意");
		// Approving writes status 1, the approver's key and the approve content into the head.
		assertEquals("[1 U0002 同意]", sql("select vbillstatus || ' ' || vapproveid || ' ' || vapprovenote from lfw_demo_bill_h where pk_bill = ?", pk).toString());
		assertEquals("[U0002YY]", items(pk));
		// Unapprove returns the bill to status 3 and the work item to unhandled.
		test.act("unapprove", pk, "step", "1");
		assertEquals("[3]", status(pk));
		assertEquals("[U0002N]", items(pk));
		demo.act("del", pk);
	}

	@Test
	public void approveAdviceUnapproveRefusesBackwardSendsBackNoneApproves() throws Exception {
		Page demo = new Page("demo");
		// Each case pairs an approveAdvice with the expected "vbillstatus approveresult". For
		// example, "backward" leaves the bill in status 8 with result R, and an empty advice
		// approves it with status 1 and result Y.
		String[][] cases = { { "unapprove", "0 N" }, { "backward", "8 R" }, { "", "1 Y" } };
		for (String[] advice : cases) {
			String pk = demo.create();
			// Assigning the activity to U0001 lets demo approve its own bill.
			demo.act("commit", pk, "step", "1", "ASSIGN_INFO", "{\"FD0001\":\"U0001\"}");
			demo.act("approve", pk, "step", "1", "approveAdvice", advice[0]);
			assertEquals(advice[0], "[" + advice[1] + "]", sql("select h.vbillstatus || ' ' || w.approveresult from lfw_demo_bill_h h"
					+ " join pub_workflownote w on w.billid = h.pk_bill where h.pk_bill = ?", pk).toString());
			demo.act("del", pk);
		}
	}

	@Test
	public void saveWritesAFreeBillEditStoresItDeleteAndDelRemoveBillsAndWorkItems() throws Exception {
		Page demo = new Page("demo");
		// Two bills are created so that delete and del are each checked on one of them.
		String pk = demo.create(), other = demo.create();
		assertEquals("[8]", status(pk));
		demo.act("commit", pk, "step", "1");
		// The edit request sends the head record with its code changed; the status stays 3, as set
		// by the commit.
		demo.req("edit", "xml", demo.head(pk).replace(">LW-T8<", ">LW-T8E<"));
		assertEquals("[LW-T8E 3]", sql("select vbillcode || ' ' || vbillstatus from lfw_demo_bill_h where pk_bill = ?", pk).toString());
		demo.act("delete", pk);
		demo.act("del", other);
		// union all gives two counts in order: the bills among pk and other, then the work items
		// of pk.
		assertEquals("[0, 0]", sql("select count(*) from lfw_demo_bill_h where pk_bill in (?, ?) union all"
				+ " select count(*) from pub_workflownote where billid = ?", pk, other, pk).toString());
	}

	@Test
	public void queryWithApproveBillIdReturnsThatOneBill() throws Exception {
		Page demo = new Page("demo");
		String pk = demo.create();
		// The matcher must find exactly one pk_bill field, and it must hold the seed key; the
		// second find() has to fail. The bill created above is only deleted afterwards.
		Matcher m = Pattern.compile("<field id=\"pk_bill\">([^<]*)<").matcher(demo.head("LWB0000000000000001"));
		assertTrue(m.find() && m.group(1).equals("LWB0000000000000001") && !m.find());
		demo.act("del", pk);
	}

	@Test
	public void dealMsgMarksTheMessageDealtWith() throws Exception {
		// The message is addressed to U0001 (demo), and the finally block deletes it so
		// pub_message is left as it was found.
		sql("insert into pub_message (pk_message, msgtype, title, receiver, senddate) values ('MSG0801', 1, 'T8', 'U0001', '2026-01-03 09:00:00')");
		try {
			assertTrue(new Page("demo").req("dealMsg", "pkmessage", "MSG0801", "msgType", "1").contains("[CDATA[success]]"));
			assertNotNull(sql("select dealdate from pub_message where pk_message = 'MSG0801'").get(0));
		} finally {
			sql("delete from pub_message where pk_message = 'MSG0801'");
		}
	}
}
