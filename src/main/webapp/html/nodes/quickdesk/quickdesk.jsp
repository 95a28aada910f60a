<%@ page contentType="text/html;charset=UTF-8" import="nc.lfw.frame.vo.LfwCustomMenuShortcutVO,nc.lfw.frame.vo.LfwLinkVO" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
<title>Quick desk</title>
</head>
<body>
<lfw:import>
<%
	LfwCustomMenuShortcutVO[] icons = (LfwCustomMenuShortcutVO[]) request.getAttribute("iconsVOs");
	LfwLinkVO[] links = (LfwLinkVO[]) request.getAttribute("linksVOs");
%>
<script type="text/javascript">
<% for (int i = 0; i < icons.length; i++) { %>
<lfw:link name="<%=\"icon\" + icons[i].getCCustomMenuShortcutID()%>" text="<%=icons[i].getIcontext()%>" href="<%=icons[i].getClass_name()%>" srcImg="<%=icons[i].getIconid()%>"/>
<% } for (int i = 0; i < links.length; i++) { %>
<lfw:link name="<%=\"link\" + links[i].getPk_links()%>" text="<%=links[i].getLinktext()%>" href="<%=links[i].getLinkurl()%>" srcImg="<%=links[i].getIconpath()%>" target="_blank"/>
<% } %>
</script>
</lfw:import>
</body>
</html>
