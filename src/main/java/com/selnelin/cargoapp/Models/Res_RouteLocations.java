/*
 * Models a route reply that Gson fills from JSON: a route id plus three location lists, keyed
 * routelocationlist, HubLocationslist and OtherLocationslist. Each list is built from a JSON array
 * into elements of its own type, and the nested HubLocations class supplies the id-and-name shape
 * for the hub array. Getters return the stored lists themselves, so a caller that edits one
 * changes this object.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Res_RouteLocations {

/**
 * Lists start null and stay null when the key is missing from the JSON, so callers need a null
 * check before iterating; an empty array yields an empty list instead.
 */
@SerializedName("routelocationlist")
@Expose
private List<Routelocation> routelocationlist = null;
@SerializedName("HubLocationslist")
@Expose
private List<HubLocations> hubLocationslist = null;


@SerializedName("OtherLocationslist")
@Expose
private List<OtherLocations> otherLocationslist = null;



@SerializedName("routeid")
@Expose
private String routeid;


    public Res_RouteLocations() {
    }

    /**
     * The parameter order puts routeid first, unlike the field order; the list arguments are
     * stored as given, not copied.
     */
    public Res_RouteLocations(String routeid, List<Routelocation> routelocationlist, List<HubLocations> hubLocationslist, List<OtherLocations> otherLocationslist) {
        super();
        this.routeid = routeid;
        this.routelocationlist = routelocationlist;
        this.hubLocationslist = hubLocationslist;
        this.otherLocationslist = otherLocationslist;
    }

    public String getRouteid() {
        return routeid;
    }

    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }

    public List<Routelocation> getRoutelocationlist() {
        return routelocationlist;
    }

    public void setRoutelocationlist(List<Routelocation> routelocationlist) {
        this.routelocationlist = routelocationlist;
    }

    public List<HubLocations> getHubLocationslist() {
        return hubLocationslist;
    }

    public void setHubLocationslist(List<HubLocations> hubLocationslist) {
        this.hubLocationslist = hubLocationslist;
    }

    public List<OtherLocations> getOtherLocationslist() {
        return otherLocationslist;
    }

    public void setOtherLocationslist(List<OtherLocations> otherLocationslist) {
        this.otherLocationslist = otherLocationslist;
    }

    public class HubLocations{
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public HubLocations() {
        }

        public HubLocations(String id, String name) {
            super();
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
