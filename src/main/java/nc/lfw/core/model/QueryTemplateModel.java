package nc.lfw.core.model;

/**
 * <b>QueryTemplate模板PageModel类</b>
 * <p>
 * 	QueryTemplate模板的PageModel类，加载释义见FromPublicPageModel
 * </p>
 */
public class QueryTemplateModel extends FromPublicPageModel{}
