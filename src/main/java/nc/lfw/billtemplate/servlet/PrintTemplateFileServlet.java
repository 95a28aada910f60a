/*
 * Sends one generated file from this web application's printfiles directory to the client as a
 * PDF, then deletes it. The relative filePath parameter is resolved under the NC home hotwebs
 * folder for the request's context path and checked against printfiles by canonical path. The file
 * is then copied to the response in 4 KB chunks.
 */
package nc.lfw.billtemplate.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.common.RuntimeEnv;
import nc.lfw.core.servlet.LfwServletBase;

public class PrintTemplateFileServlet extends LfwServletBase {
	private static final long serialVersionUID = 471873455845740514L;
	@Override
	public void service(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		req.setCharacterEncoding("UTF-8");
		//获取要输出的文件相对路径
		String filePath = req.getParameter("filePath");
		String realPath = null;

		/*服务器上的路径*/
		realPath = RuntimeEnv.getInstance().getNCHome()+"/hotwebs"+req.getContextPath()+"/";


		 
		String fileAllPath = realPath+filePath;

		File file = new File(fileAllPath);
		// 只允许访问应用目录下打印生成的文件
		String baseDir = new File(realPath + "printfiles").getCanonicalPath();
		// Canonical paths resolve ".." segments, and adding the separator stops a sibling
		// directory such as printfiles2 from passing the prefix check.
		if (!file.getCanonicalPath().startsWith(baseDir + File.separator)) {
			res.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		FileInputStream finput = null;
		OutputStream out = null;
		try {
			finput = new FileInputStream(file);
			res.setContentType("application/pdf");
			res.setContentLength((int) file.length());
			out = res.getOutputStream();
			byte[] content = new byte[1024 * 4];
			int count = -1;
			while ((count = finput.read(content)) != -1) {
				out.write(content, 0, count);
			}
			out.flush();
		} finally {
		
			if (finput != null)
				finput.close();
			
		}
		// The file is deleted only after a successful copy, so an exception in the try block
		// leaves it on disk.
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	protected String getRemoteCallMethod(HttpServletRequest req,
			HttpServletResponse res) {
		return PrintTemplateFileServlet.class.getName() + ".service";
	}

}
