/*
 * Thin layer over one BaseDAO created with each instance. Single-VO inserts, updates and deletes
 * pass straight through. Querying turns the returned collection into a typed array, and whole-bill
 * deletion removes child rows before the parent row.
 */
package nc.lfw.config.util;

import java.lang.reflect.Array;
import java.util.Collection;

import nc.bs.dao.BaseDAO;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.trade.pub.IExAggVO;

/**
 * 配置型单据的数据访问：按类与条件查询、增删改单个VO及删除整张单据
 */
public class LfwBaseDAO {

	private BaseDAO dao = new BaseDAO();

	/**
	 * 按条件查询类c对应表中的VO，返回c类型的数组；条件为空时查询全部
	 */
	public SuperVO[] queryByCondition(Class<?> c, String condition) throws BusinessException {
		Collection<?> col = dao.retrieveByClause(c, condition);
		// Array.newInstance makes an array whose runtime type is c[], so callers can cast the
		// result to their own VO array type. c must be a SuperVO subclass for the cast to succeed.
		// A null collection yields an empty array.
		SuperVO[] vos = (SuperVO[]) Array.newInstance(c, col == null ? 0 : col.size());
		if (col != null)
			col.toArray(vos);
		return vos;
	}

	/**
	 * 插入VO，返回其主键（无主键时生成新主键）
	 */
	public String insertVO(SuperVO vo) throws BusinessException {
		return dao.insertVO(vo);
	}

	public int updateVO(SuperVO vo) throws BusinessException {
		return dao.updateVO(vo);
	}

	public void deleteVO(SuperVO vo) throws BusinessException {
		dao.deleteVO(vo);
	}

	/**
	 * 删除单据：先删全部子表VO，再删表头VO
	 */
	public void deleteAggVO(AggregatedValueObject aggvo) throws BusinessException {
		CircularlyAccessibleValueObject[] bodyVOs = null;
		// IExAggVO exposes the children of all its child tables at once, so they are used in place
		// of getChildrenVO. Null child entries are skipped below, and each child is cast to
		// SuperVO.
		if (aggvo instanceof IExAggVO)
			bodyVOs = ((IExAggVO) aggvo).getAllChildrenVO();
		else
			bodyVOs = aggvo.getChildrenVO();
		if (bodyVOs != null) {
			for (int i = 0; i < bodyVOs.length; i++) {
				if (bodyVOs[i] != null)
					dao.deleteVO((SuperVO) bodyVOs[i]);
			}
		}
		// The parent is deleted last, after all of its children.
		if (aggvo.getParentVO() != null)
			dao.deleteVO((SuperVO) aggvo.getParentVO());
	}
}
