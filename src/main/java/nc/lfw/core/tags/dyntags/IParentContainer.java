/*
 * Lets nested tags use an enclosing tag's JavaScript variable name as their container.
 */
package nc.lfw.core.tags.dyntags;

public interface IParentContainer {
	public String getRefObj();
}
