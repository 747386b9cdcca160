/*
 * Holds customer details returned as JSON and read by Gson: id, name, mobile number, GSTIN and
 * address as Strings, plus consignee, receiver and sender values typed as Object. The constructor
 * and the getter and setter pairs only store and return fields, so this class does no checking or
 * conversion. Key names are matched case-sensitively, and all but consigneeName start with a
 * capital letter.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_TBBCustomerInfo {


@SerializedName("CustId")
@Expose
private String custId;
@SerializedName("CustName")
@Expose
private String custName;
/**
 * Typed as Object, so Gson picks the Java type from the JSON value: a string becomes String, a
 * number becomes Double (12 becomes 12.0), an object becomes a map, an array a list, and null
 * stays null; callers must check the type before casting.
 */
@SerializedName("consigneeName")
@Expose
private Object consigneeName;
@SerializedName("MobileNo")
@Expose
private String mobileNo;
/**
 * The JSON key GSTIN maps to field gSTIN and getter getGSTIN; the annotation, not the field name,
 * decides the match.
 */
@SerializedName("GSTIN")
@Expose
private String gSTIN;
@SerializedName("Address")
@Expose
private String address;
/**
 * Receiver and sender fields share the Object typing of consigneeName, so the same type checks
 * apply to each before use.
 */
@SerializedName("ReceiverName")
@Expose
private Object receiverName;
@SerializedName("ReceiverMobileno")
@Expose
private Object receiverMobileno;
@SerializedName("ReceiverAddress")
@Expose
private Object receiverAddress;
@SerializedName("SenderName")
@Expose
private Object senderName;
@SerializedName("SenderMobileno")
@Expose
private Object senderMobileno;
@SerializedName("SenderAddress")
@Expose
private Object senderAddress;

    public Res_TBBCustomerInfo() {
    }

    /**
     * Twelve positional parameters in field order; the six Object ones accept any value, so a
     * wrong argument there is not caught at compile time.
     */
    public Res_TBBCustomerInfo(String custId, String custName, Object consigneeName, String mobileNo, String gSTIN, String address, Object receiverName, Object receiverMobileno, Object receiverAddress, Object senderName, Object senderMobileno, Object senderAddress) {
        super();
        this.custId = custId;
        this.custName = custName;
        this.consigneeName = consigneeName;
        this.mobileNo = mobileNo;
        this.gSTIN = gSTIN;
        this.address = address;
        this.receiverName = receiverName;
        this.receiverMobileno = receiverMobileno;
        this.receiverAddress = receiverAddress;
        this.senderName = senderName;
        this.senderMobileno = senderMobileno;
        this.senderAddress = senderAddress;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public Object getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(Object consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getGSTIN() {
        return gSTIN;
    }

    public void setGSTIN(String gSTIN) {
        this.gSTIN = gSTIN;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(Object receiverName) {
        this.receiverName = receiverName;
    }

    public Object getReceiverMobileno() {
        return receiverMobileno;
    }

    public void setReceiverMobileno(Object receiverMobileno) {
        this.receiverMobileno = receiverMobileno;
    }

    public Object getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(Object receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public Object getSenderName() {
        return senderName;
    }

    public void setSenderName(Object senderName) {
        this.senderName = senderName;
    }

    public Object getSenderMobileno() {
        return senderMobileno;
    }

    public void setSenderMobileno(Object senderMobileno) {
        this.senderMobileno = senderMobileno;
    }

    public Object getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(Object senderAddress) {
        this.senderAddress = senderAddress;
    }


}
