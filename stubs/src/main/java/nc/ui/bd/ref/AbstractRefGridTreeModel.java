/* Stand-in for the ERP platform: a grid-tree reference model: a class tree beside a grid of documents. */
package nc.ui.bd.ref;

import java.util.List;

/**
 * The father/child fields and the coding rule belong to the class table here; the documents join
 * their class through the document join field.
 */
public abstract class AbstractRefGridTreeModel extends AbstractRefTreeModel {

	protected String[] getKeyFields() {
		return new String[] { getPkFieldCode(), getRefCodeField(), getRefNameField(), getDocJoinField() };
	}

	protected List<String> getClassSelectFields() {
		List<String> list = super.getClassSelectFields();
		addAll(list, new String[] { getChildField(), getFatherField() });
		return list;
	}
}
