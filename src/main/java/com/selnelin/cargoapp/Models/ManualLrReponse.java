/*
 * Holds one JSON object read through Gson, mapping the keys bookseriesid, allocationstatus,
 * startno, manualseries, closedstatus, endno and status to String fields of the same names. No
 * constructor is declared, so Java supplies a no-argument one, and fields are filled either by
 * Gson's reflection or through the setters. Keys missing from the JSON leave their fields null.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManualLrReponse {

    @SerializedName("bookseriesid")
    @Expose
    private String bookseriesid;
    @SerializedName("allocationstatus")
    @Expose
    private String allocationstatus;
    /**
     * startno and endno are Strings even when they hold digits, so any arithmetic or numeric
     * comparison needs parsing first. Integer.parseInt throws NumberFormatException on empty or
     * non-numeric text and cannot take null.
     */
    @SerializedName("startno")
    @Expose
    private String startno;
    @SerializedName("manualseries")
    @Expose
    private String manualseries;
    @SerializedName("closedstatus")
    @Expose
    private String closedstatus;
    @SerializedName("endno")
    @Expose
    private String endno;
    @SerializedName("status")
    @Expose
    private String status;

    public String getBookseriesid() {
        return bookseriesid;
    }

    public void setBookseriesid(String bookseriesid) {
        this.bookseriesid = bookseriesid;
    }

    public String getAllocationstatus() {
        return allocationstatus;
    }

    public void setAllocationstatus(String allocationstatus) {
        this.allocationstatus = allocationstatus;
    }

    public String getStartno() {
        return startno;
    }

    public void setStartno(String startno) {
        this.startno = startno;
    }

    public String getManualseries() {
        return manualseries;
    }

    public void setManualseries(String manualseries) {
        this.manualseries = manualseries;
    }

    public String getClosedstatus() {
        return closedstatus;
    }

    public void setClosedstatus(String closedstatus) {
        this.closedstatus = closedstatus;
    }

    public String getEndno() {
        return endno;
    }

    public void setEndno(String endno) {
        this.endno = endno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
