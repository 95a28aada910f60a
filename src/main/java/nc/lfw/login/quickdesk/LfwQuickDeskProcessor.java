package nc.lfw.login.quickdesk;

import nc.lfw.core.DefaultDatasetBasedProcessor;

/**
 * 快捷桌面事件处理类
 */
public class LfwQuickDeskProcessor extends DefaultDatasetBasedProcessor{

}
