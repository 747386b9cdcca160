package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of MaxDispatchNo/GetDetails: the next dispatch number for a branch and date, kept as the
 * string received. It stays null when the key is absent.
 */
public class Res_DispatchNo {

    @SerializedName("dispatchno")
    @Expose
    private String dispatchno;

    public Res_DispatchNo() {
    }

    public Res_DispatchNo(String dispatchno) {
        super();
        this.dispatchno = dispatchno;
    }

    public String getDispatchno() {
        return dispatchno;
    }

    public void setDispatchno(String dispatchno) {
        this.dispatchno = dispatchno;
    }

}
