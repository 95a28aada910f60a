/*
 * Loads the shared resources under /pagemeta/public/ (datasets, command pools, reference-node
 * pools and page metas) and registers them in an IModuleObjectPool obtained from NCLocator.
 * initAll runs four loaders in a fixed order. Each loader collects matching files with
 * getConfigFilePaths, parses each file, derives an id from its path relative to the loader's
 * directory, and hands the result to the pool. A file that fails to parse is logged and skipped,
 * so the other files still load. The instance is a single eagerly created object whose pool
 * reference is looked up on first use and then cached.
 */
package nc.lfw.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.framework.common.NCLocator;
import nc.lfw.core.ContextResourceUtil;
import nc.lfw.core.page.CommandPool;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.RefNodePool;
import nc.lfw.core.pagemeta.parser.CommandPoolParser;
import nc.lfw.core.pagemeta.parser.DatasetPoolParser;
import nc.lfw.core.pagemeta.parser.RefNodePoolParser;
import nc.lfw.data.Dataset;
import nc.lfw.data.itf.IModuleObjectPool;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

/**
 * pagemeta目录下的公有资源(数据集，命令列表，参照，页面)
 */
public class ModuleObjectInitUtil {
	/**
	 * Each subdirectory is appended to MAIN_PATH to form the root that the ids are computed
	 * against.
	 */
	public static final String MAIN_PATH = "/pagemeta/public/";
	public static final String CMD_PATH = "commands";
	public static final String REF_PATH = "refnodes";
	public static final String DS_PATH = "dspool";
	public static final String PAGE_PATH = "pagepool";
	private IModuleObjectPool moduleObjectPool;

	private static ModuleObjectInitUtil instance = new ModuleObjectInitUtil();

	private LfwLogger logger = LoggerManager.getLogger(ModuleObjectInitUtil.class);

	private ModuleObjectInitUtil() {
	}

	public static ModuleObjectInitUtil getInstance() {
		return instance;
	}

	/**
	 * Datasets are loaded first, then commands, then reference nodes, then page metas.
	 */
	public void initAll() {
		initDataset(MAIN_PATH + DS_PATH);
		initCommand(MAIN_PATH + CMD_PATH);
		initRefNode(MAIN_PATH + REF_PATH);
		initPageMeta(MAIN_PATH + PAGE_PATH);
	}

	private void initCommand(String path) {
		// true selects any .xml file (not names containing ".xml.") inside subdirectories.
		String[] confFiles = getConfigFilePaths(path, true);
		if (confFiles == null)
			;
		else {
			for (int i = 0; i < confFiles.length; i++) {
				String filePath = confFiles[i];
				try {
					logger.info("begin to path file:" + filePath);
					CommandPool pool = CommandPoolParser.parse(ContextResourceUtil.getResourceAsStream(filePath));
					// The pool id is the file path relative to the commands root with dots in
					// place of slashes, e.g. "/pagemeta/public/commands/a/b.xml" gives "a.b".
					String poolId = parsePathId(filePath, path);
					pool.setPoolId(poolId);
					getModuleObjectPool().addCommand(pool);
					logger.info("add CommandPool:" + pool.getPoolId() + " and CommandPool count is:" + pool.getCommandMap().size());
				} catch (Exception e) {
					logger.error("初始化文件:" + filePath + "出错", e);
				}
			}
		}
	}

	private void initRefNode(String path) {
		String[] confFiles = getConfigFilePaths(path, true);
		if (confFiles == null)
			;
		else {
			for (int i = 0; i < confFiles.length; i++) {
				String filePath = confFiles[i];
				try {
					logger.info("begin to path file:" + filePath);
					RefNodePool pool = RefNodePoolParser.parse(ContextResourceUtil.getResourceAsStream(filePath));
					String poolId = parsePathId(filePath, path);
					pool.setPoolId(poolId);
					getModuleObjectPool().addrefNode(pool);
					logger.info("add RefNode pool:" + pool.getPoolId() + " and RefNode count is:" + pool.getRefNodesMap().size());
				} catch (Exception e) {
					logger.error("初始化文件:" + filePath + "出错", e);
				}
			}
		}
	}

	private void initDataset(String path) {
		String[] confFiles = getConfigFilePaths(path, true);
		if (confFiles == null)
			;
		else {
			for (int i = 0; i < confFiles.length; i++) {
				String filePath = confFiles[i];
				try {
					logger.info("begin to path file:" + filePath);
					Dataset ds = DatasetPoolParser.parse(ContextResourceUtil.getResourceAsStream(filePath));
					String dsId = parseDsId(filePath, path);
					ds.setId(dsId);
					getModuleObjectPool().addDataset(ds);
					logger.info("add dataset:" + ds.getId());
				} catch (Exception e) {
					logger.error("初始化文件:" + filePath + "出错", e);
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initPageMeta(String path) {
		// false collects only files named pagemeta.xml in subdirectories, so each page lives in
		// its own directory.
		String[] confFiles = getConfigFilePaths(path, false);
		if (confFiles == null)
			;
		else {
			// Pages are gathered into one map and registered together after the loop; a repeated
			// id replaces the earlier entry.
			Map<String, PageMeta> map = new HashMap<String, PageMeta>();
			for (int i = 0; i < confFiles.length; i++) {
				String filePath = confFiles[i];
				try {
					logger.info("begin to path file:" + filePath);
					// Resources referenced by the pagemeta are resolved relative to its own
					// directory (without the trailing slash, which PageMetaParser adds).
					String dirPath = filePath.substring(0, filePath.lastIndexOf("/pagemeta.xml"));
					PageMeta pageMeta = ConfigurationPageMetaInitUtil.initPageMeta(ContextResourceUtil.getResourceAsStream(filePath), dirPath,false);
					// The trailing ".xml" of "pagemeta.xml" is what the id derivation strips, so
					// the id keeps the "pagemeta" segment, e.g. "x/pagemeta.xml" under the root
					// gives "x.pagemeta".
					String pageId = parsePathId(filePath, path);
					map.put(pageId, pageMeta);
					logger.info("add pagemeta:" + pageId);
				} catch (Exception e) {
					logger.error("初始化文件:" + filePath + "出错", e);
				}
			}
			// Called even when every file failed, which registers an empty map.
			getModuleObjectPool().addPageMeta(map);
		}
	}

	/**
	 * An entry directly under dirPath that contains a dot is taken as a file and kept whatever its
	 * extension; entries without a dot are treated as directories and searched with the type
	 * filter.
	 */
	private String[] getConfigFilePaths(String dirPath, boolean type) {
		Set<String> pathSet = ContextResourceUtil.getResourcePaths(dirPath);
		if (pathSet == null)
			return null;
		Iterator<String> it = pathSet.iterator();
		List<String> list = new ArrayList<String>();
		while (it.hasNext()) {
			String path = it.next();
			if (path.indexOf(".") != -1)
				list.add(path);
			else
				getConfigFiles(path, list, type);
		}
		return list.toArray(new String[0]);
	}

	private void getConfigFiles(String dir, List<String> list, boolean type) {
		Set<String> pathSet = ContextResourceUtil.getResourcePaths(dir);
		Iterator<String> it = pathSet.iterator();
		while (it.hasNext()) {
			String path = it.next();
			// Names containing ".xml." are excluded from the xml filter, so a file such as
			// "a.xml.bak" is skipped.
			if (type && path.indexOf(".xml") != -1 && path.indexOf(".xml.") == -1) {
				list.add(path);
			} else if (!type && path.indexOf("pagemeta.xml") != -1) {
				list.add(path);
			} else if (path.indexOf(".") == -1)
				getConfigFiles(path, list, type);
		}
	}

	/**
	 * The pool is looked up once by interface name and cached in the field.
	 */
	private IModuleObjectPool getModuleObjectPool() {
		if (moduleObjectPool == null) {
			moduleObjectPool = (IModuleObjectPool) NCLocator.getInstance().lookup(IModuleObjectPool.class.getName());
		}
		return moduleObjectPool;
	}

	private String parsePathId(String filePath, String ctxPath) {
		// Backslashes are normalised to slashes before the root prefix and the separator slash are
		// cut off; the last four characters, the ".xml" extension, are then dropped.
		String path = filePath.replaceAll("\\\\", "/");
		path = path.substring(ctxPath.length() + 1);
		path = path.substring(0, path.length() - 4);
		path = path.replaceAll("/", ".");
		return path;
	}

	/**
	 * Same id scheme as parsePathId without backslash normalisation, e.g.
	 * "/pagemeta/public/dspool/x/y.xml" gives "x.y".
	 */
	private String parseDsId(String realPath, String ctxPath) {
		String packPath = realPath.substring(ctxPath.length() + 1, realPath
				.length()
				- 4);
		return packPath.replaceAll("/", ".");
	}
}
