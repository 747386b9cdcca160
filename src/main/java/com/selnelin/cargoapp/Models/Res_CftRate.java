/*
 * Wraps a single "CftRate" JSON value as a boxed Double, which stays null when the key is missing
 * or when the no-argument constructor is used; unboxing that null to double throws
 * NullPointerException.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_CftRate {
    @SerializedName("CftRate")
    @Expose
    private Double cftRate;

    public Res_CftRate(Double cftRate) {
        this.cftRate = cftRate;
    }

    public Res_CftRate(){}

    public Double getCftRate() {
        return cftRate;
    }

    public void setCftRate(Double cftRate) {
        this.cftRate = cftRate;
    }
}
