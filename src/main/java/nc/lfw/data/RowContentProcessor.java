/*
 * Converts a cell's text into a typed value on a Row of the dataset, picking the conversion by a
 * numeric data type code. ruleCheck runs first, so a blank value for a non-nullable field fails
 * before any parsing; any other blank value becomes null on the row. Parse failures are rethrown
 * as LfwRuntimeException with a localized message that names the field by its i18n name or, if
 * that is blank, its id.
 */
package nc.lfw.data;

import java.math.BigDecimal;
import java.sql.Date;

import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

public class RowContentProcessor {
	/**
	 * Supplies the field metadata at each column index, used for the nullability rule and for
	 * naming the field in error messages.
	 */
	private Dataset dataset = null;
	
	public RowContentProcessor(Dataset ds){
		dataset = ds;
	}
	
	public void processRowContent(int dataType,String content,Row row,int index){
		//进行数据规则与约束检测，抛出自描述异常
		ruleCheck(content, index);
		if(isEmpty(content)){
			row.setNull(index);
			return ;
		}
		// Trimming comes after the blank check, so " 42 " is parsed as 42; con is a lower-cased
		// copy read only by the boolean cases.
		content = content.trim();
		String con = content.trim().toLowerCase();
		try{
			boolean value;
			switch(dataType){
			case 0:
				row.setString(index, content);
				break;
			case 1:
			case 16:
				row.setInt(index, Integer.parseInt(content));
				break;
			case 3:
				row.setDate(index, Date.valueOf(content));//java.sql
				break;
			case 4:
			case 20:
				con = con.toLowerCase();
				// Only "true", "1" or "y", in any letter case, give true; "yes", "false" or "0"
				// all give false.
				value = con.equals("true") ? true : (con.equals("1") ? true : con.equals("y"));
				row.setBoolean(index, value);
				break;
			case 5:
			case 19:
				row.setFloat(index, Byte.parseByte(content));
				break;
			case 6:
			case 18:
				row.setFloat(index, Float.parseFloat(content));
				break;
			case 7:
				row.setBigDecimal(index, BigDecimal.valueOf(Double.parseDouble(content)));
				break;
			case 8:
			case 21:
				row.setLong(index, Long.parseLong(content));
				break;
			case 9:
			case 22:
				// Only the first character is stored, so "abc" becomes 'a'.
				row.setChar(index, content.charAt(0));
				break;
			case 10:
				con = con.toLowerCase();
				value = con.equals("true") ? true : (con.equals("1") ? true : con.equals("y"));
				row.setUFBoolean(index, value);
				break;
			case 11:
				row.setValue(index, new UFDouble(Double.parseDouble(content)));
				break;
			case 12:
				row.setValue(index, new UFDateTime(content));
				break;
			case 13:
				row.setValue(index, UFDate.getDate(content));
				break;
			case 14:
				row.setValue(index, UFTime.getValidUFTimeString(content));
				break;
			case 17:
			case 23:
				row.setDouble(index, Double.parseDouble(content));
				break;
			// Codes not listed, such as 2 or 15, store the trimmed text unchanged.
			default : 
				row.setValue(index, content);
			}
		}catch(Exception e){
			// The field is looked up only on failure, to name it in the thrown message.
			Field field = dataset.getFieldSet().getField(index);
			String value = field.getI18nName();
			if(isEmpty(value))
				value = field.getId();
			throw new LfwRuntimeException(e.getMessage(),NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "RowContentProcessor-000000",null,new String[]{value}),e);
		}
		
	}

	private void ruleCheck(String content,int index){
		Field field = dataset.getFieldSet().getField(index);
		if(field.isNullAble())
			return;
		if(isEmpty(content)){
			String value = field.getI18nName();
			if(isEmpty(value))
				value = field.getId();
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "RowContentProcessor-000001",null,new String[]{value}));
		}
		
	}
	
	private boolean isEmpty(String content){
		// Whitespace-only text counts as empty, so "   " is treated like null.
		if(content == null || content.trim().equals(""))
			return true;
		return false;
	}
}
