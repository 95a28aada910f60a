/*
 * Builds LfwButtonVO objects from button numbers. It copies the properties of the ButtonVO that
 * ButtonVOFactory builds for the same number and attaches a command class name from a static
 * number-to-command table. One instance is created eagerly and shared through getInstance. The
 * table is filled once in the static initializer and only read afterwards. The two public builders
 * differ only in the button attribute they force onto the result.
 */
package nc.lfw.billtemplate.util;

import java.util.HashMap;
import java.util.Map;

import nc.lfw.billtemplate.vo.LfwButtonVO;
import nc.ui.trade.button.ButtonVOFactory;
import nc.vo.trade.button.ButtonVO;

/**
 * 按钮工厂，按按钮号构造LfwButtonVO
 */
public class LfwButtonFactory {
	/**
	 * Created at class load; getInstance returns this same object on every call.
	 */
	private static LfwButtonFactory m_btnFactory = new LfwButtonFactory();
	// 按钮号到命令类的映射
	private static Map<Integer, String> btnTypeCmdMap = new HashMap<Integer, String>();
	static{
		// Keys are button numbers and values are command class names; numbers not listed here get
		// no command.
		btnTypeCmdMap.put(new Integer(1), "uifactory.commands.AddCommand");
		btnTypeCmdMap.put(new Integer(0), "uifactory.commands.SaveCommand");
		btnTypeCmdMap.put(new Integer(3), "uifactory.commands.EditCommand");
		btnTypeCmdMap.put(new Integer(4), "uifactory.commands.DelCommand");
		btnTypeCmdMap.put(new Integer(32), "uifactory.commands.DeleteCommand");
		btnTypeCmdMap.put(new Integer(5), "uifactory.commands.QueryCommand");
		btnTypeCmdMap.put(new Integer(7), "uifactory.commands.CancelCommand");
		btnTypeCmdMap.put(new Integer(8), "uifactory.commands.RefreshCommand");
		btnTypeCmdMap.put(new Integer(6), "uifactory.commands.PrintCommand");
		btnTypeCmdMap.put(new Integer(16), "uifactory.commands.FileCommand");
		btnTypeCmdMap.put(new Integer(25), "uifactory.commands.ActionCommand");
		btnTypeCmdMap.put(new Integer(33), "uifactory.commands.NodeKeyCommand");
		
		btnTypeCmdMap.put(new Integer(29), "uifactory.commands.AssCommand");
		btnTypeCmdMap.put(new Integer(30), "uifactory.commands.CardDisplay");
		btnTypeCmdMap.put(new Integer(31), "uifactory.commands.ListDisplay");

        // 卡片分页的操作
		btnTypeCmdMap.put(new Integer(21), "uifactory.commands.FirstRow");
		btnTypeCmdMap.put(new Integer(23), "uifactory.commands.PrevRow");
		btnTypeCmdMap.put(new Integer(22), "uifactory.commands.NextRow");
		btnTypeCmdMap.put(new Integer(24), "uifactory.commands.LastRow");

        // 分录操作
		btnTypeCmdMap.put(new Integer(11), "uifactory.commands.AddLine");
		btnTypeCmdMap.put(new Integer(12), "uifactory.commands.DelLine");
		btnTypeCmdMap.put(new Integer(13), "uifactory.commands.CopyLine");
		btnTypeCmdMap.put(new Integer(14), "uifactory.commands.PasteLine");
		btnTypeCmdMap.put(new Integer(15), "uifactory.commands.InsertLine");
	}

	/***
	 * 按钮工厂
	 * 
	 * @return
	 */
	public static LfwButtonFactory getInstance() {
		return m_btnFactory;
	}

	/***
	 * 按按钮号构造LfwButtonVO
	 * 
	 * @param intBtn
	 * @return
	 *
	 */
	private LfwButtonVO getLfwButtonVOByBtnNo(int intBtn) {
		// Every property except the number and the command is copied from this ButtonVO.
		ButtonVO btnVO = ButtonVOFactory.getInstance().build(intBtn);
		LfwButtonVO lfwBtnVO = new LfwButtonVO();
		lfwBtnVO.setBtnNo(intBtn);
		lfwBtnVO.setBtnCode(btnVO.getBtnCode());
		lfwBtnVO.setBtnName(btnVO.getBtnName());
		lfwBtnVO.setBusinessStatus(btnVO.getBusinessStatus());
		lfwBtnVO.setChildAry(btnVO.getChildAry());
		// Lookup by boxed number; for an unlisted number, such as 2, the command is null.
		lfwBtnVO.setCmd(btnTypeCmdMap.get(new Integer(intBtn)));
		lfwBtnVO.setDisplayHotKey(btnVO.getDisplayHotKey());
		lfwBtnVO.setHintStr(btnVO.getHintStr());
		lfwBtnVO.setHotKey(btnVO.getHotKey());
		lfwBtnVO.setModifiers(btnVO.getModifiers());
		lfwBtnVO.setOperateStatus(btnVO.getOperateStatus());
		lfwBtnVO.setBusinessStatus(btnVO.getBusinessStatus());
		// Both public builders overwrite this attribute after the copy.
		lfwBtnVO.setBtnAttribute(btnVO.getBtnAttribute());
		lfwBtnVO.setExtendStatus(btnVO.getExtendStatus());
		return lfwBtnVO;

	}

	public LfwButtonVO getLfwButtonVOByBtnNoForJTPrivate(int intBtn) {
		LfwButtonVO lfwBtnVO = this.getLfwButtonVOByBtnNo(intBtn);
		// Set after the copy, so 0 replaces whatever attribute the ButtonVO carried.
		lfwBtnVO.setBtnAttribute(0);
		return lfwBtnVO;
	}

	public LfwButtonVO getLfwButtonVOByBtnNoForJTCORP(int intBtn) {
		LfwButtonVO lfwBtnVO = this.getLfwButtonVOByBtnNo(intBtn);
		// Same as the private-variant builder, except the forced attribute here is 1.
		lfwBtnVO.setBtnAttribute(1);
		return lfwBtnVO;
	}

	/**
	 * 自定义功能按钮，当前始终返回null
	 * 
	 * @param intBtn
	 * @return
	 */
	public LfwButtonVO getSelfDefBtn(int intBtn) {

		return null;
	}
}
