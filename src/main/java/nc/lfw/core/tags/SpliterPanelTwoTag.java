/*
 * Same split panel tag as SpliterPanelOneTag, but for the second div.
 */
package nc.lfw.core.tags;

public class SpliterPanelTwoTag extends SpliterPanelOneTag{
	/**
	 * 获取div的序号
	 */
	@Override
	protected String getDivIndex() {
		return "2";
	}
}
