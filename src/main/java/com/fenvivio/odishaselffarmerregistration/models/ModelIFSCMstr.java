/*
 * Values are fixed at construction: the three fields have getters and no setters, so a row cannot
 * be changed after it is built.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * A row of IFSCCodeMaster.
 */
public class ModelIFSCMstr implements Serializable {

    private String ifscCode;
    private String branchCode;
    private String bankName;

    /**
     * Stores the arguments as given, nulls included.
     */
    public ModelIFSCMstr(String ifscCode, String branchCode, String bankName) {
        this.ifscCode = ifscCode;
        this.branchCode = branchCode;
        this.bankName = bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getBankName() {
        return bankName;
    }
}
