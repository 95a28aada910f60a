/*
 * Carries out bill save, delete and paged queries against the backend services. Delete goes
 * through an IUifService that is looked up once and cached. Save takes one of two routes, chosen
 * by what the first object wraps: either each aggregated value object is saved in turn, or the
 * array is persisted through the metadata persistence service and each saved bill is read back by
 * key. Head and body queries load every matching row with a dr filter added to the condition, then
 * cut the requested page out in memory.
 */
package nc.lfw.billtemplate.delegator.deft;

import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uif.pub.IUifService;
import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.billtemplate.util.Ds2NCObjectUtil;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.PaginationInfo;
import nc.lfw.util.LfwClassUtil;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.md.persist.framework.IMDPersistenceQueryService;
import nc.md.persist.framework.MDPersistenceService;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;

public class DefaultBusinessDelegator implements IBusinessDelegator {

	/**
	 * Filled by getService on first use and reused by later delete calls on this instance.
	 */
	private IUifService uifService = null;

	public NCObject delete(NCObject ncObject, Object userObject)
			throws BusinessException {
		try {
			// The wrapped object must be an AggregatedValueObject or the cast throws; the bill the
			// service returns is wrapped again as an NCObject.
			AggregatedValueObject aggVO = getService().deleteBill(
					(AggregatedValueObject) ncObject.getContainmentObject());
			return Ds2NCObjectUtil.wrapVOToNCObject(aggVO);
		} catch (Exception e) {
			// Every failure, including a failed cast, is rethrown unchecked; when the exception
			// has no message, a fixed text becomes the display message while the raw message is
			// still passed first.
			String msg = e.getMessage();
			if (msg == null || msg.equals("")) {
				msg = "保存单据时出现错误!";
			}
			throw new LfwRuntimeException(e.getMessage(), msg, e);
		}
	}

	public NCObject[] save(NCObject[] ncObjects, Object userObject)
			throws BusinessException {
		try {
			// Nothing to save yields null, not an empty array.
			if (ncObjects == null || ncObjects.length==0)
				return null;
			else if (ncObjects[0].getContainmentObject() instanceof AggregatedValueObject){
				IUifService service = (IUifService) NCLocator.getInstance().lookup(IUifService.class);
				for (int i = 0; i < ncObjects.length; i++) {
					AggregatedValueObject aggvo = (AggregatedValueObject) ncObjects[i].getContainmentObject();
					// Each bill is saved by its own call, and the input array is returned as given
					// rather than reloaded.
					service.saveBD(aggvo, null);
				}
				return ncObjects;
			} else {
				// The first object's bean class is used to read back every saved key, so all
				// objects are expected to share that bean.
				String className = ncObjects[0].getRelatedBean().getFullClassName();
				Class mainC = LfwClassUtil.forName(className);
				String[] keys = MDPersistenceService.lookupPersistenceService()
						.saveBill(ncObjects);
				List<NCObject> list = new ArrayList<NCObject>();
				IMDPersistenceQueryService queryService = MDPersistenceService
						.lookupPersistenceQueryService();
				// Each key returned by saveBill is queried again, and the loaded bills are
				// returned in the order of the keys.
				for (int i = 0; i < keys.length; i++) {
					NCObject obj = queryService.queryBillOfNCObjectByPK(mainC, keys[i]);
					list.add(obj);
				}				
				return list.toArray(new NCObject[list.size()]);
			}
		} catch (Exception e) {
			String msg = e.getMessage();
			if (msg == null || msg.equals("")) {
				msg = "保存单据时出现错误!";
				Logger.error("lfw====保存单据时出错"+e.getStackTrace());
			}
			throw new LfwRuntimeException(e.getMessage(), msg, e);
		}
	}

	public NCObject[] queryBodyAllData(IBusinessEntity bodyEntity,
			String billType, String key, String strWhere, PaginationInfo pInfo)
			throws BusinessException {
		String className = bodyEntity.getFullClassName();
		NCObject[] objs = MDPersistenceService
				.lookupPersistenceQueryService().queryBillOfNCObjectByCond(
						LfwClassUtil.forName(className), addDrWhere(strWhere),
						true);
		if (objs == null || objs.length == 0)
			return null;
		int startIndex = 0;
		int endIndex = objs.length;
		// A null pInfo or a pageSize of -1 returns every row, otherwise the unsliced total is
		// recorded on pInfo and one page is sliced: with 25 rows, pageSize 10 and pageIndex 2,
		// startIndex is 20 and endIndex is capped at 25, giving 5 rows, and a pageIndex past the
		// end gives an empty array.
		if (pInfo != null && pInfo.getPageSize() != -1) {
			pInfo.setRecordsCount(objs.length);
			startIndex = pInfo.getPageIndex() * pInfo.getPageSize();
			endIndex = startIndex + pInfo.getPageSize() > objs.length ? objs.length
					: startIndex + pInfo.getPageSize();
		}
		List<NCObject> resultList = new ArrayList<NCObject>();
		for (int i = startIndex; i < endIndex; i++)
			resultList.add(objs[i]);
		return resultList.toArray(new NCObject[0]);
	}

	public NCObject[] queryHeadAllData(IBusinessEntity headEntity,
			String strBillType, String strWhere, PaginationInfo pInfo)
			throws BusinessException {
		// Uses the same load-then-slice paging as queryBodyAllData; strBillType is not used.
		String className = headEntity.getFullClassName();
		NCObject[] objs = MDPersistenceService.lookupPersistenceQueryService()
				.queryBillOfNCObjectByCond(LfwClassUtil.forName(className),
						addDrWhere(strWhere), true);
		if (objs == null || objs.length == 0)
			return null;
		int startIndex = 0;
		int endIndex = objs.length;
		if (pInfo != null && pInfo.getPageSize() != -1) {
			pInfo.setRecordsCount(objs.length);
			startIndex = pInfo.getPageIndex() * pInfo.getPageSize();
			endIndex = startIndex + pInfo.getPageSize() > objs.length ? objs.length
					: startIndex + pInfo.getPageSize();
		}
		List<NCObject> resultList = new ArrayList<NCObject>();
		for (int i = startIndex; i < endIndex; i++)
			resultList.add(objs[i]);
		return resultList.toArray(new NCObject[0]);
	}

	/**
	 * Looks up IUifService by name on the first call and keeps it; there is no synchronization, so
	 * concurrent first calls may each do a lookup.
	 */
	protected IUifService getService() {
		if (uifService == null)
			uifService = (IUifService) NCLocator.getInstance().lookup(
					IUifService.class.getName());
		return uifService;
	}

	/**
	 * 增加dr过滤条件。
	 */
	private String addDrWhere(String where) {
		// A null or empty condition becomes just the dr clause. Otherwise the condition is
		// parenthesised and the clause appended, so "a=1" becomes "(a=1) AND ISNULL(dr, 0)=0".
		if (where == null)
			where = "";
		if (where.equals(""))
			where = " ISNULL(dr, 0)=0";
		else
			where = "(" + where + ") AND ISNULL(dr, 0)=0";
		return where;
	}
}
