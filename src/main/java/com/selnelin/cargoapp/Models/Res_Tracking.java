/*
 * Models a shipment tracking reply built by Gson: LR number, from and to locations, loading sheet,
 * vehicle, LR and booking types, current latitude and longitude, a list of tracking detail entries
 * and an entry source. Gson matches each field by its @SerializedName key exactly, mixing
 * capitalized keys such as Lrno with lower-case ones such as lrtrackingdetails and entrysource.
 * Callers read everything through getters; no values are derived here.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Res_Tracking {

@SerializedName("Lrno")
@Expose
private String lrno;
@SerializedName("Fromloc")
@Expose
private String fromloc;
@SerializedName("Tolocation")
@Expose
private String tolocation;
/**
 * The field name starts with a capital L, unlike the others; the constructor and setter assign it
 * without this because the parameter differs only in case, so Loadingsheetno and loadingsheetno
 * are distinct names.
 */
@SerializedName("Loadingsheetno")
@Expose
private String Loadingsheetno;
@SerializedName("Vehicle")
@Expose
private String vehicle;
@SerializedName("LrType")
@Expose
private String lrType;
@SerializedName("BookingType")
@Expose
private String bookingType;
/**
 * A boxed Double, so a missing or null coordinate arrives as null; unboxing it into a double would
 * throw NullPointerException.
 */
@SerializedName("CurrentLoc_Latitude")
@Expose
private Double currentLocLatitude;
@SerializedName("CurrentLoc_Longitude")
@Expose
private Double currentLocLongitude;
/**
 * Null when the key is absent, empty when the JSON array is empty; callers must tell the two apart
 * before looping.
 */
@SerializedName("lrtrackingdetails")
@Expose
private List<Lrtrackingdetail> lrtrackingdetails = null;

@SerializedName("entrysource")
@Expose
private String entrysource;

    public Res_Tracking() {
    }

    /**
     * Arguments follow the field order, with the two coordinates as Double after the string
     * fields, and the detail list is stored as given without copying.
     */
    public Res_Tracking(String lrno, String fromloc, String tolocation, String loadingsheetno, String vehicle, String lrType, String bookingType, Double currentLocLatitude, Double currentLocLongitude, List<Lrtrackingdetail> lrtrackingdetails, String entrysource) {
        super();
        this.lrno = lrno;
        this.fromloc = fromloc;
        this.tolocation = tolocation;
        Loadingsheetno = loadingsheetno;
        this.vehicle = vehicle;
        this.lrType = lrType;
        this.bookingType = bookingType;
        this.currentLocLatitude = currentLocLatitude;
        this.currentLocLongitude = currentLocLongitude;
        this.lrtrackingdetails = lrtrackingdetails;
        this.entrysource = entrysource;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getFromloc() {
        return fromloc;
    }

    public void setFromloc(String fromloc) {
        this.fromloc = fromloc;
    }

    public String getTolocation() {
        return tolocation;
    }

    public void setTolocation(String tolocation) {
        this.tolocation = tolocation;
    }

    public String getLoadingsheetno() {
        return Loadingsheetno;
    }

    public void setLoadingsheetno(String loadingsheetno) {
        Loadingsheetno = loadingsheetno;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getLrType() {
        return lrType;
    }

    public void setLrType(String lrType) {
        this.lrType = lrType;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
    }

    public Double getCurrentLocLatitude() {
        return currentLocLatitude;
    }

    public void setCurrentLocLatitude(Double currentLocLatitude) {
        this.currentLocLatitude = currentLocLatitude;
    }

    public Double getCurrentLocLongitude() {
        return currentLocLongitude;
    }

    public void setCurrentLocLongitude(Double currentLocLongitude) {
        this.currentLocLongitude = currentLocLongitude;
    }

    public List<Lrtrackingdetail> getLrtrackingdetails() {
        return lrtrackingdetails;
    }

    public void setLrtrackingdetails(List<Lrtrackingdetail> lrtrackingdetails) {
        this.lrtrackingdetails = lrtrackingdetails;
    }

    public String getEntrysource() {
        return entrysource;
    }

    public void setEntrysource(String entrysource) {
        this.entrysource = entrysource;
    }

}
