/* Stand-in for the ERP platform: a bill's business interfaces through its metadata. */
package nc.uap.pf.metadata;

import nc.md.data.access.NCObject;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class PfMetadataTools {

	/** The implementation of itf over the bill (an NCObject, an aggregated or a head VO), or null. */
	public static Object getBizItfImpl(Object vo, Class itf) {
		NCObject obj = null;
		if (vo instanceof NCObject)
			obj = (NCObject) vo;
		else if (vo instanceof AggregatedValueObject)
			obj = NCObject.newInstance((AggregatedValueObject) vo);
		else if (vo instanceof CircularlyAccessibleValueObject)
			obj = NCObject.newInstance((CircularlyAccessibleValueObject) vo);
		return obj == null ? null : obj.getBizInterface(itf);
	}
}
