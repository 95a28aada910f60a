/*
 * Wraps HTTP dispatch in a ThreadTracer monitor. service starts monitoring with the caller's
 * remote call method, remote address and user code, lets HttpServlet route the request to its
 * doXxx handler, and then ends monitoring. Subclasses must supply getRemoteCallMethod and may
 * override getUserCode or either tracer hook.
 */
package nc.lfw.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.mx.thread.ThreadTracer;
import nc.lfw.core.LfwRuntimeEnvironment;

public abstract class LfwServletBase extends HttpServlet implements IServletTracer{

	private static final long serialVersionUID = 2678149808373514646L;
	/**
	 * The order matters: the monitor is started before dispatch so the request's work is recorded
	 * under it, and it is ended only after super.service has run.
	 */
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		startTracer(req, res);
		super.service(req, res);
		endTracer(req, res);
	}
	
	/**
	 * 结束servlet跟踪，为ThreadTracer做必须工作
	 * @param req
	 * @param res
	 */
	protected void endTracer(HttpServletRequest req, HttpServletResponse res) {
		ThreadTracer.getInstance().endThreadMonitor();
	}

	/**
	 * 开始servlet跟踪，为ThreadTracer做必须工作
	 * @param req
	 * @param res
	 */
	@Override
	public void startTracer(HttpServletRequest req, HttpServletResponse res){
		String userCode = getUserCode(req, res);
		String remoteCallmethod = getRemoteCallMethod(req, res);
		String remoteAddr = req.getRemoteAddr();
		ThreadTracer.getInstance().startThreadMonitor(remoteCallmethod, remoteAddr, userCode);
	}
	/**
	 * 根据req res获取远程调用method，子类必须实现此方法以正确的给ThreadTracer传递参数
	 * @param req
	 * @param res
	 * @return
	 */
	abstract protected String getRemoteCallMethod(HttpServletRequest req, HttpServletResponse res);
	/**
	 * 返回用户编码
	 * @param req
	 * @param res
	 * @return
	 */
	protected String getUserCode(HttpServletRequest req, HttpServletResponse res) {
		// Falls back from the user code to getPkUser and then to the literal "anonoymous", so the
		// tracer never receives null from this method.
		String userCode = LfwRuntimeEnvironment.getUserCode();
		if(userCode==null){
			userCode = LfwRuntimeEnvironment.getPkUser();
		}
		if(userCode == null){
			userCode = "anonoymous";
		}
		return userCode;
	}
}
