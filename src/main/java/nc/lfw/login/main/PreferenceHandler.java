/*
 * Fills a fixed nine-row preference menu. Each row holds an id, a localized label from the lfw
 * resources and a parent id. usermgr, theme, lang and logout are top-level entries. password,
 * webclassic and the three language entries point at their parents. Saving changes nothing and
 * returns null.
 */
package nc.lfw.login.main;

import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;
import nc.lfw.data.handler.AbstractDsHandler;
import nc.vo.ml.NCLangRes4VoTransl;

public class PreferenceHandler extends AbstractDsHandler {

	@Override
	public Dataset doDsQuery(Dataset dataset, WebContext ctx) {
		Row[] rowArr = new Row[9];
		// Three columns per row: id, label, and parent id. A null parent marks a top-level entry.
		rowArr[0] = new Row("row_00", 3);
		rowArr[0].setString(0, "usermgr");
		rowArr[0].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000000"));
		rowArr[0].setString(2, null);

		rowArr[1] = new Row("row_01", 3);
		rowArr[1].setString(0, "password");
		rowArr[1].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000001"));
		rowArr[1].setString(2, "usermgr");

		rowArr[2] = new Row("row_03", 3);
		rowArr[2].setString(0, "theme");
		rowArr[2].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000002"));
		rowArr[2].setString(2, null);

		rowArr[3] = new Row("row_0302", 3);
		rowArr[3].setString(0, "webclassic");
		rowArr[3].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000004"));
		rowArr[3].setString(2, "theme");

		rowArr[4] = new Row("row_04", 3);
		rowArr[4].setString(0, "lang");
		rowArr[4].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000005"));
		rowArr[4].setString(2, null);

		rowArr[5] = new Row("row_05", 3);
		rowArr[5].setString(0, "simpchn");
		rowArr[5].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000006"));
		rowArr[5].setString(2, "lang");

		rowArr[6] = new Row("row_06", 3);
		rowArr[6].setString(0, "tradchn");
		rowArr[6].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000007"));
		rowArr[6].setString(2, "lang");

		rowArr[7] = new Row("row_07", 3);
		rowArr[7].setString(0, "english");
		rowArr[7].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfwPreferenceHandler-000008"));
		rowArr[7].setString(2, "lang");

		rowArr[8] = new Row("row_7", 3);
		rowArr[8].setString(0, "logout");
		rowArr[8].setString(1, NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "lfw_logout"));
		rowArr[8].setString(2, null);

		// Rows are appended to the given dataset's row set in array order, so each parent comes
		// before its children.
		for (int i = 0; i < rowArr.length; i++) {
			dataset.getRowSet().addRow(rowArr[i]);
		}
		return dataset;
	}

	@Override
	protected Dataset doDsSave(Dataset ds, WebContext ctx) {
		return null;
	}

}
