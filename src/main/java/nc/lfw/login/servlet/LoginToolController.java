/*
 * Spring MVC controller that dispatches on the "type" request parameter. Only "setClientScreen" is
 * handled, which stores the client's screen width and height in the HTTP session. It returns null
 * in every case, so it renders no view.
 */
package nc.lfw.login.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * 登录操作工具类
 *
 */
public class LoginToolController implements Controller {

	@Override
	public ModelAndView handleRequest(HttpServletRequest req,
			HttpServletResponse res) throws Exception {
		
		String method = req.getParameter("type");
		if(method == null)
			return null;
		if(method.equals("setClientScreen"))
			setClientScreen(req,res);
		return null;
	}

	/**
	 * 记录用户窗口大小
	 * @param req
	 * @param res
	 */
	private void setClientScreen(HttpServletRequest req,HttpServletResponse res){
		String screenWidth = req.getParameter("screenWidth");
		String screenHeight = req.getParameter("screenHeight");
		// Each dimension is stored on its own as the raw string. A missing parameter leaves any
		// value already stored for it in the session untouched.
		if(screenWidth != null)
			req.getSession().setAttribute("screenWidth", screenWidth);
		if(screenHeight != null)
			req.getSession().setAttribute("screenHeight", screenHeight);
	}
}
