<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<body>
<lfw:import>
<lfw:tabComp id="tab">
	<lfw:tabItem id="first"><lfw:comboBoxComp id="combo"/></lfw:tabItem>
	<lfw:tabItem id="second"><lfw:linkComp id="link"/><lfw:floatingPanel id="linkFloat" attachId="link" width="120" height="40"/></lfw:tabItem>
</lfw:tabComp>
<lfw:outlookbarComp id="bar">
	<lfw:outlookItem id="mail"><lfw:imageButtonComp id="imgBtn"/></lfw:outlookItem>
	<lfw:outlookItem id="notes"><lfw:progressBarComp id="progress"/></lfw:outlookItem>
</lfw:outlookbarComp>
<lfw:fieldset id="fs">
	<lfw:border id="box" width="1">
		<lfw:layoutPanel cardId="card">
			<lfw:floatingPanel id="float" attachId="imgBtn" width="200" height="100"><lfw:paginationComp id="pager"/></lfw:floatingPanel>
		</lfw:layoutPanel>
	</lfw:border>
</lfw:fieldset>
<lfw:leftToRightComp id="l2r">
	<lfw:listLeft/>
	<lfw:listRight/>
</lfw:leftToRightComp>
<lfw:contextMenuComp id="ctx"/>
<lfw:spliterPanelOne id="top" spliter="window.split"/>
<lfw:spliterPanelTwo id="bottom" spliter="window.split"/>
</lfw:import>
</body>
</html>
