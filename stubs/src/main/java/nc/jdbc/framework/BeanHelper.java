/* Stand-in for the ERP platform: reads and writes bean properties by name and converts column values. */
package nc.jdbc.framework;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFDouble;
import nc.vo.pub.lang.UFTime;

/** Property names are matched without regard to case, as column names come back from the database. */
public class BeanHelper {

	/** The non-static, non-transient fields of c that hold one plain value. */
	public static List<String> getValueFieldNames(Class<?> c) {
		List<String> names = new ArrayList<String>();
		Field[] fields = c.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			int m = fields[i].getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && isValueType(fields[i].getType()))
				names.add(fields[i].getName());
		}
		return names;
	}

	private static boolean isValueType(Class<?> t) {
		return t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class
				|| t == Character.class || t == UFBoolean.class || t == UFDate.class || t == UFDateTime.class
				|| t == UFTime.class || java.util.Date.class.isAssignableFrom(t);
	}

	/** A value object's attribute, else the bean property. */
	public static Object getProperty(Object bean, String name) {
		if (bean instanceof CircularlyAccessibleValueObject)
			return ((CircularlyAccessibleValueObject) bean).getAttributeValue(name);
		return getBeanProperty(bean, name);
	}

	public static void setProperty(Object bean, String name, Object value) {
		if (bean instanceof CircularlyAccessibleValueObject)
			((CircularlyAccessibleValueObject) bean).setAttributeValue(name, value);
		else
			setBeanProperty(bean, name, value);
	}

	/** The getter's value, else the field's, else null. */
	public static Object getBeanProperty(Object bean, String name) {
		try {
			Method[] methods = bean.getClass().getMethods();
			for (int i = 0; i < methods.length; i++) {
				String mn = methods[i].getName();
				if (methods[i].getParameterTypes().length == 0 && isBeanMethod(methods[i])
						&& (mn.equalsIgnoreCase("get" + name) || mn.equalsIgnoreCase("is" + name)))
					return methods[i].invoke(bean);
			}
			Field f = findField(bean.getClass(), name);
			return f == null ? null : f.get(bean);
		} catch (Exception e) {
			throw new IllegalStateException("cannot read " + name + " of " + bean.getClass().getName(), e);
		}
	}

	/** Sets through the setter, else the field; the value is converted to its type. Unknown names are ignored. */
	public static void setBeanProperty(Object bean, String name, Object value) {
		try {
			Method[] methods = bean.getClass().getMethods();
			for (int i = 0; i < methods.length; i++) {
				if (methods[i].getParameterTypes().length == 1 && isBeanMethod(methods[i]) && methods[i].getName().equalsIgnoreCase("set" + name)) {
					Class<?> t = methods[i].getParameterTypes()[0];
					if (value != null || !t.isPrimitive())
						methods[i].invoke(bean, convert(value, t));
					return;
				}
			}
			Field f = findField(bean.getClass(), name);
			if (f != null && (value != null || !f.getType().isPrimitive()))
				f.set(bean, convert(value, f.getType()));
		} catch (Exception e) {
			throw new IllegalStateException("cannot set " + name + " of " + bean.getClass().getName(), e);
		}
	}

	/** Not the base classes' own accessors (status, primary key, table name ...), which name no attribute. */
	private static boolean isBeanMethod(Method m) {
		Class<?> c = m.getDeclaringClass();
		return c != Object.class && c != ValueObject.class && c != CircularlyAccessibleValueObject.class
				&& c != SuperVO.class;
	}

	private static Field findField(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			Field[] fields = c.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getName().equalsIgnoreCase(name) && !Modifier.isStatic(fields[i].getModifiers())) {
					fields[i].setAccessible(true);
					return fields[i];
				}
			}
		}
		return null;
	}

	/** Converts a column or request value to type t. */
	public static Object convert(Object v, Class<?> t) {
		if (v == null || t.isInstance(v))
			return v;
		String s = v instanceof java.sql.Clob ? clobText((java.sql.Clob) v) : v.toString();
		if (t == String.class)
			return s;
		if (t == Object.class)
			return v;
		s = s.trim();
		if (t == UFBoolean.class)
			return UFBoolean.valueOf(s);
		if (t == Boolean.class || t == boolean.class)
			return Boolean.valueOf(UFBoolean.valueOf(s).booleanValue());
		if (t == UFDate.class)
			return v instanceof java.util.Date ? new UFDate((java.util.Date) v) : UFDate.getDate(s);
		if (t == UFDateTime.class)
			return v instanceof java.util.Date ? new UFDateTime((java.util.Date) v) : s.length() == 0 ? null : new UFDateTime(s);
		if (t == UFTime.class)
			return s.length() == 0 ? null : new UFTime(s);
		if (s.length() == 0)
			return null;
		if (t == UFDouble.class)
			return new UFDouble(s);
		if (t == BigDecimal.class)
			return new BigDecimal(s);
		if (t == Integer.class || t == int.class)
			return Integer.valueOf(new BigDecimal(s).intValue());
		if (t == Long.class || t == long.class)
			return Long.valueOf(new BigDecimal(s).longValue());
		if (t == Double.class || t == double.class)
			return Double.valueOf(s);
		if (t == Float.class || t == float.class)
			return Float.valueOf(s);
		if (t == Short.class || t == short.class)
			return Short.valueOf(new BigDecimal(s).shortValue());
		if (t == Character.class || t == char.class)
			return Character.valueOf(s.charAt(0));
		return v;
	}

	private static String clobText(java.sql.Clob c) {
		try {
			return c.getSubString(1, (int) c.length());
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The value as the database stores it: UF values as their text, UFDouble as a decimal. */
	public static Object toJdbc(Object v) {
		if (v instanceof UFDouble)
			return ((UFDouble) v).toBigDecimal();
		if (v instanceof UFBoolean || v instanceof UFDate || v instanceof UFDateTime || v instanceof UFTime)
			return v.toString();
		return v;
	}
}
