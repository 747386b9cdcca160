/*
 * Gathers the values of one record into Java fields and maps each field to a JSON key through
 * Gson's @SerializedName, so the key names come from the annotations and not from the field names.
 * Every field is a String except lrdetails, which holds a list of LrDetails entries that nest as a
 * JSON array. An instance is built in one step with the 32-argument constructor and is then read
 * or changed through plain getters and setters. No no-argument constructor is declared, so Java
 * code that wants a mostly empty instance must still pass all 32 values, nulls included, to that
 * constructor.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LrPostRequestOld {


    /**
     * The JSON keys keep mixed casing exactly as written, for example "LRDate", "lrdetails" and
     * "Consignor_id". Renaming a Java field changes nothing on the wire, but editing the string
     * inside an annotation changes the key that Gson writes or reads.
     */
    @SerializedName("LRDate")
    @Expose
    private String LRDate;
    @SerializedName("Origin")
    @Expose
    private String Origin;
    @SerializedName("Consignor_id")
    @Expose
    private String Consignor_id;
    @SerializedName("Destination")
    @Expose
    private String Destination;
    /**
     * The constructor and the setter store this list by reference, without copying it. Anything a
     * caller adds to or removes from the list afterwards shows up in what Gson serializes from
     * this object.
     */
    @SerializedName("lrdetails")
    @Expose
    private List<LrDetails> lrdetails;
    @SerializedName("Consignor_gst")
    @Expose
    private String Consignor_gst;
    @SerializedName("LRNo")
    @Expose
    private String LRNo;
    @SerializedName("Consignor_name")
    @Expose
    private String Consignor_name;
    @SerializedName("Consignee_gst")
    @Expose
    private String Consignee_gst;
    /**
     * This value and the other charge and amount fields (podchrg, Goods_Value, Hamali_charges,
     * Dd_charges) are Strings. They go into the JSON as quoted text exactly as given, and nothing
     * in this class parses, rounds or checks them.
     */
    @SerializedName("Dc_charges")
    @Expose
    private String Dc_charges;
    @SerializedName("podchrg")
    @Expose
    private String podchrg;
    @SerializedName("Consignee_address")
    @Expose
    private String Consignee_address;
    @SerializedName("Cust_inv")
    @Expose
    private String Cust_inv;
    @SerializedName("Goods_Value")
    @Expose
    private String Goods_Value;
    @SerializedName("Hamali_charges")
    @Expose
    private String Hamali_charges;
    @SerializedName("companyid")
    @Expose
    private String companyid;
    @SerializedName("TariffCriteria")
    @Expose
    private String TariffCriteria;
    @SerializedName("Consignor_sms")
    @Expose
    private String Consignor_sms;
    @SerializedName("ModeOfBooking")
    @Expose
    private String ModeOfBooking;
    @SerializedName("Consignee_sms")
    @Expose
    private String Consignee_sms;
    @SerializedName("Consignee_mobile")
    @Expose
    private String Consignee_mobile;
    @SerializedName("manualBookSeriesId")
    @Expose
    private String manualBookSeriesId;
    @SerializedName("entryType")
    @Expose
    private String entryType;
    @SerializedName("loginID")
    @Expose
    private String loginID;
    @SerializedName("withasscharg")
    @Expose
    private String withasscharg;
    @SerializedName("Consignor_address")
    @Expose
    private String Consignor_address;
    @SerializedName("focremarks")
    @Expose
    private String focremarks;
    @SerializedName("Consignor_mobile")
    @Expose
    private String Consignor_mobile;
    @SerializedName("EwayBill")
    @Expose
    private String EwayBill;
    @SerializedName("Consignee_name")
    @Expose
    private String Consignee_name;
    @SerializedName("Dd_charges")
    @Expose
    private String Dd_charges;
    @SerializedName("LRType")
    @Expose
    private String LRType;

    /**
     * Arguments are positional, and all of them except the fifth are Strings. Swapping two of them
     * still compiles but silently puts a value under the wrong JSON key, so calls must follow this
     * parameter order, which matches the field declarations. With Gson's default settings, an
     * argument passed as null is left out of the serialized JSON rather than written as null.
     */
    public LrPostRequestOld(String LRDate, String origin, String consignor_id, String destination, List<LrDetails> lrdetails, String consignor_gst, String LRNo, String consignor_name, String consignee_gst, String dc_charges, String podchrg, String consignee_address, String cust_inv, String goods_Value, String hamali_charges, String companyid, String tariffCriteria, String consignor_sms, String modeOfBooking, String consignee_sms, String consignee_mobile, String manualBookSeriesId, String entryType, String loginID, String withasscharg, String consignor_address, String focremarks, String consignor_mobile, String ewayBill, String consignee_name, String dd_charges, String LRType) {
        // Lines use this. where the parameter has exactly the field's name (LRDate, LRNo, podchrg
        // and others). They use the bare field where the parameter differs only in case, so origin
        // sets Origin. Renaming a parameter to match its field without adding this. would turn the
        // line into a self-assignment and leave the field null.
        this.LRDate = LRDate;
        Origin = origin;
        Consignor_id = consignor_id;
        Destination = destination;
        this.lrdetails = lrdetails;
        Consignor_gst = consignor_gst;
        this.LRNo = LRNo;
        Consignor_name = consignor_name;
        Consignee_gst = consignee_gst;
        Dc_charges = dc_charges;
        this.podchrg = podchrg;
        Consignee_address = consignee_address;
        Cust_inv = cust_inv;
        Goods_Value = goods_Value;
        Hamali_charges = hamali_charges;
        this.companyid = companyid;
        TariffCriteria = tariffCriteria;
        Consignor_sms = consignor_sms;
        ModeOfBooking = modeOfBooking;
        Consignee_sms = consignee_sms;
        Consignee_mobile = consignee_mobile;
        this.manualBookSeriesId = manualBookSeriesId;
        this.entryType = entryType;
        this.loginID = loginID;
        this.withasscharg = withasscharg;
        Consignor_address = consignor_address;
        this.focremarks = focremarks;
        Consignor_mobile = consignor_mobile;
        EwayBill = ewayBill;
        Consignee_name = consignee_name;
        Dd_charges = dd_charges;
        this.LRType = LRType;
    }

    /**
     * The getters and setters below read and write the fields directly, with no trimming, null
     * check or format conversion. Whatever a setter receives is exactly what Gson will write under
     * that field's key.
     */
    public String getLRDate() {
        return LRDate;
    }

    public void setLRDate(String LRDate) {
        this.LRDate = LRDate;
    }

    public String getOrigin() {
        return Origin;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public String getConsignor_id() {
        return Consignor_id;
    }

    public void setConsignor_id(String consignor_id) {
        Consignor_id = consignor_id;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    /**
     * Returns the stored list itself and not a copy, so changing the returned list changes this
     * object's contents.
     */
    public List<LrDetails> getLrdetails() {
        return lrdetails;
    }

    public void setLrdetails(List<LrDetails> lrdetails) {
        this.lrdetails = lrdetails;
    }

    public String getConsignor_gst() {
        return Consignor_gst;
    }

    public void setConsignor_gst(String consignor_gst) {
        Consignor_gst = consignor_gst;
    }

    public String getLRNo() {
        return LRNo;
    }

    public void setLRNo(String LRNo) {
        this.LRNo = LRNo;
    }

    public String getConsignor_name() {
        return Consignor_name;
    }

    public void setConsignor_name(String consignor_name) {
        Consignor_name = consignor_name;
    }

    public String getConsignee_gst() {
        return Consignee_gst;
    }

    public void setConsignee_gst(String consignee_gst) {
        Consignee_gst = consignee_gst;
    }

    public String getDc_charges() {
        return Dc_charges;
    }

    public void setDc_charges(String dc_charges) {
        Dc_charges = dc_charges;
    }

    public String getPodchrg() {
        return podchrg;
    }

    public void setPodchrg(String podchrg) {
        this.podchrg = podchrg;
    }

    public String getConsignee_address() {
        return Consignee_address;
    }

    public void setConsignee_address(String consignee_address) {
        Consignee_address = consignee_address;
    }

    public String getCust_inv() {
        return Cust_inv;
    }

    public void setCust_inv(String cust_inv) {
        Cust_inv = cust_inv;
    }

    public String getGoods_Value() {
        return Goods_Value;
    }

    public void setGoods_Value(String goods_Value) {
        Goods_Value = goods_Value;
    }

    public String getHamali_charges() {
        return Hamali_charges;
    }

    public void setHamali_charges(String hamali_charges) {
        Hamali_charges = hamali_charges;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getTariffCriteria() {
        return TariffCriteria;
    }

    public void setTariffCriteria(String tariffCriteria) {
        TariffCriteria = tariffCriteria;
    }

    public String getConsignor_sms() {
        return Consignor_sms;
    }

    public void setConsignor_sms(String consignor_sms) {
        Consignor_sms = consignor_sms;
    }

    public String getModeOfBooking() {
        return ModeOfBooking;
    }

    public void setModeOfBooking(String modeOfBooking) {
        ModeOfBooking = modeOfBooking;
    }

    public String getConsignee_sms() {
        return Consignee_sms;
    }

    public void setConsignee_sms(String consignee_sms) {
        Consignee_sms = consignee_sms;
    }

    public String getConsignee_mobile() {
        return Consignee_mobile;
    }

    public void setConsignee_mobile(String consignee_mobile) {
        Consignee_mobile = consignee_mobile;
    }

    public String getManualBookSeriesId() {
        return manualBookSeriesId;
    }

    public void setManualBookSeriesId(String manualBookSeriesId) {
        this.manualBookSeriesId = manualBookSeriesId;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getWithasscharg() {
        return withasscharg;
    }

    public void setWithasscharg(String withasscharg) {
        this.withasscharg = withasscharg;
    }

    public String getConsignor_address() {
        return Consignor_address;
    }

    public void setConsignor_address(String consignor_address) {
        Consignor_address = consignor_address;
    }

    public String getFocremarks() {
        return focremarks;
    }

    public void setFocremarks(String focremarks) {
        this.focremarks = focremarks;
    }

    public String getConsignor_mobile() {
        return Consignor_mobile;
    }

    public void setConsignor_mobile(String consignor_mobile) {
        Consignor_mobile = consignor_mobile;
    }

    public String getEwayBill() {
        return EwayBill;
    }

    public void setEwayBill(String ewayBill) {
        EwayBill = ewayBill;
    }

    public String getConsignee_name() {
        return Consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        Consignee_name = consignee_name;
    }

    public String getDd_charges() {
        return Dd_charges;
    }

    public void setDd_charges(String dd_charges) {
        Dd_charges = dd_charges;
    }

    public String getLRType() {
        return LRType;
    }

    public void setLRType(String LRType) {
        this.LRType = LRType;
    }
}
