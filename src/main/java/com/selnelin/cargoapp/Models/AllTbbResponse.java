/*
 * Holds one customer record with sender and receiver names, mobile numbers and addresses plus a
 * GSTIN, filled by Gson from JSON. Each private field is bound to its JSON key by @SerializedName,
 * and the getters and setters simply read and replace the stored string.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllTbbResponse {

    /**
     * This key starts lower-case while every other key here starts upper-case; Gson matches keys
     * with exact case, so the spelling must follow the JSON.
     */
    @SerializedName("consigneeName")
    @Expose
    private String consigneeName;
    @SerializedName("MobileNo")
    @Expose
    private String MobileNo;
    @SerializedName("CustName")
    @Expose
    private String CustName;
    @SerializedName("GSTIN")
    @Expose
    private String GSTIN;
    @SerializedName("ReceiverAddress")
    @Expose
    private String ReceiverAddress;
    /**
     * Spelled "Mobileno" with a lower-case n, unlike "MobileNo" above; each key must stay exactly
     * as the JSON spells it.
     */
    @SerializedName("SenderMobileno")
    @Expose
    private String SenderMobileno;
    @SerializedName("SenderAddress")
    @Expose
    private String SenderAddress;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("SenderName")
    @Expose
    private String SenderName;
    @SerializedName("CustId")
    @Expose
    private String CustId;
    @SerializedName("ReceiverMobileno")
    @Expose
    private String ReceiverMobileno;
    @SerializedName("ReceiverName")
    @Expose
    private String ReceiverName;

    /**
     * A field absent from the JSON stays null, so each getter can return null.
     */
    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String CustName) {
        this.CustName = CustName;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    public void setGSTIN(String GSTIN) {
        this.GSTIN = GSTIN;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String ReceiverAddress) {
        this.ReceiverAddress = ReceiverAddress;
    }

    public String getSenderMobileno() {
        return SenderMobileno;
    }

    public void setSenderMobileno(String SenderMobileno) {
        this.SenderMobileno = SenderMobileno;
    }

    public String getSenderAddress() {
        return SenderAddress;
    }

    public void setSenderAddress(String SenderAddress) {
        this.SenderAddress = SenderAddress;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String SenderName) {
        this.SenderName = SenderName;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String CustId) {
        this.CustId = CustId;
    }

    public String getReceiverMobileno() {
        return ReceiverMobileno;
    }

    public void setReceiverMobileno(String ReceiverMobileno) {
        this.ReceiverMobileno = ReceiverMobileno;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    /**
     * Stores the value as given, with no check, like every setter in this class.
     */
    public void setReceiverName(String ReceiverName) {
        this.ReceiverName = ReceiverName;
    }
}
