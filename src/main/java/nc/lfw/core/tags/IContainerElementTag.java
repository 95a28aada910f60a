/*
 * Contract for container tags: a head pair written before the children and a tail pair written
 * after them.
 */
package nc.lfw.core.tags;

public interface IContainerElementTag {

	// 生成容器前的head（比如div标签） 
	public String generateHead();

	// 生成容器head后紧接着js生成容器对象
	public String generateHeadScript();

	// 生成容器的结尾（比如div结束标签）
	public String generateTail();

	// 在比如div标签后生成一些描述启动配置之类的内容
	public String generateTailScript();
}
