/*
 * Base for processors that convert between datasets and aggregated value objects using a delegator
 * and a convertor, both taken from subclass factory methods while the instance is constructed.
 * fillDataset parses the request XML into container VOs, doSave turns them into aggregated VOs for
 * doVOSave, and doQuery delegates to doVOQuery. generateReturnString renders the outcome back to
 * XML. fillDataset must run before a save, and before an aggregated result is rendered.
 */
package nc.lfw.config.processor;

import java.util.Iterator;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.lfw.config.delegator.DelegatorContext;
import nc.lfw.config.delegator.IAggvoConvertor;
import nc.lfw.config.delegator.IDelegatorForAggVO;
import nc.lfw.config.vo.LfwContainerVO;
import nc.lfw.core.AbstractDatasetBasedProcessor;
import nc.lfw.core.exception.LfwInteractionException;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.log.LfwLogger;
import nc.lfw.log.LoggerManager;
import nc.lfw.util.LfwClassUtil;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;

import org.w3c.dom.Element;

/**
 * vo模式的数据处理器抽象父类
 * 
 */

public abstract class AbstractVOBasedProcessor extends AbstractDatasetBasedProcessor {


	/**
	 * Null until fillDataset runs, and doSave throws while it is null.
	 */
	protected LfwContainerVO[] containerVOs = null;

	//vo操作的代理
	protected IDelegatorForAggVO voDelegator = this.getVoDelegator();
	
	//数据集与vo转换器
	protected IAggvoConvertor voConvertor = this.getAggVOConvertor();
	
	private LfwLogger logger = LoggerManager.getLogger(this.getClass());  
	
	@Override
	protected void processModel() {
		super.processModel();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void fillDataset(Map<Dataset, Element> dsEleMap) {
		// The element map is not used: the datasets are published to DelegatorContext first, then
		// the 'xml' request parameter becomes the containers.
		initContext();
		String xml = this.getWebContext().getParameter("xml");
		this.containerVOs = this.voConvertor.fromXML(xml);
	}

	private void initContext(){
		DelegatorContext.setCurrentDatasets(this.getDatasetMap());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void loadDatasets(Map<String, Dataset> dsMap) {
		// Each non-lazy dataset is queried by its metadata VO class with no body key, and the
		// resulting XML is stored on it. The try spans the whole loop, so a BusinessException is
		// logged and the datasets not yet reached stay unloaded.
		try {
			Iterator<Dataset> it = dsMap.values().iterator();
			while(it.hasNext()){
				Dataset ds = it.next();
				if(!ds.isLazyLoad()){
					Class c = LfwClassUtil.forName(ds.getObjMeta());
					DelegatorContext.setCurrentDataset(ds);
					CircularlyAccessibleValueObject[] cavos = this.getVoDelegator().queryData(c, null);
					String dsStr = this.voConvertor.cavosToXml(cavos, ds);
					ds.setDsDataStr(dsStr);
				}
			}
		} catch (BusinessException e) {
			logger.error(e.getMessage(), e);
		}		
	}

	@Override
	protected Object doQuery() {

		try {
			return doVOQuery();
		} catch (BusinessException e) {
			Logger.error(e);
			throw new LfwRuntimeException(e.getMessage(), "at query");
		}
	}

	@Override
	public Object doSave() {
		try {
			if (this.containerVOs == null)
				throw new LfwRuntimeException("data can no be null in method dosave");

			// aggvos[j] comes from containerVOs[j], which keeps both arrays passed to doVOSave
			// index-aligned.
			AggregatedValueObject aggvos[] = new AggregatedValueObject[this.containerVOs.length];
			for (int j = 0; j < this.containerVOs.length; j++)
				aggvos[j] = this.containerVOs[j].getContainmentObject();
			return doVOSave(aggvos,this.containerVOs);
		} catch (Exception be) {
			// Interaction and runtime exceptions pass through unchanged; any other exception is
			// logged and wrapped with a localized message.
			if (be instanceof LfwInteractionException)
				throw (LfwInteractionException) be;
			if (be instanceof LfwRuntimeException) {
				throw (LfwRuntimeException) be;
			} else {
				Logger.error(be);
				throw new LfwRuntimeException(be.getMessage(), NCLangRes4VoTransl
						.getNCLangRes().getStrByID("lfw",
								"AbstractBillTemplateProcessor-000000"));
			}
		}
	}

	/**
	 * 获取vo持久化委托
	 * @return
	 */
	public IDelegatorForAggVO getVoDelegator(){
		// The voDelegator field initializer also passes through here, so the factory runs once
		// during construction.
		if(this.voDelegator == null)
			this.voDelegator = createDelegatorForAggVO();
		return this.voDelegator;
	}
	/**
	 * 创建vo持久化委托。子类具体实现。
	 * @return
	 */
	abstract protected IDelegatorForAggVO createDelegatorForAggVO();
	
	/**
	 * 创建vo与toAggVo转换器。子类具体实现。
	 * @return
	 */
	abstract protected IAggvoConvertor getAggVOConvertor();
	
	/**
	 * 保存vo数据。子类具体实现。
	 * @param aggVOs
	 * @param containerVOs
	 * @return
	 * @throws BusinessException
	 */
	abstract protected AggregatedValueObject[] doVOSave(AggregatedValueObject aggVOs[], 
			LfwContainerVO containerVOs[])throws BusinessException ;
	/**
	 * 查询vo数据。子类具体实现。
	 * @return
	 * @throws BusinessException
	 */
	abstract protected CircularlyAccessibleValueObject[] doVOQuery()
	throws BusinessException;

	

	@Override
	protected String[] generateReturnString() {
		// A null or aggregated result renders the containers parsed from the request, not the
		// returned array. A VO array is converted with the current dataset held in
		// DelegatorContext. Anything else goes to the parent.
		if(this.result == null || this.result instanceof AggregatedValueObject[]){
			return this.voConvertor.toXML(this.containerVOs);
		}else if(this.result instanceof CircularlyAccessibleValueObject[]){
			return new String[]{this.voConvertor.cavosToXml((CircularlyAccessibleValueObject[])this.result, DelegatorContext.getCurrentDataset())};
		}else
			return super.generateReturnString();
	}

}
