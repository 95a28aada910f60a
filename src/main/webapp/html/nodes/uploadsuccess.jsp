<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<script type="text/javascript">
window.uploadResult = <%= request.getAttribute("result") %>;
if (window.parent && window.parent.afterUpload)
	window.parent.afterUpload(window.uploadResult);
</script>
</body>
</html>
