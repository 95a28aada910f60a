/*
 * Streams the file at html/nodes/test.jpg, resolved under the web application's real path, to the
 * response for any request, labelled text/html UTF-8.
 */
package nc.lfw.core.servlet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.lfw.core.LfwRuntimeEnvironment;

public class LfwPFServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException {
		String path = LfwRuntimeEnvironment.getServletContext().getRealPath("/html/nodes/test.jpg");
		req.setCharacterEncoding("UTF-8");
		res.setContentType("text/html;charset=UTF-8");
		ServletOutputStream out = res.getOutputStream();
		
		File file = new File(path);
		FileInputStream finput = null;
		try{
			finput = new FileInputStream(file);
			// 缓冲区至少一个字节，避免空文件时read一直返回0
			byte[] content = new byte[Math.max(finput.available(), 1)];
			int count = -1;
			// Reads buffer-sized chunks until read returns -1, writing only the count actually
			// read each time.
			while((count = finput.read(content))!= -1 ){
				out.write(content,0,count);
			}
		}finally{
			// The input stream is closed even if a read or write fails.
			if(finput != null){
				finput.close();
			}
		}
		
	}


}
