/*
 * Holds a list of reference node relations. The list is created on the first add, and clone copies
 * it deeply.
 */
package nc.lfw.core.refnode;

import java.util.ArrayList;
import java.util.List;

import nc.lfw.core.comp.WebElement;

public class RefNodeRelations extends WebElement{
	private static final long serialVersionUID = 1L;
	private List<RefNodeRelation> relationList;

	public List<RefNodeRelation> getRelationList() {
		return relationList;
	}

	public void setRelationList(List<RefNodeRelation> relationList) {
		this.relationList = relationList;
	}
	
	public void addRefNodeRelation(RefNodeRelation relation){
		if(relationList == null){
			relationList = new ArrayList<RefNodeRelation>();
		}
		relationList.add(relation);
	}
	@Override
	public Object clone(){
		RefNodeRelations dsRelation = (RefNodeRelations) super.clone();
		// A fresh list replaces whatever super.clone copied, so the copy never shares this list,
		// and its list is non-null even when this one is null.
		dsRelation.relationList = new ArrayList<RefNodeRelation>();
		if(this.relationList != null){
			for(RefNodeRelation relation : this.relationList){
				dsRelation.relationList.add((RefNodeRelation) relation.clone());
			}
		}
		return dsRelation;
	}

	public void addRefNodeRelations(RefNodeRelations dsrelations) {
		if(dsrelations != null && dsrelations.relationList != null){
			if(this.relationList == null)
				this.relationList = new ArrayList<RefNodeRelation>();
			// Appends the other holder's relation objects themselves, not clones, so both holders
			// then share them; a null argument or null list changes nothing.
			this.relationList.addAll(dsrelations.relationList);
		}
	}
}
