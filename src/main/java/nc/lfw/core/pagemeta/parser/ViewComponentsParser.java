/*
 * Builds a ViewComponents model from one or two XML streams using a Commons Digester rule set.
 * parse creates and configures a digester and calls initRules to register the element patterns. It
 * then parses the component stream and the menu stream, and merges the second result into the
 * first. Each init method adds rules for one element family in the same shape: create an object
 * when the element opens, copy its attributes onto bean properties, and hand the object to its
 * parent when the element closes. Patterns are exact paths rooted at Components, so an element
 * yields an object only where its full path is registered.
 */
package nc.lfw.core.pagemeta.parser;

import java.io.IOException;
import java.io.InputStream;

import nc.lfw.core.command.CustomerCommand;
import nc.lfw.core.command.RequestCommand;
import nc.lfw.core.command.RequestCommandFrame;
import nc.lfw.core.comp.ButtonComp;
import nc.lfw.core.comp.CheckBoxComp;
import nc.lfw.core.comp.CodeTreeLevel;
import nc.lfw.core.comp.ComboComp;
import nc.lfw.core.comp.ContextMenuComp;
import nc.lfw.core.comp.EditorComp;
import nc.lfw.core.comp.FieldsetComp;
import nc.lfw.core.comp.FormCompForConf;
import nc.lfw.core.comp.FormElement;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridColumnGroup;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.ImageButtonComp;
import nc.lfw.core.comp.ImageComp;
import nc.lfw.core.comp.LabelComp;
import nc.lfw.core.comp.LeftToRightComp;
import nc.lfw.core.comp.LinkComp;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.comp.MenubarComp;
import nc.lfw.core.comp.OutlookItem;
import nc.lfw.core.comp.OutlookbarComp;
import nc.lfw.core.comp.PaginationComp;
import nc.lfw.core.comp.ProgressBarComp;
import nc.lfw.core.comp.RadioComp;
import nc.lfw.core.comp.RecursiveTreeLevel;
import nc.lfw.core.comp.SimpleTreeLevel;
import nc.lfw.core.comp.TabComp;
import nc.lfw.core.comp.TabItem;
import nc.lfw.core.comp.TextAreaComp;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.comp.text.TextComp;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.util.ConfigurationPageMetaInitUtil;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

/**
 * 页面组件解析
 *
 */
public class ViewComponentsParser {

	/**
	 * Static logger shared by parse for failures in feature setup, parsing and stream closing.
	 */
	private static LfwLogger logger = LoggerManager.getLogger(ViewComponentsParser.class);

	/**
	 * Builds a new digester on every call, so no rule state is shared between calls. Either stream
	 * may be null. With only compInput the result is that parse, and with only menuInput the menu
	 * parse is used as is. With both, the menu result is merged into the component result, which
	 * is the object returned. With both null nothing is parsed and components stays null. Both
	 * streams are closed before the method returns or throws.
	 */
	public static ViewComponents parse(InputStream compInput, InputStream menuInput, boolean adjust) {
		Digester digester = new Digester();
		// Validation off: documents are checked only for well-formedness, not against a DTD or
		// schema.
		digester.setValidating(false);
		// 禁止解析外部实体
		try {
			// Both features are set before any parse call, so the parser the digester builds for
			// the first parse already carries them.
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		// Rules must exist before the first parse call; the same rule set then serves both
		// streams.
		initRules(digester);

		try {
			ViewComponents components = null;
			if (compInput != null) {
				components = (ViewComponents) digester.parse(compInput);
			}
			if (menuInput != null) {
				// The Components create rule makes a fresh ViewComponents for this second
				// document, so the menu parse yields its own object rather than adding to the
				// first.
				ViewComponents menu = (ViewComponents) digester.parse(menuInput);
				if (components != null) {
					components.merge(menu);
				} else {
					components = menu;
				}
			}
			if (adjust) {
				// Adjustment runs after the merge, so components that came from the menu stream
				// are adjusted together with the rest.
				ConfigurationPageMetaInitUtil.adjustViewComponent(components);
			}
			return components;
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			// The checked IOException becomes the unchecked LfwRuntimeException carrying only the
			// message; the cause survives only in the log entry written just before.
			throw new LfwRuntimeException(e.getMessage());
		} catch (SAXException e) {
			logger.error(e.getMessage(), e);
			// Malformed XML ends here, and so does an exception raised inside a rule during
			// parsing, which Digester reports as a SAXException.
			throw new LfwRuntimeException(e.getMessage());
		} finally {
			// Each stream is closed in its own try, so a failure closing compInput still lets
			// menuInput close. Close errors are logged, not thrown, so they never replace the
			// result or the exception of the main block.
			try {
				if (compInput != null) {
					compInput.close();
				}
			} catch (IOException e) {
				logger.error(e);
			}
			try {
				if (menuInput != null) {
					menuInput.close();
				}
			} catch (IOException e) {
				logger.error(e);
			}
		}
	}

	/**
	 * Registers the Components root rule, then each component family. Registration order matters
	 * only among rules on the same pattern. For one element, begin actions run in the order added
	 * and end actions in reverse. An object is therefore created, filled from its attributes, and
	 * handed to its parent by the set-next step before the create rule's end pops it.
	 */
	private static void initRules(Digester digester) {
		String viewComponents = ViewComponents.class.getName();
		// The ViewComponents created for the root element stays at the bottom of the object stack
		// for the whole document. It is therefore the parent that receives every addComponent and
		// addCommand call, and it is what digester.parse returns.
		digester.addObjectCreate("Components", viewComponents);

		initAutoFormRules(digester);
		initGridCompRules(digester);
		initTreeViewCompRules(digester);

		initTabRules(digester);

		initOutlookBarRules(digester);

		initLabelRule(digester);
		initButtonCompRule(digester);
		initProgressBarCompRule(digester);
		initImageButtonCompRule(digester);
		initTextCompRule(digester);
		initTextAreaCompRule(digester);
		initRadioCompRule(digester);
		initCheckBoxCompRule(digester);
		initLinkCompRule(digester);
		initEditorCompRule(digester);
		initImageCompRule(digester);

		// 分页组件
		initPaginationCompRule(digester);

		// 菜单选择
		initMenuBarRules(digester);

		// 右键菜单选择
		initContextMenuRules(digester);

		// 自定义命令
		initCustomCommandRules(digester);

		// 后台命令
		initRequestCommandRules(digester);

		initComboCompRules(digester);

		initDialogCompRules(digester);

		initFieldsetCompRules(digester);

		initLeftToRightCompRules(digester);
	}

	/**
	 * LeftToRightComp gets the standard component shape; apart from the events path it has no
	 * child-element rules.
	 */
	private static void initLeftToRightCompRules(Digester digester) {
		String left2RightCompClass = LeftToRightComp.class.getName();
		digester.addObjectCreate("Components/LeftToRightComp", left2RightCompClass);
		digester.addSetProperties("Components/LeftToRightComp");

		digester.addSetNext("Components/LeftToRightComp", "addComponent", left2RightCompClass);

		EventsParserTool.parseEvents(digester, "Components/LeftToRightComp/Events/Event");
	}

	/**
	 * Dialog patterns are added to this same digester, so dialog objects are built on the same
	 * stack, rooted at ViewComponents.
	 */
	private static void initDialogCompRules(Digester digester) {
		// dialog在ViewComponentsDialogParser处理类中解析
		ViewComponentsDialogParser.parseDialog(digester);
	}

	/**
	 * Example: for an ImageComp element with an id attribute directly under Components, an
	 * ImageComp is created and its id property is set from the attribute. When the element closes,
	 * addComponent on the root ViewComponents receives it.
	 */
	private static void initImageCompRule(Digester digester) {
		String imageClassName = ImageComp.class.getName();
		digester.addObjectCreate("Components/ImageComp", imageClassName);
		digester.addSetProperties("Components/ImageComp");
		digester.addSetNext("Components/ImageComp", "addComponent", imageClassName);

		EventsParserTool.parseEvents(digester, "Components/ImageComp/Events/Event");
	}

	/**
	 * Same single-element shape as ImageComp: create, copy attributes, attach with addComponent,
	 * then events.
	 */
	private static void initLinkCompRule(Digester digester) {
		String linkClassName = LinkComp.class.getName();
		digester.addObjectCreate("Components/LinkComp", linkClassName);
		digester.addSetProperties("Components/LinkComp");
		digester.addSetNext("Components/LinkComp", "addComponent", linkClassName);

		EventsParserTool.parseEvents(digester, "Components/LinkComp/Events/Event");
	}

	/**
	 * Same single-element shape, producing an EditorComp.
	 */
	private static void initEditorCompRule(Digester digester) {
		String editorClassName = EditorComp.class.getName();
		digester.addObjectCreate("Components/EditorComp", editorClassName);
		digester.addSetProperties("Components/EditorComp");
		digester.addSetNext("Components/EditorComp", "addComponent", editorClassName);

		EventsParserTool.parseEvents(digester, "Components/EditorComp/Events/Event");
	}

	/**
	 * TabComp and TabSet elements both become TabComp objects. Each TabItem child is attached to
	 * its tab with addTabItem as the item closes, so every item is in place before the tab itself
	 * is passed to addComponent. Event paths sit directly under each tab spelling; TabItem has
	 * none of its own.
	 */
	private static void initTabRules(Digester digester) {
		String tabClassName = TabComp.class.getName();
		digester.addObjectCreate("Components/TabComp", tabClassName);
		digester.addSetProperties("Components/TabComp");
		digester.addSetNext("Components/TabComp", "addComponent", tabClassName);

		/**
		 * 子 节点标签名兼容性处理
		 */
		digester.addObjectCreate("Components/TabSet", tabClassName);
		digester.addSetProperties("Components/TabSet");
		digester.addSetNext("Components/TabSet", "addComponent", tabClassName);

		String tabItemClassName = TabItem.class.getName();
		// TabItem is matched only as a direct child of the tab element; items nested deeper create
		// nothing.
		digester.addObjectCreate("Components/TabComp/TabItem", tabItemClassName);
		digester.addSetProperties("Components/TabComp/TabItem");
		digester.addSetNext("Components/TabComp/TabItem", "addTabItem", tabItemClassName);
		EventsParserTool.parseEvents(digester, "Components/TabComp/Events/Event");
		/**
		 * 子 节点标签名兼容性处理
		 */
		digester.addObjectCreate("Components/TabSet/TabItem", tabItemClassName);
		digester.addSetProperties("Components/TabSet/TabItem");
		digester.addSetNext("Components/TabSet/TabItem", "addTabItem", tabItemClassName);
		EventsParserTool.parseEvents(digester, "Components/TabSet/Events/Event");

	}

	/**
	 * Fieldsets register no events path and no child rules, unlike most families here.
	 */
	private static void initFieldsetCompRules(Digester digester) {
		String FieldsetClassName = FieldsetComp.class.getName();
		digester.addObjectCreate("Components/FieldsetComp", FieldsetClassName);
		digester.addSetProperties("Components/FieldsetComp");
		digester.addSetNext("Components/FieldsetComp", "addComponent", FieldsetClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/Fieldset", FieldsetClassName);
		digester.addSetProperties("Components/Fieldset");
		digester.addSetNext("Components/Fieldset", "addComponent", FieldsetClassName);
	}

	/**
	 * Both spellings build an OutlookbarComp. OutlookItem children are added to the bar with
	 * addOutlookItem, and neither the bar nor its items has an events path registered.
	 */
	private static void initOutlookBarRules(Digester digester) {
		String outlookbarClassName = OutlookbarComp.class.getName();
		digester.addObjectCreate("Components/OutlookBarComp", outlookbarClassName);
		digester.addSetProperties("Components/OutlookBarComp");
		digester.addSetNext("Components/OutlookBarComp", "addComponent", outlookbarClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/OutlookBar", outlookbarClassName);
		digester.addSetProperties("Components/OutlookBar");
		digester.addSetNext("Components/OutlookBar", "addComponent", outlookbarClassName);

		String outlookItemClassName = OutlookItem.class.getName();
		digester.addObjectCreate("Components/OutlookBarComp/OutlookItem", outlookItemClassName);
		digester.addSetProperties("Components/OutlookBarComp/OutlookItem");
		digester.addSetNext("Components/OutlookBarComp/OutlookItem", "addOutlookItem", outlookItemClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/OutlookBar/OutlookItem", outlookItemClassName);
		digester.addSetProperties("Components/OutlookBar/OutlookItem");
		digester.addSetNext("Components/OutlookBar/OutlookItem", "addOutlookItem", outlookItemClassName);
	}

	/**
	 * Forms are built as FormCompForConf. Each Element child is attached with addElement on the
	 * form as it closes. The form's own set-next fires only at its closing tag, so addComponent
	 * receives a form that already holds all its elements. Placing the form's set-next after the
	 * Element rules does not change this, because they belong to a different pattern.
	 */
	private static void initAutoFormRules(Digester digester) {
		String autoFormClassName = FormCompForConf.class.getName();
		digester.addObjectCreate("Components/FormComp", autoFormClassName);
		digester.addSetProperties("Components/FormComp");

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/AutoForm", autoFormClassName);
		digester.addSetProperties("Components/AutoForm");

		String elementClassName = FormElement.class.getName();
		digester.addObjectCreate("Components/FormComp/Element", elementClassName);
		digester.addSetProperties("Components/FormComp/Element");
		digester.addSetNext("Components/FormComp/Element", "addElement", elementClassName);
		digester.addSetNext("Components/FormComp", "addComponent", autoFormClassName);
		EventsParserTool.parseEvents(digester, "Components/FormComp/Events/Event");

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/AutoForm/Element", elementClassName);
		digester.addSetProperties("Components/AutoForm/Element");
		digester.addSetNext("Components/AutoForm/Element", "addElement", elementClassName);
		digester.addSetNext("Components/AutoForm", "addComponent", autoFormClassName);
		EventsParserTool.parseEvents(digester, "Components/AutoForm/Events/Event");

	}

	/**
	 * Tree levels use three classes. The first level under the tree is attached with setTopLevel,
	 * and each deeper level with addChildLevel on the level that encloses it. Because every
	 * nesting is listed as an exact path, the reachable depth depends on the route. A
	 * SimpleTreeLevel or CodeTreeLevel top allows two levels. A RecursiveTreeLevel top allows
	 * three for Simple and Recursive children.
	 */
	private static void initTreeViewCompRules(Digester digester) {
		String treeViewClassName = TreeViewComp.class.getName();
		digester.addObjectCreate("Components/TreeViewComp", treeViewClassName);
		digester.addSetProperties("Components/TreeViewComp");
		digester.addSetNext("Components/TreeViewComp", "addComponent", treeViewClassName);

		String simpleTreeLevelClassName = SimpleTreeLevel.class.getName();
		String recursiveTreeLevelClassName = RecursiveTreeLevel.class.getName();
		String codeTreeLevelClassName = CodeTreeLevel.class.getName();

		digester.addObjectCreate("Components/TreeViewComp/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/SimpleTreeLevel");

		digester.addObjectCreate("Components/TreeViewComp/SimpleTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/SimpleTreeLevel/RecursiveTreeLevel");
		// With no parameter type given, Digester resolves addChildLevel against the runtime class
		// of the child level.
		digester.addSetNext("Components/TreeViewComp/SimpleTreeLevel/RecursiveTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/SimpleTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/SimpleTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/TreeViewComp/SimpleTreeLevel/SimpleTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/SimpleTreeLevel/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/SimpleTreeLevel/CodeTreeLevel");
		digester.addSetNext("Components/TreeViewComp/SimpleTreeLevel/CodeTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel");

		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel", "addChildLevel");

		// Third-level example: in TreeViewComp > RecursiveTreeLevel > SimpleTreeLevel >
		// SimpleTreeLevel, the innermost level is added to its SimpleTreeLevel parent, and that
		// one to the RecursiveTreeLevel. The RecursiveTreeLevel then reaches the tree through
		// setTopLevel. Each step happens at its own closing tag.
		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel/SimpleTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/SimpleTreeLevel/RecursiveTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel/RecursiveTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/RecursiveTreeLevel/SimpleTreeLevel", "addChildLevel");

		// Below a RecursiveTreeLevel top, CodeTreeLevel is matched only as a direct child. A
		// CodeTreeLevel at the third level has no matching path and creates nothing.
		digester.addObjectCreate("Components/TreeViewComp/RecursiveTreeLevel/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/RecursiveTreeLevel/CodeTreeLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel/CodeTreeLevel", "addChildLevel");

		// Like the other tops, a CodeTreeLevel top gets its set-next to the tree from the
		// setTopLevel rules further down.
		digester.addObjectCreate("Components/TreeViewComp/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/CodeTreeLevel");

		digester.addObjectCreate("Components/TreeViewComp/CodeTreeLevel/SimpleTreeLevel", simpleTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/CodeTreeLevel/SimpleTreeLevel");
		digester.addSetNext("Components/TreeViewComp/CodeTreeLevel/SimpleTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/CodeTreeLevel/RecursiveTreeLevel", recursiveTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/CodeTreeLevel/RecursiveTreeLevel");
		digester.addSetNext("Components/TreeViewComp/CodeTreeLevel/RecursiveTreeLevel", "addChildLevel");

		digester.addObjectCreate("Components/TreeViewComp/CodeTreeLevel/CodeTreeLevel", codeTreeLevelClassName);
		digester.addSetProperties("Components/TreeViewComp/CodeTreeLevel/CodeTreeLevel");
		digester.addSetNext("Components/TreeViewComp/CodeTreeLevel/CodeTreeLevel", "addChildLevel");

		// These rules are added last but still fire at each top level's closing tag, after its
		// children have been attached through addChildLevel.
		digester.addSetNext("Components/TreeViewComp/SimpleTreeLevel", "setTopLevel");
		digester.addSetNext("Components/TreeViewComp/RecursiveTreeLevel", "setTopLevel");
		digester.addSetNext("Components/TreeViewComp/CodeTreeLevel", "setTopLevel");

		EventsParserTool.parseEvents(digester, "Components/TreeViewComp/Events/Event");
	}

	/**
	 * Grid and GridComp build the same GridComp. Plain Column and ColumnGroup children both go
	 * through addColumn on the grid. A Column inside a ColumnGroup calls addColumn on the
	 * GridColumnGroup instead, since the group is then the next object on the stack. Columns
	 * nested below more than one group are not matched.
	 */
	private static void initGridCompRules(Digester digester) {
		String gridClassName = GridComp.class.getName();
		digester.addObjectCreate("Components/GridComp", gridClassName);
		digester.addSetProperties("Components/GridComp");
		digester.addSetNext("Components/GridComp", "addComponent", gridClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/Grid", gridClassName);
		digester.addSetProperties("Components/Grid");
		digester.addSetNext("Components/Grid", "addComponent", gridClassName);

		String gridColumnClassName = GridColumn.class.getName();
		digester.addObjectCreate("Components/GridComp/Column", gridColumnClassName);
		digester.addSetProperties("Components/GridComp/Column");
		digester.addSetNext("Components/GridComp/Column", "addColumn", gridColumnClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/Grid/Column", gridColumnClassName);
		digester.addSetProperties("Components/Grid/Column");
		digester.addSetNext("Components/Grid/Column", "addColumn", gridColumnClassName);

		// 分组列
		String gridColumnGroupClassName = GridColumnGroup.class.getName();
		digester.addObjectCreate("Components/GridComp/ColumnGroup", gridColumnGroupClassName);
		digester.addSetProperties("Components/GridComp/ColumnGroup");
		digester.addSetNext("Components/GridComp/ColumnGroup", "addColumn", gridColumnGroupClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/Grid/ColumnGroup", gridColumnGroupClassName);
		digester.addSetProperties("Components/Grid/ColumnGroup");
		digester.addSetNext("Components/Grid/ColumnGroup", "addColumn", gridColumnGroupClassName);

		gridColumnClassName = GridColumn.class.getName();
		digester.addObjectCreate("Components/GridComp/ColumnGroup/Column", gridColumnClassName);
		digester.addSetProperties("Components/GridComp/ColumnGroup/Column");
		digester.addSetNext("Components/GridComp/ColumnGroup/Column", "addColumn", gridColumnClassName);

		// Events path for the GridComp spelling; the Grid spelling registers its own path at the
		// end of this method.
		EventsParserTool.parseEvents(digester, "Components/GridComp/Events/Event");

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/Grid/ColumnGroup/Column", gridColumnClassName);
		digester.addSetProperties("Components/Grid/ColumnGroup/Column");
		digester.addSetNext("Components/Grid/ColumnGroup/Column", "addColumn", gridColumnClassName);

		EventsParserTool.parseEvents(digester, "Components/Grid/Events/Event");
	}

	/**
	 * Buttons, and the single-element components after them, use the same steps and have no child
	 * rules beyond events.
	 */
	private static void initButtonCompRule(Digester digester) {
		String buttonClassName = ButtonComp.class.getName();
		digester.addObjectCreate("Components/ButtonComp", buttonClassName);
		digester.addSetProperties("Components/ButtonComp");
		digester.addSetNext("Components/ButtonComp", "addComponent", buttonClassName);

		EventsParserTool.parseEvents(digester, "Components/ButtonComp/Events/Event");

	}

	/**
	 * ProgressBarComp elements follow the same single-element shape and are attached with
	 * addComponent.
	 */
	private static void initProgressBarCompRule(Digester digester) {
		String buttonClassName = ProgressBarComp.class.getName();
		digester.addObjectCreate("Components/ProgressBarComp", buttonClassName);
		digester.addSetProperties("Components/ProgressBarComp");
		digester.addSetNext("Components/ProgressBarComp", "addComponent", buttonClassName);

		EventsParserTool.parseEvents(digester, "Components/ProgressBarComp/Events/Event");

	}

	/**
	 * Same single-element shape, producing an ImageButtonComp.
	 */
	private static void initImageButtonCompRule(Digester digester) {
		String imageButtonClassName = ImageButtonComp.class.getName();
		digester.addObjectCreate("Components/ImageButtonComp", imageButtonClassName);
		digester.addSetProperties("Components/ImageButtonComp");
		digester.addSetNext("Components/ImageButtonComp", "addComponent", imageButtonClassName);

		EventsParserTool.parseEvents(digester, "Components/ImageButtonComp/Events/Event");

	}

	/**
	 * ComboComp is handled as a single element; apart from the events path, its child elements
	 * match no pattern here.
	 */
	private static void initComboCompRules(Digester digester) {
		String comboClassName = ComboComp.class.getName();
		digester.addObjectCreate("Components/ComboComp", comboClassName);
		digester.addSetProperties("Components/ComboComp");
		digester.addSetNext("Components/ComboComp", "addComponent", comboClassName);

		EventsParserTool.parseEvents(digester, "Components/ComboComp/Events/Event");
	}

	/**
	 * The element name TextComp maps to the class in the text subpackage; otherwise the shape
	 * matches the other single-element components.
	 */
	private static void initTextCompRule(Digester digester) {
		String textCompClassName = TextComp.class.getName();
		digester.addObjectCreate("Components/TextComp", textCompClassName);
		digester.addSetProperties("Components/TextComp");
		digester.addSetNext("Components/TextComp", "addComponent", textCompClassName);

		EventsParserTool.parseEvents(digester, "Components/TextComp/Events/Event");
	}

	/**
	 * Same single-element shape, producing a TextAreaComp.
	 */
	private static void initTextAreaCompRule(Digester digester) {
		String textAreaCompClassName = TextAreaComp.class.getName();
		digester.addObjectCreate("Components/TextAreaComp", textAreaCompClassName);
		digester.addSetProperties("Components/TextAreaComp");
		digester.addSetNext("Components/TextAreaComp", "addComponent", textAreaCompClassName);

		EventsParserTool.parseEvents(digester, "Components/TextAreaComp/Events/Event");
	}

	/**
	 * Same single-element shape, producing a RadioComp.
	 */
	private static void initRadioCompRule(Digester digester) {
		String radioCompClassName = RadioComp.class.getName();
		digester.addObjectCreate("Components/RadioComp", radioCompClassName);
		digester.addSetProperties("Components/RadioComp");
		digester.addSetNext("Components/RadioComp", "addComponent", radioCompClassName);

		EventsParserTool.parseEvents(digester, "Components/RadioComp/Events/Event");
	}

	/**
	 * Builds a CheckBoxComp with the same single-element shape.
	 */
	private static void initCheckBoxCompRule(Digester digester) {
		String radioCompClassName = CheckBoxComp.class.getName();
		digester.addObjectCreate("Components/CheckBoxComp", radioCompClassName);
		digester.addSetProperties("Components/CheckBoxComp");
		digester.addSetNext("Components/CheckBoxComp", "addComponent", radioCompClassName);

		EventsParserTool.parseEvents(digester, "Components/CheckBoxComp/Events/Event");
	}

	/**
	 * Same single-element shape, producing a PaginationComp.
	 */
	private static void initPaginationCompRule(Digester digester) {
		String paginationClassName = PaginationComp.class.getName();
		digester.addObjectCreate("Components/PaginationComp", paginationClassName);
		digester.addSetProperties("Components/PaginationComp");
		digester.addSetNext("Components/PaginationComp", "addComponent", paginationClassName);

		EventsParserTool.parseEvents(digester, "Components/PaginationComp/Events/Event");
	}

	/**
	 * Same single-element shape, producing a LabelComp.
	 */
	private static void initLabelRule(Digester digester) {
		String labelClassName = LabelComp.class.getName();
		digester.addObjectCreate("Components/LabelComp", labelClassName);
		digester.addSetProperties("Components/LabelComp");
		digester.addSetNext("Components/LabelComp", "addComponent", labelClassName);

		EventsParserTool.parseEvents(digester, "Components/LabelComp/Events/Event");
	}

	/**
	 * Custom commands are created as CustomerCommand and attached with addCommand. The Commands
	 * wrapper element creates nothing, so the parent on the stack is the root ViewComponents. The
	 * action value comes from a child element's text rather than an attribute.
	 */
	private static void initCustomCommandRules(Digester digester) {
		String customCommandClassName = CustomerCommand.class.getName();
		digester.addObjectCreate("Components/Commands/CustomCommand", customCommandClassName);

		// setAction takes one argument, filled by the CallParam rule below from the body text of
		// the action child. Its end action runs after addCommand, because end actions for one
		// pattern run in reverse order of registration. It still targets the command, which stays
		// on top until the create rule pops it. If no action child supplies the single parameter,
		// Digester skips the call.
		digester.addCallMethod("Components/Commands/CustomCommand", "setAction", 1);
		digester.addCallParam("Components/Commands/CustomCommand/action", 0);

		digester.addSetProperties("Components/Commands/CustomCommand");
		digester.addSetNext("Components/Commands/CustomCommand", "addCommand", customCommandClassName);
	}

	private static void initRequestCommandRules(Digester digester) {
		String requestCommandClassName = RequestCommand.class.getName();
		digester.addObjectCreate("Components/Commands/RequestCommand", requestCommandClassName);
		// A request command may carry a Frame child. The frame is set on the command with setFrame
		// when Frame closes, which is before the command itself is passed to addCommand at its own
		// closing tag.
		digester.addSetProperties("Components/Commands/RequestCommand");
		String requestCommandFrameClassName = RequestCommandFrame.class.getName();
		digester.addObjectCreate("Components/Commands/RequestCommand/Frame", requestCommandFrameClassName);
		digester.addSetProperties("Components/Commands/RequestCommand/Frame");
		digester.addSetNext("Components/Commands/RequestCommand/Frame", "setFrame", requestCommandFrameClassName);
		digester.addSetNext("Components/Commands/RequestCommand", "addCommand", requestCommandClassName);
	}

	/**
	 * Menu bars accept MenuBarComp and MenuBar roots and, under each, both the menu and Menu
	 * spellings. The structure is fixed at two levels. A menu is a MenuItem added to the bar with
	 * addMenuItem, and its MenuItem children are added to that menu with addMenuItem. An item
	 * nested inside a MenuItem matches no pattern. Each level has its own events path.
	 */
	private static void initMenuBarRules(Digester digester) {

		String menuBarClassName = MenubarComp.class.getName();
		digester.addObjectCreate("Components/MenuBarComp", menuBarClassName);
		digester.addSetProperties("Components/MenuBarComp");
		EventsParserTool.parseEvents(digester, "Components/MenuBarComp/Events/Event");

		digester.addObjectCreate("Components/MenuBar", menuBarClassName);
		digester.addSetProperties("Components/MenuBar");
		EventsParserTool.parseEvents(digester, "Components/MenuBar/Events/Event");

		String menuItemClassName = MenuItem.class.getName();

		digester.addObjectCreate("Components/MenuBarComp/menu", menuItemClassName);
		digester.addSetProperties("Components/MenuBarComp/menu");
		EventsParserTool.parseEvents(digester, "Components/MenuBarComp/menu/Events/Event");

		digester.addObjectCreate("Components/MenuBarComp/Menu", menuItemClassName);
		digester.addSetProperties("Components/MenuBarComp/Menu");
		EventsParserTool.parseEvents(digester, "Components/MenuBarComp/Menu/Events/Event");

		digester.addObjectCreate("Components/MenuBarComp/menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/MenuBarComp/menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/MenuBarComp/menu/MenuItem/Events/Event");
		// Each item is handed to its menu as it closes, so a menu holds all its items before it is
		// added to the bar.
		digester.addSetNext("Components/MenuBarComp/menu/MenuItem", "addMenuItem", menuItemClassName);

		digester.addSetNext("Components/MenuBarComp/menu", "addMenuItem", menuItemClassName);

		/**
		 * 子 节点标签名兼容性处理
		 */
		digester.addObjectCreate("Components/MenuBarComp/Menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/MenuBarComp/Menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/MenuBarComp/Menu/MenuItem/Events/Event");
		digester.addSetNext("Components/MenuBarComp/Menu/MenuItem", "addMenuItem", menuItemClassName);

		digester.addSetNext("Components/MenuBarComp/Menu", "addMenuItem", menuItemClassName);

		digester.addObjectCreate("Components/MenuBar/menu", menuItemClassName);
		digester.addSetProperties("Components/MenuBar/menu");
		EventsParserTool.parseEvents(digester, "Components/MenuBar/menu/Events/Event");
		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/MenuBar/Menu", menuItemClassName);
		digester.addSetProperties("Components/MenuBar/Menu");
		EventsParserTool.parseEvents(digester, "Components/MenuBar/Menu/Events/Event");

		digester.addObjectCreate("Components/MenuBar/menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/MenuBar/menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/MenuBar/menu/MenuItem/Events/Event");
		digester.addSetNext("Components/MenuBar/menu/MenuItem", "addMenuItem", menuItemClassName);

		digester.addSetNext("Components/MenuBar/menu", "addMenuItem", menuItemClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/MenuBar/Menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/MenuBar/Menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/MenuBar/Menu/MenuItem/Events/Event");
		digester.addSetNext("Components/MenuBar/Menu/MenuItem", "addMenuItem", menuItemClassName);

		digester.addSetNext("Components/MenuBar/Menu", "addMenuItem", menuItemClassName);

		// Each bar spelling reaches the root ViewComponents only at its closing tag, after every
		// menu has been attached.
		digester.addSetNext("Components/MenuBarComp", "addComponent", menuBarClassName);
		digester.addSetNext("Components/MenuBar", "addComponent", menuBarClassName);
	}

	/**
	 * Context menus mirror the menu bar rules but accept only the lowercase menu tag under either
	 * root, so a Menu child matches nothing here. Items attach to their menu, and menus to the
	 * context menu, with addMenuItem. The context menu joins the root with addComponent.
	 */
	private static void initContextMenuRules(Digester digester) {
		String contextMenuClassName = ContextMenuComp.class.getName();
		digester.addObjectCreate("Components/ContextMenuComp", contextMenuClassName);
		digester.addSetProperties("Components/ContextMenuComp");
		EventsParserTool.parseEvents(digester, "Components/ContextMenuComp/Events/Event");

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/ContextMenu", contextMenuClassName);
		digester.addSetProperties("Components/ContextMenu");
		EventsParserTool.parseEvents(digester, "Components/ContextMenu/Events/Event");

		String menuItemClassName = MenuItem.class.getName();

		digester.addObjectCreate("Components/ContextMenuComp/menu", menuItemClassName);
		digester.addSetProperties("Components/ContextMenuComp/menu");
		EventsParserTool.parseEvents(digester, "Components/ContextMenuComp/menu/Events/Event");
		digester.addObjectCreate("Components/ContextMenuComp/menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/ContextMenuComp/menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/ContextMenuComp/menu/MenuItem/Events/Event");
		digester.addSetNext("Components/ContextMenuComp/menu/MenuItem", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/ContextMenuComp/menu", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/ContextMenuComp", "addComponent", contextMenuClassName);

		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/ContextMenu/menu", menuItemClassName);
		digester.addSetProperties("Components/ContextMenu/menu");
		EventsParserTool.parseEvents(digester, "Components/ContextMenu/menu/Events/Event");
		/** 子 节点标签名兼容性处理 */
		digester.addObjectCreate("Components/ContextMenu/menu/MenuItem", menuItemClassName);
		digester.addSetProperties("Components/ContextMenu/menu/MenuItem");
		EventsParserTool.parseEvents(digester, "Components/ContextMenu/menu/MenuItem/Events/Event");
		digester.addSetNext("Components/ContextMenu/menu/MenuItem", "addMenuItem", menuItemClassName);
		digester.addSetNext("Components/ContextMenu/menu", "addMenuItem", menuItemClassName);

		// Registered after the ContextMenu child rules, but like the others it fires at the
		// closing ContextMenu tag, once every menu is attached.
		digester.addSetNext("Components/ContextMenu", "addComponent", contextMenuClassName);

	}
}
