/*
 * Serves two roles. It is a Gson-mapped dispatch record whose annotated fields carry dispatchno,
 * lrno, the locations, three Integer quantities and two nested lists. It is also a row that the
 * only constructor fills from code, using values such as articleid, ActQty, RecQty, srno and
 * barcode. The constructor writes three of its arguments into annotated fields (lrno, companyid,
 * tobranchid) and the rest into unannotated ones. As a result, which values reach or come back
 * from JSON depends on how the Gson instance is configured.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDispatchDetails  {

    @SerializedName("dispatchno")
    @Expose
    private String dispatchno;
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("fromloc")
    @Expose
    private String fromloc;
    @SerializedName("toloc")
    @Expose
    private String toloc;
    /**
     * The quantities are Integer objects, so a missing key leaves them null, and unboxing, as in
     * int n = getSentqty(), then throws NullPointerException.
     */
    @SerializedName("sentqty")
    @Expose
    private Integer sentqty;
    @SerializedName("oldrecqty")
    @Expose
    private Integer oldrecqty;
    @SerializedName("newrecqty")
    @Expose
    private Integer newrecqty;
    @SerializedName("tobranchid")
    @Expose
    private String tobranchid;
    @SerializedName("companyid")
    @Expose
    private String companyid;
    /**
     * Null when the key is absent and an empty list when the JSON holds [], so callers that loop
     * over it must check for null first.
     */
    @SerializedName("getlrdetails")
    @Expose
    private List<GetLrDetail> getlrdetails = null;
    @SerializedName("GetLrBarcodeDetails")
    @Expose
    private List<GetLrBarcodeDetail> GetLrBarcodeDetails = null;

    /**
     * The fields from here down carry no Gson annotations. With
     * excludeFieldsWithoutExposeAnnotation they are skipped both ways. With a default Gson they
     * are read and written under their Java names, such as "dpNo" and "ActQty".
     */
    private String dpNo;

    private String articleid;

    private String ActQty;

    private String RecQty;

    private String srno;

    private String barcode;

    private String tolocid;

    /**
     * With no no-argument constructor declared, this is the only way to build an instance in code.
     * dispatchno, fromloc, toloc, the three Integer quantities and both lists stay null. dpNo is
     * stored apart from dispatchno, and tolocid apart from toloc, so getDispatchno returns null on
     * an object built here. ActQty and RecQty are Strings, unlike the Integer quantities.
     */
    public GetDispatchDetails(String dpNo, String LrNo, String articleid,String ActQty,String RecQty,String srno,String barcode,String companyid,String toLocationId,String toBranchId) {
        this.dpNo = dpNo;
        this.lrno = LrNo;
        this.articleid = articleid;
        this.ActQty = ActQty;
        this.RecQty = RecQty;
        this.srno = srno;
        this.barcode = barcode;
        this.companyid = companyid;
        this.tolocid = toLocationId;
        this.tobranchid = toBranchId;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getActQty() {
        return ActQty;
    }

    public void setActQty(String ActQty) {
        this.ActQty = ActQty;
    }

    public String getRecQty() {
        return RecQty;
    }

    public void setRecQty(String RecQty) {
        this.RecQty = RecQty;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getDpNo() {
        return dpNo;
    }

    public void setDpNo(String dpNo) {
        this.dpNo = dpNo;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTolocid() {
        return tolocid;
    }

    public void setTolocid(String tolocid) {
        this.tolocid = tolocid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    /**
     * Set only by Gson or by setDispatchno, never by the constructor, which puts its dispatch
     * argument in dpNo instead.
     */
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

    public String getFromloc() {
        return fromloc;
    }

    public void setFromloc(String fromloc) {
        this.fromloc = fromloc;
    }

    public String getToloc() {
        return toloc;
    }

    public void setToloc(String toloc) {
        this.toloc = toloc;
    }

    public Integer getSentqty() {
        return sentqty;
    }

    public void setSentqty(Integer sentqty) {
        this.sentqty = sentqty;
    }

    public Integer getOldrecqty() {
        return oldrecqty;
    }

    public void setOldrecqty(Integer oldrecqty) {
        this.oldrecqty = oldrecqty;
    }

    public Integer getNewrecqty() {
        return newrecqty;
    }

    public void setNewrecqty(Integer newrecqty) {
        this.newrecqty = newrecqty;
    }

    public String getTobranchid() {
        return tobranchid;
    }

    public void setTobranchid(String tobranchid) {
        this.tobranchid = tobranchid;
    }

    public List<GetLrDetail> getGetlrdetails() {
        return getlrdetails;
    }

    public void setGetlrdetails(List<GetLrDetail> getlrdetails) {
        this.getlrdetails = getlrdetails;
    }

    public List<GetLrBarcodeDetail> getGetLrBarcodeDetails() {
        return GetLrBarcodeDetails;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getGetLrBarcodeDetails.
     */
    public void setGetLrBarcodeDetails(List<GetLrBarcodeDetail> GetBarcodeDetails) {
        this.GetLrBarcodeDetails = GetBarcodeDetails;
    }


}
