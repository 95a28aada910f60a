/*
 * Keeps parameters in a list and finds them by name with a linear scan or by position. Names are
 * compared with equals, so each stored parameter needs a non-null name.
 */
package nc.lfw.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 参数集合，按加入顺序保存；同名参数后加入的覆盖先加入的
 */
public class ParameterSet implements Serializable, Cloneable {

	private static final long serialVersionUID = 5121797457316862404L;

	private List<Parameter> paramList = new ArrayList<Parameter>();

	public void addParameter(Parameter param) {
		if (param == null)
			return;
		for (int i = 0; i < paramList.size(); i++) {
			if (paramList.get(i).getName().equals(param.getName())) {
				// Replacing keeps the old position: adding (a,1), (b,2), (a,3) leaves [(a,3),
				// (b,2)].
				paramList.set(i, param);
				return;
			}
		}
		paramList.add(param);
	}

	public Parameter getParameter(String name) {
		for (Parameter param : paramList) {
			if (param.getName().equals(name))
				return param;
		}
		return null;
	}

	public Parameter getParameter(int index) {
		return paramList.get(index);
	}

	public String getParameterValue(String name) {
		Parameter param = getParameter(name);
		return param == null ? null : param.getValue();
	}

	public int size() {
		return paramList.size();
	}

	public void clear() {
		paramList.clear();
	}

	@Override
	public Object clone() {
		// New Parameter objects are built and added through addParameter, so the order is kept.
		ParameterSet set = new ParameterSet();
		for (Parameter param : paramList)
			set.addParameter(new Parameter(param.getName(), param.getValue()));
		return set;
	}
}
