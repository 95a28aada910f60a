/* Stand-in for the ERP platform: users (sm_user), roles (sm_role, sm_user_role) and what the roles open: function
 * nodes (sm_power_func), buttons (sm_butnpower) and data (sm_power_data). */
package nc.bs.uap.sf.facility;

import java.util.ArrayList;
import java.util.List;

import nc.itf.uap.rbac.IPowerManageQuery;
import nc.itf.uap.rbac.IRoleManageQuery;
import nc.itf.uap.rbac.IUserManage;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.itf.uap.rbac.userpassword.IUserPasswordChecker;
import nc.jdbc.framework.StubDatabase;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.power.PowerResultVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

public class RbacQueryImpl implements IUserManageQuery, IUserManage, IRoleManageQuery, IPowerManageQuery, IFuncPower,
		IUserPasswordChecker {

	private static final String USER_ROLES = "select pk_role from sm_user_role where cuserid=? and pk_corp=?";

	public UserVO getUser(String pkUser) throws BusinessException {
		return BdQueryImpl.first(StubDatabase.beans(UserVO.class, "select * from sm_user where cuserid=?", pkUser));
	}

	public UserVO[] findNamesByPrimaryKeys(String[] pkUsers) throws BusinessException {
		if (pkUsers == null || pkUsers.length == 0)
			return new UserVO[0];
		List<UserVO> list = StubDatabase.beans(UserVO.class, "select * from sm_user where cuserid in ("
				+ StubDatabase.marks(pkUsers.length) + ") order by user_code", (Object[]) pkUsers);
		return list.toArray(new UserVO[list.size()]);
	}

	public UserVO[] queryAllUsersByRight(String pkCorp) throws BusinessException {
		List<UserVO> list = StubDatabase.beans(UserVO.class, "select * from sm_user where cuserid in"
				+ " (select cuserid from sm_user_role where pk_corp=?) order by user_code", pkCorp);
		return list.toArray(new UserVO[list.size()]);
	}

	public PsndocVO getPsndocByUserid(String pkCorp, String pkUser) throws BusinessException {
		return BdQueryImpl.first(StubDatabase.beans(PsndocVO.class, "select * from bd_psndoc where cuserid=? and pk_corp=?",
				pkUser, pkCorp));
	}

	public void updateUser(UserVO user) throws BusinessException {
		StubDatabase.update("update sm_user set user_code=?, user_name=?, user_password=?, pwdlevelcode=?, pwdparam=?"
				+ " where cuserid=?", user.getUserCode(), user.getUserName(), user.getUserPassword(),
				user.getPwdlevelcode(), user.getPwdparam(), user.getPrimaryKey());
	}

	public RoleVO[] getRoleOfOwnAndAlloc(String pkCorp) throws BusinessException {
		List<RoleVO> list = StubDatabase.beans(RoleVO.class, "select * from sm_role where pk_corp=? or pk_corp=?"
				+ " order by role_code", pkCorp, Login3ServiceImpl.GROUP);
		return list.toArray(new RoleVO[list.size()]);
	}

	public boolean isUserHavePower(UserPowerQueryVO query, String dataId) throws BusinessException {
		return StubDatabase.value("select 1 from sm_power_data where resource_id=? and data_id=? and pk_role in ("
				+ USER_ROLES + ")", Integer.valueOf(query.getResouceId()), dataId, query.getUserPK(),
				query.getCorpPK()) != null;
	}

	public FuncRegisterVO[] getUserFuncPower(UserPowerQueryVO query, boolean withDirs, boolean withGroupNodes,
			int funProperty) throws BusinessException {
		return funcsOf(query.getUserPK(), query.getCorpPK(), withGroupNodes ? Login3ServiceImpl.GROUP : query.getCorpPK(), withDirs,
				funProperty);
	}

	public FuncRegisterVO[] queryCorpLoginFunc(String year, String month, String pkUser, String pkCorp, String pkOrg,
			int funProperty) throws BusinessException {
		return funcsOf(pkUser, pkCorp, pkCorp, true, funProperty);
	}

	/** The nodes of the property the user's roles in pkCorp or pkGroup open, with the directories above them if withDirs. */
	private FuncRegisterVO[] funcsOf(String pkUser, String pkCorp, String pkGroup, boolean withDirs, int funProperty)
			throws BusinessException {
		List<FuncRegisterVO> nodes = StubDatabase.beans(FuncRegisterVO.class, "select * from sm_funcregister where fun_property=?"
				+ " and cfunid in (select cfunid from sm_power_func where pk_role in (select pk_role from sm_user_role"
				+ " where cuserid=? and pk_corp in (?, ?))) order by fun_code", Integer.valueOf(funProperty), pkUser, pkCorp, pkGroup);
		if (!withDirs)
			return nodes.toArray(new FuncRegisterVO[nodes.size()]);
		List<FuncRegisterVO> result = new ArrayList<FuncRegisterVO>();
		for (FuncRegisterVO dir : StubDatabase.beans(FuncRegisterVO.class,
				"select * from sm_funcregister where fun_property=1 order by fun_code")) {
			for (FuncRegisterVO node : nodes) {
				if (node.getFunCode().startsWith(dir.getFunCode())) {
					result.add(dir);
					break;
				}
			}
		}
		result.addAll(nodes);
		return result.toArray(new FuncRegisterVO[result.size()]);
	}

	public PowerResultVO queryButtonCodeOfFunc(String pkUser, String funId, String pkCorp, String pkOrg)
			throws BusinessException {
		PowerResultVO result = new PowerResultVO();
		result.setPowerControl("Y".equals(StubDatabase.string("select isbuttonpower from sm_funcregister where cfunid=?", funId)));
		List<String> codes = new ArrayList<String>();
		for (Object[] row : StubDatabase.rows("select distinct btncode from sm_butnpower where cfunid=? and pk_role in ("
				+ USER_ROLES + ") order by btncode", funId, pkUser, pkCorp))
			codes.add((String) row[0]);
		result.setPowerId(codes.toArray(new String[codes.size()]));
		return result;
	}

	public void checkNewpassword(String pkUser, String password, PasswordSecurityLevelVO level)
			throws BusinessException {
		if (password == null || password.length() < level.getMinlength())
			throw new BusinessException("The password must have at least " + level.getMinlength() + " characters.");
		if (level.isMixed() && (!password.matches(".*[0-9].*") || !password.matches(".*[A-Za-z].*")))
			throw new BusinessException("The password must hold letters and digits.");
	}
}
