/*
 * Login filter that reports system id 2 to NcLoginFilter.
 */
package nc.lfw.start;

import nc.lfw.login.filter.NcLoginFilter;

/**
 * 登录过滤器,系统号2
 */
public class LoginFilter extends NcLoginFilter {

	@Override
	public int getSysid() {
		return 2;
	}
}
