/*
 * Collects 38 String values and a list of Barcodes entries into one object that Gson maps to a
 * JSON object, with each key fixed by @SerializedName. An instance is either built in one step
 * with the 39-argument constructor or created empty and filled through the setters. The getters
 * and setters only read and write fields. Java field names here are lowerCamel, while many JSON
 * keys use other casing, so the annotation, not the field name, decides each key.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Req_DispatchSave {
    /**
     * agamnt, hamali and paymentamount are Strings like the rest, so amounts go into the JSON as
     * quoted text exactly as the caller formats them, with no parsing or rounding here.
     */
    @SerializedName("agamnt")
    @Expose
    private String agamnt;
    @SerializedName("attender")
    @Expose
    private String attender;
    /**
     * The explicit null matches Java's default. An object made with the no-argument constructor
     * has no barcode list until setBarcodeslist is called, and with Gson's default settings the
     * "barcodeslist" key is then omitted from the JSON.
     */
    @SerializedName("barcodeslist")
    @Expose
    private List<Barcodes> barcodeslist = null;
    /**
     * The key "BatchNo" differs in case from the field batchNo. The same split occurs for
     * DispatchCriteria, Dpdate, Dptype, FLAG, OldDispatchNo, OtherLrsDestination, TransactionID,
     * DrPaymenttype and Vehicleadvstat, so each annotation string must be kept with its exact
     * casing.
     */
    @SerializedName("BatchNo")
    @Expose
    private String batchNo;
    @SerializedName("considerotherloc")
    @Expose
    private String considerotherloc;
    @SerializedName("DispatchCriteria")
    @Expose
    private String dispatchCriteria;
    @SerializedName("dispatchno")
    @Expose
    private String dispatchno;
    @SerializedName("dispatchpriority")
    @Expose
    private String dispatchpriority;
    @SerializedName("Dpdate")
    @Expose
    private String dpdate;
    @SerializedName("dpstatus")
    @Expose
    private String dpstatus;
    @SerializedName("Dptype")
    @Expose
    private String dptype;
    @SerializedName("driver1")
    @Expose
    private String driver1;
    @SerializedName("driver2")
    @Expose
    private String driver2;
    @SerializedName("drvmobile")
    @Expose
    private String drvmobile;
    /**
     * The key is the all-capital "FLAG"; changing it to match the field name flag would produce a
     * different JSON key.
     */
    @SerializedName("FLAG")
    @Expose
    private String flag;
    @SerializedName("frbranch")
    @Expose
    private String frbranch;
    @SerializedName("frlocation")
    @Expose
    private String frlocation;
    @SerializedName("hamali")
    @Expose
    private String hamali;
    @SerializedName("ipaddress")
    @Expose
    private String ipaddress;
    @SerializedName("loadingby")
    @Expose
    private String loadingby;
    @SerializedName("logid")
    @Expose
    private String logid;
    @SerializedName("OldDispatchNo")
    @Expose
    private String oldDispatchNo;
    @SerializedName("OtherLrsDestination")
    @Expose
    private String otherLrsDestination;
    @SerializedName("recstatus")
    @Expose
    private String recstatus;
    @SerializedName("route")
    @Expose
    private String route;
    @SerializedName("startingpoint")
    @Expose
    private String startingpoint;
    @SerializedName("supplier")
    @Expose
    private String supplier;
    /**
     * time and time124hrs are separate fields under separate keys, and nothing in this class
     * derives one from the other. A caller that wants both in the JSON must set each one.
     */
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * The key "time1_24hrs" has a digit and an underscore that the field name time124hrs drops, so
     * this annotation is the only link between the two. Renaming the field is harmless, but
     * editing the string is not.
     */
    @SerializedName("time1_24hrs")
    @Expose
    private String time124hrs;
    @SerializedName("TransactionID")
    @Expose
    private String transactionID;
    @SerializedName("vehno")
    @Expose
    private String vehno;
    @SerializedName("vm")
    @Expose
    private String vm;
    @SerializedName("DrPaymenttype")
    @Expose
    private String drPaymenttype;
    @SerializedName("paymentamount")
    @Expose
    private String paymentamount;
    @SerializedName("Vehicleadvstat")
    @Expose
    private String vehicleadvstat;
    @SerializedName("otherserlocid")
    @Expose
    private String otherserlocid;
    @SerializedName("serviceprovider")
    @Expose
    private String serviceprovider;
    @SerializedName("servicetype")
    @Expose
    private String servicetype;
    @SerializedName("companyid")
    @Expose
    private String companyid;

    /**
     * Arguments are positional, and all 39 except the third are Strings. Two swapped arguments
     * therefore still compile and put values under the wrong keys, so calls must follow this
     * order, which matches the field declarations. Every parameter has exactly its field's name,
     * so each line needs this.; without it the line would assign the parameter to itself and leave
     * the field unset.
     */
    public Req_DispatchSave(String agamnt, String attender, List<Barcodes> barcodeslist, String batchNo, String considerotherloc, String dispatchCriteria, String dispatchno, String dispatchpriority, String dpdate, String dpstatus, String dptype, String driver1, String driver2, String drvmobile, String flag, String frbranch, String frlocation, String hamali, String ipaddress, String loadingby, String logid, String oldDispatchNo, String otherLrsDestination, String recstatus, String route, String startingpoint, String supplier, String time, String time124hrs, String transactionID, String vehno, String vm, String drPaymenttype, String paymentamount, String vehicleadvstat, String otherserlocid, String serviceprovider, String servicetype, String companyid) {
        this.agamnt = agamnt;
        this.attender = attender;
        this.barcodeslist = barcodeslist;
        this.batchNo = batchNo;
        this.considerotherloc = considerotherloc;
        this.dispatchCriteria = dispatchCriteria;
        this.dispatchno = dispatchno;
        this.dispatchpriority = dispatchpriority;
        this.dpdate = dpdate;
        this.dpstatus = dpstatus;
        this.dptype = dptype;
        this.driver1 = driver1;
        this.driver2 = driver2;
        this.drvmobile = drvmobile;
        this.flag = flag;
        this.frbranch = frbranch;
        this.frlocation = frlocation;
        this.hamali = hamali;
        this.ipaddress = ipaddress;
        this.loadingby = loadingby;
        this.logid = logid;
        this.oldDispatchNo = oldDispatchNo;
        this.otherLrsDestination = otherLrsDestination;
        this.recstatus = recstatus;
        this.route = route;
        this.startingpoint = startingpoint;
        this.supplier = supplier;
        this.time = time;
        this.time124hrs = time124hrs;
        this.transactionID = transactionID;
        this.vehno = vehno;
        this.vm = vm;
        this.drPaymenttype = drPaymenttype;
        this.paymentamount = paymentamount;
        this.vehicleadvstat = vehicleadvstat;
        this.otherserlocid = otherserlocid;
        this.serviceprovider = serviceprovider;
        this.servicetype = servicetype;
        this.companyid = companyid;
    }

    /**
     * Starts an object with every field null so that callers can set only the values they have
     * through the setters. With Gson's default settings, fields still null are omitted from the
     * JSON.
     */
    public Req_DispatchSave(){}

    public String getAgamnt() {
        return agamnt;
    }

    public void setAgamnt(String agamnt) {
        this.agamnt = agamnt;
    }

    public String getAttender() {
        return attender;
    }

    public void setAttender(String attender) {
        this.attender = attender;
    }

    /**
     * Returns the stored list itself and not a copy, so changes made through it alter what this
     * object serializes.
     */
    public List<Barcodes> getBarcodeslist() {
        return barcodeslist;
    }

    public void setBarcodeslist(List<Barcodes> barcodeslist) {
        this.barcodeslist = barcodeslist;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getConsiderotherloc() {
        return considerotherloc;
    }

    public void setConsiderotherloc(String considerotherloc) {
        this.considerotherloc = considerotherloc;
    }

    public String getDispatchCriteria() {
        return dispatchCriteria;
    }

    public void setDispatchCriteria(String dispatchCriteria) {
        this.dispatchCriteria = dispatchCriteria;
    }

    public String getDispatchno() {
        return dispatchno;
    }

    public void setDispatchno(String dispatchno) {
        this.dispatchno = dispatchno;
    }

    public String getDispatchpriority() {
        return dispatchpriority;
    }

    public void setDispatchpriority(String dispatchpriority) {
        this.dispatchpriority = dispatchpriority;
    }

    public String getDpdate() {
        return dpdate;
    }

    public void setDpdate(String dpdate) {
        this.dpdate = dpdate;
    }

    public String getDpstatus() {
        return dpstatus;
    }

    public void setDpstatus(String dpstatus) {
        this.dpstatus = dpstatus;
    }

    public String getDptype() {
        return dptype;
    }

    public void setDptype(String dptype) {
        this.dptype = dptype;
    }

    public String getDriver1() {
        return driver1;
    }

    public void setDriver1(String driver1) {
        this.driver1 = driver1;
    }

    public String getDriver2() {
        return driver2;
    }

    public void setDriver2(String driver2) {
        this.driver2 = driver2;
    }

    public String getDrvmobile() {
        return drvmobile;
    }

    public void setDrvmobile(String drvmobile) {
        this.drvmobile = drvmobile;
    }

    /**
     * The accessors follow the field name flag, while the JSON key stays "FLAG", as set by the
     * annotation.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFrbranch() {
        return frbranch;
    }

    public void setFrbranch(String frbranch) {
        this.frbranch = frbranch;
    }

    public String getFrlocation() {
        return frlocation;
    }

    public void setFrlocation(String frlocation) {
        this.frlocation = frlocation;
    }

    public String getHamali() {
        return hamali;
    }

    public void setHamali(String hamali) {
        this.hamali = hamali;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getLoadingby() {
        return loadingby;
    }

    public void setLoadingby(String loadingby) {
        this.loadingby = loadingby;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getOldDispatchNo() {
        return oldDispatchNo;
    }

    public void setOldDispatchNo(String oldDispatchNo) {
        this.oldDispatchNo = oldDispatchNo;
    }

    public String getOtherLrsDestination() {
        return otherLrsDestination;
    }

    public void setOtherLrsDestination(String otherLrsDestination) {
        this.otherLrsDestination = otherLrsDestination;
    }

    public String getRecstatus() {
        return recstatus;
    }

    public void setRecstatus(String recstatus) {
        this.recstatus = recstatus;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getStartingpoint() {
        return startingpoint;
    }

    public void setStartingpoint(String startingpoint) {
        this.startingpoint = startingpoint;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime124hrs() {
        return time124hrs;
    }

    public void setTime124hrs(String time124hrs) {
        this.time124hrs = time124hrs;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getVehno() {
        return vehno;
    }

    public void setVehno(String vehno) {
        this.vehno = vehno;
    }

    public String getVm() {
        return vm;
    }

    public void setVm(String vm) {
        this.vm = vm;
    }

    public String getDrPaymenttype() {
        return drPaymenttype;
    }

    public void setDrPaymenttype(String drPaymenttype) {
        this.drPaymenttype = drPaymenttype;
    }

    public String getPaymentamount() {
        return paymentamount;
    }

    public void setPaymentamount(String paymentamount) {
        this.paymentamount = paymentamount;
    }

    public String getVehicleadvstat() {
        return vehicleadvstat;
    }

    public void setVehicleadvstat(String vehicleadvstat) {
        this.vehicleadvstat = vehicleadvstat;
    }

    public String getOtherserlocid() {
        return otherserlocid;
    }

    public void setOtherserlocid(String otherserlocid) {
        this.otherserlocid = otherserlocid;
    }

    public String getServiceprovider() {
        return serviceprovider;
    }

    public void setServiceprovider(String serviceprovider) {
        this.serviceprovider = serviceprovider;
    }

    public String getServicetype() {
        return servicetype;
    }

    public void setServicetype(String servicetype) {
        this.servicetype = servicetype;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }
}
