/*
 * Dispatches a JSON call to a server object. processJsonRequest reads the parameters, and
 * findService resolves the target object. LfwJsonSerializer parses params into a List, and invoke
 * picks a public instance method by name and argument count whose parameters all convert. The
 * result is serialized back as the response body. convert maps parsed JSON values onto Java
 * parameter types, using NO_MATCH as a sentinel distinct from a valid null.
 */
package nc.lfw.core.util;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.lfw.billtemplate.controller.ILfwControllerBase;
import nc.lfw.billtemplate.service.EditFomularServiceFactory;
import nc.lfw.billtemplate.service.LfwJsonCommonService;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.manager.PageMetaManager;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

/**
 * 处理json请求:调用请求指定的服务的方法,结果以JSON返回。
 * 请求参数:serviceName 服务名;method 方法名;params 参数的JSON数组(可省略,表示无参数);
 * pageUniqueId 页面标识(查找页面的服务)。服务依次从页面的服务表(PageMeta.getServiceMap())、
 * 页面控制器的服务表(ILfwJsonSupport.getServiceMap())中按服务名查找,
 * 服务名formular_service为编辑公式服务(参数formularClass指定实现类,fromTemplate为true时取单据模板的实现),
 * common_service为LfwJsonCommonService。
 * 应答为结果的JSON文本;出错时应答为{"exception":"错误信息"}(状态200,由客户端显示)。
 */
public class JsonHelper {
	public static final String FORMULAR_SERVICE = "formular_service";
	public static final String COMMON_SERVICE = "common_service";
	/**
	 * Needed because null is a legitimate converted value for object parameters, so it cannot
	 * signal failure.
	 */
	private static final Object NO_MATCH = new Object();
	private static LfwLogger logger = LoggerManager.getLogger(JsonHelper.class);

	public static void processJsonRequest(HttpServletRequest req, HttpServletResponse res) throws IOException {
		// Set before any getParameter call, since the request encoding applies only to parameters
		// read after it.
		req.setCharacterEncoding("UTF-8");
		res.setCharacterEncoding("UTF-8");
		res.setContentType("application/json");
		LfwJsonSerializer serializer = new LfwJsonSerializer();
		String answer;
		try {
			String serviceName = req.getParameter("serviceName");
			String methodName = req.getParameter("method");
			if (serviceName == null || methodName == null)
				throw new LfwRuntimeException("serviceName and method are required");
			Object service = findService(req, serviceName);
			if (service == null)
				throw new LfwRuntimeException("can not find json service:" + serviceName);
			Object params = serializer.fromJsObject(req.getParameter("params"));
			// Missing or blank params mean no arguments; a JSON array such as [1,"a"] becomes the
			// argument list, while an object or scalar such as {"a":1} is rejected.
			List args = params == null ? new ArrayList() : params instanceof List ? (List) params : null;
			if (args == null)
				throw new LfwRuntimeException("params must be a json array");
			answer = serializer.toJsObject(invoke(service, methodName, args));
		} catch (Throwable e) {
			logger.error(e.getMessage(), e);
			Map<String, String> error = new HashMap<String, String>();
			error.put("exception", e.getMessage() == null ? e.toString() : e.getMessage());
			answer = serializer.toJsObject(error);
		}
		res.getWriter().write(answer);
	}

	/**
	 * Lookup order: formula service, common service, the page's service map, then the
	 * controller's; a page service shadows a controller service with the same name.
	 */
	private static Object findService(HttpServletRequest req, String serviceName) {
		if (FORMULAR_SERVICE.equals(serviceName))
			return EditFomularServiceFactory.getFormularService(req.getParameter("formularClass"),
					"true".equals(req.getParameter("fromTemplate")));
		if (COMMON_SERVICE.equals(serviceName))
			return new LfwJsonCommonService();
		String pageUniqueId = req.getParameter("pageUniqueId");
		if (pageUniqueId != null) {
			PageMeta pageMeta = PageMetaManager.getInstance().getPagemetaFromSession(req, pageUniqueId);
			if (pageMeta != null && pageMeta.getServiceMap() != null && pageMeta.getServiceMap().get(serviceName) != null)
				return pageMeta.getServiceMap().get(serviceName);
		}
		WebContext ctx = LfwRuntimeEnvironment.getWebContext();
		// Without a current web context, one is built from the request so the controller can still
		// be reached.
		if (ctx == null)
			ctx = new WebContext(req, null);
		ILfwControllerBase ctrl = ctx.getController();
		if (ctrl != null && ctrl.getServiceMap() != null)
			return ctrl.getServiceMap().get(serviceName);
		return null;
	}

	private static Object invoke(Object service, String methodName, List args) throws Throwable {
		// getMethods includes inherited public methods; methods declared by Object and static
		// methods are skipped. The array's order is unspecified, so with same-arity overloads the
		// first one whose arguments convert is called.
		Method[] methods = service.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method m = methods[i];
			if (!m.getName().equals(methodName) || m.getDeclaringClass() == Object.class
					|| Modifier.isStatic(m.getModifiers()))
				continue;
			Class[] types = m.getParameterTypes();
			if (types.length != args.size())
				continue;
			Object[] values = new Object[types.length];
			boolean match = true;
			// Conversion stops at the first argument that cannot be converted, and the next
			// candidate method is tried.
			for (int j = 0; j < types.length && match; j++) {
				values[j] = convert(args.get(j), types[j]);
				match = values[j] != NO_MATCH;
			}
			if (!match)
				continue;
			try {
				return m.invoke(service, values);
			} catch (InvocationTargetException e) {
				// Unwrapping makes the error response carry the service's own exception message.
				throw e.getTargetException();
			}
		}
		throw new LfwRuntimeException("no method " + methodName + " with " + args.size() + " suitable arguments in "
				+ service.getClass().getName());
	}

	/**
	 * 把JSON解析得到的值转换为参数类型,不能转换时返回NO_MATCH
	 */
	private static Object convert(Object value, Class type) {
		// Null cannot be passed as a primitive, so it fails only for primitive parameters.
		if (value == null)
			return type.isPrimitive() ? NO_MATCH : null;
		if (type.isPrimitive())
			type = wrap(type);
		// Values already of the right type pass unchanged, for example an Integer to an int
		// parameter after wrapping.
		if (type.isInstance(value))
			return value;
		if (type == String.class)
			return value instanceof Map || value instanceof List ? NO_MATCH : String.valueOf(value);
		try {
			if (Number.class.isAssignableFrom(type) && (value instanceof Number || value instanceof String)) {
				// BigDecimal gives exact checks: "12" to int gives 12, while 1.5 or 3000000000 to
				// int throws ArithmeticException and "abc" throws NumberFormatException, both
				// ending in NO_MATCH. Double and Float accept rounding.
				BigDecimal num = new BigDecimal(value.toString().trim());
				if (type == Integer.class)
					return Integer.valueOf(num.intValueExact());
				if (type == Long.class)
					return Long.valueOf(num.longValueExact());
				if (type == Short.class)
					return Short.valueOf(num.shortValueExact());
				if (type == Byte.class)
					return Byte.valueOf(num.byteValueExact());
				if (type == Double.class)
					return Double.valueOf(num.doubleValue());
				if (type == Float.class)
					return Float.valueOf(num.floatValue());
				if (type == BigDecimal.class || type == Number.class)
					return num;
				// Other Number types such as BigInteger are not supported.
				return NO_MATCH;
			}
		} catch (NumberFormatException e) {
			return NO_MATCH;
		} catch (ArithmeticException e) {
			return NO_MATCH;
		}
		// JSON booleans already arrive as Boolean and are handled by isInstance above; here only
		// the strings "true" and "false" convert.
		if (type == Boolean.class && value instanceof String)
			return "true".equals(value) ? Boolean.TRUE : "false".equals(value) ? Boolean.FALSE : NO_MATCH;
		if (type == Character.class && value instanceof String && ((String) value).length() == 1)
			return Character.valueOf(((String) value).charAt(0));
		// Each element is converted recursively to the component type, so [1,2] fills an int[];
		// one bad element fails the whole array.
		if (type.isArray() && value instanceof List) {
			List list = (List) value;
			Object array = Array.newInstance(type.getComponentType(), list.size());
			for (int i = 0; i < list.size(); i++) {
				Object item = convert(list.get(i), type.getComponentType());
				if (item == NO_MATCH)
					return NO_MATCH;
				Array.set(array, i, item);
			}
			return array;
		}
		return NO_MATCH;
	}

	private static Class wrap(Class type) {
		if (type == int.class)
			return Integer.class;
		if (type == long.class)
			return Long.class;
		if (type == double.class)
			return Double.class;
		if (type == float.class)
			return Float.class;
		if (type == boolean.class)
			return Boolean.class;
		if (type == short.class)
			return Short.class;
		if (type == byte.class)
			return Byte.class;
		// char is the only primitive parameter type left once the others are checked.
		return Character.class;
	}
}
