/*
 * Connects dataset-based page requests to business objects. fillDataset turns incoming dataset XML
 * into head and body objects, the abstract doBillLoad, doBillQuery and doBillSave hooks do the
 * business work, and generateReturnString serializes results back against the same datasets. The
 * head objects in currentVOs and the body objects in entityObjectsMap are shared state, filled
 * from the request before save or print read them. One serializer per processor does all
 * conversions, so a setting such as the edit-formula flag carries over to later calls on the same
 * instance. Non-LFW failures are logged and wrapped in LfwRuntimeException.
 */
package nc.lfw.billtemplate.processor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.billtemplate.util.Ds2NCObjectUtil;
import nc.lfw.core.AbstractDatasetBasedProcessor;
import nc.lfw.core.exception.LfwInteractionException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.core.util.MetadataHelper;
import nc.lfw.data.Dataset;
import nc.lfw.data.impl.NCObjectSerializer;
import nc.md.data.access.NCObject;
import nc.md.model.IBean;
import nc.md.model.IBusinessEntity;
import nc.ui.pub.print.IDataSource;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;

import org.w3c.dom.Element;

public abstract class AbstractBillTemplateProcessor extends AbstractDatasetBasedProcessor {

	/**
	 * Head objects read from the request; doSave, doPrint, the print data source and serialization
	 * all use them.
	 */
	protected NCObject[] currentVOs;

	/**
	 * Set while the instance is being built, through createBusiDelegator; getBusiDelegator creates
	 * it again only if it is still null.
	 */
	protected IBusinessDelegator billHandler = getBusiDelegator();

	/**
	 * Body objects per dataset, keyed by the dataset's object meta.
	 */
	private Map<String, NCObject[]> entityObjectsMap = new HashMap<String, NCObject[]>();

	private NCObjectSerializer ncObjectSerializer = null;

	@Override
	protected void processModel() {
		super.processModel();
	}

	@Override
	protected void fillDataset(Map<Dataset, Element> dsEleMap) {
		Iterator<Map.Entry<Dataset, Element>> it = dsEleMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Dataset, Element> entry = it.next();
			Dataset ds = entry.getKey();
			NCObject[] objs = getNCObjectSerializer().fromXML(ds, entry.getValue());
			// A dataset without rows is skipped; the others are still read and merged below.
			if (objs == null)
				continue;
			// A dataset carrying a user object holds body rows and one without holds the head; if
			// several hold the head, the last one read wins.
			if (ds.getUserObject() != null) {
				// bodyvos
				entityObjectsMap.put(ds.getObjMeta(), objs);
			} else {
				currentVOs = objs;
			}
		}
		ILfwBillControllerBase ctrl = (ILfwBillControllerBase) getWebContext().getController();
		// Only on normal pages are the body objects merged into the head objects before save or
		// print use them.
		if (ctrl.getPageType() == BillTemplateConst.NORMAL)
			getNCObjectSerializer().ncow2NCObject(currentVOs, entityObjectsMap);
	}

	/*
	 * @see nc.lfw.core.AbstractDatasetBasedProcessor#loadDatasets(java.util.Map)
	 */
	@Override
	public void loadDatasets(Map<String, Dataset> dsMap) {
		Dataset ds = null;
		for (Iterator<Dataset> iter = dsMap.values().iterator(); iter.hasNext();) {
			ds = iter.next();
			if (!ds.isLazyLoad()) {
				// Any non-lazy dataset that already has rows stops the whole load, including
				// datasets not yet visited.
				if(ds.getRowSet().size()>0)
					return;
				IBusinessEntity entity = MetadataHelper.getBusinessEntity(ds);
				try {
					NCObject[] vos = doBillLoad(entity);
					Ds2NCObjectUtil.ncObject2Datasets(vos, dsMap);
				} catch (Exception e) {
					// LFW runtime errors pass through unchanged; any other failure is logged and
					// wrapped.
					if (e instanceof LfwRuntimeException) {
						throw (LfwRuntimeException) e;
					}
					Logger.error(e.getMessage(), e);
					throw new LfwRuntimeException(e);
				}
			}
		}
	}

	/*
	 * @see nc.lfw.core.AbstractDatasetBasedProcessor#doQuery()
	 */
	@Override
	public Object doQuery() {
		if (datasetMap.size() == 0)
			return null;
		Dataset[] dss = datasetMap.values().toArray(new Dataset[0]);
		// Only the first dataset in the map's iteration order picks the entity to query.
		Dataset ds = dss[0];
		IBusinessEntity entity = MetadataHelper.getBusinessEntity(ds);
		try {
			return doBillQuery(entity);
		} catch (Exception e) {
			if (e instanceof LfwInteractionException) {
				throw (LfwInteractionException) e;
			}
			if (e instanceof LfwRuntimeException) {
				throw (LfwRuntimeException) e;
			}
			Logger.error(e.getMessage(), e);
			throw new LfwRuntimeException(e);
		}
	}

	@Override
	public Object doSave() {
		try {
			// Edit formulas are switched off on the shared serializer before saving and stay off
			// for later conversions by this instance.
			getNCObjectSerializer().setExecEditFormular(false);
			return doBillSave(currentVOs);
		} catch (Exception e) {
			if (e instanceof LfwInteractionException) {
				throw (LfwInteractionException) e;
			}
			if (e instanceof LfwRuntimeException) {
				throw (LfwRuntimeException) e;
			}
			Logger.error(e);
			throw new LfwRuntimeException(e.getMessage(), e.getMessage());
		}
	}

	protected abstract IBusinessDelegator createBusiDelegator();

	protected abstract NCObject[] doBillLoad(IBusinessEntity entity) throws BusinessException;

	protected abstract NCObject[] doBillQuery(IBusinessEntity entity) throws BusinessException;

	protected abstract NCObject[] doBillSave(NCObject[] currVOs) throws BusinessException;

	protected Dataset getDatasetByEntity(IBean entity) {
		if (datasetMap == null)
			return null;
		// The dataset id is the entity's full name with dots turned into underscores, so
		// "a.b.Order" looks up "a_b_Order".
		String meta = entity.getFullName();
		return datasetMap.get(meta.replaceAll("\\.", "_"));
	}

	/*
	 * @see nc.lfw.core.AbstractDatasetBasedProcessor#generateReturnString()
	 */
	@Override
	protected String[] generateReturnString() {
		if (result != null) {
			// A single object is wrapped in a one-element array so both shapes serialize the same
			// way; any other non-null type goes to the parent's formatting.
			if (result instanceof NCObject[])
				return getNCObjectSerializer().toXML((NCObject[]) result, currentVOs, getDatasetMap(), entityObjectsMap);
			else if (result instanceof NCObject) {
				NCObject[] objs = new NCObject[] { (NCObject) result };
				return getNCObjectSerializer().toXML(objs, currentVOs, getDatasetMap(), entityObjectsMap);
			} else
				return super.generateReturnString();
		}
		return getNCObjectSerializer().toXML((NCObject[]) result, currentVOs, getDatasetMap(), entityObjectsMap);
	}

	protected NCObjectSerializer getNCObjectSerializer() {
		if (ncObjectSerializer == null) {
			ncObjectSerializer = new NCObjectSerializer();
		}
		return ncObjectSerializer;
	}

	public IBusinessDelegator getBusiDelegator() {
		if (billHandler == null) {
			billHandler = createBusiDelegator();
		}
		return billHandler;
	}

	@Override
	public String[] doPrint() {
		String[] printInfo;
		// Printing needs head objects, so an empty or unread request fails before any template
		// lookup.
		if (currentVOs == null || currentVOs.length == 0) {
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes()
					.getStrByID("lfw", "AbstractBillTemplateProcessor-000001"));
		}
		getWebContext();
		String templateId = getWebContext().getParameter("selectedTemplateId");
		try {
			// A template chosen on the page is printed straight away. Otherwise a single available
			// template prints directly, and several produce a selection list instead of a PDF.
			if (templateId != null && !templateId.trim().equals("")) {
				IDataSource ds = getPrintDatasource();
				return LightPrintTemplateHelper.printToPdf(ds, templateId);
			}
			String[] printTemplateIds = getPrintTemplateIds();
			if (printTemplateIds == null || printTemplateIds.length == 0) {
				throw new LfwRuntimeException(
						NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000003"));
			}
			PrintTempletmanageHeaderVO[] headVos = LightPrintTemplateHelper.getAllPrintTemplateVOs(printTemplateIds);
			if (headVos == null || headVos.length == 0) {
				throw new LfwRuntimeException(
						NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000004"));
			}
			if (headVos.length == 1) {
				IDataSource ds = getPrintDatasource();
				return LightPrintTemplateHelper.printToPdf(ds, headVos[0].getCtemplateid());
			}
			// The list starts with the marker "NEEDSELECT" followed by "id;name" per template, so
			// two templates give three entries.
			printInfo = new String[headVos.length + 1];
			printInfo[0] = "NEEDSELECT";
			for (int i = 0; i < headVos.length; i++) {
				printInfo[i + 1] = headVos[i].getCtemplateid() + ";" + headVos[i].getVtemplatename();
			}
		} catch (BusinessException e) {
			throw new LfwRuntimeException(
					e.getMessage(),
					NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "AbstractDatasetBasedProcessor-000005"),
					e);
		}
		return printInfo;
	}

	/**
	 * The print data source is the class the page's controller names, built on the head objects.
	 */
	@Override
	public IDataSource getPrintDatasource() {
		Class<IDataSource> clazz = getWebContext().getController().getPrintDatasource();
		// With no class named by the controller, the parent's data source is used. A named class
		// must have a public constructor taking NCObject[]; otherwise the reflective call fails
		// and is wrapped.
		if (clazz == null)
			return super.getPrintDatasource();
		try {
			return clazz.getConstructor(NCObject[].class).newInstance((Object) currentVOs);
		} catch (Exception e) {
			throw new LfwRuntimeException(e);
		}
	}

	@Override
	protected String[] getPrintTemplateIds() {
		return LightPrintTemplateHelper.getAllPrintTemplateIds();
	}

}
