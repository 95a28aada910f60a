/*
 * A serializable type with no state; FieldRelation only stores instances of it.
 */
package nc.lfw.data;

import java.io.Serializable;

/**
 * 字段关联中的过滤条件
 */
public class FilterField implements Serializable {

	private static final long serialVersionUID = -5315720658245466371L;
}
