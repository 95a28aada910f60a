package nc.lfw.core.comp;

/**
 * 数据绑定的组件，需要绑定数据集
 * 
 */
public interface IDataBinding {

	/**
	 * 获取绑定的数据集
	 * 
	 */
	public String getDataset();

}
