<%@ page contentType="text/html;charset=UTF-8" import="java.util.*,nc.lfw.login.vo.WebFunRegisterVO,nc.vo.sm.funcreg.FuncRegisterVO" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<%!
	/** 编码去掉末两位为上级目录,不在目录中时挂在根下 */
	private static String parent(String code, Map<String, FuncRegisterVO> dirs) {
		String p = code.length() > 2 ? code.substring(0, code.length() - 2) : null;
		return p != null && dirs.containsKey(p) ? p : null;
	}
%>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
<title>Main</title>
</head>
<body>
<lfw:import pageModel="nc.lfw.start.LfwMainPageModel">
<%
	WebFunRegisterVO[] funs = (WebFunRegisterVO[]) request.getAttribute("funVOs");
	List<FuncRegisterVO> nodes = (List<FuncRegisterVO>) request.getAttribute("nodeList");
	Map<String, FuncRegisterVO> dirs = new TreeMap<String, FuncRegisterVO>();
	for (int i = 0; nodes != null && i < nodes.size(); i++)
		if (nodes.get(i).getFunProperty() == 1)
			dirs.put(nodes.get(i).getFunCode(), nodes.get(i));
%>
<script type="text/javascript">
<lfw:treeView name="funTree" withRoot="false" click="openNode">
<% for (FuncRegisterVO dir : dirs.values()) { %>
<lfw:treeNode name="<%=\"dir\" + dir.getFunCode()%>" nodeId="<%=dir.getFunCode()%>" parentNodeId="<%=parent(dir.getFunCode(), dirs)%>" caption="<%=dir.getFunName()%>" open="true"/>
<% } for (int i = 0; funs != null && i < funs.length; i++) { %>
<lfw:treeNode name="<%=\"fun\" + funs[i].getFun_code()%>" nodeId="<%=funs[i].getFun_code()%>" parentNodeId="<%=parent(funs[i].getFun_code(), dirs)%>" caption="<%=funs[i].getLabel()%>" value="<%=funs[i].getLinkURL()%>" canHasChild="false"/>
<% } %>
</lfw:treeView>
function post(params) {
	var xhr = new XMLHttpRequest();
	xhr.open("POST", window.globalPath + "/core", false);
	xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	xhr.send("pageUniqueId=" + window.pageUniqueId + "&" + params);
	var m = /<content><!\[CDATA\[([\s\S]*?)\]\]><\/content>/.exec(xhr.responseText);
	return m ? m[1] : null;
}
function openNode(node) {
	post("type=addFunNodeFrequency&funcode=" + encodeURIComponent(node.id));
	if (node.value)
		window.open(window.globalPath + node.value, "work");
}
function modifyPwd(oldpwd, newpwd) {
	var res = post("type=modifyPWD&oldpwd=" + encodeURIComponent(oldpwd) + "&newpwd=" + encodeURIComponent(newpwd));
	if (res != "success")
		alert(res);
}
function logout() {
	post("type=userLogOut");
	window.location = window.globalPath + "/core/login/login.jsp";
}
function checkLogin() {
	var res = post("type=judgeIsOtherUserLogin");
	if (res == "goout" || res == "exist" || res == "session_out")
		window.location = window.globalPath + "/core/login/login.jsp";
}
</script>
<iframe name="preference" src="<%=request.getContextPath()%>/core/preference/page.jsp?pageId=preference"></iframe>
<iframe name="quickdesk" src="<%=request.getContextPath()%>/core/quickdesk/quickdesk.jsp?pageId=quickdesk"></iframe>
<iframe name="work"></iframe>
</lfw:import>
</body>
</html>
