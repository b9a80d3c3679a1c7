/*
 * Converts between value objects and persistent objects by property copying through
 * BeanCopierUtil. It finds both target classes from the generic type arguments that the subclass
 * supplies when it is constructed.
 */
package com.syrotro.abc.service.domain.transfer;

import com.syrotro.abc.service.tool.BeanCopierUtil;
import com.syrotro.ecp.core.service.model.transfer.AbstractModelTransfer;
import com.syrotro.ecp.service.model.IPersistObject;
import com.syrotro.ecp.service.model.IValueObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractBaseTransfer<VO extends IValueObject, PO extends IPersistObject>
        extends AbstractModelTransfer<VO, PO> {

    private final Type[] params;

    @SuppressWarnings("unchecked")
    public AbstractBaseTransfer() {
        // Needs a subclass that directly extends this class with concrete types. For class
        // XTransfer extends AbstractBaseTransfer<XVO, XPO>, params[0] is XVO and params[1] is XPO.
        // If the direct superclass is not parameterized, the cast below throws ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        params = ((ParameterizedType) genType).getActualTypeArguments();
    }

    public VO toVO(PO po, String[] ignoreProperties) {
        return BeanCopierUtil.copyProperty(po, getVOClass(), ignoreProperties);
    }

    public VO toVO(PO po) {
        return BeanCopierUtil.copyProperty(po, getVOClass());
    }

    public PO toPO(VO vo) {
        return BeanCopierUtil.copyProperty(vo, getPOClass());
    }

    private Class<PO> getPOClass() {
        return (Class<PO>) params[1];
    }

    private Class<VO> getVOClass() {
        return (Class<VO>) this.params[0];
    }
}
