/* Stand-in for the ERP platform: a function registration as the shortcut service hands it out (table sm_funcregister). */
package nc.vo.sm.funcreg;

public class FunctionRegistryVO extends FuncRegisterVO {

	private static final long serialVersionUID = 1L;
}
