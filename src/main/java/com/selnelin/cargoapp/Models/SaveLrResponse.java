/*
 * Gson fills this from a JSON object with lrno and flag keys, keeping both as Strings. A missing
 * key leaves its field null, so check flag before comparing it.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveLrResponse {

    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("flag")
    @Expose
    private String flag;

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
