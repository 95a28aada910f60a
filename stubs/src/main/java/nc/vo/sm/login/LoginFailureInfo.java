/* Stand-in for the ERP platform: the meanings of the login result codes (index = code). */
package nc.vo.sm.login;

public class LoginFailureInfo {

	public static final int LOGIN_SUCCESS = 0;
	public static final int NAME_WRONG = 1;
	public static final int PASSWORD_WRONG = 2;
	public static final int USER_LOCKED = 3;
	public static final int ACCOUNT_WRONG = 4;
	public static final int CORP_WRONG = 5;

	public static final String[] RESULTSTRING = { "login succeeded", "user does not exist",
			"wrong password", "user locked", "account does not exist", "company does not exist or is not open to the user" };
}
