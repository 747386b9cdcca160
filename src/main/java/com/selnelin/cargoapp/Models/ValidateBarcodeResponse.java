/*
 * Gson maps a JSON object with barcodes, status, lrno and msg keys onto four String fields; any
 * absent key leaves its field null.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateBarcodeResponse {

    /**
     * barcodes is a single String, not a list, so Gson fails to parse a JSON array sent under this
     * key.
     */
    @SerializedName("barcodes")
    @Expose
    private String barcodes;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getBarcodes() {
        return barcodes;
    }

    public void setBarcodes(String barcodes) {
        this.barcodes = barcodes;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
