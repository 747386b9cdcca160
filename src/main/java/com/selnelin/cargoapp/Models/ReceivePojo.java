package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the receiving save. ReceivingFragment treats flag "valid" (any letter case) as saved
 * and shows receiveid; any other flag means the details were rejected.
 */
public class ReceivePojo {

    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("receiveid")
    @Expose
    private String receiveid;

    public ReceivePojo() {
    }

    public ReceivePojo(String flag, String receiveid) {
        super();
        this.flag = flag;
        this.receiveid = receiveid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getReceiveid() {
        return receiveid;
    }

    public void setReceiveid(String receiveid) {
        this.receiveid = receiveid;
    }

}
