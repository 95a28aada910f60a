<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<body>
<lfw:import>
<lfw:comboBoxComp id="stateCombo"/>
</lfw:import>
</body>
</html>
