/*
 * Upload handler that stores each multipart file in the server's default temp folder under a
 * random UUID name and returns one row of metadata per file. canAccept returns 0 for any input.
 */
package nc.lfw.core.util;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import nc.lfw.core.IFileUploadHandler;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwBusinessException;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.vo.ml.NCLangRes4VoTransl;

import org.springframework.web.multipart.MultipartFile;

public class DefaultFileUploadHandler implements IFileUploadHandler{
	private LfwLogger logger = LoggerManager.getLogger(DefaultFileUploadHandler.class);
	
	public int canAccept(List<MultipartFile> fileList,Map parameterMap){
		String mimeTypes = (String)parameterMap.get("acceptMimeTypes");
		String maxSize = (String)parameterMap.get("acceptMaxsize");
		return 0;
	}

	public Object saveFiles(List<MultipartFile> fileList,Map parameterMap) throws LfwBusinessException {
		try {
			String tempFolder = LfwRuntimeEnvironment.getServerConfig().getDefaultTempFilePath();
			File folder = new File(tempFolder);
			// Creates the temp folder, with any missing parent folders, on first use.
			if(!folder.exists()){
				folder.mkdirs();
			}
			// One row per file, in list order: original name, size in bytes as text, content type,
			// and the generated id. For example, a 1024-byte a.png gives
			// {"a.png","1024","image/png",id}.
			String[][] resultArr = new String[fileList.size()][4];
			Iterator<MultipartFile> fileIt = fileList.iterator();
			int i = 0;
			while(fileIt.hasNext()){
				MultipartFile file = fileIt.next();
				String mimeType = file.getContentType();
				String fileId = UUID.randomUUID().toString();
				long fileLength = file.getSize();
				String originName = file.getOriginalFilename();
				String fullPath = tempFolder+"/"+fileId;
				// The stored file is named by the UUID alone, so the original name and extension
				// survive only in the returned row.
				file.transferTo(new File(fullPath));
				String[] result = new String[4];
				result[0] = originName;
				result[1] = ""+fileLength;
				result[2] = mimeType;
				result[3] = fileId;
				resultArr[i++] = result;
			}
			return resultArr;
		} catch (IOException e) {
			logger.error(e);
			throw new LfwBusinessException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw","DefaultFileUploadHandler-000000",null,new String[]{e.getMessage()}),e);
		}
	}
}
