/*
 * The element type of the getlrdetails list in GetDispatchDetails, mapped by Gson from one JSON
 * object per entry. The identifiers are Strings, while sno and the three quantities are Integer,
 * so those read as null rather than zero when their keys are missing.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLrDetail {

    @SerializedName("dispatchno")
    @Expose
    private String dispatchno;
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("article")
    @Expose
    private String article;
    /**
     * Gson's Integer handling accepts 2 and also the quoted "2", but a non-integral value such as
     * 2.5 makes parsing of the whole response fail.
     */
    @SerializedName("sno")
    @Expose
    private Integer sno;
    /**
     * sentqty, oldrecqty and newrecqty are independent, and nothing here checks that one is
     * consistent with another.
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
    @SerializedName("companyid")
    @Expose
    private String companyid;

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

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public Integer getSno() {
        return sno;
    }

    public void setSno(Integer sno) {
        this.sno = sno;
    }

    /**
     * The getters return the Integer object, so unboxing it, as in int n = getSentqty(), throws
     * NullPointerException when the key was absent.
     */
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

    public String getCompanyid() {
        return companyid;
    }

    /**
     * The last setter. Like the others it only assigns, so callers own any check that companyid
     * matches the parent dispatch record.
     */
    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }
}
