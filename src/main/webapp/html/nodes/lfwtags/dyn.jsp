<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://www.lfw.nc/tags" prefix="lfw" %>
<html>
<body>
<lfw:layout name="initUI" jsPrefix="ui_">
<lfw:panel name="mainPanel" width="100%" height="100%" position="relative">
	<lfw:spliter name="split" width="100%" height="100%" prop="30" orientation="h" position="relative">
		<lfw:divSpliter name="leftDiv">
			<lfw:treeView name="tree" width="100%" height="100%" rootNode="Root" withRoot="true">
				<lfw:treeNode name="n1" nodeId="1" caption="Goods" value="g"><lfw:treeNode name="n11" nodeId="11" caption="Food"/></lfw:treeNode>
			</lfw:treeView>
		</lfw:divSpliter>
		<lfw:divSpliter name="rightDiv" index="2">
			<lfw:tab name="tabs" width="100%" height="100%">
				<lfw:dynTabItem name="formItem" title="Form">
					<lfw:text name="code" left="10" top="10" width="120" value="A01"/>
					<lfw:pswText name="pwd" left="10" top="40"/>
					<lfw:integerText name="qty" left="10" top="70" minValue="0" maxValue="99"/>
					<lfw:floatText name="price" left="10" top="100" precision="2"/>
					<lfw:dateText name="day" left="10" top="130"/>
					<lfw:refText name="corpRef" left="10" top="160" refCodeName="corp"/>
					<lfw:checkbox name="agree" left="10" top="190" text="Agree" checked="true"/>
					<lfw:combobox name="kind" left="10" top="220" width="120"><lfw:option caption="Big" value="B"/><lfw:option caption="Small" value="S" selected="true"/></lfw:combobox>
					<lfw:list name="colors" left="10" top="250" width="120" height="60"><lfw:option caption="Red" value="r"/></lfw:list>
					<lfw:button name="okBtn" left="10" top="320" text="OK" click="save"/>
					<lfw:image name="logo" left="200" top="10" refImg1="logo.gif"/>
					<lfw:imageButton name="goBtn" left="200" top="100" text="Go" alt="Go on" refImg1="go.gif"/>
					<lfw:label name="codeLabel" left="200" top="40" text="Code"/>
					<lfw:calendar name="cal" left="200" top="70"/>
				</lfw:dynTabItem>
				<lfw:dynTabItem name="gridItem" title="Grid">
					<lfw:grid name="grid" width="100%" height="200">
						<lfw:gridHeaders><lfw:gridHeader keyName="code" showName="Code" width="80"/></lfw:gridHeaders>
						<lfw:gridLine><lfw:gridCell value="A01"/></lfw:gridLine>
					</lfw:grid>
				</lfw:dynTabItem>
			</lfw:tab>
		</lfw:divSpliter>
	</lfw:spliter>
</lfw:panel>
<lfw:menubar name="bar" width="100%" height="22">
	<lfw:menu id="fileMenu" caption="File"><lfw:menuItem name="openItem" caption="Open"/></lfw:menu>
</lfw:menubar>
<lfw:table name="tbl" border="1"><lfw:tableTr><lfw:label name="cellLabel" text="Cell"/></lfw:tableTr></lfw:table>
<lfw:messageDialog name="msgDlg" msg="Saved"/>
<lfw:confirmDialog name="askDlg" msg="Delete?"/>
<lfw:errorDialog name="errDlg" msg="Failed"/>
<lfw:warningDialog name="warnDlg" msg="Careful"/>
<lfw:progressDialog name="waitDlg" msg="Wait"/>
<% if (request.getParameter("misplaced") != null) { %><lfw:gridLine/><% } %>
</lfw:layout>
</body>
</html>
