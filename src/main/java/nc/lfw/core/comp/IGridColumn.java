package nc.lfw.core.comp;

/**
 * grid表格中对应的列，列可以是一个组
 * 
 */
public interface IGridColumn extends Cloneable {
	/**
	 * 复制列对象
	 * 
	 */
	public Object clone();

}
