/*
 * Registers Apache Digester rules that turn a Dialog element under Components into a
 * ModalDialogComp object graph, including the components, combo data, reference nodes and commands
 * nested in it. parseDialog only adds rules; the caller runs the parse afterwards. Each element
 * gets three rules: a create rule that pushes an instance, a set-properties rule that copies its
 * XML attributes onto bean properties, and a set-next rule. When the element closes, the set-next
 * rule hands the finished object to the one beneath it on the stack. So children attach to the
 * dialog, and the dialog attaches to whatever object sits under it, while Event lists are
 * delegated to EventsParserTool.
 */
package nc.lfw.core.pagemeta.parser;

import nc.lfw.core.command.CustomerCommand;
import nc.lfw.core.command.RequestCommand;
import nc.lfw.core.command.RequestCommandFrame;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.CodeTreeLevel;
import nc.lfw.core.comp.ComboComp;
import nc.lfw.core.comp.ContextMenuComp;
import nc.lfw.core.comp.EditorComp;
import nc.lfw.core.comp.FormComp;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridColumnGroup;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.ImageComp;
import nc.lfw.core.comp.LabelComp;
import nc.lfw.core.comp.LinkComp;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.ModalDialogComp;
import nc.lfw.core.comp.OutlookItem;
import nc.lfw.core.comp.OutlookbarComp;
import nc.lfw.core.comp.PaginationComp;
import nc.lfw.core.comp.RecursiveTreeLevel;
import nc.lfw.core.comp.SimpleTreeLevel;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.TabItem;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.comp.combodata.CombItem;
import nc.lfw.core.comp.combodata.DynamicComboDataConf;
import nc.lfw.core.comp.combodata.StaticComboData;
import nc.lfw.core.comp.text.TextComp;
import nc.lfw.core.refnode.RefNode;

import org.apache.commons.digester.Digester;

/**
 * Holds only static rule-registration methods and keeps no state of its own.
 */
public class ViewComponentsDialogParser {

	/**
	 * Patterns are exact element paths, and every path registered here is distinct, so the order
	 * of these helper calls does not change the result. Only the three rules on Components/Dialog
	 * itself share a pattern. Calling this twice on one Digester would register each rule twice,
	 * so each object would be created and attached twice.
	 */
	public static void parseDialog(Digester digester) {

		String dialogClassName = ModalDialogComp.class.getName();
		digester.addObjectCreate("Components/Dialog", dialogClassName);
		digester.addSetProperties("Components/Dialog");

		initAutoFormRules(digester);
		initGridCompRules(digester);
		initTreeViewCompRules(digester);
		initTabRules(digester);
		initOutlookBarRules(digester);

		// 数据相关
		initComboDataRule(digester);
		initRefNodeRule(digester);
		// 基础组件
		initLabelRule(digester);
		initButtonCompRule(digester);
		initTextCompRule(digester);
		initLinkCompRule(digester);
		initEditorCompRule(digester);
		initImageCompRule(digester);
		initPaginationCompRule(digester);
		// 复杂组件
		initMenuBarRules(digester);
		initContextMenuRules(digester);
		initCustomCommandRules(digester);
		initRequestCommandRules(digester);
		initComboCompRules(digester);
		// Registered after the create rule on the same pattern. Digester runs end-of-element rules
		// in reverse registration order, so addComponent receives the dialog before it is popped.
		// Some object must already lie beneath the dialog on the stack to receive it.
		digester.addSetNext("Components/Dialog", "addComponent", dialogClassName);
	}

	/**
	 * An ImageComp child of the dialog goes to the dialog's addComponent, and any Event under its
	 * Events child is handled by EventsParserTool; the other simple component helpers below follow
	 * the same shape.
	 */
	private static void initImageCompRule(Digester digester) {
		String imageClassName = ImageComp.class.getName();
		digester.addObjectCreate("Components/Dialog/ImageComp", imageClassName);
		digester.addSetProperties("Components/Dialog/ImageComp");
		digester.addSetNext("Components/Dialog/ImageComp", "addComponent", imageClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/ImageComp/Events/Event");
	}

	private static void initLinkCompRule(Digester digester) {
		String linkClassName = LinkComp.class.getName();
		digester.addObjectCreate("Components/Dialog/LinkComp", linkClassName);
		digester.addSetProperties("Components/Dialog/LinkComp");
		digester.addSetNext("Components/Dialog/LinkComp", "addComponent", linkClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/LinkComp/Events/Event");
	}

	private static void initEditorCompRule(Digester digester) {
		String editorClassName = EditorComp.class.getName();
		digester.addObjectCreate("Components/Dialog/EditorComp", editorClassName);
		digester.addSetProperties("Components/Dialog/EditorComp");
		digester.addSetNext("Components/Dialog/EditorComp", "addComponent", editorClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/EditorComp/Events/Event");
	}

	/**
	 * Both kinds of combo data attach to the dialog through addComboData instead of addComponent.
	 * Static data collects ComboItem children, while dynamic data takes only attributes.
	 */
	private static void initComboDataRule(Digester digester) {
		String staticComboDataCompClassName = StaticComboData.class.getName();
		digester.addObjectCreate("Components/Dialog/StaticComboData", staticComboDataCompClassName);
		digester.addSetProperties("Components/Dialog/StaticComboData");

		String combItemClassName = CombItem.class.getName();
		digester.addObjectCreate("Components/Dialog/StaticComboData/ComboItem", combItemClassName);
		digester.addSetProperties("Components/Dialog/StaticComboData/ComboItem");
		// Each ComboItem is passed to the enclosing StaticComboData when its own element closes.
		// Items therefore arrive in document order, before the StaticComboData's end tag hands the
		// whole set to the dialog.
		digester.addSetNext("Components/Dialog/StaticComboData/ComboItem", "addCombItem", combItemClassName);
		digester.addSetNext("Components/Dialog/StaticComboData", "addComboData", staticComboDataCompClassName);

		String dynamicClassName = DynamicComboDataConf.class.getName();
		digester.addObjectCreate("Components/Dialog/DynamicComboData", dynamicClassName);
		digester.addSetProperties("Components/Dialog/DynamicComboData");
		digester.addSetNext("Components/Dialog/DynamicComboData", "addComboData", dynamicClassName);
	}

	private static void initTabRules(Digester digester) {
		String tabClassName = TabComp.class.getName();
		digester.addObjectCreate("Components/Dialog/TabSet", tabClassName);
		digester.addSetProperties("Components/Dialog/TabSet");
		digester.addSetNext("Components/Dialog/TabSet", "addComponent", tabClassName);

		String tabItemClassName = TabItem.class.getName();
		digester.addObjectCreate("Components/Dialog/TabSet/TabItem", tabItemClassName);
		digester.addSetProperties("Components/Dialog/TabSet/TabItem");
		digester.addSetNext("Components/Dialog/TabSet/TabItem", "addTabItem", tabItemClassName);
		// The event pattern sits under TabSet rather than TabItem, so events bind to the TabComp
		// and tab items take no events here.
		EventsParserTool.parseEvents(digester, "Components/Dialog/TabSet/Events/Event");
	}

	/**
	 * Outlook items attach to the bar through addOutlookItem; neither the bar nor its items get
	 * event rules.
	 */
	private static void initOutlookBarRules(Digester digester) {
		String outlookbarClassName = OutlookbarComp.class.getName();
		digester.addObjectCreate("Components/Dialog/OutlookBar", outlookbarClassName);
		digester.addSetProperties("Components/Dialog/OutlookBar");
		digester.addSetNext("Components/Dialog/OutlookBar", "addComponent", outlookbarClassName);

		String outlookItemClassName = OutlookItem.class.getName();
		digester.addObjectCreate("Components/Dialog/OutlookBar/OutlookItem", outlookItemClassName);
		digester.addSetProperties("Components/Dialog/OutlookBar/OutlookItem");
		digester.addSetNext("Components/Dialog/OutlookBar/OutlookItem", "addOutlookItem", outlookItemClassName);
	}

	/**
	 * Each Element child becomes a FormElement added to the FormComp through addElement. Only
	 * after that does the form itself go to the dialog's addComponent.
	 */
	private static void initAutoFormRules(Digester digester) {
		String autoFormClassName = FormComp.class.getName();
		digester.addObjectCreate("Components/Dialog/AutoForm", autoFormClassName);
		digester.addSetProperties("Components/Dialog/AutoForm");

		String elementClassName = FormElement.class.getName();
		digester.addObjectCreate("Components/Dialog/AutoForm/Element", elementClassName);
		digester.addSetProperties("Components/Dialog/AutoForm/Element");
		digester.addSetNext("Components/Dialog/AutoForm/Element", "addElement", elementClassName);
		digester.addSetNext("Components/Dialog/AutoForm", "addComponent", autoFormClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/AutoForm/Events/Event");
	}

	/**
	 * A tree holds one top level of any of three level kinds, and each top level may hold a child
	 * level of any kind, giving nine child combinations. Patterns are exact paths, so only these
	 * two depths are built; a level nested inside a child level matches no rule and yields no
	 * object.
	 */
	private static void initTreeViewCompRules(Digester digester) {
		String treeViewClassName = TreeViewComp.class.getName();
		digester.addObjectCreate("Components/Dialog/TreeViewComp", treeViewClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp");
		digester.addSetNext("Components/Dialog/TreeViewComp", "addComponent", treeViewClassName);

		String simpleTreeLevelClassName = SimpleTreeLevel.class.getName();
		String recursiveTreeLevelClassName = RecursiveTreeLevel.class.getName();
		String codeTreeLevelClassName = CodeTreeLevel.class.getName();
		// SimpleTreeLevel可以包含所有类型的子节点
		// 1. simplelevel
		// ====================
		digester.addObjectCreate("Components/Dialog/TreeViewComp/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/SimpleTreeLevel");
		// 1.1 simplelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/SimpleTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/SimpleTreeLevel/SimpleTreeLevel");
		// No parameter type is given, so Digester looks up setChildLevel by the child's runtime
		// class. A single method accepting a common supertype can therefore take all three level
		// kinds.
		digester.addSetNext("Components/Dialog/TreeViewComp/SimpleTreeLevel/SimpleTreeLevel", "setChildLevel");
		// 1.2 recursivelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/SimpleTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/SimpleTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/SimpleTreeLevel/RecursiveTreeLevel", "setChildLevel");
		// 1.3 codelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/SimpleTreeLevel/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/SimpleTreeLevel/CodeTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/SimpleTreeLevel/CodeTreeLevel", "setChildLevel");
		// ====================

		// 2. recursivelevel
		// ====================
		digester.addObjectCreate("Components/Dialog/TreeViewComp/RecursiveTreeLevel", recursiveTreeLevelClassName);
		// Mirrors the SimpleTreeLevel block: a RecursiveTreeLevel at the top may take any of the
		// three kinds as its child level.
		digester.addSetProperties("Components/Dialog/TreeViewComp/RecursiveTreeLevel");
		// 2.1 simplelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel", "setChildLevel");
		// 2.2 recursivelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel", "setChildLevel");
		// 2.3 codetree
		digester.addObjectCreate("Components/Dialog/TreeViewComp/RecursiveTreeLevel/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/RecursiveTreeLevel/CodeTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/RecursiveTreeLevel/CodeTreeLevel", "setChildLevel");
		// ====================

		// 3. codelevel
		// ====================
		digester.addObjectCreate("Components/Dialog/TreeViewComp/CodeTreeLevel", codeTreeLevelClassName);
		// Third top-level kind, with the same three child options as the two blocks above.
		digester.addSetProperties("Components/Dialog/TreeViewComp/CodeTreeLevel");
		// 3.1 simplelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/CodeTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/CodeTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/CodeTreeLevel/SimpleTreeLevel", "setChildLevel");
		// 3.2 recursivelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/CodeTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/CodeTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/CodeTreeLevel/RecursiveTreeLevel", "setChildLevel");
		// 3.3 codelevel
		digester.addObjectCreate("Components/Dialog/TreeViewComp/CodeTreeLevel/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/Dialog/TreeViewComp/CodeTreeLevel/CodeTreeLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/CodeTreeLevel/CodeTreeLevel", "setChildLevel");
		// ====================

		// 设置各个不同类型的树根节点
		digester.addSetNext("Components/Dialog/TreeViewComp/SimpleTreeLevel", "setTopLevel");
		// Each top-level kind, including the SimpleTreeLevel line just above, is handed to the
		// tree through setTopLevel when its element closes. By then, any child level inside it has
		// already been attached by setChildLevel.
		digester.addSetNext("Components/Dialog/TreeViewComp/RecursiveTreeLevel", "setTopLevel");
		digester.addSetNext("Components/Dialog/TreeViewComp/CodeTreeLevel", "setTopLevel");
		// Tree events hang off TreeViewComp, so they bind to the tree and not to its levels.
		EventsParserTool.parseEvents(digester, "Components/Dialog/TreeViewComp/Events/Event");
	}

	/**
	 * Plain columns and column groups both go to the grid through addColumn, so they sit side by
	 * side in document order. Columns inside a group go to the group instead, and only one level
	 * of grouping is recognized.
	 */
	private static void initGridCompRules(Digester digester) {
		String gridClassName = GridComp.class.getName();
		digester.addObjectCreate("Components/Dialog/Grid", gridClassName);
		digester.addSetProperties("Components/Dialog/Grid");
		digester.addSetNext("Components/Dialog/Grid", "addComponent", gridClassName);

		String gridColumnClassName = GridColumn.class.getName();
		digester.addObjectCreate("Components/Dialog/Grid/Column", gridColumnClassName);
		digester.addSetProperties("Components/Dialog/Grid/Column");
		digester.addSetNext("Components/Dialog/Grid/Column", "addColumn", gridColumnClassName);

		String gridColumnGroupClassName = GridColumnGroup.class.getName();
		digester.addObjectCreate("Components/Dialog/Grid/ColumnGroup", gridColumnGroupClassName);
		digester.addSetProperties("Components/Dialog/Grid/ColumnGroup");
		// Typed as GridColumnGroup, so the grid's addColumn must accept that class or one of its
		// supertypes.
		digester.addSetNext("Components/Dialog/Grid/ColumnGroup", "addColumn", gridColumnGroupClassName);

		gridColumnClassName = GridColumn.class.getName();
		// Here the object beneath the Column on the stack is the GridColumnGroup, so the column
		// joins the group rather than the grid.
		digester.addObjectCreate("Components/Dialog/Grid/ColumnGroup/Column", gridColumnClassName);
		digester.addSetProperties("Components/Dialog/Grid/ColumnGroup/Column");
		digester.addSetNext("Components/Dialog/Grid/ColumnGroup/Column", "addColumn", gridColumnClassName);

		EventsParserTool.parseEvents(digester, "Components/Dialog/Grid/Events/Event");
	}

	/**
	 * Reference nodes reach the dialog through addRefNode, separate from its components, and get
	 * no event rules.
	 */
	private static void initRefNodeRule(Digester digester) {
		String refNodeClassName = RefNode.class.getName();
		digester.addObjectCreate("Components/Dialog/RefNode", refNodeClassName);
		digester.addSetProperties("Components/Dialog/RefNode");
		digester.addSetNext("Components/Dialog/RefNode", "addRefNode", refNodeClassName);
	}

	private static void initButtonCompRule(Digester digester) {
		String buttonClassName = ButtonComp.class.getName();
		digester.addObjectCreate("Components/Dialog/ButtonComp", buttonClassName);
		digester.addSetProperties("Components/Dialog/ButtonComp");
		digester.addSetNext("Components/Dialog/ButtonComp", "addComponent", buttonClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/ButtonComp/Events/Event");
	}

	private static void initComboCompRules(Digester digester) {
		String comboClassName = ComboComp.class.getName();
		digester.addObjectCreate("Components/Dialog/ComboComp", comboClassName);
		digester.addSetProperties("Components/Dialog/ComboComp");
		digester.addSetNext("Components/Dialog/ComboComp", "addComponent", comboClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/ComboComp/Events/Event");
	}

	private static void initTextCompRule(Digester digester) {
		String textCompClassName = TextComp.class.getName();
		digester.addObjectCreate("Components/Dialog/TextComp", textCompClassName);
		digester.addSetProperties("Components/Dialog/TextComp");
		digester.addSetNext("Components/Dialog/TextComp", "addComponent", textCompClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/TextComp/Events/Event");
	}

	private static void initPaginationCompRule(Digester digester) {
		String paginationClassName = PaginationComp.class.getName();
		digester.addObjectCreate("Components/Dialog/PaginationComp", paginationClassName);
		digester.addSetProperties("Components/Dialog/PaginationComp");
		digester.addSetNext("Components/Dialog/PaginationComp", "addComponent", paginationClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/PaginationComp/Events/Event");
	}

	private static void initLabelRule(Digester digester) {
		String labelClassName = LabelComp.class.getName();
		digester.addObjectCreate("Components/Dialog/LabelComp", labelClassName);
		digester.addSetProperties("Components/Dialog/LabelComp");
		digester.addSetNext("Components/Dialog/LabelComp", "addComponent", labelClassName);
		EventsParserTool.parseEvents(digester, "Components/Dialog/LabelComp/Events/Event");
	}

	/**
	 * Commands is a wrapper element with no rule of its own, so nothing is pushed for it. Each
	 * command's set-next target is therefore the dialog itself.
	 */
	private static void initCustomCommandRules(Digester digester) {
		String customCommandClassName = CustomerCommand.class.getName();
		digester.addObjectCreate("Components/Dialog/Commands/CustomCommand", customCommandClassName);
		// The body text of the action child element becomes the single argument to setAction,
		// called when CustomCommand closes; with no action child the parameter stays null and
		// Digester skips the call. End rules run in reverse order, so addCommand hands the command
		// to the dialog before setAction runs on that same object.
		digester.addCallMethod("Components/Dialog/Commands/CustomCommand", "setAction", 1);
		digester.addCallParam("Components/Dialog/Commands/CustomCommand/action", 0);
		digester.addSetProperties("Components/Dialog/Commands/CustomCommand");
		digester.addSetNext("Components/Dialog/Commands/CustomCommand", "addCommand", customCommandClassName);

	}

	/**
	 * A Frame child becomes a RequestCommandFrame set on the command through setFrame. Its element
	 * closes first, so the frame is in place before the command reaches the dialog's addCommand.
	 */
	private static void initRequestCommandRules(Digester digester) {
		String requestCommandClassName = RequestCommand.class.getName();
		digester.addObjectCreate("Components/Dialog/Commands/RequestCommand", requestCommandClassName);
		digester.addSetProperties("Components/Dialog/Commands/RequestCommand");
		// Frame parse
		String requestCommandFrameClassName = RequestCommandFrame.class.getName();
		digester.addObjectCreate("Components/Dialog/Commands/RequestCommand/Frame", requestCommandFrameClassName);
		digester.addSetProperties("Components/Dialog/Commands/RequestCommand/Frame");
		digester.addSetNext("Components/Dialog/Commands/RequestCommand/Frame", "setFrame", requestCommandFrameClassName);
		digester.addSetNext("Components/Dialog/Commands/RequestCommand", "addCommand", requestCommandClassName);

	}

	/**
	 * Children named menu become MenuItem objects, and MenuItem elements inside a menu are
	 * MenuItem objects too. Both levels attach to their parent through addMenuItem, so only two
	 * levels are built, and the bar, its menus and their items each have their own event pattern.
	 */
	private static void initMenuBarRules(Digester digester) {
		String menuBarClassName = MenubarComp.class.getName();
		digester.addObjectCreate("Components/Dialog/MenuBar", menuBarClassName);
		digester.addSetProperties("Components/Dialog/MenuBar");
		EventsParserTool.parseEvents(digester, "Components/Dialog/MenuBar/Events/Event");

		String menuItemClassName = MenuItem.class.getName();
		digester.addObjectCreate("Components/Dialog/MenuBar/menu", menuItemClassName);
		digester.addSetProperties("Components/Dialog/MenuBar/menu");
		EventsParserTool.parseEvents(digester, "Components/Dialog/MenuBar/menu/Events/Event");

		digester.addObjectCreate("Components/Dialog/MenuBar/menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/Dialog/MenuBar/menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/Dialog/MenuBar/menu/MenuItem/Events/Event");

		// Each element hands its object to its parent when it closes, so nested items reach their
		// menu first, menus reach the bar next, and the bar reaches the dialog last.
		digester.addSetNext("Components/Dialog/MenuBar/menu/MenuItem", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/Dialog/MenuBar/menu", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/Dialog/MenuBar", "addComponent", menuBarClassName);
	}

	/**
	 * Builds the same two-level menu structure as the menu bar, this time in a ContextMenuComp
	 * that joins the dialog as a component.
	 */
	private static void initContextMenuRules(Digester digester) {
		String contextMenuClassName = ContextMenuComp.class.getName();
		digester.addObjectCreate("Components/Dialog/ContextMenu", contextMenuClassName);
		digester.addSetProperties("Components/Dialog/ContextMenu");
		EventsParserTool.parseEvents(digester, "Components/Dialog/ContextMenu/Events/Event");

		String menuItemClassName = MenuItem.class.getName();
		digester.addObjectCreate("Components/Dialog/ContextMenu/menu", menuItemClassName);
		digester.addSetProperties("Components/Dialog/ContextMenu/menu");
		EventsParserTool.parseEvents(digester, "Components/Dialog/ContextMenu/menu/Events/Event");

		digester.addObjectCreate("Components/Dialog/ContextMenu/menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/Dialog/ContextMenu/menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/Dialog/ContextMenu/menu/MenuItem/Events/Event");

		digester.addSetNext("Components/Dialog/ContextMenu/menu/MenuItem", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/Dialog/ContextMenu/menu", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/Dialog/ContextMenu", "addComponent", contextMenuClassName);
	}

}
