<%@ page contentType="text/html;charset=UTF-8" import="nc.lfw.core.model.PageModel,nc.lfw.core.comp.combodata.CombItem,nc.lfw.data.Row" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
<title>Quick login</title>
</head>
<body>
<lfw:import pageModel="nc.lfw.framework.login.LfwQuickLoginModel">
<%
	PageModel model = (PageModel) pageContext.getAttribute("pageModel");
	Row row = model.getDatasetById("quicklogin_ds").getRowSet().getRow(0);
	CombItem[] languages = model.getComboDataById("language_combo").getAllCombItems();
%>
<script type="text/javascript">
<lfw:refText name="corpName" refCodeName="<%=(String) model.getRefNodeById(\"corpName_refNode\").getUserObj()%>" defaultValue="<%=(String) row.getValue(3)%>" defaultCaption="<%=(String) row.getValue(0)%>"/>
<lfw:dateText name="workdate" value="<%=(String) row.getValue(1)%>"/>
<lfw:combobox name="language">
<% for (int i = 0; i < languages.length; i++) { %>
<lfw:option caption="<%=languages[i].getI18nName()%>" value="<%=languages[i].getValue()%>" selected="<%=languages[i].getValue().equals(row.getValue(2))%>"/>
<% } %>
</lfw:combobox>
</script>
</lfw:import>
</body>
</html>
