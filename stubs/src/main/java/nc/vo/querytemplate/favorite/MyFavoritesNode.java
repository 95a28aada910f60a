/* Stand-in for the ERP platform: a saved query ("my favourite") of a query template, table pub_myfavorite. */
package nc.vo.querytemplate.favorite;

public class MyFavoritesNode {

	/** The columns a favourite has beside the common node columns kind, guid, id, display, parentguid. */
	public static final String[] PRIVATE_FLDS = { "note", "templateid", "node_code", "cuserid", "pk_org", "orgtypecode" };
}
