/*
 * Contract for leaf component tags: body markup, dataset binding script and body script.
 */
package nc.lfw.core.tags;

public interface INormalComponentTag {

	public String generateBody();

	public String generateDsBindingScript();

	public String generateBodyScript();
}
