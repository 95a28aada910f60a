/*
 * Describes how a dataset fills fields from a reference dataset: where-fields pick the matching
 * reference row, match-fields name the values to copy, and filter fields add further conditions.
 * The lists are only stored here. AbstractVOBasedDsHandler passes the dataset to its convertor's
 * processFieldRelation after a query whenever any relation exists.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字段关联：按whereFields在参照数据集refDataset中找到行，再按matchFields把值写回本数据集
 */
public class FieldRelation implements Serializable {

	private static final long serialVersionUID = -833470913869409337L;

	private String id;
	private String refDataset;
	private List<MatchField> matchFieldList = new ArrayList<MatchField>();
	private List<WhereField> whereFieldList = new ArrayList<WhereField>();
	private List<FilterField> filterFieldList = new ArrayList<FilterField>();

	public FieldRelation() {
	}

	public FieldRelation(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRefDataset() {
		return refDataset;
	}

	public void setRefDataset(String refDataset) {
		this.refDataset = refDataset;
	}

	/**
	 * Returns the same value as getRefDataset under a second name.
	 */
	public String getRefDatasetid() {
		return refDataset;
	}

	public MatchField[] getMatchFields() {
		// Returns a new array on each call; changing it leaves the list unchanged.
		return matchFieldList.toArray(new MatchField[matchFieldList.size()]);
	}

	public void setMatchFields(MatchField[] matchFields) {
		matchFieldList.clear();
		// The list is cleared before the array is read, so a null array throws
		// NullPointerException after the old entries are already gone.
		for (int i = 0; i < matchFields.length; i++)
			matchFieldList.add(matchFields[i]);
	}

	public void addMatchField(MatchField field) {
		matchFieldList.add(field);
	}

	public WhereField[] getWhereFields() {
		return whereFieldList.toArray(new WhereField[whereFieldList.size()]);
	}

	public void setWhereFields(WhereField[] whereFields) {
		whereFieldList.clear();
		for (int i = 0; i < whereFields.length; i++)
			whereFieldList.add(whereFields[i]);
	}

	public void addWhereFields(WhereField field) {
		whereFieldList.add(field);
	}

	public void setFilterField(FilterField[] filterFields) {
		filterFieldList.clear();
		for (int i = 0; i < filterFields.length; i++)
			filterFieldList.add(filterFields[i]);
	}

	public void addFilterField(FilterField field) {
		filterFieldList.add(field);
	}
}
