/*
 * Carries the account and branch details returned by a login call, as a plain object that Gson
 * fills from JSON and the app reads through getters. Each field maps to one JSON key through
 * @SerializedName, and @Expose keeps that field when Gson is built to skip unmarked fields. No
 * method does more than read or write one field, so the class holds state only and checks nothing.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field but one is a String, so ids, flags and versions arrive as text and any numeric or
 * yes/no reading of them is left to the caller.
 */
public class LoginResponse {

    @SerializedName("companycode")
    @Expose
    private String companycode;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("branchname")
    @Expose
    private String branchname;
    @SerializedName("branchid")
    @Expose
    private String branchid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profileid")
    @Expose
    private String profileid;
    @SerializedName("companyid")
    @Expose
    private String companyid;
    @SerializedName("fulltruck")
    @Expose
    private String fulltruck;
    @SerializedName("designation")
    @Expose
    private String designation;
    /**
     * Here the JSON key app_version differs from the field name appVersion, so this annotation is
     * what lets Gson fill the field.
     */
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("loadingtype")
    @Expose
    private String loadingtype;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("locationid")
    @Expose
    private String locationid;
    @SerializedName("dispatchtype")
    @Expose
    private String dispatchtype;
    /**
     * Typed as Object, so Gson builds whatever JSON shape arrives: a map for an object, a list for
     * an array, a Double for any number, a String, a Boolean, or null when the key is absent.
     * Callers must check the type before casting.
     */
    @SerializedName("undelquestions")
    @Expose
    private Object undelquestions;

    /**
     * Gson uses this no-argument constructor when it is present, so a key missing from the reply
     * leaves its field null.
     */
    public LoginResponse() {
    }

    /**
     * Sets all sixteen fields in the listed order; fifteen are Strings, so swapping two adjacent
     * arguments still compiles and silently puts a value in the wrong field.
     */
    public LoginResponse(String companycode, String username, String password, String branchname, String branchid, String name, String profileid, String companyid, String fulltruck, String designation, String appVersion, String loadingtype, String location, String locationid, String dispatchtype, Object undelquestions) {
        this.companycode = companycode;
        this.username = username;
        this.password = password;
        this.branchname = branchname;
        this.branchid = branchid;
        this.name = name;
        this.profileid = profileid;
        this.companyid = companyid;
        this.fulltruck = fulltruck;
        this.designation = designation;
        this.appVersion = appVersion;
        this.loadingtype = loadingtype;
        this.location = location;
        this.locationid = locationid;
        this.dispatchtype = dispatchtype;
        this.undelquestions = undelquestions;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getBranchname() {
        return branchname;
    }

    public void setBranchname(String branchname) {
        this.branchname = branchname;
    }

    public String getBranchid() {
        return branchid;
    }

    public void setBranchid(String branchid) {
        this.branchid = branchid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getFulltruck() {
        return fulltruck;
    }

    public void setFulltruck(String fulltruck) {
        this.fulltruck = fulltruck;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLoadingtype() {
        return loadingtype;
    }

    public void setLoadingtype(String loadingtype) {
        this.loadingtype = loadingtype;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }

    public String getDispatchtype() {
        return dispatchtype;
    }

    public void setDispatchtype(String dispatchtype) {
        this.dispatchtype = dispatchtype;
    }

    public Object getUndelquestions() {
        return undelquestions;
    }

    public void setUndelquestions(Object undelquestions) {
        this.undelquestions = undelquestions;
    }

}
