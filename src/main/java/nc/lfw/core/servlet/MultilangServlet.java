/*
 * A plain HttpServlet subclass: service adds nothing and passes each request to HttpServlet's
 * dispatch by HTTP method, which reaches only the default doXxx handlers.
 */
package nc.lfw.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 
 * <p>
 * <b>本类主要完成以下功能：</b>
 * <ol>
 * <li>多语文件映射到页面中的Servlet
 * </ol>
 */
public class MultilangServlet extends HttpServlet {

  private static final long serialVersionUID = -1199136095306807447L;

  @Override
  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException,
      IOException {
    super.service(req, res);
  }

}
