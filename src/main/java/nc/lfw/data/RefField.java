/*
 * A subclass of Field with no members of its own, so it behaves exactly like Field.
 */
package nc.lfw.data;

/**
 * 由元数据转换而来的字段，由IMetaFieldProcessor按元数据类型处理
 */
public class RefField extends Field {

	private static final long serialVersionUID = -1526098151346045283L;
}
