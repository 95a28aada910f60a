/*
 * Builds the datasets and web components for a reference dialog from the AbstractRefModel given at
 * construction, as a grid, a tree, or a tree beside a grid. getDataset and getComponent both
 * branch on LfwRefUtil.getRefType, so the dataset ids they use must match: the tree-grid case uses
 * dsId+"_tree" for the tree and dsId for the grid, and the two-level tree uses dsId+"_class" for
 * its class level. Field codes become ids by turning dots into underscores, and grid display
 * columns also turn "||", quotes and hyphens into underscores, so components refer to the same ids
 * the datasets define. getDsRelation links the tree dataset to the grid dataset in the tree-grid
 * case.
 */
package nc.lfw.reference.util;

import java.util.ArrayList;

import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.CodeTreeLevel;
import nc.lfw.core.comp.GridColumn;
import nc.lfw.core.comp.GridComp;
import nc.lfw.core.comp.IGridColumn;
import nc.lfw.core.comp.RecursiveTreeLevel;
import nc.lfw.core.comp.SimpleTreeLevel;
import nc.lfw.core.comp.TreeViewComp;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.page.manager.CommandManager;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelation;
import nc.lfw.data.Field;
import nc.ui.bd.ref.AbstractRefGridTreeModel;
import nc.ui.bd.ref.AbstractRefModel;
import nc.ui.bd.ref.AbstractRefTreeModel;

public class LfwRefGenUtil {
	
	/**
	 * Every method reads this one model. The tree and tree-grid branches cast it to
	 * AbstractRefTreeModel or AbstractRefGridTreeModel, so the type that getRefType reports must
	 * match the model's runtime subclass, or the cast throws ClassCastException.
	 */
	private AbstractRefModel model;
	
	public LfwRefGenUtil(AbstractRefModel model){
		this.model = model;
	}
	
	/**
	 * 得到数据集
	 */
	public Dataset[] getDataset(String dsId) {
		// Datasets go into the list in the order they are built: the class or tree dataset comes
		// before the main one. If the ref type matches no branch, the list stays empty.
		ArrayList<Dataset> datasets = new ArrayList<Dataset>();
		int refType = LfwRefUtil.getRefType(model);

		// 0: grid, 1: tree, 2: grid tree
		if(refType == LfwRefUtil.REF_GRID){
			Dataset ds = new Dataset();
			ds.setId(dsId);
			String[] showColumns = model.getFieldCode();
			String[] hiddenColums = model.getHiddenFieldCode();
			if(showColumns!=null){
				for (int i = 0; i < showColumns.length; i++) {
					Field field = new Field();
					field.setField(showColumns[i]);
					field.setI18nName(model.getFieldShowName(showColumns[i]));
					// Every generated field is typed "String", whatever the model column holds.
					field.setDataType("String");
					// Field ids turn dots, "||", single quotes and hyphens into underscores, as
					// generateGrid does for the column ids; the raw code stays in setField.
					field.setId(showColumns[i].replaceAll("\\.|\\|\\||'|-", "_"));
					ds.getFieldSet().addField(field);
				}
			}
			if(hiddenColums!=null){
				for (int i = 0; i < hiddenColums.length; i++) {
					Field field = new Field();
					field.setField(hiddenColums[i]);
					field.setI18nName(model.getFieldShowName(hiddenColums[i]));
					field.setDataType("String");
					// Hidden fields only replace dots, so "bd.code" becomes "bd_code", but a
					// hidden code such as "a-b" keeps its hyphen in the id.
					field.setId(hiddenColums[i].replaceAll("\\.", "_"));
					ds.getFieldSet().addField(field);
				}
			}
			ds.setLazyLoad(false);
			datasets.add(ds);
		}else if(refType == LfwRefUtil.REF_TREE){
			AbstractRefTreeModel treeAbsModel = (AbstractRefTreeModel)model;
			Dataset ds = new Dataset();
			ds.setId(dsId);
			// A coding-rule tree uses one flat dataset. It takes the class field codes, or, when
			// there are none, the display codes followed by the hidden codes.
			if(treeAbsModel.getCodingRule()!=null){//编码规则
				String[] codes = treeAbsModel.getClassFieldCode();
				if(codes==null){
					codes = treeAbsModel.getFieldCode();
					//add hiddenFields
					String[] hiddenFields = treeAbsModel.getHiddenFieldCode();
					if(hiddenFields!=null){
						// For example, 3 display codes and 2 hidden codes give a 5-element array
						// whose hidden codes start at index 3.
						String[] addedCodes = new String[codes.length+hiddenFields.length];
						System.arraycopy(codes, 0, addedCodes, 0, codes.length);
						System.arraycopy(hiddenFields, 0, addedCodes, codes.length, hiddenFields.length);
						codes = addedCodes;
					}
				}
				for (String code : codes) {
					Field field = new Field();
					field.setId(code.replaceAll("\\.", "_"));
					field.setField(code);
					field.setDataType("String");
					ds.getFieldSet().addField(field);
				}
				ds.setLazyLoad(false);
			}else if(treeAbsModel.getClassFieldCode()!=null){//二层树
				Dataset classDs = new Dataset();
				classDs.setId(dsId+"_class");
				//分类数据集
				String[] codes = treeAbsModel.getClassFieldCode();
				for (String code : codes) {
					Field field = new Field();
					field.setId(code.replaceAll("\\.", "_"));
					field.setField(code);
					field.setDataType("String");
					classDs .getFieldSet().addField(field);
				}
				datasets.add(classDs);
				//档案数据集
				ds = processDsForRefTree(ds);
				ds.setLazyLoad(true);
			}else{//父子表
				// When non-leaf nodes can be selected, generateTree also adds a grid over this
				// dataset, so the display and hidden columns are appended here. The getField
				// lookup skips ids that processDsForRefTree has already added, such as the pk or
				// name field, so they are not added twice.
				if(treeAbsModel.isNotLeafSelectedEnabled()){
					ds = processDsForRefTree(ds);
					
					Field temp = null;
					String[] showColumns = treeAbsModel.getFieldCode();
					String[] hiddenColumns = treeAbsModel.getHiddenFieldCode();
					if(showColumns!=null){
						for (int i = 0; i < showColumns.length; i++) {
							temp = ds.getFieldSet().getField(showColumns[i].replaceAll("\\.", "_"));
							if(temp == null){
								Field field = new Field();
								field.setField(showColumns[i]);
								field.setI18nName(treeAbsModel.getFieldShowName(showColumns[i]));
								field.setDataType("String");
								field.setId(showColumns[i].replaceAll("\\.", "_"));
								ds.getFieldSet().addField(field);
							}
						}
					}
					if(hiddenColumns!=null){
						for (int i = 0; i < hiddenColumns.length; i++) {
							temp = ds.getFieldSet().getField(hiddenColumns[i].replaceAll("\\.", "_"));
							if(temp == null){
								Field field = new Field();
								field.setField(hiddenColumns[i]);
								field.setI18nName(treeAbsModel.getFieldShowName(hiddenColumns[i]));
								field.setDataType("String");
								field.setId(hiddenColumns[i].replaceAll("\\.", "_"));
								ds.getFieldSet().addField(field);
							}
						}
					}
					
				}else{
					ds = processDsForRefTree(ds);
				}
				ds.setLazyLoad(false);
			}
			datasets.add(ds);
		}else if(refType == LfwRefUtil.REF_GRIDTREE){
			AbstractRefGridTreeModel treeGridAbsModel = (AbstractRefGridTreeModel)model;
			Dataset ds = new Dataset();
			// The "_tree" suffix matches the id generateGridTree passes to generateTree and the
			// master dataset id that getDsRelation reads from treeDs.
			ds.setId(dsId + "_tree");
			if(treeGridAbsModel.getCodingRule()!=null){
				// With a coding rule, the tree dataset holds only the class field codes, converted
				// from dots to underscores.
				String[] codes = treeGridAbsModel.getClassFieldCode();
				for (String code : codes) {
					Field field = new Field();
					field.setId(code.replaceAll("\\.", "_"));
					field.setField(code);
					field.setDataType("String");
					ds.getFieldSet().addField(field);
				}
			}else{
				// Without a coding rule, the child and father fields are added only when both
				// exist. The class name and code fields are always added, because the tree labels
				// read them.
				if(treeGridAbsModel.getFatherField()!=null && treeGridAbsModel.getChildField()!=null){
					Field idField = new Field();
					idField.setId(treeGridAbsModel.getChildField().replaceAll("\\.", "_"));
					idField.setField(treeGridAbsModel.getChildField());
					idField.setDataType("String");
					ds.getFieldSet().addField(idField);
					
					Field pIdField = new Field();
					pIdField.setId(treeGridAbsModel.getFatherField().replaceAll("\\.", "_"));
					pIdField.setField(treeGridAbsModel.getFatherField());
					pIdField.setDataType("String");
					ds.getFieldSet().addField(pIdField);
				}
				Field nameField = new Field();
				nameField.setId(treeGridAbsModel.getClassRefNameField().replaceAll("\\.", "_"));
				nameField.setField(treeGridAbsModel.getClassRefNameField());
				nameField.setDataType("String");
				ds.getFieldSet().addField(nameField);
				
				Field refCodeField = new Field();
				refCodeField.setId(treeGridAbsModel.getClassRefCodeField().replaceAll("\\.", "_"));
				refCodeField.setField(treeGridAbsModel.getClassRefCodeField());
				refCodeField.setDataType("String");
				ds.getFieldSet().addField(refCodeField);
			}
			ds.setLazyLoad(false);
			datasets.add(ds);
			
			// The second dataset backs the grid and uses the plain dsId. It is filled the same way
			// as the REF_GRID branch, so its display ids match generateGrid's column ids.
			ds = new Dataset();
			ds.setId(dsId);
			String[] showColumns = treeGridAbsModel.getFieldCode();
			String[] hiddenColums = treeGridAbsModel.getHiddenFieldCode();
			if(showColumns!=null){
				for (int i = 0; i < showColumns.length; i++) {
					Field field = new Field();
					field.setField(showColumns[i]);
					field.setI18nName(treeGridAbsModel.getFieldShowName(showColumns[i]));
					field.setDataType("String");
					field.setId(showColumns[i].replaceAll("\\.|\\|\\||'|-", "_"));
					ds.getFieldSet().addField(field);
				}
			}
			if(hiddenColums!=null){
				for (int i = 0; i < hiddenColums.length; i++) {
					Field field = new Field();
					field.setField(hiddenColums[i]);
					field.setI18nName(treeGridAbsModel.getFieldShowName(hiddenColums[i]));
					field.setDataType("String");
					field.setId(hiddenColums[i].replaceAll("\\.", "_"));
					ds.getFieldSet().addField(field);
				}
			}
			// The grid data is lazy-loaded, while the tree dataset above is not.
			ds.setLazyLoad(true);
			datasets.add(ds);
		}
		return datasets.toArray(new Dataset[0]);
	}

    /**
     * 得到控件
     */
	public WebComponent[] getComponent(String dsId) {
		// An unknown ref type yields null here, while getDataset returns an empty array for the
		// same case.
		int refType = LfwRefUtil.getRefType(model);

		if (refType == LfwRefUtil.REF_GRID) {
			return generateGrid(dsId);
		} else if (refType == LfwRefUtil.REF_TREE) {
			return generateTree(dsId);
		} else if (refType == LfwRefUtil.REF_GRIDTREE) {
			return generateGridTree(dsId);
		}

		return null;
		
	}

	/**
     * 特殊关系构建
     */
	public DatasetRelation getDsRelation(Dataset treeDs, Dataset gridDs) {
		// Valid only for tree-grid models. The tree's class join field is the master key and the
		// grid's doc join field is the detail foreign key, both in underscore form. The relation
		// takes the tree dataset's id.
		AbstractRefGridTreeModel treeGridAbsModel = (AbstractRefGridTreeModel) model;
		DatasetRelation rel = new DatasetRelation();
		rel.setMasterDataset(treeDs.getId());
		rel.setDetailDataset(gridDs.getId());
		rel.setMasterKeyField(treeGridAbsModel.getClassJoinField().replaceAll("\\.", "_"));
		rel.setDetailForeignKey(treeGridAbsModel.getDocJoinField().replaceAll("\\.", "_"));
		rel.setId(treeDs.getId());
		return rel;
	}
	
	public String[] getRefElements() {
		// Returns pk, code and name in that order, with dots turned into underscores, e.g.
		// "bd_psn.pk" becomes "bd_psn_pk".
		String pk = this.model.getPkFieldCode().replaceAll("\\.", "_");
		String code = this.model.getRefCodeField().replaceAll("\\.", "_");
		String name = this.model.getRefNameField().replaceAll("\\.", "_");
		return new String[]{pk,code,name};
	}

    /**
     * 得到参照字段，包含主键、编码、名称，未做字段转换处理
     */
	public String[] getRefElementsNoTrans() {
		// Same order as getRefElements (pk, code, name), with the raw model codes.
		return new String[]{this.model.getPkFieldCode(),this.model.getRefCodeField(),this.model.getRefNameField()};
	}
	
	private WebComponent[] generateGrid(String dsId){
		boolean isGridTree = LfwRefUtil.getRefType(model)==LfwRefUtil.REF_GRIDTREE;

        // 阅读界面上的显示字段信息
        String[] showColumns = model.getFieldCode();
        
        // 生成结果集
        ArrayList<IGridColumn> columns = new ArrayList<IGridColumn>();
        // 加入显示字段
        for (int i = 0; i < showColumns.length; i++) {
            GridColumn column = new GridColumn();
            // Field and id use the same replacement as the display ids in getDataset, e.g.
            // "a.b||c" becomes "a_b_c", so each column binds to its dataset field. Hidden fields
            // get no column.
            column.setField(showColumns[i].replaceAll("\\.|\\|\\||'|-", "_"));
            column.setId(showColumns[i].replaceAll("\\.|\\|\\||'|-", "_"));
            column.setWidth(120);
            column.setDataType("String");
            column.setVisible(true);
            column.setEditable(false);
            columns.add(column);
        }

		GridComp grid = null;
		grid = new GridComp();
		grid.setDataset(dsId);
		grid.setColumnList(columns);
		grid.setEditable(false);
		grid.setMultiSelect(false);
		grid.setWidth("100%");
		grid.setHeight("100%");
		// The fixed id "refgrid" is also used for the grid that generateTree builds.
		grid.setId("refgrid");
		JsEventHandler dblClick = new JsEventHandler();
		dblClick.setName("onRowDblClick");
		// A row double-click runs the action of the "common.reference.ReferenceOk" command.
		dblClick.setScript(CommandManager.getInstance().getCommand("common.reference.ReferenceOk").getAction());
		grid.addEventHandler(dblClick);
		// Multi-select is turned on only when the request parameter multiSel is exactly "true"; a
		// missing or other value leaves single selection.
		String multiSel = LfwRuntimeEnvironment.getWebContext().getParameter("multiSel");
		if(multiSel!=null && multiSel.equals("true")){
			grid.setMultiSelect(true);
		}
		
		return new GridComp[]{grid};
	}
	
	private WebComponent[] generateTree(String dsId){
		// isGridTree is true when generateGridTree calls this method. The tree then gets no
		// double-click handler, and its labels use the class code and name fields instead of the
		// ref ones.
		boolean isGridTree = LfwRefUtil.getRefType(model)==LfwRefUtil.REF_GRIDTREE;
		AbstractRefTreeModel treeModel = (AbstractRefTreeModel)model;
		//树形
		TreeViewComp tree = new TreeViewComp();
		tree.setId("reftree");
		tree.setHeight("100%");
		tree.setWithRoot(true);
		tree.setRootOpen(true);
		tree.setRootCaption(treeModel.getRootName());
		if(!isGridTree){
			JsEventHandler dblClick = new JsEventHandler();
			dblClick.setName("ondbclick");
			dblClick.setScript(CommandManager.getInstance().getCommand("common.reference.ReferenceOk").getAction());
			tree.addEventHandler(dblClick);
		}
		
		// The coding-rule level uses the class ref code field, or the ref code field when that is
		// null, as its code field. It uses the class join field, or the pk field, as both the
		// recursive key and the master key.
		if(treeModel.getCodingRule()!=null){//编码规则
			CodeTreeLevel level = new CodeTreeLevel();
			level.setId("level1");
			level.setDataset(dsId);
			level.setCodeRule(treeModel.getCodingRule());
			String refCodeField = treeModel.getClassRefCodeField();
			if(refCodeField == null){
				refCodeField = treeModel.getRefCodeField();
			}
			refCodeField = refCodeField.replaceAll("\\.", "_");
			level.setCodeField(refCodeField);
			String pkFieldCode = treeModel.getClassJoinField();
			if(pkFieldCode == null){
				pkFieldCode = treeModel.getPkFieldCode();
			}
				
			pkFieldCode = pkFieldCode.replaceAll("\\.", "_");
			level.setRecursiveKeyField(pkFieldCode);
			level.setMasterKeyField(pkFieldCode);
			if(isGridTree){
				level.setLabelFields(treeModel.getClassRefCodeField().replaceAll("\\.", "_")+","+treeModel.getClassRefNameField().replaceAll("\\.", "_"));
			}else{
				level.setLabelFields(treeModel.getRefCodeField().replaceAll("\\.", "_")+","+treeModel.getRefNameField().replaceAll("\\.", "_"));
			}
			tree.setTopLevel(level);
		}else if(LfwRefUtil.getRefType(treeModel) == LfwRefUtil.REF_TREE && treeModel.getClassFieldCode()!=null){//二层树
			SimpleTreeLevel level = new SimpleTreeLevel();
			level.setId("level1");
			level.setDataset(dsId+"_class");
			level.setLabelFields(treeModel.getClassRefCodeField().replaceAll("\\.", "_")+","+treeModel.getClassRefNameField().replaceAll("\\.", "_"));
			level.setMasterKeyField(treeModel.getClassChildField().replaceAll("\\.", "_"));
			tree.setTopLevel(level);
			
			CodeTreeLevel level2 = new CodeTreeLevel();
			level2.setId("level2");
			level2.setDataset(dsId);
			String codingRule = treeModel.getCodingRule();
			// This branch is reached only when getCodingRule() is null, because the first branch
			// takes any non-null rule. The literal "2/2/3/2" rule is therefore always used here.
			if(codingRule == null){
				codingRule = "2/2/3/2";
			}
			level2.setCodeRule(codingRule);
			level2.setMasterKeyField(treeModel.getPkFieldCode().replaceAll("\\.", "_"));
			level2.setCodeField(treeModel.getRefCodeField().replaceAll("\\.", "_"));
			level2.setDetailKeyParameter(treeModel.getDocJoinField().replaceAll("\\.", "_"));
			level2.setLabelFields(treeModel.getRefCodeField().replaceAll("\\.", "_")+","+treeModel.getRefNameField().replaceAll("\\.", "_"));
			
			level.addChildLevel(level2);
			tree.setTopLevel(level);
		}else if(treeModel.getChildField()!=null && treeModel.getFatherField()!=null){
			// For a parent-child tree, the child field is the node key and the father field the
			// parent key. The master key reuses the recursive key.
			RecursiveTreeLevel level = new RecursiveTreeLevel();
			level.setId("level1");
			level.setDataset(dsId);
			level.setRecursiveKeyField(treeModel.getChildField().replaceAll("\\.", "_"));
			level.setRecursivePKeyField(treeModel.getFatherField().replaceAll("\\.", "_"));
			level.setMasterKeyField(level.getRecursiveKeyField());
			if(isGridTree){
				level.setLabelFields(treeModel.getClassRefCodeField().replaceAll("\\.", "_")+","+treeModel.getClassRefNameField().replaceAll("\\.", "_"));
			}else{
				level.setLabelFields(treeModel.getRefCodeField().replaceAll("\\.", "_")+","+treeModel.getRefNameField().replaceAll("\\.", "_"));
			}
			
			tree.setTopLevel(level);
		}else{
			// Fallback: a single flat level keyed by the pk field, with labels chosen the same way
			// as in the branches above.
			SimpleTreeLevel level = new SimpleTreeLevel();
			level.setId("level1");
			level.setDataset(dsId);
			// Like the other levels, this master key uses the dot-to-underscore field id.
			level.setMasterKeyField(treeModel.getPkFieldCode().replaceAll("\\.", "_"));
			if(isGridTree){
				level.setLabelFields(treeModel.getClassRefCodeField().replaceAll("\\.", "_")+","+treeModel.getClassRefNameField().replaceAll("\\.", "_"));
			}else{
				level.setLabelFields(treeModel.getRefCodeField().replaceAll("\\.", "_")+","+treeModel.getRefNameField().replaceAll("\\.", "_"));
			}
			tree.setTopLevel(level);
		}

		GridComp grid = null;
		// A side grid is built only for a plain tree whose model allows selecting non-leaf nodes.
		if(!isGridTree && treeModel.isNotLeafSelectedEnabled()){
			String[] showColumns = treeModel.getFieldCode();
			String[] showColumnNames = treeModel.getFieldName();
			
			int count = showColumns.length;
			if(showColumns.length!=showColumnNames.length){
				// Column count is the smaller of the code and name arrays, e.g. 5 codes and 4
				// names give 4 columns, so showColumnNames[i] never goes out of bounds.
				count = Math.min(showColumns.length, showColumnNames.length);
			}
			GridColumn column = null;
			ArrayList<IGridColumn> columns = new ArrayList<IGridColumn>();
			for (int i = 0; i < count; i++) {
		        // 生成结果集
		        column = new GridColumn();
		        column.setField(showColumns[i].replaceAll("\\.", "_"));
		        column.setId(showColumns[i].replaceAll("\\.", "_"));
		        column.setI18nName(showColumnNames[i]);
		        column.setWidth(120);
		        column.setDataType("String");
		        column.setVisible(true);
		        column.setEditable(false);
		        columns.add(column);
			}
			
			//表格
			grid = new GridComp();
			grid.setDataset(dsId);
			grid.setColumnList(columns);
			grid.setEditable(false);
			grid.setMultiSelect(false);
			grid.setWidth("100%");
			grid.setHeight("100%");
			grid.setMarginLeft("5px");
			grid.setMarginRight("5px");
			grid.setId("refgrid");
			JsEventHandler dblClick = new JsEventHandler();
			dblClick.setName("onRowDblClick");
			dblClick.setScript(CommandManager.getInstance().getCommand("common.reference.ReferenceOk").getAction());
			grid.addEventHandler(dblClick);
			String multiSel = LfwRuntimeEnvironment.getWebContext().getParameter("multiSel");
			if(multiSel!=null && multiSel.equals("true")){
				grid.setMultiSelect(true);
			}
		}
		// Returns just the tree, or the tree followed by the grid. generateGridTree reads index 0,
		// which is always the tree.
		if(grid == null){
			return new TreeViewComp[]{tree};
		}else{
			return new WebComponent[]{tree,grid};
		}
	}
	
	private WebComponent[] generateGridTree(String dsId){
		// The tree is built on dsId_tree and the grid on dsId, matching the ids from getDataset's
		// REF_GRIDTREE branch. Only the first component of each result is kept.
		WebComponent[] tree = this.generateTree(dsId+"_tree");
		WebComponent[] grid = this.generateGrid(dsId);
		return new WebComponent[]{tree[0],grid[0]};
	}
	
	/**
	 * Adds the tree's key and label fields to the given dataset and returns that same dataset:
	 * child, father, a "showName" field, pk, name, code, and the doc join field when present.
	 */
	private Dataset processDsForRefTree(Dataset ds){
		AbstractRefTreeModel treeModel = (AbstractRefTreeModel)model;
		Field idField = new Field();
		if(treeModel.getChildField()!=null){
			idField.setId(treeModel.getChildField().replaceAll("\\.", "_"));
			idField.setField(treeModel.getChildField());
			idField.setDataType("String");
			ds.getFieldSet().addField(idField);
		}
		if(treeModel.getFatherField()!=null){
			Field pIdField = new Field();
			pIdField.setId(treeModel.getFatherField().replaceAll("\\.", "_"));
			pIdField.setDataType("String");
			pIdField.setField(treeModel.getFatherField());
			ds.getFieldSet().addField(pIdField);
		}
		
		Field showNameField = new Field();
		// The "showName" id is literal and its source column is the child field code.
		showNameField.setId("showName");
		showNameField.setDataType("String");
		showNameField.setField(treeModel.getChildField());
		ds.getFieldSet().addField(showNameField);
		
		Field pkField = new Field();
		pkField.setId(treeModel.getPkFieldCode().replaceAll("\\.", "_"));
		pkField.setField(treeModel.getPkFieldCode());
		pkField.setDataType("String");
		ds.getFieldSet().addField(pkField);
		
		Field nameField = new Field();
		nameField.setId(treeModel.getRefNameField().replaceAll("\\.", "_"));
		nameField.setField(treeModel.getRefNameField());
		nameField.setDataType("String");
		ds.getFieldSet().addField(nameField);
		
		Field codeField = new Field();
		codeField.setId(treeModel.getRefCodeField().replaceAll("\\.", "_"));
		codeField.setDataType("String");
		codeField.setField(treeModel.getRefCodeField());
		ds.getFieldSet().addField(codeField);
		
		// The doc join field is added only when the model has one. The two-level tree's second
		// level uses it as its detail key parameter.
		if(treeModel.getDocJoinField()!=null){
			Field classField = new Field();
			classField.setId(treeModel.getDocJoinField().replaceAll("\\.", "_"));
			classField.setDataType("String");
			classField.setField(treeModel.getDocJoinField());
			ds.getFieldSet().addField(classField);
		}
		
		return ds;
	}
}
