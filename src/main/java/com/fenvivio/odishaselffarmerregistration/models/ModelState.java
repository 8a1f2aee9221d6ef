/*
 * Holds one state's master record as it arrives in ModelMstrResponse's state list: a code, two
 * names, and two flags for caste entry and document upload. The flags are kept as strings, and no
 * code here interprets their values. The class implements Serializable.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelState implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialised earlier readable as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 3234773683760680448L;
    private String stateName;
    private String localStateName;
    private String stateCode;
    private String docUploadReq;
    private String isCasteReq;

    public ModelState() {

    }

    /**
     * Arguments come in the order code, name, local name, caste flag, upload flag, which differs
     * from the order the fields are declared in, so positional calls must follow this signature.
     */
    public ModelState(String stateCode, String stateName, String localStateName, String isCasteReq, String docUploadReq) {
        this.stateCode = stateCode;
        this.stateName = stateName;
        this.localStateName = localStateName;
        this.isCasteReq = isCasteReq;
        this.docUploadReq = docUploadReq;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getLocalStateName() {
        return localStateName;
    }

    public void setLocalStateName(String localStateName) {
        this.localStateName = localStateName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getDocUploadReq() {
        return docUploadReq;
    }

    public void setDocUploadReq(String docUploadReq) {
        this.docUploadReq = docUploadReq;
    }

    public String getIsCasteReq() {
        return isCasteReq;
    }

    public void setIsCasteReq(String isCasteReq) {
        this.isCasteReq = isCasteReq;
    }
}
