/*
 * Gson binds the JSON key dispatchno to a single String field, and a missing key leaves it null.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DispatchNoPojo {

    @SerializedName("dispatchno")
    @Expose
    private String dispatchno;

    public String getDispatchno() {
        return dispatchno;
    }

    public void setDispatchno(String dispatchno) {
        this.dispatchno = dispatchno;
    }

}
