/*
 * A named system variable such as @SYSUSER, exposing value, key, code and display name.
 */
package nc.lfw.billtemplate.generator;

public interface ILfwSystemVariable {
	//必须唯一；如：@SYSUSER等
	String getName();
	/**
	 * 返回变量在程序内保存或获取的值
	 */
	Object getValue();
	/**
	 * 获取变量主键
	 */
	String getPK();
	/**
	 * 获取变量编码
	 */
	String getCode();
	/**
	 * 获取变量名称
	 */
	String getShowName();

}
