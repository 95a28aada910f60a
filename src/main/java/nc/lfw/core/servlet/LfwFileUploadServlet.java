/*
 * Handles multipart uploads. The request is parsed by a lazily created Commons multipart resolver
 * set to UTF-8. The pageId parameter selects the page model held in the session. That page's
 * upload handler class, or DefaultFileUploadHandler, is instantiated to save every uploaded file.
 * A non-null result is serialised to a JS object and forwarded to the upload success page as the
 * result attribute.
 */
package nc.lfw.core.servlet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.lfw.core.IFileUploadHandler;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.core.util.DefaultFileUploadHandler;
import nc.lfw.core.util.LfwJsonSerializer;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.util.LfwClassUtil;
import nc.vo.ml.NCLangRes4VoTransl;

import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;

public class LfwFileUploadServlet extends HttpServlet{

	private static final long serialVersionUID = 1L;

	/**
	 * Created on first use by getMultipartResolver; read it only through that method so it is
	 * never null.
	 */
	private MultipartResolver multipartResolver = null;
	
	
	private LfwLogger logger = null;
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		logger = LoggerManager.getLogger(LfwFileUploadServlet.class);
	}
	
	@Override
	public void service(HttpServletRequest req, HttpServletResponse res)
			throws IOException, ServletException {
		// Non-multipart requests are rejected before any parsing; the exception is thrown outside
		// the try, so it is neither logged nor wrapped here.
		if(!this.getMultipartResolver().isMultipart(req)){
			throw new IllegalArgumentException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwFileUploadServlet-000000"));
		}
		try{
			Object result = doSaveFiles(req,res);
			// A null result, as after a business exception, forwards nothing and leaves the
			// response empty.
			if(result != null){
				LfwJsonSerializer serializer = new LfwJsonSerializer();
				String strResult = serializer.toJsObject(result);
				req.setAttribute("result", strResult);
				RequestDispatcher dispatcher = this.getServletContext().getRequestDispatcher("/html/nodes/uploadsuccess.jsp");
				dispatcher.forward(req, res);
			}
		}catch(Exception e){
			logger.error(e);
			throw new ServletException(e);
		}
	}
	
	private Object doSaveFiles(HttpServletRequest req,HttpServletResponse res) throws Exception {
		MultipartHttpServletRequest httpReq = null;
		httpReq = this.getMultipartResolver().resolveMultipart(req);
		String pageId = httpReq.getParameter("pageId");
		if(pageId == null){
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwFileUploadServlet-000001"));
		}
		PageMeta pageMeta = PageMetaManager.getInstance().getPagemetaFromSession(req, pageId);
		if(pageMeta == null){
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","LfwFileUploadServlet-000002",null,new String[]{pageId}));
		}
		String fileUploadHandler = pageMeta.getFileUploadHandler();
		if(fileUploadHandler == null){ 
			fileUploadHandler = DefaultFileUploadHandler.class.getName();
		}
		// The handler class is resolved by name and instantiated anew on each request.
		IFileUploadHandler fileHandler = (IFileUploadHandler) LfwClassUtil.newInstance(fileUploadHandler);
		// Files are gathered in the order getFileNames yields their field names, and the raw
		// parameter map goes to the handler unchanged.
		Iterator nameIt = httpReq.getFileNames();
		Map parameterMap = httpReq.getParameterMap();
		List<MultipartFile> fileList = new ArrayList<MultipartFile>();
		while(nameIt.hasNext()){
			String fileName = (String) nameIt.next();
			logger.debug("get file:"+fileName);
			MultipartFile file = httpReq.getFile(fileName);
			fileList.add(file);
		}
		try {
			return fileHandler.saveFiles(fileList, parameterMap);
		} catch (LfwBusinessException e) {
			// 业务异常时不返回结果
			return null;
		}
	}
	
	

	private MultipartResolver getMultipartResolver(){
		if(multipartResolver == null){
			multipartResolver = new CommonsMultipartResolver();
			((CommonsMultipartResolver)multipartResolver).setDefaultEncoding("UTF-8");
		}
		return multipartResolver;
	}
}
