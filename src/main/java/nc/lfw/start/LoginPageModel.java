/*
 * Login page model that sets the page meta's processor to NcLoginProcessor's class name, so that
 * class handles the page's requests.
 */
package nc.lfw.start;

import nc.lfw.core.page.PageMeta;
import nc.lfw.login.login.NcLoginPageModel;
import nc.lfw.login.login.NcLoginProcessor;

/**
 * 登录页面模型,请求由NcLoginProcessor处理
 */
public class LoginPageModel extends NcLoginPageModel {

	@Override
	public void setProcessor(PageMeta meta) {
		meta.setProcessor(NcLoginProcessor.class.getName());
	}
}
