package nc.lfw.data.itf;

import nc.lfw.data.RefField;

/**
 * 用于根据特定实现对Dataset中的元字段转化为字段
 * 
 */
public interface IMetaFieldProcessor {

	/**
	 * 转换为特定field的处理方式
	 */
	public void processMetaField(String metaDataType, RefField refField);

}
