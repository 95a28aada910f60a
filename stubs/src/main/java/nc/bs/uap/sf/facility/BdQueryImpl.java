/* Stand-in for the ERP platform: companies (bd_corp), departments (bd_deptdoc), persons (bd_psndoc), project types (bd_jobtype). */
package nc.bs.uap.sf.facility;

import java.util.List;

import nc.itf.uap.bd.corp.ICorpQry;
import nc.itf.uap.bd.dept.IFindDeptByUser;
import nc.itf.uap.bd.job.IJobtypeQuery;
import nc.jdbc.framework.StubDatabase;
import nc.vo.bd.CorpVO;
import nc.vo.bd.b04.DeptdocVO;
import nc.vo.bd.b36.JobtypeVO;
import nc.vo.pub.BusinessException;

public class BdQueryImpl implements ICorpQry, IFindDeptByUser, IJobtypeQuery {

	public CorpVO findCorpVOByPK(String pkCorp) throws BusinessException {
		return first(StubDatabase.beans(CorpVO.class, "select * from bd_corp where pk_corp=?", pkCorp));
	}

	public DeptdocVO findDeptByUser(String userId, String pkCorp) throws BusinessException {
		return first(StubDatabase.beans(DeptdocVO.class, "select d.* from bd_deptdoc d, bd_psndoc p"
				+ " where d.pk_deptdoc=p.pk_deptdoc and p.cuserid=? and p.pk_corp=?", userId, pkCorp));
	}

	public JobtypeVO findJobtypeVOByPk(String pk) throws BusinessException {
		return first(StubDatabase.beans(JobtypeVO.class, "select * from bd_jobtype where pk_jobtype=?", pk));
	}

	static <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}
}
