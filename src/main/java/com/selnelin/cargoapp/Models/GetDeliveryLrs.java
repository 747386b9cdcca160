/*
 * Holds one record that Gson maps from JSON key by key. Each field has a getter and setter pair,
 * and the class has no other logic. Every field is a String, including the quantity, amounts,
 * percentages and charges, so any arithmetic, comparison or sorting must parse the text first. It
 * must also cope with null, which Gson leaves in any field whose key is absent from the JSON. Each
 * serialized name matches its field name exactly, case included, so a Java field can be renamed
 * only if its SerializedName value is kept.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson creates instances through the implicit no-argument
 * one. An instance made in code starts with every field null until its setters are called.
 */
public class GetDeliveryLrs {

    @SerializedName("LRNo")
    @Expose
    private String LRNo;
    /**
     * Kept as the received text. Nothing here parses or checks it as a date, so callers that
     * compare, sort or reformat it must parse it themselves.
     */
    @SerializedName("LRDate")
    @Expose
    private String LRDate;
    @SerializedName("LRType")
    @Expose
    private String LRType;
    /**
     * An identifier held as text, so a numeric JSON value is read as its digits, for example 42
     * becomes "42".
     */
    @SerializedName("SenderID")
    @Expose
    private String SenderID;
    @SerializedName("SenderName")
    @Expose
    private String SenderName;
    @SerializedName("SenderAddress")
    @Expose
    private String SenderAddress;
    /**
     * Dispatchtype and Doordeliverytype are stored exactly as sent, and nothing in this class
     * restricts them to a fixed set of values.
     */
    @SerializedName("Dispatchtype")
    @Expose
    private String Dispatchtype;
    @SerializedName("Doordeliverytype")
    @Expose
    private String Doordeliverytype;
    @SerializedName("SenderMobileno")
    @Expose
    private String SenderMobileno;
    @SerializedName("ReceiverName")
    @Expose
    private String ReceiverName;
    @SerializedName("ReceiverAddress")
    @Expose
    private String ReceiverAddress;
    @SerializedName("ReceiverMobileno")
    @Expose
    private String ReceiverMobileno;
    /**
     * The origin is carried as two IDs, while the destination pairs an ID with a branch name, so
     * this record has no destination branch ID to read.
     */
    @SerializedName("FromLocationID")
    @Expose
    private String FromLocationID;
    @SerializedName("FromBranchID")
    @Expose
    private String FromBranchID;
    @SerializedName("ToLocationID")
    @Expose
    private String ToLocationID;
    @SerializedName("ToBranchName")
    @Expose
    private String ToBranchName;
    /**
     * tariffid and tariffid1 are separate keys held independently, and setting one never changes
     * the other.
     */
    @SerializedName("tariffid")
    @Expose
    private String tariffid;
    /**
     * Arrives as text: a JSON number 3 is stored as "3", and turning it back into a count needs
     * Integer.parseInt.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    /**
     * Because amounts are text, adding charges needs parsing first. For example, new
     * BigDecimal("12.50").add(new BigDecimal("7.50")) gives 20.00, while joining the two strings
     * gives "12.507.50".
     */
    @SerializedName("GoodsValue")
    @Expose
    private String GoodsValue;
    @SerializedName("SubTotal")
    @Expose
    private String SubTotal;
    @SerializedName("salestaxamt")
    @Expose
    private String salestaxamt;
    /**
     * Each charge field stands alone. Nothing in this class adds them up or checks them against
     * Totamount, so code that recomputes a total must choose which of these fields to include.
     */
    @SerializedName("Lrcharges")
    @Expose
    private String Lrcharges;
    @SerializedName("ddcharges")
    @Expose
    private String ddcharges;
    @SerializedName("hamalicharges")
    @Expose
    private String hamalicharges;
    @SerializedName("ccharges")
    @Expose
    private String ccharges;
    @SerializedName("dccharges")
    @Expose
    private String dccharges;
    @SerializedName("surcharges")
    @Expose
    private String surcharges;
    @SerializedName("withpasschg")
    @Expose
    private String withpasschg;
    @SerializedName("stationarychg")
    @Expose
    private String stationarychg;
    @SerializedName("articlechg")
    @Expose
    private String articlechg;
    @SerializedName("cartagechg")
    @Expose
    private String cartagechg;
    /**
     * servicetax and staxamnt are two distinct keys, and neither is derived from the other here.
     */
    @SerializedName("servicetax")
    @Expose
    private String servicetax;
    @SerializedName("staxamnt")
    @Expose
    private String staxamnt;
    /**
     * Taken as sent, not computed from SubTotal, the charges or the tax fields, so any of these
     * can disagree with it if the server sends inconsistent values.
     */
    @SerializedName("Totamount")
    @Expose
    private String Totamount;
    @SerializedName("bookingsource")
    @Expose
    private String bookingsource;
    @SerializedName("vendorlramt")
    @Expose
    private String vendorlramt;
    @SerializedName("del_type")
    @Expose
    private String del_type;
    @SerializedName("calc_cret")
    @Expose
    private String calc_cret;
    @SerializedName("lrentrytype")
    @Expose
    private String lrentrytype;
    @SerializedName("tariffid1")
    @Expose
    private String tariffid1;
    @SerializedName("lrpassstatus")
    @Expose
    private String lrpassstatus;
    @SerializedName("lrpasscharges")
    @Expose
    private String lrpasscharges;
    @SerializedName("beforestax")
    @Expose
    private String beforestax;
    @SerializedName("podcharges")
    @Expose
    private String podcharges;
    @SerializedName("valuesurcharge")
    @Expose
    private String valuesurcharge;
    /**
     * The percentage and amount fields come in pairs, cgstper with cgstamt and igstper with
     * igstamt. Nothing here derives an amount from its percentage, so a changed rate does not
     * update its amount.
     */
    @SerializedName("cgstper")
    @Expose
    private String cgstper;
    @SerializedName("cgstamt")
    @Expose
    private String cgstamt;
    @SerializedName("igstper")
    @Expose
    private String igstper;
    @SerializedName("igstamt")
    @Expose
    private String igstamt;
    @SerializedName("othercharges")
    @Expose
    private String othercharges;
    @SerializedName("greentaxamt")
    @Expose
    private String greentaxamt;
    /**
     * The last mapped field. Adding a key means adding a field with its own SerializedName and
     * Expose annotations, or Gson ignores that key when excludeFieldsWithoutExposeAnnotation is in
     * use.
     */
    @SerializedName("demurrage")
    @Expose
    private String demurrage;

    /**
     * Returns the raw text, which may be null or empty. Integer.parseInt throws
     * NumberFormatException on empty text, on non-numeric text and on a decimal such as "2.0".
     */
    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getLRNo() {
        return LRNo;
    }

    /**
     * The setters store the given reference with no trimming or validation. Passing null clears
     * the value, and default Gson serialization then leaves that key out unless serializeNulls is
     * enabled.
     */
    public void setLRNo(String lRNo) {
        this.LRNo = lRNo;
    }

    public String getLRDate() {
        return LRDate;
    }

    public void setLRDate(String lRDate) {
        this.LRDate = lRDate;
    }

    public String getLRType() {
        return LRType;
    }

    public void setLRType(String lRType) {
        this.LRType = lRType;
    }

    public String getSenderID() {
        return SenderID;
    }

    public void setSenderID(String senderID) {
        this.SenderID = senderID;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        this.SenderName = senderName;
    }

    public String getSenderAddress() {
        return SenderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.SenderAddress = senderAddress;
    }

    public String getDispatchtype() {
        return Dispatchtype;
    }

    public void setDispatchtype(String dispatchtype) {
        this.Dispatchtype = dispatchtype;
    }

    public String getDoordeliverytype() {
        return Doordeliverytype;
    }

    public void setDoordeliverytype(String doordeliverytype) {
        this.Doordeliverytype = doordeliverytype;
    }

    public String getSenderMobileno() {
        return SenderMobileno;
    }

    public void setSenderMobileno(String senderMobileno) {
        this.SenderMobileno = senderMobileno;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        this.ReceiverName = receiverName;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.ReceiverAddress = receiverAddress;
    }

    public String getReceiverMobileno() {
        return ReceiverMobileno;
    }

    public void setReceiverMobileno(String receiverMobileno) {
        this.ReceiverMobileno = receiverMobileno;
    }

    public String getFromLocationID() {
        return FromLocationID;
    }

    public void setFromLocationID(String fromLocationID) {
        this.FromLocationID = fromLocationID;
    }

    public String getFromBranchID() {
        return FromBranchID;
    }

    public void setFromBranchID(String fromBranchID) {
        this.FromBranchID = fromBranchID;
    }

    public String getToLocationID() {
        return ToLocationID;
    }

    public void setToLocationID(String toLocationID) {
        this.ToLocationID = toLocationID;
    }

    public String getToBranchName() {
        return ToBranchName;
    }

    public void setToBranchName(String toBranchName) {
        this.ToBranchName = toBranchName;
    }

    /**
     * Reads only the tariffid key; the value under tariffid1 comes from getTariffid1.
     */
    public String getTariffid() {
        return tariffid;
    }

    public void setTariffid(String tariffid) {
        this.tariffid = tariffid;
    }

    public String getGoodsValue() {
        return GoodsValue;
    }

    public void setGoodsValue(String goodsValue) {
        this.GoodsValue = goodsValue;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public void setSubTotal(String subTotal) {
        this.SubTotal = subTotal;
    }

    public String getSalestaxamt() {
        return salestaxamt;
    }

    public void setSalestaxamt(String salestaxamt) {
        this.salestaxamt = salestaxamt;
    }

    public String getLrcharges() {
        return Lrcharges;
    }

    public void setLrcharges(String lrcharges) {
        this.Lrcharges = lrcharges;
    }

    public String getDdcharges() {
        return ddcharges;
    }

    public void setDdcharges(String ddcharges) {
        this.ddcharges = ddcharges;
    }

    public String getHamalicharges() {
        return hamalicharges;
    }

    public void setHamalicharges(String hamalicharges) {
        this.hamalicharges = hamalicharges;
    }

    public String getCcharges() {
        return ccharges;
    }

    public void setCcharges(String ccharges) {
        this.ccharges = ccharges;
    }

    public String getDccharges() {
        return dccharges;
    }

    public void setDccharges(String dccharges) {
        this.dccharges = dccharges;
    }

    public String getSurcharges() {
        return surcharges;
    }

    public void setSurcharges(String surcharges) {
        this.surcharges = surcharges;
    }

    public String getWithpasschg() {
        return withpasschg;
    }

    public void setWithpasschg(String withpasschg) {
        this.withpasschg = withpasschg;
    }

    public String getStationarychg() {
        return stationarychg;
    }

    public void setStationarychg(String stationarychg) {
        this.stationarychg = stationarychg;
    }

    public String getArticlechg() {
        return articlechg;
    }

    public void setArticlechg(String articlechg) {
        this.articlechg = articlechg;
    }

    public String getCartagechg() {
        return cartagechg;
    }

    public void setCartagechg(String cartagechg) {
        this.cartagechg = cartagechg;
    }

    public String getServicetax() {
        return servicetax;
    }

    public void setServicetax(String servicetax) {
        this.servicetax = servicetax;
    }

    public String getStaxamnt() {
        return staxamnt;
    }

    public void setStaxamnt(String staxamnt) {
        this.staxamnt = staxamnt;
    }

    /**
     * Returns the server's total text as is, for example "1250.00", with no rounding or formatting
     * applied.
     */
    public String getTotamount() {
        return Totamount;
    }

    public void setTotamount(String totamount) {
        this.Totamount = totamount;
    }

    public String getBookingsource() {
        return bookingsource;
    }

    public void setBookingsource(String bookingsource) {
        this.bookingsource = bookingsource;
    }

    public String getVendorlramt() {
        return vendorlramt;
    }

    public void setVendorlramt(String vendorlramt) {
        this.vendorlramt = vendorlramt;
    }

    /**
     * The underscore in the accessor names follows the field and key name del_type, so the
     * accessors line up with the JSON spelling.
     */
    public String getDel_type() {
        return del_type;
    }

    public void setDel_type(String del_type) {
        this.del_type = del_type;
    }

    public String getCalc_cret() {
        return calc_cret;
    }

    public void setCalc_cret(String calc_cret) {
        this.calc_cret = calc_cret;
    }

    public String getLrentrytype() {
        return lrentrytype;
    }

    public void setLrentrytype(String lrentrytype) {
        this.lrentrytype = lrentrytype;
    }

    public String getTariffid1() {
        return tariffid1;
    }

    public void setTariffid1(String tariffid1) {
        this.tariffid1 = tariffid1;
    }

    public String getLrpassstatus() {
        return lrpassstatus;
    }

    public void setLrpassstatus(String lrpassstatus) {
        this.lrpassstatus = lrpassstatus;
    }

    public String getLrpasscharges() {
        return lrpasscharges;
    }

    public void setLrpasscharges(String lrpasscharges) {
        this.lrpasscharges = lrpasscharges;
    }

    public String getBeforestax() {
        return beforestax;
    }

    public void setBeforestax(String beforestax) {
        this.beforestax = beforestax;
    }

    public String getPodcharges() {
        return podcharges;
    }

    public void setPodcharges(String podcharges) {
        this.podcharges = podcharges;
    }

    public String getValuesurcharge() {
        return valuesurcharge;
    }

    public void setValuesurcharge(String valuesurcharge) {
        this.valuesurcharge = valuesurcharge;
    }

    public String getCgstper() {
        return cgstper;
    }

    public void setCgstper(String cgstper) {
        this.cgstper = cgstper;
    }

    public String getCgstamt() {
        return cgstamt;
    }

    public void setCgstamt(String cgstamt) {
        this.cgstamt = cgstamt;
    }

    public String getIgstper() {
        return igstper;
    }

    public void setIgstper(String igstper) {
        this.igstper = igstper;
    }

    public String getIgstamt() {
        return igstamt;
    }

    public void setIgstamt(String igstamt) {
        this.igstamt = igstamt;
    }

    public String getOthercharges() {
        return othercharges;
    }

    public void setOthercharges(String othercharges) {
        this.othercharges = othercharges;
    }

    public String getGreentaxamt() {
        return greentaxamt;
    }

    public void setGreentaxamt(String greentaxamt) {
        this.greentaxamt = greentaxamt;
    }

    public String getDemurrage() {
        return demurrage;
    }

    /**
     * Assigns the text as given, like every other setter here, so a caller that needs a number
     * must parse the result of getDemurrage.
     */
    public void setDemurrage(String demurrage) {
        this.demurrage = demurrage;
    }


}
