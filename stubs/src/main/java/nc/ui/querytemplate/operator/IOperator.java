/* Stand-in for the ERP platform: a comparison operator of a query condition; toString() is its display name. */
package nc.ui.querytemplate.operator;

public interface IOperator {

	String getOperatorCode();
}
