/*
 * Converts between XML and container VOs and renders value objects as XML for a dataset; it also
 * defines the row status codes the delegators compare against getStatus().
 */
package nc.lfw.config.delegator;

import nc.lfw.config.vo.LfwContainerVO;
import nc.lfw.config.vo.LfwTempVO;
import nc.lfw.data.Dataset;
import nc.vo.pub.CircularlyAccessibleValueObject;

public interface IAggvoConvertor {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_ADD = 2;
    public static final int STATE_DELETED = 3;

    LfwContainerVO[] fromXML(String xml);

    String[] toXML(LfwContainerVO[] containerVO);


    String cavosToXml(LfwTempVO[] vos, Dataset ds);

    String cavosToXml(CircularlyAccessibleValueObject[] vos, Dataset ds);
}
