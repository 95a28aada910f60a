/*
 * Chooses which formula-editing service handles a request. A caller-supplied class name is checked
 * against the service interface and then instantiated. Without a class name, the flag selects the
 * bill-template or the configuration implementation.
 */
package nc.lfw.billtemplate.service;

import nc.lfw.util.LfwClassUtil;

public class EditFomularServiceFactory {
	
	public static IEditFormularServiceViaJson
	getFormularService(String className,boolean fromTemplate){
		if(className != null) {
			checkServiceClass(className);
			return (IEditFormularServiceViaJson) LfwClassUtil.newInstance(className);
		}
		else if(fromTemplate)
			return new EditFormularServiceForBillTemplate();
		else
			return new EditFormularServiceForConf();
	}

	private static void checkServiceClass(String className) {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null)
			loader = EditFomularServiceFactory.class.getClassLoader();
		Class<?> clazz;
		try {
			// Loading with initialize set to false checks the type without running the class's
			// static initializers, so an unsuitable class fails here before anything executes.
			clazz = Class.forName(className, false, loader);
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException("Class not found: " + className, e);
		}
		if (!IEditFormularServiceViaJson.class.isAssignableFrom(clazz))
			throw new IllegalArgumentException(className + " is not an " + IEditFormularServiceViaJson.class.getName());
	}

}
