<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
<title>Query</title>
</head>
<body style="margin:0;width:100%;height:100%;overflow:hidden">
<lfw:import pageModel="nc.lfw.start.DemoBillQueryPageModel">
</lfw:import>
</body>
</html>
