package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One full-truck location from FullTruckDestinations/GetFullTruckDestinations. The name is
 * shown in the from and to spinners and the id is sent with the booking.
 */
public class DestinationResponse {

    @SerializedName("locationname")
    @Expose
    private String locationname;

    @SerializedName("locationid")
    @Expose
    private String locationid;

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getLocationid() {
        return locationid;
    }

    public void setLocationid(String locationid) {
        this.locationid = locationid;
    }
}
