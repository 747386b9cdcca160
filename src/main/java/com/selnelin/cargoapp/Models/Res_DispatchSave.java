/*
 * Holds the JSON reply Gson builds from a dispatch-save call: a dispatch number, a flag and the
 * barcodes the server reports as unsaved, each kept as a raw String.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_DispatchSave {

@SerializedName("dispatchno")
@Expose
private String dispatchno;
@SerializedName("flag")
@Expose
private String flag;
/**
 * Kept as one String rather than a list, so any splitting of several barcodes is left to the
 * caller; a missing key leaves it null.
 */
@SerializedName("unsavedbarcodes")
@Expose
private String unsavedbarcodes;

    public Res_DispatchSave() {
    }

    public Res_DispatchSave(String dispatchno, String flag, String unsavedbarcodes) {
        super();
        this.dispatchno = dispatchno;
        this.flag = flag;
        this.unsavedbarcodes = unsavedbarcodes;
    }

    public String getDispatchno() {
        return dispatchno;
    }

    public void setDispatchno(String dispatchno) {
        this.dispatchno = dispatchno;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUnsavedbarcodes() {
        return unsavedbarcodes;
    }

    public void setUnsavedbarcodes(String unsavedbarcodes) {
        this.unsavedbarcodes = unsavedbarcodes;
    }

}
