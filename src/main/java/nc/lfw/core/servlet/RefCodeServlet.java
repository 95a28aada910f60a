/*
 * Serves script and stylesheet files from the web application directory. service maps the
 * request's extra path to a file and answers 404 for anything outside the application root or
 * under WEB-INF or META-INF. It then asks getSource for the bytes, and a null result becomes 304.
 * getSource compares the file's timestamp with If-Modified-Since. When caching is on, it keeps the
 * bytes in a map held in the servlet context and reloads an entry once the file on disk is newer.
 */
package nc.lfw.core.servlet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

/**
 * 
 * 功能描述：主要完成参照显示时的对前台js、css的统一读取。
 * 
 */

public class RefCodeServlet extends HttpServlet {
  private static final long serialVersionUID = -7179453726089098899L;
  private LfwLogger logger = LoggerManager.getLogger(RefCodeServlet.class);
  /**
   * Starts as true, but init turns it off unless the "cache" init parameter is present and not
   * "false"; a value such as "yes" keeps caching on.
   */
  private boolean cache = true;
  
  private static final String CODE_CACHE_KEY="CODE_CACHE_KEY";
  
  @Override
  public void init(ServletConfig config) throws ServletException {
      super.init(config);
      String cacheStr = getInitParameter("cache");
      if (cacheStr==null || cacheStr.equals("false")){
          cache = false;
      }
  }
  
  /**
   * Encoding and content type are set before any output is written. A request with no extra path
   * gets an empty 200 response, and extensions other than .css and .js get no content type.
   */
  public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException{
      res.setCharacterEncoding("UTF-8");
      String path = req.getPathInfo();
      if (path == null) return;
      if (path.endsWith(".css")) {
          res.setContentType("text/css");
      } else if (path.endsWith(".js")) {
          res.setContentType("text/javascript");
      }
      // The extra path mapped onto the real file system; it is null when the container cannot map
      // it, and isServable turns that into 404.
      String translated = req.getPathTranslated();
      if (!isServable(translated)) {
          res.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
      }
      long ifModifiedSince=req.getDateHeader("If-Modified-Since");
      CodeAndModify result = this.getSource(translated,ifModifiedSince);
      if (result!=null){
          res.setDateHeader("Last-Modified", result.modify);
          OutputStream output=res.getOutputStream();
          output.write(result.bytes);
          output.flush();
      }else{
          //文件未修改
          res.setStatus(304);
      }
  }

  //判断文件位于应用目录内且不在WEB-INF、META-INF下
  private boolean isServable(String translated) throws IOException {
      if (translated == null) {
          return false;
      }
      // Canonical paths resolve ".." segments and symbolic links before the checks, so a request
      // such as /../x.js is judged by where it really points.
      String filePath = new File(translated).getCanonicalPath();
      String root = getServletContext().getRealPath("/");
      if (root != null && !isWithin(filePath, new File(root).getCanonicalPath())) {
          return false;
      }
      for (String dir : new String[] { "/WEB-INF", "/META-INF" }) {
          String real = getServletContext().getRealPath(dir);
          if (real != null && isWithin(filePath, new File(real).getCanonicalPath())) {
              return false;
          }
      }
      return true;
  }

  private static boolean isWithin(String filePath, String basePath) {
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      return filePath.equals(basePath) || filePath.startsWith(prefix);
  }

  //缓存获取源文件信息
  @SuppressWarnings("unchecked")
  private CodeAndModify getSource(String path,long modify) throws IOException {
      CodeAndModify result;
      long modifyTime=getModifyTime(path);
      // Null means either a missing file or not modified since the client's copy; both reach the
      // caller as 304. The browser's date has whole seconds only.
      if (modifyTime==-1 || modifyTime / 1000 * 1000 <= modify){
          return null;
      }
      if (cache==true){
          // The map lives in the servlet context, shared by all instances and requests; it is a
          // ConcurrentHashMap created once under the context lock.
          Map<String,CodeAndModify> sourceMap;
          synchronized (getServletContext()) {
              sourceMap=(Map<String,CodeAndModify>)getServletContext().getAttribute(CODE_CACHE_KEY);
              if (sourceMap==null){
                  sourceMap = new ConcurrentHashMap<String,CodeAndModify>();
                  getServletContext().setAttribute(CODE_CACHE_KEY, sourceMap);
              }
          }
          result=sourceMap.get(path);
          // An entry is replaced when its stored time is older than the time on disk. A failed
          // read returns null and leaves any old entry in place, and the caller answers 304.
          if (result==null || result.modified(modifyTime)){
              result = getSourceFromFile(path);
              if (result!=null){
                  sourceMap.put(path, result);
              }
          }
      }else{
          result = getSourceFromFile(path);
      }
      return result;
  }
  
  private long getModifyTime(String path){
      File file = new File(path);
      if (!file.exists()){
          logger.error("文件:"+path + "不存在");
          return -1;
      }
      return file.lastModified();
  }

  private CodeAndModify getSourceFromFile(String path) throws IOException {
      FileInputStream input=null;
      try {
          // Reads in 1024-byte chunks until read reports end of stream with -1; a zero-length file
          // yields an empty array, not null.
          byte[] bytes = new byte[1024];
          File file = new File(path);
          if (!file.exists()){
              logger.error("文件:"+path + "不存在");
              return null;
          }
          input = new FileInputStream(path);
          ByteArrayOutputStream output = new ByteArrayOutputStream();
          int count = input.read(bytes);
          while (count >= 0) {
              output.write(bytes, 0, count);
              count = input.read(bytes);
          }
          return new CodeAndModify(output.toByteArray(),file.lastModified());
      } catch (IOException e) {
          logger.error("读取文件时出现错误",e);
          return null;
      }finally{
          if (input!=null){
              input.close();
          }
      }
  }
  
  /**
   * Pairs a file's bytes with the last-modified time read alongside them; modified(t) is true only
   * when that time is earlier than t.
   */
  private final class CodeAndModify{
      protected byte[] bytes;
      protected long modify;

      public CodeAndModify(byte[] bytes,long modify){
          this.bytes = bytes;
          this.modify=modify;
      }
      
      public boolean modified(long modify){
          return this.modify < modify;
      }
      
  }

}
