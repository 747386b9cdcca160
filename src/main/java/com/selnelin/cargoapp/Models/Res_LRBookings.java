package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one row of LRBooking/GetLrInfobtwndatesorByLrNo, the LR list searched by date
 * range or LR number. The keys follow the LRBooking controller's naming used by BookedLRDetails
 * ("lrno", "consignor_name", "Grand_total"); the delivery status is "deliverystatus" as in
 * Res_FTBookings. Callers show origin and destination up to their first '-', the grand total as
 * "Rs." + total + "0", and colour the status Pending, Delivered or Active.
 */
public class Res_LRBookings {

    @SerializedName("lrno")
    @Expose
    private String lrno;
    /**
     * Shown exactly as received.
     */
    @SerializedName("lrdate")
    @Expose
    private String lrdate;
    @SerializedName("origin")
    @Expose
    private String origin;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("consignor_name")
    @Expose
    private String consignorName;
    /**
     * Numeric in the JSON. May be null when the key is absent; the list adapter calls toString on
     * it, so the server must always send it.
     */
    @SerializedName("Grand_total")
    @Expose
    private Double grandTotal;
    /**
     * "Pending", "Delivered" or "Active". Never null in a row the adapter binds.
     */
    @SerializedName("deliverystatus")
    @Expose
    private String deliverystatus;

    public Res_LRBookings() {
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getLrdate() {
        return lrdate;
    }

    public void setLrdate(String lrdate) {
        this.lrdate = lrdate;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public void setDeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }
}
