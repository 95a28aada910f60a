/*
 * Contract for handlers that check whether they accept uploaded multipart files and then store
 * them.
 */
package nc.lfw.core;

import java.util.List;
import java.util.Map;

import nc.lfw.core.exception.LfwBusinessException;

import org.springframework.web.multipart.MultipartFile;

public interface IFileUploadHandler {
	
	Object saveFiles(List<MultipartFile> files, Map params)throws LfwBusinessException;
	
	/**
	 * 能否接收该文件
	 * */
	int canAccept(List<MultipartFile> files, Map params);
}
