/*
 * Holds one booking as a flat set of JSON-mapped properties that Gson turns into a request body.
 * Every private field carries a @SerializedName key, so the JSON names come from those annotations
 * and not from the Java field names. Every field also carries @Expose, which matters only when
 * Gson is built to honour that annotation. Callers fill the object either with the no-argument
 * constructor and the setters, or all at once with the positional constructor. No method reads or
 * changes more than one field, so nothing here keeps the totals, taxes and amounts consistent with
 * each other.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field can be null: the String fields and the Double wrapper fields both start as null.
 * Under Gson's default settings a null field is left out of the JSON instead of being written as
 * null.
 */
public class SaveBookingRequest {
    /**
     * Dates are kept as plain text and no format is checked here, so the caller must supply a form
     * the receiving side can parse.
     */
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
    /**
     * The consignor group and the consignee group below mirror each other field for field (party,
     * gstin, emailid, mobileno). All of them are unvalidated strings.
     */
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
     * freight is a String while othercharges just below is a Double, so they serialize
     * differently. setFreight("1500") yields "freight":"1500", a JSON string, but
     * setOthercharges(1500.0) yields "othercharges":1500.0, a JSON number.
     */
    @SerializedName("freight")
    @Expose
    private String freight;
    @SerializedName("othercharges")
    @Expose
    private Double othercharges;
    @SerializedName("gstpayment")
    @Expose
    private String gstpayment;
    /**
     * sgst, cgst and igst hold one set of values, and sgstamt, cgstamt and igstamt below hold
     * another. Nothing in this class computes one set from the other, so a caller that changes one
     * value must update its matching amount itself.
     */
    @SerializedName("sgst")
    @Expose
    private Double sgst;
    @SerializedName("cgst")
    @Expose
    private Double cgst;
    @SerializedName("igst")
    @Expose
    private Double igst;
    @SerializedName("sgstamt")
    @Expose
    private Double sgstamt;
    @SerializedName("cgstamt")
    @Expose
    private Double cgstamt;
    @SerializedName("igstamt")
    @Expose
    private Double igstamt;
    /**
     * grossamount is stored exactly as given; it is not summed here from freight, othercharges or
     * the tax amounts.
     */
    @SerializedName("grossamount")
    @Expose
    private Double grossamount;
    @SerializedName("custinvoiceno")
    @Expose
    private String custinvoiceno;
    @SerializedName("custinvoicevalue")
    @Expose
    private Double custinvoicevalue;
    @SerializedName("custewaybillno")
    @Expose
    private String custewaybillno;
    @SerializedName("preparedby")
    @Expose
    private String preparedby;
    /**
     * The JSON key is FTBookingId, with a capital F and T, while the field is fTBookingId.
     * Renaming the field leaves the key unchanged, but editing the annotation changes the key that
     * is sent.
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
    /**
     * calcriteria, pertonnerate and actwt are Strings, so any arithmetic on them must parse the
     * text first. A non-numeric or empty value fails only where it is parsed, never here.
     */
    @SerializedName("calcriteria")
    @Expose
    private String calcriteria;
    @SerializedName("pertonnerate")
    @Expose
    private String pertonnerate;
    @SerializedName("actwt")
    @Expose
    private String actwt;
    /**
     * The charge and commission fields from here through receivedcharges are all Strings, unlike
     * the Double tax and amount fields above.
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
     * These two keys use camelCase, while every other key in this class is lowercase apart from
     * FTBookingId. The annotation text, not the field name, fixes the spelling that is sent.
     */
    @SerializedName("consignorType")
    @Expose
    private String consignorType;
    @SerializedName("consigneeType")
    @Expose
    private String consigneeType;

    public String getConsignorType() {
        return consignorType;
    }

    public void setConsignorType(String consignorType) {
        this.consignorType = consignorType;
    }

    public String getConsigneeType() {
        return consigneeType;
    }

    public void setConsigneeType(String consigneeType) {
        this.consigneeType = consigneeType;
    }

    /**
     * When this no-argument constructor is present, Gson uses it to build the object while reading
     * JSON, so any field whose key is absent stays null. It also lets callers build the object
     * step by step with the setters.
     */
    public SaveBookingRequest() {
    }

    /**
     * Takes all 48 values by position, in the same order as the field declarations. 39 of them are
     * Strings, so swapping two neighbouring String arguments, such as consignor and
     * consignorgstin, still compiles and silently puts each value under the other's key.
     */
    public SaveBookingRequest(String bookingdate, String lrcriteria, String lrno, String lrtype, String consignor, String consignorgstin, String consignoremailid, String consignormobileno, String consignee, String consigneegstin, String consigneeemailid, String consigneemobileno, String bookingfrom, String bookingto, String materialtype, String bookingload, String freight, Double othercharges, String gstpayment, Double sgst, Double cgst, Double igst, Double sgstamt, Double cgstamt, Double igstamt, Double grossamount, String custinvoiceno, Double custinvoicevalue, String custewaybillno, String preparedby,
                              String fTBookingId, String companyid, String manuallrseries, String billingentity, String calcriteria, String pertonnerate, String actwt, String doordelivery, String doorcollection, String fovrisk, String agentcommission, String hamalicharges, String stationarycharges, String officecommission, String gateentrycharges, String receivedcharges,String consignorType,String consigneeType) {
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
        // othercharges and the other Double parameters are boxed, so passing null is allowed and
        // leaves that key out of the default Gson output.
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
        // consignorType and consigneeType come last, matching their place at the end of the field
        // list.
        this.consignorType=consignorType;
        this.consigneeType=consigneeType;
    }

    /**
     * Each getter returns the stored reference unchanged and each setter replaces it. Neither does
     * any null check, trimming or conversion, so the object sends exactly what it was given.
     */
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

    /**
     * Returns a Double that may be null. Assigning it to a primitive, as in double x =
     * req.getOthercharges(), throws NullPointerException when the field was never set.
     */
    public Double getOthercharges() {
        return othercharges;
    }

    public void setOthercharges(Double othercharges) {
        this.othercharges = othercharges;
    }

    public String getGstpayment() {
        return gstpayment;
    }

    public void setGstpayment(String gstpayment) {
        this.gstpayment = gstpayment;
    }

    /**
     * The sgst, cgst and igst accessors and the matching amount accessors below are independent;
     * setting one never adjusts any other.
     */
    public Double getSgst() {
        return sgst;
    }

    public void setSgst(Double sgst) {
        this.sgst = sgst;
    }

    public Double getCgst() {
        return cgst;
    }

    public void setCgst(Double cgst) {
        this.cgst = cgst;
    }

    public Double getIgst() {
        return igst;
    }

    public void setIgst(Double igst) {
        this.igst = igst;
    }

    public Double getSgstamt() {
        return sgstamt;
    }

    public void setSgstamt(Double sgstamt) {
        this.sgstamt = sgstamt;
    }

    public Double getCgstamt() {
        return cgstamt;
    }

    public void setCgstamt(Double cgstamt) {
        this.cgstamt = cgstamt;
    }

    public Double getIgstamt() {
        return igstamt;
    }

    public void setIgstamt(Double igstamt) {
        this.igstamt = igstamt;
    }

    public Double getGrossamount() {
        return grossamount;
    }

    public void setGrossamount(Double grossamount) {
        this.grossamount = grossamount;
    }

    public String getCustinvoiceno() {
        return custinvoiceno;
    }

    public void setCustinvoiceno(String custinvoiceno) {
        this.custinvoiceno = custinvoiceno;
    }

    /**
     * custinvoicevalue is a Double while custinvoiceno and custewaybillno are Strings, so only the
     * value is written as a JSON number.
     */
    public Double getCustinvoicevalue() {
        return custinvoicevalue;
    }

    public void setCustinvoicevalue(Double custinvoicevalue) {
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
     * Gson reads and writes the field directly rather than through this getter, so the accessor's
     * name does not affect the JSON key.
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
}
