/*
 * Holds the one MaxLR string Gson reads from a JSON reply, with a plain getter and setter.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LrMaxResponse {

    @SerializedName("MaxLR")
    @Expose
    private String MaxLR;

    public String getMaxLR() {
        return MaxLR;
    }

    public void setMaxLR(String maxLR) {
        MaxLR = maxLR;
    }
}
