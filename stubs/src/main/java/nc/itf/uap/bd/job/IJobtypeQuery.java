/* Stand-in for the ERP platform: project types (table bd_jobtype). */
package nc.itf.uap.bd.job;

import nc.vo.bd.b36.JobtypeVO;
import nc.vo.pub.BusinessException;

public interface IJobtypeQuery {

	JobtypeVO findJobtypeVOByPk(String pk) throws BusinessException;
}
