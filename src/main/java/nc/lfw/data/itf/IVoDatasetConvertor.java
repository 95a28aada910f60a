package nc.lfw.data.itf;

import java.util.List;
import java.util.Map;

import nc.lfw.core.WebContext;
import nc.lfw.data.CellInfoVO;
import nc.lfw.data.Dataset;
import nc.lfw.data.Row;

/**
 * VO和DataSet之间的转化
 * 
 */
public interface IVoDatasetConvertor {
	
	
	/**
	 * @param vo 被转化的vo
	 * @param ds Vo对应的DataSet
	 * @param row 接收数据的行
	 * @return
	 */
	public Row vo2DataSet(Object vo, Dataset ds , Row row);
	
	/**
	 * 
	 * @param vo 被转化的vo数组
	 * @param ds Vo对应的DataSet
	 * @param row 接收数据的行
	 * @return
	 */
	public Row[] vo2DataSet(Object[] vo, Dataset ds , Row[] row);
	
	/**
	 * 界面原态级的Vo转化为Dataset, 先转化为CellInfoVO，再根据CellInfo将具体的值赋予Dataset
	 * @param obj
	 * @param ds
	 * @return
	 */
	public List<CellInfoVO> voDs2CellInfoVO(Object obj, Dataset ds);
	
	public void voAttributeValue2Row(Object obj, Dataset ds, Row row, CellInfoVO cellInfo);
	
	/**
	 * Dataset转化为Vo
	 * @param ds
	 * @return
	 */
	public Map<Row, Object> dataSet2Vo(Dataset ds, int rowIndex);
	
	/**
	 * Same result shape as the rowIndex overload: each dataset row maps to the VO built from it.
	 */
	public Map<Row, Object> dataSet2Vo(Dataset ds);
	
	/**
	 * Builds the row-to-VO map without copying field values.
	 */
	public Map<Row, Object> dataset2VoWithoutValue(Dataset ds);
	
	public List<CellInfoVO> processRow2CellValue(Dataset ds, Object vo,
			Row row);
	
	public void row2VoAttributeValue(Object vo, CellInfoVO cellInfo);
	
	/**
	 * Converts the VO into ds, then applies field relations and returns the resulting dataset.
	 */
	public Dataset vo2DsAndProcessFieldRelation(Object vo, Dataset ds,
			Row row, boolean appendNewLine, WebContext context);
	
	public Dataset vo2DsAndProcessFieldRelation(Object[] obj, Dataset ds,
			Row[] row, boolean appendNewLine, WebContext context);
	
	public Dataset processFieldRelation(Dataset ds, WebContext context);
}
