/*
 * Applies an overlay PageMeta onto a source PageMeta in place, so the source ends up holding the
 * merged result. mergePageMeta copies the page-level settings, then hands the view components and
 * the view model to mergeViewComponents and mergeViewModel. Each overlay element carries a
 * configuration type: "add" inserts it into the source, "del" removes the source entry with the
 * same id, and "ref" merges its properties into an existing source entry, failing with
 * LfwRuntimeException when none exists. Elements with any other type are skipped.
 */
package nc.lfw.billtemplate.util;

import java.util.Iterator;
import java.util.Map;

import nc.lfw.core.command.AbstractCommand;
import nc.lfw.core.comp.WebComponent;
import nc.lfw.core.event.JsEventHandler;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.page.PageMeta;
import nc.lfw.core.page.ViewComponents;
import nc.lfw.core.page.ViewModel;
import nc.lfw.core.refnode.RefNode;
import nc.lfw.data.Dataset;
import nc.lfw.data.DatasetRelations;
import nc.lfw.data.pagedata.PageData;
import nc.vo.ml.NCLangRes4VoTransl;

/**
 * 
 *	Lfw PageMeta合并工具类
 *
 */
public class LfwPMMergeUtil {

	/**
	 * Overlay values win. Caption, formula service and processor replace the source's values only
	 * when they are non-null and non-empty. The formula-back flag is copied unconditionally, so an
	 * overlay holding false turns off a source that held true.
	 */
	public static void mergePageMeta(PageMeta sourceMeta, PageMeta meta){
		String caption = meta.getCaption();
		if(caption != null && !caption.equals(""))
			sourceMeta.setCaption(caption);
		Map<String, JsEventHandler> eventHandlerMap = meta.getEventHandlerMap();
		if(eventHandlerMap != null && eventHandlerMap.size()>0){
			// putAll lets an overlay handler replace a source handler registered under the same
			// key.
			sourceMeta.getEventHandlerMap().putAll(eventHandlerMap);
		}
		String formularService = meta.getFormularService();
		if(formularService != null && !formularService.equals("")){
			sourceMeta.setFormularService(formularService);
		}
		boolean formularBack = meta.isFormularBack();
		sourceMeta.setFormularBack(formularBack);
		String processor = meta.getProcessor();
		if(processor != null && !processor.equals(""))
			sourceMeta.setProcessor(processor);
		ViewComponents viewComponents = meta.getViewComponents();
		// Components are merged before the view model, and the two merges touch separate parts of
		// the meta.
		mergeViewComponents(sourceMeta.getViewComponents(), viewComponents);
		
		ViewModel viewModel = meta.getViewModel();
		mergeViewModel(sourceMeta.getViewModel(), viewModel);
	}
	
	/**
	 * 
	 * 对ViewComponent进行二次扩展.增加merge逻辑..
	 *
	 */
	public static void mergeViewComponents(ViewComponents sourceComponents,ViewComponents viewComps) {
		// Commands are handled before components. For "ref", the source command must already
		// exist. For example, an overlay command with id "save" and type "ref" merges into the
		// source's "save" command, or aborts the whole merge if the source has none; changes
		// already applied stay in the source.
		AbstractCommand[] commands = viewComps.getAllCommands();
		if(commands != null && commands.length>0){
			for(AbstractCommand command : commands){
				if(command.getConfType().equals("add")){
					sourceComponents.addCommand(command);
				}else if(command.getConfType().equals("del")){
					// A missing command map makes "del" do nothing instead of failing, and
					// deleting an id that is not in the map also changes nothing.
					if(sourceComponents.getCommandMap() != null)
						sourceComponents.getCommandMap().remove(command.getId());
				}else if(command.getConfType().equals("ref")){
					AbstractCommand sourceCommand = sourceComponents.getCommandById(command.getId());
					if(sourceCommand==null)
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwPMMergeUtil-000000",null,new String[]{command.getId()}));
					sourceCommand.mergeProperties(command);
				}
			}
		}
		// Components follow the same add/del/ref rules as commands, keyed by component id.
		WebComponent[] components = viewComps.getComponents();
		if(components != null && components.length>0){
			for(WebComponent component : components){
				if(component.getConfType().equals("add")){
					sourceComponents.addComponent(component);
				}else if(component.getConfType().equals("del")){
				
					if(sourceComponents.getComponentsMap() != null)
						sourceComponents.getComponentsMap().remove(component.getId());
				}else if(component.getConfType().equals("ref")){
					WebComponent sourceComp = sourceComponents.getComponentById(component.getId());
					if(sourceComp==null)
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwPMMergeUtil-000001",null,new String[]{component.getId()}));
					sourceComp.mergeProperties(component);
				}
			}
		}
	}

	/**
	 * 对ViewModel进行二次扩展.增加merge逻辑..
	 *
	 */
	public static void mergeViewModel(ViewModel sourceViewModel,ViewModel model) {
		// The overlay's dataset and page data maps are read without a null check, so the overlay
		// model must supply both, even if empty.
		Map<String, Dataset> dsMap = model.getDatasetMap();
		if(dsMap.size()>0){
			Iterator<Dataset> it = dsMap.values().iterator();
			while(it.hasNext()){
				Dataset ds = it.next();
				if(ds.getConfType().equals("add")){
					sourceViewModel.addDataset(ds);
				}else if(ds.getConfType().equals("del")){
					sourceViewModel.getDatasetMap().remove(ds.getId());
				}else if(ds.getConfType().equals("ref")){
					Dataset sourceDs = sourceViewModel.getDatasetMap().get(ds.getId());
					if(sourceDs==null)
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwPMMergeUtil-000002",null,new String[]{ds.getId()}));
					sourceDs.mergeProperties(ds);
				}
			}

		}
		// Relations are not split by configuration type. If the source has none, it adopts the
		// overlay's relations object itself; otherwise the overlay's relations are appended
		// through addDsRelations.
		DatasetRelations dsRelations = model.getDsrelations();
		if(dsRelations != null){
			DatasetRelations sourceDsRelations = sourceViewModel.getDsrelations();
			if(sourceDsRelations == null){
				sourceViewModel.setDsrelations(dsRelations);
			}else{
				sourceViewModel.getDsrelations().addDsRelations(dsRelations);
			}
		}
		Map<String, PageData> pdMap = model.getPageDataMap();
		if(pdMap.size()>0){
			Iterator<PageData> it = pdMap.values().iterator();
			while(it.hasNext()){
				PageData pd = it.next();
				if(pd.getConfType().equals("add")){
					sourceViewModel.addPageData(pd);
				}else if(pd.getConfType().equals("del")){
					sourceViewModel.getPageDataMap().remove(pd.getId());
				}else if(pd.getConfType().equals("ref")){
					PageData sourcePd = sourceViewModel.getPageDataMap().get(pd.getId());
					if(sourcePd==null)
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwPMMergeUtil-000003",null,new String[]{pd.getId()}));
					sourcePd.mergeProperties(pd);
				}
			}
		}
		// Reference nodes use the same add/del/ref rules, and a missing ref-node map makes "del"
		// do nothing.
		RefNode[] refnodes = model.getRefNodes();
		if(refnodes != null && refnodes.length>0){
			for(RefNode refnode : refnodes){
				if(refnode.getConfType().equals("add")){
					sourceViewModel.addRefNode(refnode);
				}else if(refnode.getConfType().equals("del")){
				
					if(sourceViewModel.getRefNodeMap() != null)
						sourceViewModel.getRefNodeMap().remove(refnode.getId());
				}else if(refnode.getConfType().equals("ref")){
					RefNode sourceComp = sourceViewModel.getRefNodeById(refnode.getId());
					if(sourceComp==null)
						throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwPMMergeUtil-000004",null,new String[]{refnode.getId()}));
					sourceComp.mergeProperties(refnode);
				}
			}
		}
	}
}
