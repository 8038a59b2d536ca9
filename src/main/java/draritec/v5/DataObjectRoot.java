/*
 * Base of the v5 data objects: it keeps the validator, its parameters, a parent and one cached
 * attribute-name list per element id, which startValidation and endValidation bracket around the
 * reading of an element's attributes.
 */
package draritec.v5;

import draritec.Parameters;

public class DataObjectRoot {
    ValidatorImpl _validator;
    Parameters _params;
    DataObjectRoot _parent;
    Object _attribFullList[];
    
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int attribCount) {
        this._validator = validator;
        this._parent = parent;
        _params = (Parameters) _validator.getParams();
        // A count of 0 still gets one slot, so id 0 can always be used.
        if (attribCount == 0) {
            attribCount = 1;
        }
        _attribFullList = new Object[attribCount];
        for (int i=0; i<attribCount; i++) {
            _attribFullList[i] = null;
        }
    }
    
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
        this(validator, parent, 1);
    }    
    
    protected void startValidation(int id) {
        _validator.initializeAtribList(_attribFullList[id]);
    }
    
    /**
     * finalizeAttribCheck returns non-null only for a list it has just started, so the first pass
     * caches the list and later passes keep it.
     */
    protected void endValidation(int id) {
        Object o = _validator.finalizeAttribCheck();
        if (o != null) {
            _attribFullList[id] = o;
        }
    }
    
    public void setParent(DataObjectRoot parent) {
        _parent = parent;
    }
    
    public void setParams() {
        _params = (Parameters) _validator.getParams();
    }
    
}
