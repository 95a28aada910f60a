/* Stand-in for the ERP platform: an object of a metadata entity, held in the entity's VO. */
package nc.md.data.access;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import nc.jdbc.framework.BeanHelper;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.type.ICollectionType;
import nc.md.util.MDUtil;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * The values live in the containment object: an instance of the entity's VO class, or, for an
 * entity with collection attributes (a bill), an aggregated VO whose parent is that instance and
 * whose children are the VOs of the collection.
 */
public class NCObject {

	private IBean bean;

	private Object containment;

	private Object userObject;

	private NCObject(IBean bean, Object containment) {
		this.bean = bean;
		this.containment = containment;
	}

	/** vo: the containment object to wrap; null makes a new, empty one. */
	public static NCObject newInstance(IBean bean, Object vo) {
		if (vo == null) {
			CircularlyAccessibleValueObject head = newVO(bean);
			vo = head;
			if (hasCollection(bean)) {
				AggregatedValueObject agg = new BillVO();
				agg.setParentVO(head);
				vo = agg;
			}
		}
		return new NCObject(bean, vo);
	}

	/** A VO of a class no entity names gives an object without bean: it has no business interfaces. */
	public static NCObject newInstance(CircularlyAccessibleValueObject vo) {
		return new NCObject(entityOf(vo), vo);
	}

	public static NCObject newInstance(AggregatedValueObject vo) {
		return new NCObject(entityOf(vo.getParentVO()), vo);
	}

	private static IBean entityOf(CircularlyAccessibleValueObject vo) {
		try {
			return MDQueryService.lookupMDQueryService().getBusinessEntityByClassName(vo.getClass().getName());
		} catch (MetaDataException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	static CircularlyAccessibleValueObject newVO(IBean bean) {
		try {
			return (CircularlyAccessibleValueObject) Class.forName(bean.getFullClassName()).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("can not create VO " + bean.getFullClassName() + " of " + bean.getFullName(), e);
		}
	}

	static boolean hasCollection(IBean bean) {
		for (IAttribute attr : bean.getAttributes()) {
			if (MDUtil.isCollectionType(attr.getDataType()))
				return true;
		}
		return false;
	}

	public IBean getRelatedBean() {
		return bean;
	}

	public Object getContainmentObject() {
		return containment;
	}

	private CircularlyAccessibleValueObject getHead() {
		if (containment instanceof AggregatedValueObject)
			return ((AggregatedValueObject) containment).getParentVO();
		return (CircularlyAccessibleValueObject) containment;
	}

	public Object getAttributeValue(IAttribute attr) {
		return getAttributeValue(attr.getName());
	}

	/** A collection attribute gives the children as NCObject[]. */
	public Object getAttributeValue(String name) {
		IAttribute attr = bean.getAttributeByName(name);
		if (attr != null && MDUtil.isCollectionType(attr.getDataType())) {
			if (!(containment instanceof AggregatedValueObject))
				return null;
			CircularlyAccessibleValueObject[] vos = ((AggregatedValueObject) containment).getChildrenVO();
			if (vos == null)
				return null;
			IBean childBean = (IBean) ((ICollectionType) attr.getDataType()).getElementType();
			NCObject[] objs = new NCObject[vos.length];
			for (int i = 0; i < vos.length; i++)
				objs[i] = new NCObject(childBean, vos[i]);
			return objs;
		}
		return getHead().getAttributeValue(name);
	}

	public void setAttributeValue(IAttribute attr, Object value) {
		setAttributeValue(attr.getName(), value);
	}

	/**
	 * A collection attribute takes an array of NCObject (its VOs become the children); an inner
	 * object (an NCObject) is stored by its key.
	 */
	public void setAttributeValue(String name, Object value) {
		IAttribute attr = bean.getAttributeByName(name);
		if (attr != null && MDUtil.isCollectionType(attr.getDataType())) {
			Object[] objs = (Object[]) value;
			CircularlyAccessibleValueObject[] vos = new CircularlyAccessibleValueObject[objs == null ? 0 : objs.length];
			for (int i = 0; i < vos.length; i++)
				vos[i] = (CircularlyAccessibleValueObject) ((NCObject) objs[i]).getContainmentObject();
			((AggregatedValueObject) containment).setChildrenVO(vos);
			return;
		}
		if (value instanceof NCObject) {
			NCObject inner = (NCObject) value;
			IAttribute key = inner.getRelatedBean().getKeyAttribute();
			value = key == null ? null : inner.getAttributeValue(key);
		}
		getHead().setAttributeValue(name, value);
	}

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}

	public void setVOStatus(int status) {
		getHead().setStatus(status);
	}

	/**
	 * The business interface (e.g. IFlowBizItf) over this object: getX()/setX(v) read and write the
	 * attribute the entity maps to the interface item "x" (md_bizitfmap); null if the entity has no
	 * mapping for it.
	 */
	public Object getBizInterface(Class<?> itf) {
		if (!(bean instanceof IBusinessEntity))
			return null;
		final Map<String, IAttribute> map = ((IBusinessEntity) bean).getBizInterfaceMapInfo(itf.getName());
		if (map.isEmpty())
			return null;
		return Proxy.newProxyInstance(itf.getClassLoader(), new Class<?>[] { itf }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("toString"))
					return "NCObject " + bean.getFullName() + " as " + method.getDeclaringClass().getName();
				if (name.equals("hashCode"))
					return System.identityHashCode(proxy);
				if (name.equals("equals"))
					return proxy == args[0];
				IAttribute attr = name.length() > 3 ? map.get(name.substring(3).toLowerCase()) : null;
				if (name.startsWith("set") && args != null && args.length == 1) {
					if (attr != null)
						setAttributeValue(attr, args[0]);
					return null;
				}
				Object value = attr == null ? null : getAttributeValue(attr);
				Class<?> t = method.getReturnType();
				if (value == null || t.isInstance(value))
					return value;
				return BeanHelper.convert(value, t);
			}
		});
	}

	/** The aggregated VO of a bill whose entity names no class of its own. */
	public static class BillVO extends AggregatedValueObject {

		private static final long serialVersionUID = 1L;

		private CircularlyAccessibleValueObject parent;

		private CircularlyAccessibleValueObject[] children;

		public CircularlyAccessibleValueObject getParentVO() {
			return parent;
		}

		public void setParentVO(CircularlyAccessibleValueObject parent) {
			this.parent = parent;
		}

		public CircularlyAccessibleValueObject[] getChildrenVO() {
			return children;
		}

		public void setChildrenVO(CircularlyAccessibleValueObject[] children) {
			this.children = children;
		}
	}
}
