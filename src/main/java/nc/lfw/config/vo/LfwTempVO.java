/*
 * Wraps one VO together with row ids, a dataset id and an extension map. Attribute access
 * lowercases the name and goes to the VO when the VO declares that name. For an LfwSuperVO it also
 * goes to the VO when the VO's own ext map holds a non-null value under that name. Any other
 * attribute is kept in the local extension map.
 */
package nc.lfw.config.vo;

import java.util.HashMap;
import java.util.Map;

import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * 元数据内部使用的容纳CircularlyAccessibleValueObject的临时vo。
 * 
 */

public class LfwTempVO {

	private CircularlyAccessibleValueObject cavo;
	
	private String rowId = null;
	private String pRowId = null;
	
	private Map<String, Object> extMap = new HashMap<String, Object>();
	
	private String dsId = null;
	

	public  LfwTempVO(CircularlyAccessibleValueObject cavo){
		this.cavo = cavo;
	}


	public CircularlyAccessibleValueObject getCavo() {
		return cavo;
	}
	
	public void clearExtAttributes(){
		this.extMap.clear();
	}

	public Object getAttributeValue(String attr) {
		attr = attr.toLowerCase();
		if(this.voHasAttribute(attr)){
			return this.cavo.getAttributeValue(attr);
		}else{
			return this.extMap.get(attr);
		}
	}


	public void setAttributeValue(String attr, Object value) {
		attr = attr.toLowerCase();
		if(this.voHasAttribute(attr)){
			this.cavo.setAttributeValue(attr, value);
		}else{
			this.extMap.put(attr, value);
		}
	}

	private boolean voHasAttribute(String attr){
		String[] attrs = this.cavo.getAttributeNames();
		// Names are compared exactly against the lowercased key, so a declared 'billCode' never
		// matches here and, unless an LfwSuperVO ext map holds it, the attribute goes to the
		// extension map.
		for(int i=0; i<attrs.length;i++){
			if(attrs[i].equals(attr)){
				return true;
			}
		}
		
		if(this.cavo instanceof LfwSuperVO){
			return ((LfwSuperVO)this.cavo).getExtMap().get(attr) != null;
		}else
			return false;
		
	}

	public String getPrimaryKey() {
		try {
			// A BusinessException is printed and turned into a null result.
			return this.cavo.getPrimaryKey();
		} catch (BusinessException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getStatus() {
		return this.cavo.getStatus();
	}


	public int getCavoHashCode() {
		return this.cavo.hashCode();
	}


	public String getRowId() {
		return rowId;
	}


	public void setRowId(String rowId) {
		this.rowId = rowId;
	}


	public String getDsId() {
		return dsId;
	}


	public void setDsId(String dsId) {
		this.dsId = dsId;
	}
	
	public String getPRowId() {
		return pRowId;
	}
	
	public void setPRowId(String rowId) {
		pRowId = rowId;
	}

	

}
