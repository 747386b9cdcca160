/*
 * Carries one booking row read from JSON by Gson: booking date, LR details, the two parties, the
 * amount, ids, route end names and delivery status. Gson matches each JSON key named in
 * @SerializedName to its field by exact, case-sensitive spelling and fills the field by reflection
 * after creating the object, and the getters then hand the values to the rest of the app. Every
 * field is a String, so no value is parsed or checked here.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_FTBookings {

    @SerializedName("bookingdate")
    @Expose
    private String bookingdate;
    @SerializedName("lrcriteria")
    @Expose
    private String lrcriteria;
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("lrtype")
    @Expose
    private String lrtype;
    @SerializedName("consignor")
    @Expose
    private String consignor;
    @SerializedName("consignee")
    @Expose
    private String consignee;
    /**
     * The amount stays text: a reply of "1250.50" is stored as that String, so callers must parse
     * it before arithmetic and handle a null or non-numeric value themselves.
     */
    @SerializedName("grossamount")
    @Expose
    private String grossamount;
    /**
     * The JSON key starts with capital FT while the field starts with lower-case f; the annotation
     * makes the match, so renaming the field is harmless but changing the key string breaks
     * deserialization.
     */
    @SerializedName("FTBookingId")
    @Expose
    private String fTBookingId;
    @SerializedName("companyid")
    @Expose
    private String companyid;
    @SerializedName("bookingfromname")
    @Expose
    private String bookingfromname;
    @SerializedName("bookingtoname")
    @Expose
    private String bookingtoname;
    @SerializedName("deliverystatus")
    @Expose
    private String deliverystatus;



    /**
     * Gson uses this constructor to create instances before filling the fields; keys absent from
     * the JSON leave their fields null.
     */
    public Res_FTBookings() {
    }

    /**
     * All twelve parameters are Strings taken in field order, so swapping two arguments still
     * compiles and silently stores values in the wrong fields.
     */
    public Res_FTBookings(String bookingdate, String lrcriteria, String lrno, String lrtype, String consignor, String consignee, String grossamount, String fTBookingId, String companyid, String bookingfromname, String bookingtoname, String deliverystatus) {
        super();
        this.bookingdate = bookingdate;
        this.lrcriteria = lrcriteria;
        this.lrno = lrno;
        this.lrtype = lrtype;
        this.consignor = consignor;
        this.consignee = consignee;
        this.grossamount = grossamount;
        this.fTBookingId = fTBookingId;
        this.companyid = companyid;
        this.bookingfromname = bookingfromname;
        this.bookingtoname = bookingtoname;
        this.deliverystatus = deliverystatus;
    }

    public String getBookingdate() {
        return bookingdate;
    }

    public void setBookingdate(String bookingdate) {
        this.bookingdate = bookingdate;
    }

    public String getLrcriteria() {
        return lrcriteria;
    }

    public void setLrcriteria(String lrcriteria) {
        this.lrcriteria = lrcriteria;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getLrtype() {
        return lrtype;
    }

    public void setLrtype(String lrtype) {
        this.lrtype = lrtype;
    }

    public String getConsignor() {
        return consignor;
    }

    public void setConsignor(String consignor) {
        this.consignor = consignor;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(String grossamount) {
        this.grossamount = grossamount;
    }

    public String getFTBookingId() {
        return fTBookingId;
    }

    public void setFTBookingId(String fTBookingId) {
        this.fTBookingId = fTBookingId;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getBookingfromname() {
        return bookingfromname;
    }

    public void setBookingfromname(String bookingfromname) {
        this.bookingfromname = bookingfromname;
    }

    public String getBookingtoname() {
        return bookingtoname;
    }

    public void setBookingtoname(String bookingtoname) {
        this.bookingtoname = bookingtoname;
    }

    public String getDeliverystatus() {
        return deliverystatus;
    }

    public void setDeliverystatus(String deliverystatus) {
        this.deliverystatus = deliverystatus;
    }


}
