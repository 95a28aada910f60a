/*
 * Holds one bill as a parent temp VO plus child temp VOs grouped by table code, and builds an
 * aggregated VO of the named class from them. Extended aggregated VOs receive every child table by
 * its code. Plain ones receive only the first table in the map's iteration, the same one
 * get1To1Key reports.
 */
package nc.lfw.config.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.lfw.util.LfwClassUtil;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.trade.pub.IExAggVO;

/**
 * 数据容器VO，用于存放HeadVO、BodyVO
 * 
 */

public class LfwContainerVO {

	private LfwTempVO parentVO = null;
	/**
	 * 键为子表的TableCode，值为该子表的临时VO列表
	 */
	private Map<String, List<LfwTempVO>> childMap = new HashMap<String, List<LfwTempVO>>();
	/**
	 * Fully qualified class that getContainmentObject instantiates; it must be an
	 * AggregatedValueObject.
	 */
	private String containmentClass = null;

	public LfwContainerVO(String containmentClass){
		this.containmentClass = containmentClass;
	}
	
	public AggregatedValueObject getContainmentObject(){
		// The parent must be set before this call, since its VO is read in both branches.
		AggregatedValueObject aggvo = (AggregatedValueObject)LfwClassUtil.newInstance(this.containmentClass);
		
		if(IExAggVO.class.isAssignableFrom(aggvo.getClass())){
			IExAggVO exAggvo = (IExAggVO)aggvo;
			exAggvo.setParentVO(this.parentVO.getCavo());
			
			Iterator<Map.Entry<String, List<LfwTempVO>>> entryIt = childMap.entrySet().iterator();
			while(entryIt.hasNext()){
				Map.Entry<String, List<LfwTempVO>> entry = entryIt.next();
				String tableCode = entry.getKey();
				List<LfwTempVO> voList = entry.getValue();
				CircularlyAccessibleValueObject[] cavos = new CircularlyAccessibleValueObject[voList.size()];
				for(int i=0; i<cavos.length;i++){
					cavos[i] = voList.get(i).getCavo();
				}
				exAggvo.setTableVO(tableCode, cavos);
			}		
		}else{
			aggvo.setParentVO(this.parentVO.getCavo());
			
			Iterator<Map.Entry<String, List<LfwTempVO>>> entryIt = childMap.entrySet().iterator();
			// HashMap order picks the table, so when there is more than one child table, which one
			// is used is not fixed.
			if(entryIt.hasNext()){
				Map.Entry<String, List<LfwTempVO>> entry = entryIt.next();
				List<LfwTempVO> voList = entry.getValue();
				CircularlyAccessibleValueObject[] cavos = new CircularlyAccessibleValueObject[voList.size()];
				for(int i=0; i<cavos.length;i++){
					cavos[i] = voList.get(i).getCavo();
				}
				aggvo.setChildrenVO(cavos);
			}	
			
		}
		
		return aggvo;
	}
	
	public void setParentVO(CircularlyAccessibleValueObject cavo, String rowId) {
		this.parentVO = new LfwTempVO(cavo);
		this.parentVO.setRowId(rowId);
	}
	public void setParentVO(LfwTempVO tempVO) {
		this.parentVO = tempVO;
	}
	public LfwTempVO getParentVO() {
		return parentVO;
	}
	public void setChildren(LfwTempVO[] cavos, String tableCode){
		// Children are appended to any list already held for the table code. A null array still
		// registers an empty list, so getChildren then returns an empty array rather than null.
		List<LfwTempVO> childList = this.childMap.get(tableCode);
		if(childList == null){
			childList = new ArrayList<LfwTempVO>();
			this.childMap.put(tableCode, childList);
		}
		if(cavos != null)
			for(int i=0;i<cavos.length;i++){
				childList.add(cavos[i]);
			}
	}
	
	public LfwTempVO[] getChildren(String tableCode){
		List<LfwTempVO> voList = null;
		voList = this.childMap.get(tableCode);
		
		// Null only for a table code never passed to setChildren; otherwise a new array holding
		// the list's entries.
		if(voList == null)
			return null;
		else
			return voList.toArray(new LfwTempVO[0]);
	}

	public String get1To1Key() {
		if(childMap.size()==0)
			return null;
		else
			return childMap.keySet().iterator().next();
	}

	public String getContainmentClass() {
		return containmentClass;
	}

	public void setContainmentClass(String containmentClass) {
		this.containmentClass = containmentClass;
	}
	
	
}
