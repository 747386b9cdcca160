/*
 * Maps a JSON object with the keys "lrno" and "flag" to two String fields, built either empty for
 * Gson or in one step with both values. The flag stays text and is never turned into a boolean
 * here.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_CheckManualLR {
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("flag")
    @Expose
    private String flag;

    public Res_CheckManualLR(String lrno, String flag) {
        this.lrno = lrno;
        this.flag = flag;
    }

    public Res_CheckManualLR(){}

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
