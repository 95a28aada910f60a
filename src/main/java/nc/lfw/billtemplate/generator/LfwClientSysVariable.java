/*
 * Keeps one registry of the client-side system variables (login date, corp, operator, user and
 * department), keyed by names such as "@SYSDATE". Callers can test a name and read its value, code
 * or display name.
 */
package nc.lfw.billtemplate.generator;

import java.util.HashMap;

/**
 * 客户端保存系统值类
 *
 */
public class LfwClientSysVariable {
	/**
	 * Keyed by getName(); a second variable with the same name would replace the first.
	 */
	private HashMap<String,ILfwSystemVariable> vars;
	private LfwSysCheckInDate date;
	private LfwSysCurrentCorp corp;
	private LfwSysCurrentOperater operater;
	private LfwSysCurrentUser user;
	private LfwSysCurrentDept dept;
	public LfwClientSysVariable(){
		vars = new HashMap<String,ILfwSystemVariable>();
		date = new LfwSysCheckInDate();
		corp = new LfwSysCurrentCorp();
		operater = new LfwSysCurrentOperater();
		user = new LfwSysCurrentUser();
		dept = new LfwSysCurrentDept();
		
		initVariable(date);
		initVariable(corp);
		initVariable(operater);
		initVariable(user);
		initVariable(dept);
	}
	
	
	private void initVariable(ILfwSystemVariable var){
		vars.put(var.getName(), var);
	}
	
	/**
	 * An unregistered name gives null instead of failing.
	 */
	public Object getValue(String varname) {
		Object o = null;
		if(vars.containsKey(varname)){
			o = vars.get(varname).getValue();
		}
		return o;
	}
	
	/**
	 * varname must be registered; for an unknown name vars.get returns null and the call throws
	 * NullPointerException.
	 */
	public String getVariable(String varname,boolean returnCode){
		if(returnCode)
			return vars.get(varname).getCode();
		else
			return vars.get(varname).getShowName();
	}
	
	/**
	 * 确定是否是系统变量
	 */
	public boolean isSystemVariable(String varname){
		boolean issys = vars.containsKey(varname);
		return issys;
	}
	
	public ILfwSystemVariable getSystemVariable(String varname){
		return vars.get(varname);
	}

}
