/*
 * Holds one booking record as Gson reads it from JSON. Each private field is bound to a fixed JSON
 * key by @SerializedName. The getters and setters only read and write those fields, with no
 * checks, parsing or derived values. Every field is a String except deliverystatus, which is typed
 * Object, so amounts, rates, weights and flags arrive as text and must be parsed by the code that
 * uses them. No state is shared between instances and no call order is required; a field whose key
 * is missing or null in the JSON stays null.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingDetailsResponse {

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
    @SerializedName("consignorgstin")
    @Expose
    private String consignorgstin;
    @SerializedName("consignoremailid")
    @Expose
    private String consignoremailid;
    @SerializedName("consignormobileno")
    @Expose
    private String consignormobileno;
    @SerializedName("consignee")
    @Expose
    private String consignee;
    @SerializedName("consigneegstin")
    @Expose
    private String consigneegstin;
    @SerializedName("consigneeemailid")
    @Expose
    private String consigneeemailid;
    @SerializedName("consigneemobileno")
    @Expose
    private String consigneemobileno;
    /**
     * bookingfrom and bookingto are stored separately from bookingfromname and bookingtoname
     * further down, and nothing here keeps each pair consistent, so each value is exactly what the
     * JSON carried.
     */
    @SerializedName("bookingfrom")
    @Expose
    private String bookingfrom;
    @SerializedName("bookingto")
    @Expose
    private String bookingto;
    @SerializedName("materialtype")
    @Expose
    private String materialtype;
    @SerializedName("bookingload")
    @Expose
    private String bookingload;
    /**
     * freight and the charge fields below are text, so a value like "1200.50" must be parsed by
     * the caller, and an empty or non-numeric string would make Double.parseDouble throw
     * NumberFormatException.
     */
    @SerializedName("freight")
    @Expose
    private String freight;
    @SerializedName("othercharges")
    @Expose
    private String othercharges;
    @SerializedName("gstpayment")
    @Expose
    private String gstpayment;
    /**
     * The rate fields sgst, cgst and igst and the amount fields sgstamt, cgstamt and igstamt are
     * held independently. No method here computes an amount from a rate, so a rate of "9" beside
     * an amount of "0" is stored as given.
     */
    @SerializedName("sgst")
    @Expose
    private String sgst;
    @SerializedName("cgst")
    @Expose
    private String cgst;
    @SerializedName("igst")
    @Expose
    private String igst;
    @SerializedName("sgstamt")
    @Expose
    private String sgstamt;
    @SerializedName("cgstamt")
    @Expose
    private String cgstamt;
    @SerializedName("igstamt")
    @Expose
    private String igstamt;
    /**
     * grossamount is not derived from freight, othercharges or the tax amounts in this class; it
     * is whatever value the JSON supplied, and changing one of those fields through its setter
     * leaves it untouched.
     */
    @SerializedName("grossamount")
    @Expose
    private String grossamount;
    @SerializedName("custinvoiceno")
    @Expose
    private String custinvoiceno;
    @SerializedName("custinvoicevalue")
    @Expose
    private String custinvoicevalue;
    @SerializedName("custewaybillno")
    @Expose
    private String custewaybillno;
    @SerializedName("preparedby")
    @Expose
    private String preparedby;
    /**
     * Unlike the other keys, this key begins with capital letters while the Java field starts with
     * a lowercase f, and the annotation bridges the two. Renaming the field is harmless, but
     * editing the annotation string would stop it from binding.
     */
    @SerializedName("FTBookingId")
    @Expose
    private String fTBookingId;
    @SerializedName("companyid")
    @Expose
    private String companyid;
    @SerializedName("manuallrseries")
    @Expose
    private String manuallrseries;
    @SerializedName("billingentity")
    @Expose
    private String billingentity;
    @SerializedName("billingentityname")
    @Expose
    private String billingentityname;
    @SerializedName("bookingfromname")
    @Expose
    private String bookingfromname;
    @SerializedName("bookingtoname")
    @Expose
    private String bookingtoname;
    @SerializedName("calcriteria")
    @Expose
    private String calcriteria;
    /**
     * pertonnerate and actwt are stored as text and nothing here multiplies them into freight; any
     * such calculation happens outside this class.
     */
    @SerializedName("pertonnerate")
    @Expose
    private String pertonnerate;
    @SerializedName("actwt")
    @Expose
    private String actwt;
    /**
     * doordelivery and doorcollection are plain strings, so their content and format are whatever
     * the JSON sender provides, with no conversion here.
     */
    @SerializedName("doordelivery")
    @Expose
    private String doordelivery;
    @SerializedName("doorcollection")
    @Expose
    private String doorcollection;
    @SerializedName("fovrisk")
    @Expose
    private String fovrisk;
    @SerializedName("agentcommission")
    @Expose
    private String agentcommission;
    @SerializedName("hamalicharges")
    @Expose
    private String hamalicharges;
    @SerializedName("stationarycharges")
    @Expose
    private String stationarycharges;
    @SerializedName("officecommission")
    @Expose
    private String officecommission;
    @SerializedName("gateentrycharges")
    @Expose
    private String gateentrycharges;
    @SerializedName("receivedcharges")
    @Expose
    private String receivedcharges;
    /**
     * Typed Object rather than String, so Gson picks the runtime type from the JSON value: a
     * string becomes String, a number becomes Double, an object becomes a map and an array becomes
     * a list. Code that reads it must check the type before casting.
     */
    @SerializedName("deliverystatus")
    @Expose
    private Object deliverystatus;
    /**
     * These two keys use camel case, unlike the all-lowercase keys above, and must be kept exactly
     * as written for the values to bind.
     */
    @SerializedName("consigneeType")
    @Expose
    private String consigneeType;
    @SerializedName("consignorType")
    @Expose
    private String consignorType;


    /**
     * Leaves every field null; Gson can use this constructor to create an instance before filling
     * in the fields that appear in the JSON.
     */
    public BookingDetailsResponse() {
    }

    /**
     * Assigns each of the 52 arguments to the field of the same name in declaration order. Because
     * all but one parameter are Strings, swapping two arguments at a call site compiles without
     * error and silently stores values in the wrong fields.
     */
    public BookingDetailsResponse(String bookingdate, String lrcriteria, String lrno, String lrtype, String consignor, String consignorgstin, String consignoremailid, String consignormobileno, String consignee, String consigneegstin, String consigneeemailid, String consigneemobileno, String bookingfrom, String bookingto, String materialtype, String bookingload, String freight, String othercharges, String gstpayment, String sgst, String cgst, String igst, String sgstamt, String cgstamt, String igstamt, String grossamount, String custinvoiceno, String custinvoicevalue, String custewaybillno, String preparedby, String fTBookingId, String companyid, String manuallrseries, String billingentity, String billingentityname, String bookingfromname, String bookingtoname, String calcriteria, String pertonnerate, String actwt, String doordelivery, String doorcollection, String fovrisk, String agentcommission, String hamalicharges, String stationarycharges, String officecommission, String gateentrycharges, String receivedcharges, Object deliverystatus, String consigneeType, String consignorType) {
        super();
        this.bookingdate = bookingdate;
        this.lrcriteria = lrcriteria;
        this.lrno = lrno;
        this.lrtype = lrtype;
        this.consignor = consignor;
        this.consignorgstin = consignorgstin;
        this.consignoremailid = consignoremailid;
        this.consignormobileno = consignormobileno;
        this.consignee = consignee;
        this.consigneegstin = consigneegstin;
        this.consigneeemailid = consigneeemailid;
        this.consigneemobileno = consigneemobileno;
        this.bookingfrom = bookingfrom;
        this.bookingto = bookingto;
        this.materialtype = materialtype;
        this.bookingload = bookingload;
        this.freight = freight;
        this.othercharges = othercharges;
        this.gstpayment = gstpayment;
        this.sgst = sgst;
        this.cgst = cgst;
        this.igst = igst;
        this.sgstamt = sgstamt;
        this.cgstamt = cgstamt;
        this.igstamt = igstamt;
        this.grossamount = grossamount;
        this.custinvoiceno = custinvoiceno;
        this.custinvoicevalue = custinvoicevalue;
        this.custewaybillno = custewaybillno;
        this.preparedby = preparedby;
        this.fTBookingId = fTBookingId;
        this.companyid = companyid;
        this.manuallrseries = manuallrseries;
        this.billingentity = billingentity;
        this.billingentityname = billingentityname;
        this.bookingfromname = bookingfromname;
        this.bookingtoname = bookingtoname;
        this.calcriteria = calcriteria;
        this.pertonnerate = pertonnerate;
        this.actwt = actwt;
        this.doordelivery = doordelivery;
        this.doorcollection = doorcollection;
        this.fovrisk = fovrisk;
        this.agentcommission = agentcommission;
        this.hamalicharges = hamalicharges;
        this.stationarycharges = stationarycharges;
        this.officecommission = officecommission;
        this.gateentrycharges = gateentrycharges;
        this.receivedcharges = receivedcharges;
        this.deliverystatus = deliverystatus;
        this.consigneeType = consigneeType;
        this.consignorType = consignorType;
    }

    /**
     * Getters return the stored reference directly; a null means the key was absent or null in the
     * JSON, or the setter was given null.
     */
    public String getBookingdate() {
        return bookingdate;
    }

    /**
     * Setters replace the field without validation and accept null or empty strings; the new value
     * is what Gson writes if this object is serialized again.
     */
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

    public String getConsignorgstin() {
        return consignorgstin;
    }

    public void setConsignorgstin(String consignorgstin) {
        this.consignorgstin = consignorgstin;
    }

    public String getConsignoremailid() {
        return consignoremailid;
    }

    public void setConsignoremailid(String consignoremailid) {
        this.consignoremailid = consignoremailid;
    }

    public String getConsignormobileno() {
        return consignormobileno;
    }

    public void setConsignormobileno(String consignormobileno) {
        this.consignormobileno = consignormobileno;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneegstin() {
        return consigneegstin;
    }

    public void setConsigneegstin(String consigneegstin) {
        this.consigneegstin = consigneegstin;
    }

    public String getConsigneeemailid() {
        return consigneeemailid;
    }

    public void setConsigneeemailid(String consigneeemailid) {
        this.consigneeemailid = consigneeemailid;
    }

    public String getConsigneemobileno() {
        return consigneemobileno;
    }

    public void setConsigneemobileno(String consigneemobileno) {
        this.consigneemobileno = consigneemobileno;
    }

    public String getBookingfrom() {
        return bookingfrom;
    }

    public void setBookingfrom(String bookingfrom) {
        this.bookingfrom = bookingfrom;
    }

    public String getBookingto() {
        return bookingto;
    }

    public void setBookingto(String bookingto) {
        this.bookingto = bookingto;
    }

    public String getMaterialtype() {
        return materialtype;
    }

    public void setMaterialtype(String materialtype) {
        this.materialtype = materialtype;
    }

    public String getBookingload() {
        return bookingload;
    }

    public void setBookingload(String bookingload) {
        this.bookingload = bookingload;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getOthercharges() {
        return othercharges;
    }

    public void setOthercharges(String othercharges) {
        this.othercharges = othercharges;
    }

    public String getGstpayment() {
        return gstpayment;
    }

    public void setGstpayment(String gstpayment) {
        this.gstpayment = gstpayment;
    }

    public String getSgst() {
        return sgst;
    }

    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    public String getCgst() {
        return cgst;
    }

    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    public String getIgst() {
        return igst;
    }

    public void setIgst(String igst) {
        this.igst = igst;
    }

    public String getSgstamt() {
        return sgstamt;
    }

    public void setSgstamt(String sgstamt) {
        this.sgstamt = sgstamt;
    }

    public String getCgstamt() {
        return cgstamt;
    }

    public void setCgstamt(String cgstamt) {
        this.cgstamt = cgstamt;
    }

    public String getIgstamt() {
        return igstamt;
    }

    public void setIgstamt(String igstamt) {
        this.igstamt = igstamt;
    }

    public String getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(String grossamount) {
        this.grossamount = grossamount;
    }

    public String getCustinvoiceno() {
        return custinvoiceno;
    }

    public void setCustinvoiceno(String custinvoiceno) {
        this.custinvoiceno = custinvoiceno;
    }

    public String getCustinvoicevalue() {
        return custinvoicevalue;
    }

    public void setCustinvoicevalue(String custinvoicevalue) {
        this.custinvoicevalue = custinvoicevalue;
    }

    public String getCustewaybillno() {
        return custewaybillno;
    }

    public void setCustewaybillno(String custewaybillno) {
        this.custewaybillno = custewaybillno;
    }

    public String getPreparedby() {
        return preparedby;
    }

    public void setPreparedby(String preparedby) {
        this.preparedby = preparedby;
    }

    /**
     * The accessor names use FTBookingId, following the JSON key rather than the lowercase-first
     * field name.
     */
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

    public String getManuallrseries() {
        return manuallrseries;
    }

    public void setManuallrseries(String manuallrseries) {
        this.manuallrseries = manuallrseries;
    }

    public String getBillingentity() {
        return billingentity;
    }

    public void setBillingentity(String billingentity) {
        this.billingentity = billingentity;
    }

    public String getBillingentityname() {
        return billingentityname;
    }

    public void setBillingentityname(String billingentityname) {
        this.billingentityname = billingentityname;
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

    public String getCalcriteria() {
        return calcriteria;
    }

    public void setCalcriteria(String calcriteria) {
        this.calcriteria = calcriteria;
    }

    public String getPertonnerate() {
        return pertonnerate;
    }

    public void setPertonnerate(String pertonnerate) {
        this.pertonnerate = pertonnerate;
    }

    public String getActwt() {
        return actwt;
    }

    public void setActwt(String actwt) {
        this.actwt = actwt;
    }

    public String getDoordelivery() {
        return doordelivery;
    }

    public void setDoordelivery(String doordelivery) {
        this.doordelivery = doordelivery;
    }

    public String getDoorcollection() {
        return doorcollection;
    }

    public void setDoorcollection(String doorcollection) {
        this.doorcollection = doorcollection;
    }

    public String getFovrisk() {
        return fovrisk;
    }

    public void setFovrisk(String fovrisk) {
        this.fovrisk = fovrisk;
    }

    public String getAgentcommission() {
        return agentcommission;
    }

    public void setAgentcommission(String agentcommission) {
        this.agentcommission = agentcommission;
    }

    public String getHamalicharges() {
        return hamalicharges;
    }

    public void setHamalicharges(String hamalicharges) {
        this.hamalicharges = hamalicharges;
    }

    public String getStationarycharges() {
        return stationarycharges;
    }

    public void setStationarycharges(String stationarycharges) {
        this.stationarycharges = stationarycharges;
    }

    public String getOfficecommission() {
        return officecommission;
    }

    public void setOfficecommission(String officecommission) {
        this.officecommission = officecommission;
    }

    public String getGateentrycharges() {
        return gateentrycharges;
    }

    public void setGateentrycharges(String gateentrycharges) {
        this.gateentrycharges = gateentrycharges;
    }

    public String getReceivedcharges() {
        return receivedcharges;
    }

    public void setReceivedcharges(String receivedcharges) {
        this.receivedcharges = receivedcharges;
    }

    /**
     * Returns the raw Object that Gson produced or a setter stored; see the field for the possible
     * runtime types.
     */
    public Object getDeliverystatus() {
        return deliverystatus;
    }

    /**
     * Accepts any object, so a value set here may differ in type from one that came from JSON, and
     * whatever is stored is what Gson serializes back.
     */
    public void setDeliverystatus(Object deliverystatus) {
        this.deliverystatus = deliverystatus;
    }

    /**
     * consigneeType and consignorType are read and written separately, and nothing links them to
     * the consignee or consignor fields.
     */
    public String getConsigneeType() {
        return consigneeType;
    }

    public void setConsigneeType(String consigneeType) {
        this.consigneeType = consigneeType;
    }

    public String getConsignorType() {
        return consignorType;
    }

    public void setConsignorType(String consignorType) {
        this.consignorType = consignorType;
    }

}
