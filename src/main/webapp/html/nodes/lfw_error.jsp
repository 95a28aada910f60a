<%@ page contentType="text/html;charset=UTF-8" isErrorPage="true" %>
<%!
	private static String esc(Object o) {
		if (o == null)
			return "";
		return o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
%>
<%
	Object e = session.getAttribute("EXCEPTION_KEY");
	Object lastUrl = session.getAttribute("LAST_URL_KEY");
%>
<html>
<head><title>Error</title></head>
<body>
<h3><%= esc(request.getParameter("msg")) %></h3>
<% if (e != null) { Throwable cause = (Throwable) e; while (cause.getCause() != null) cause = cause.getCause(); %><pre><%= esc(e) %></pre><p><%= esc(cause.getMessage()) %></p><% } %>
<% if (lastUrl != null) { %><a href="<%= esc(lastUrl) %>">Retry</a><% } %>
</body>
</html>
