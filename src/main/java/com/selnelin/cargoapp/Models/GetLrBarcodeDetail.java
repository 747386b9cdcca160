/*
 * The element type of the GetLrBarcodeDetails list in GetDispatchDetails. Each instance is mapped
 * by Gson from one JSON object with seven text keys and exposes only plain getters and setters.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLrBarcodeDetail {

    @SerializedName("dispatchno")
    @Expose
    private String dispatchno;
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    /**
     * srno is text here, while GetLrDetail holds sno as an Integer, so matching the two needs a
     * conversion such as Integer.parseInt.
     */
    @SerializedName("srno")
    @Expose
    private String srno;
    /**
     * Stored as sent; nothing in this class interprets or restricts the value.
     */
    @SerializedName("recstatus")
    @Expose
    private String recstatus;
    @SerializedName("companyid")
    @Expose
    private String companyid;

    /**
     * Declared after the others, but Gson maps by key name, so field order has no effect on
     * parsing.
     */
    @SerializedName("article")
    @Expose
    private String article;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }


    public String getDispatchno() {
        return dispatchno;
    }

    public void setDispatchno(String dispatchno) {
        this.dispatchno = dispatchno;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public void setRecstatus(String recstatus) {
        this.recstatus = recstatus;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

}
