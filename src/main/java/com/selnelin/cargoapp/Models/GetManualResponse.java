/*
 * A Gson-mapped response holding two text values under the keys SeriesNo and SeriesID; field order
 * does not affect the mapping.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetManualResponse {

    @SerializedName("SeriesNo")
    @Expose
    private String SeriesNo;

    public String getSeriesID() {
        return SeriesID;
    }

    /**
     * Assigns without this because the parameter differs from the field only in case.
     */
    public void setSeriesID(String seriesID) {
        SeriesID = seriesID;
    }

    public String getSeriesNo() {
        return SeriesNo;
    }

    public void setSeriesNo(String seriesNo) {
        SeriesNo = seriesNo;
    }

    @SerializedName("SeriesID")
    @Expose
    private String SeriesID;
}
