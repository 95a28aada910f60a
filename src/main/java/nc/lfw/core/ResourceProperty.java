package nc.lfw.core;

/**
 * 用于表示多语属性文件与该文件对应的多语言资源上下文路径
 */
class ResourceProperty {
	//资源标识
	protected String resourceId;
	//属性文件所在目录，物理路径
	protected String dir;
	//属性文件对应的多语言资源上下文路径
	protected String cdir;
}
