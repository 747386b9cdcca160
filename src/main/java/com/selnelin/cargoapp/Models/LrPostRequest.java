/*
 * Gathers the data for one LR as a single object that Gson can turn into JSON: booking mode, date
 * and number, route, consignor and consignee details, invoice and goods value, several charges,
 * login and company ids, and the list of article lines as LrDetails. Each field maps to one JSON
 * key through @SerializedName, and @Expose keeps that field when Gson is set to skip unmarked
 * fields. The class validates and computes nothing. Callers fill it through the long constructor
 * or the setters, and every value except the article list is text.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON keys follow no single casing, for example LRDate, Consignor_gst, loginID, companyid and
 * Doordeliverystatus. Gson matches and writes them exactly as given, so each key must be copied
 * character for character when a field is added or renamed.
 */
public class LrPostRequest {


    /**
     * This field starts null, and by default Gson leaves null fields out of the JSON it writes. A
     * request with no article list set therefore carries no lrdetails key at all rather than an
     * empty array; setting an empty list sends [].
     */
    @SerializedName("lrdetails")
    @Expose
    private List<LrDetails> lrdetails = null;
    @SerializedName("ModeOfBooking")
    @Expose
    private String modeOfBooking;
    /**
     * The Java field is lRDate and its accessors are getLRDate and setLRDate. Gson reads and
     * writes fields directly, so renaming a getter never changes the JSON, while changing the
     * LRDate key does.
     */
    @SerializedName("LRDate")
    @Expose
    private String lRDate;
    @SerializedName("entryType")
    @Expose
    private String entryType;
    @SerializedName("LRType")
    @Expose
    private String lRType;
    @SerializedName("manualBookSeriesId")
    @Expose
    private String manualBookSeriesId;
    /**
     * LRNo is free text like the rest; nothing here compares it with LrMaxResponse or any other
     * value.
     */
    @SerializedName("LRNo")
    @Expose
    private String lRNo;
    @SerializedName("Origin")
    @Expose
    private String origin;
    @SerializedName("Destination")
    @Expose
    private String destination;
    @SerializedName("TariffCriteria")
    @Expose
    private String tariffCriteria;
    /**
     * Consignor fields run from here to Consignor_sms, and the consignee fields follow in the same
     * pattern; only the consignor block carries an id.
     */
    @SerializedName("Consignor_gst")
    @Expose
    private String consignorGst;
    @SerializedName("Consignor_mobile")
    @Expose
    private String consignorMobile;
    @SerializedName("Consignor_name")
    @Expose
    private String consignorName;
    @SerializedName("Consignor_id")
    @Expose
    private String consignorId;
    @SerializedName("Consignor_address")
    @Expose
    private String consignorAddress;
    @SerializedName("Consignor_sms")
    @Expose
    private String consignorSms;
    @SerializedName("Consignee_gst")
    @Expose
    private String consigneeGst;
    @SerializedName("Consignee_mobile")
    @Expose
    private String consigneeMobile;
    @SerializedName("Consignee_name")
    @Expose
    private String consigneeName;
    @SerializedName("Consignee_address")
    @Expose
    private String consigneeAddress;
    @SerializedName("Consignee_sms")
    @Expose
    private String consigneeSms;
    @SerializedName("Cust_inv")
    @Expose
    private String custInv;
    /**
     * The goods value and the charge fields, including podchrg and scharges further down, are
     * Strings like the rest. The caller formats numbers itself: for example, 1500.5 must be set as
     * "1500.5", and the JSON then holds a quoted string, not a number.
     */
    @SerializedName("Goods_Value")
    @Expose
    private String goodsValue;
    @SerializedName("EwayBill")
    @Expose
    private String ewayBill;
    @SerializedName("Dc_charges")
    @Expose
    private String dcCharges;
    @SerializedName("Dd_charges")
    @Expose
    private String ddCharges;
    @SerializedName("Hamali_charges")
    @Expose
    private String hamaliCharges;
    @SerializedName("loginID")
    @Expose
    private String loginID;
    @SerializedName("focremarks")
    @Expose
    private String focremarks;
    @SerializedName("companyid")
    @Expose
    private String companyid;
    @SerializedName("podchrg")
    @Expose
    private String podchrg;
    @SerializedName("withasscharg")
    @Expose
    private String withasscharg;
    @SerializedName("InvDate")
    @Expose
    private String invDate;
    @SerializedName("patterncn")
    @Expose
    private String patterncn;
    @SerializedName("packagemark")
    @Expose
    private String packagemark;
    @SerializedName("deliveryat")
    @Expose
    private String deliveryat;
    @SerializedName("scharges")
    @Expose
    private String scharges;
    @SerializedName("Doordeliverystatus")
    @Expose
    private String doordeliverystatus;


    /**
     * Every field starts null with this constructor, and null fields are skipped when Gson writes
     * JSON unless Gson was built with serializeNulls.
     */
    public LrPostRequest() {
    }

    /**
     * The parameters do not follow field order: lrdetails comes twenty-fourth, after ewayBill,
     * although it is the first field. The other thirty-seven parameters are Strings, so a shifted
     * or swapped argument still compiles and only shows up as a value under the wrong JSON key.
     * For example, passing origin and destination in reverse swaps the two route keys.
     */
    public LrPostRequest(String modeOfBooking, String lRDate, String entryType, String lRType, String manualBookSeriesId, String lRNo, String origin, String destination, String tariffCriteria, String consignorGst, String consignorMobile, String consignorName, String consignorId, String consignorAddress, String consignorSms, String consigneeGst, String consigneeMobile, String consigneeName, String consigneeAddress, String consigneeSms, String custInv, String goodsValue, String ewayBill, List<LrDetails> lrdetails, String dcCharges, String ddCharges, String hamaliCharges, String loginID, String focremarks, String companyid, String podchrg, String withasscharg, String invDate, String patterncn, String packagemark, String deliveryat, String scharges, String doordeliverystatus) {
        this.modeOfBooking = modeOfBooking;
        this.lRDate = lRDate;
        this.entryType = entryType;
        this.lRType = lRType;
        this.manualBookSeriesId = manualBookSeriesId;
        this.lRNo = lRNo;
        this.origin = origin;
        this.destination = destination;
        this.tariffCriteria = tariffCriteria;
        this.consignorGst = consignorGst;
        this.consignorMobile = consignorMobile;
        this.consignorName = consignorName;
        this.consignorId = consignorId;
        this.consignorAddress = consignorAddress;
        this.consignorSms = consignorSms;
        this.consigneeGst = consigneeGst;
        this.consigneeMobile = consigneeMobile;
        this.consigneeName = consigneeName;
        this.consigneeAddress = consigneeAddress;
        this.consigneeSms = consigneeSms;
        this.custInv = custInv;
        this.goodsValue = goodsValue;
        this.ewayBill = ewayBill;
        // The list is stored as given, not copied, so later changes the caller makes to it show up
        // in this request.
        this.lrdetails = lrdetails;
        this.dcCharges = dcCharges;
        this.ddCharges = ddCharges;
        this.hamaliCharges = hamaliCharges;
        this.loginID = loginID;
        this.focremarks = focremarks;
        this.companyid = companyid;
        this.podchrg = podchrg;
        this.withasscharg = withasscharg;
        this.invDate = invDate;
        this.patterncn = patterncn;
        this.packagemark = packagemark;
        this.deliveryat = deliveryat;
        this.scharges = scharges;
        this.doordeliverystatus = doordeliverystatus;
    }


    public String getModeOfBooking() {
        return modeOfBooking;
    }

    public void setModeOfBooking(String modeOfBooking) {
        this.modeOfBooking = modeOfBooking;
    }

    /**
     * Returns the date text as set. No format is imposed or parsed here, so the caller decides how
     * dates are written, and the same holds for InvDate.
     */
    public String getLRDate() {
        return lRDate;
    }

    public void setLRDate(String lRDate) {
        this.lRDate = lRDate;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getLRType() {
        return lRType;
    }

    public void setLRType(String lRType) {
        this.lRType = lRType;
    }

    public String getManualBookSeriesId() {
        return manualBookSeriesId;
    }

    public void setManualBookSeriesId(String manualBookSeriesId) {
        this.manualBookSeriesId = manualBookSeriesId;
    }

    public String getLRNo() {
        return lRNo;
    }

    public void setLRNo(String lRNo) {
        this.lRNo = lRNo;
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

    public String getTariffCriteria() {
        return tariffCriteria;
    }

    public void setTariffCriteria(String tariffCriteria) {
        this.tariffCriteria = tariffCriteria;
    }

    public String getConsignorGst() {
        return consignorGst;
    }

    public void setConsignorGst(String consignorGst) {
        this.consignorGst = consignorGst;
    }

    public String getConsignorMobile() {
        return consignorMobile;
    }

    public void setConsignorMobile(String consignorMobile) {
        this.consignorMobile = consignorMobile;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorId() {
        return consignorId;
    }

    public void setConsignorId(String consignorId) {
        this.consignorId = consignorId;
    }

    public String getConsignorAddress() {
        return consignorAddress;
    }

    public void setConsignorAddress(String consignorAddress) {
        this.consignorAddress = consignorAddress;
    }

    public String getConsignorSms() {
        return consignorSms;
    }

    public void setConsignorSms(String consignorSms) {
        this.consignorSms = consignorSms;
    }

    public String getConsigneeGst() {
        return consigneeGst;
    }

    public void setConsigneeGst(String consigneeGst) {
        this.consigneeGst = consigneeGst;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeSms() {
        return consigneeSms;
    }

    public void setConsigneeSms(String consigneeSms) {
        this.consigneeSms = consigneeSms;
    }

    public String getCustInv() {
        return custInv;
    }

    public void setCustInv(String custInv) {
        this.custInv = custInv;
    }

    public String getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(String goodsValue) {
        this.goodsValue = goodsValue;
    }

    public String getEwayBill() {
        return ewayBill;
    }

    public void setEwayBill(String ewayBill) {
        this.ewayBill = ewayBill;
    }

    /**
     * Returns the stored list itself, so adding an LrDetails through the returned reference
     * changes what this request will send. It is null until a list is set.
     */
    public List<LrDetails> getLrdetails() {
        return lrdetails;
    }

    /**
     * Replaces the whole list by reference; passing null drops the lrdetails key from default Gson
     * output.
     */
    public void setLrdetails(List<LrDetails> lrdetails) {
        this.lrdetails = lrdetails;
    }

    public String getDcCharges() {
        return dcCharges;
    }

    public void setDcCharges(String dcCharges) {
        this.dcCharges = dcCharges;
    }

    public String getDdCharges() {
        return ddCharges;
    }

    public void setDdCharges(String ddCharges) {
        this.ddCharges = ddCharges;
    }

    public String getHamaliCharges() {
        return hamaliCharges;
    }

    public void setHamaliCharges(String hamaliCharges) {
        this.hamaliCharges = hamaliCharges;
    }

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getFocremarks() {
        return focremarks;
    }

    public void setFocremarks(String focremarks) {
        this.focremarks = focremarks;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getPodchrg() {
        return podchrg;
    }

    public void setPodchrg(String podchrg) {
        this.podchrg = podchrg;
    }

    public String getWithasscharg() {
        return withasscharg;
    }

    public void setWithasscharg(String withasscharg) {
        this.withasscharg = withasscharg;
    }

    public String getInvDate() {
        return invDate;
    }

    public void setInvDate(String invDate) {
        this.invDate = invDate;
    }

    public String getPatterncn() {
        return patterncn;
    }

    public void setPatterncn(String patterncn) {
        this.patterncn = patterncn;
    }

    public String getPackagemark() {
        return packagemark;
    }

    public void setPackagemark(String packagemark) {
        this.packagemark = packagemark;
    }

    public String getDeliveryat() {
        return deliveryat;
    }

    public void setDeliveryat(String deliveryat) {
        this.deliveryat = deliveryat;
    }

    public String getScharges() {
        return scharges;
    }

    public void setScharges(String scharges) {
        this.scharges = scharges;
    }

    public String getDoordeliverystatus() {
        return doordeliverystatus;
    }

    /**
     * Accepts any text or null; no value is checked against a set of allowed statuses.
     */
    public void setDoordeliverystatus(String doordeliverystatus) {
        this.doordeliverystatus = doordeliverystatus;
    }


}
