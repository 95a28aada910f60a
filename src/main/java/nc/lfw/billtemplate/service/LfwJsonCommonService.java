/*
 * Handles text commands sent from the client. The command string is split on spaces, and the first
 * word selects an action. "People" lists the user codes of logged-in users, and its scope widens
 * to every server for a system administrator. "Out" and "In" insert or delete the current user's
 * person record through the platform resource service. The remaining recognised words do nothing,
 * and every command other than "People" returns null.
 */
package nc.lfw.billtemplate.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.pf.IPFResource;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.login.LoginSessBean;

public class LfwJsonCommonService {

	/**
	 * 系统管理员
	 */
	private final int SYSTEM_ADM = 1;
	/**
	 * 帐套管理员
	 */
	@SuppressWarnings("unused")
	private final int ACCOUNT_ADM = 2;
	/**
	 * 集团管理员
	 */
	@SuppressWarnings("unused")
	private final int CORP_ADM = 3;
	/**
	 * 普通用户
	 */
	@SuppressWarnings("unused")
	private final int USER = 4;
	/**
	 * 超级用户
	 */
	@SuppressWarnings("unused")
	private final int SUPER_USER = 5;
	
	public String executeCommand(String command) {
		ArrayList<String> wordsInCommand = new ArrayList<String>();
		
		// Runs of spaces are absorbed by the trim: "People   admin" yields the words "People" and
		// "admin".
		while(command.indexOf(" ") != -1){
			wordsInCommand.add(command.substring(0, command.indexOf(" ")));
			command = command.substring(command.indexOf(" ")).trim();
		}
		wordsInCommand.add(command);
		
		command = wordsInCommand.get(0);
		if(command.equalsIgnoreCase("People")) {
			if(wordsInCommand.size() == 1)
				return onCommandPeople(null);
			else if(wordsInCommand.size() == 2) {
				
				// A system administrator may not pass a user argument; any other user type may,
				// and only one argument is accepted.
				if(String.valueOf(SYSTEM_ADM).equals(LfwRuntimeEnvironment.getUserType()))
					throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "UPP1005-000039"));
				else
					return onCommandPeople(wordsInCommand.get(1));
			}	
			else
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "UPP1005-000040"));
		}
		else if (command.equalsIgnoreCase("Version"))
			;
		else if (command.equalsIgnoreCase("Work"))
			;
		else if (command.equalsIgnoreCase("ServerClock"))
			;
		else if (command.equalsIgnoreCase("Log"))
			;
		else if (command.equalsIgnoreCase("Out"))
			try {
				// Service failures are rethrown as runtime exceptions carrying the original
				// message.
				getPfResource().insertPersonByUserId(LfwRuntimeEnvironment.getPkUser());
			} catch (Exception ex) {
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "UPP1005-000019"), ex.getMessage());
			}
		else if (command.equalsIgnoreCase("In"))
			try {
				getPfResource().deletePersonByUserId(LfwRuntimeEnvironment.getPkUser());
			} catch (Exception ex) {
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "UPP1005-000019"), ex.getMessage());
			}
		else if (command.equalsIgnoreCase("LogLevel"))
			;
		
		return null;
	
	}

	/**
	 * A system administrator gets login users merged from all server environments; map keys that
	 * repeat across servers keep the last server's entry. Other users see only the current server.
	 */
	private String onCommandPeople(String userCode) {
		Map loginUsers = null;
		ServerEnvironment se = null;
		if (String.valueOf(SYSTEM_ADM).equals(LfwRuntimeEnvironment.getUserType())) {
			loginUsers = new HashMap();
			ServerEnvironment[] ses = null;
			try {
				ses = SFServiceFacility.getServiceProviderService().getAllServerEnvs();
			} catch (Exception e) {
				Logger.error("Error", e);
			}
			
			// If fetching the server list failed, the error was only logged, and the result stays
			// an empty list "[]".
			if (ses != null) {
				for (int i = 0; i < ses.length; i++)
					loginUsers.putAll(ses[i].getLoginUsers());
			}
		} else {
			try {
				se = SFServiceFacility.getServiceProviderService().getServerEnv();
			} catch (Exception e) {
				throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "UPP1005-000021"), e.getMessage());
			}

			loginUsers = se.getLoginUsers();
		}

		Collection userInfos = loginUsers.values();
		StringBuffer sb = new StringBuffer();

		// A list is built only when no user code is given; with a user code the result is an empty
		// string. For users "u1" and "u2" the output is "['u1','u2',]", trailing comma included.
		if (userCode == null) {
			Iterator it = userInfos.iterator();
			sb.append("[");
			for (; it.hasNext(); ) {
				LoginSessBean lsb = (LoginSessBean) it.next();
				
				sb.append("'" + lsb.getUserCode() + "',");
			}
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * Looks the service up by its interface name and wraps a lookup failure in an unchecked
	 * runtime exception.
	 */
	private IPFResource getPfResource() throws ComponentException {
		IPFResource pfResource = null;
		try {
			pfResource = (IPFResource) NCLocator.getInstance().lookup(IPFResource.class.getName());
		} catch (ComponentException e) {
			throw new LfwRuntimeException(e);
		}
		return pfResource;
	}
	
}
