/*
 * Gives every AggVO delegator the same XML convertor; concrete subclasses supply saving, deleting
 * and querying.
 */
package nc.lfw.config.delegator;

import nc.bs.dao.BaseDAO;
import nc.lfw.data.impl.LfwAggVOSerializer;

public abstract class AbstractDelegatorForAggVO implements IDelegatorForAggVO {

    private BaseDAO dao = new BaseDAO();

    public IAggvoConvertor getAggvoConvertor() {
        return new LfwAggVOSerializer();
    }
}
