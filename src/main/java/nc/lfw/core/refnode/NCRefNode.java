/*
 * A reference node whose isFromNc override always reports true.
 */
package nc.lfw.core.refnode;

/**
 * eUAP 节点参照类
 * 
 */
public class NCRefNode extends RefNode{
	
	private static final long serialVersionUID = 1L;
	/*
	 * 是否来自于NC参照
	 */
	@Override
	public boolean isFromNc() {
		return true;
	}
	
}
