<%@ page contentType="text/html;charset=UTF-8" import="nc.lfw.core.model.PageModel,nc.lfw.core.comp.combodata.CombItem,nc.lfw.data.Row" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
<title>Login</title>
</head>
<body>
<lfw:import pageModel="nc.lfw.start.LoginPageModel">
<%
	PageModel model = (PageModel) pageContext.getAttribute("pageModel");
	Row row = model.getDatasetById("nclogin_ds").getRowSet().getRow(0);
	CombItem[] accounts = model.getComboDataById("accountCode_refComboData").getAllCombItems();
%>
<script type="text/javascript">
<lfw:combobox name="accountCode">
<% for (int i = 0; i < accounts.length; i++) { %>
<lfw:option caption="<%=accounts[i].getI18nName()%>" value="<%=accounts[i].getValue()%>" selected="<%=accounts[i].getValue().equals(row.getValue(0))%>"/>
<% } %>
</lfw:combobox>
<lfw:refText name="corpName" refCodeName="<%=(String) model.getRefNodeById(\"corpName_refNode\").getUserObj()%>" defaultValue="<%=(String) row.getValue(5)%>" defaultCaption="<%=(String) row.getValue(1)%>"/>
<lfw:dateText name="workdate" value="<%=(String) row.getValue(2)%>"/>
<lfw:text name="userId" value="<%=(String) row.getValue(3)%>"/>
<lfw:pswText name="password"/>
<lfw:button name="submitBtn" text="OK" click="valid"/>
function post(url, params) {
	var xhr = new XMLHttpRequest();
	xhr.open("POST", url, false);
	xhr.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
	xhr.send(params);
	return xhr.responseText;
}
function findDatasource() {
	var res = post(window.globalPath + "/core", "pageUniqueId=" + window.pageUniqueId + "&type=findDatasourceByAccountCode&accountCode=" + encodeURIComponent(accountCode.getValue()));
	var m = /<content><!\[CDATA\[([^\]]*)\]\]><\/content>/.exec(res);
	window.datasource = m ? m[1] : "";
}
function valid() {
	var main = window.globalPath + "/core/main/main.jsp?pageId=main";
	findDatasource();
	var res = post(main, "accountCode=" + encodeURIComponent(accountCode.getText()) + "&accountCodeValue=" + encodeURIComponent(accountCode.getValue())
		+ "&datasource=" + encodeURIComponent(window.datasource) + "&corpCode=" + encodeURIComponent(corpName.getValue())
		+ "&corpName=" + encodeURIComponent(corpName.getText()) + "&workdate=" + encodeURIComponent(workdate.getValue())
		+ "&userId=" + encodeURIComponent(userId.getValue()) + "&password=" + encodeURIComponent(password.getValue()) + "&isLogin=y").split("$");
	if (res[0] == "0")
		window.location = main;
	else
		alert(decodeURIComponent(res[1].replace(/\+/g, " ")));
}
</script>
</lfw:import>
</body>
</html>
