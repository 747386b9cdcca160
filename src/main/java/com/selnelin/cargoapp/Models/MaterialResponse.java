/*
 * Holds one JSON object read through Gson with the keys materialtype, typeid and typestatus, each
 * stored as a String field of the same name. With only the implicit no-argument constructor, a key
 * absent from the JSON leaves its field null, so each getter can return null.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialResponse {

    @SerializedName("materialtype")
    @Expose
    private String materialtype;
    @SerializedName("typeid")
    @Expose
    private String typeid;
    @SerializedName("typestatus")
    @Expose
    private String typestatus;

    public String getMaterialtype() {
        return materialtype;
    }

    public void setMaterialtype(String materialtype) {
        this.materialtype = materialtype;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypestatus() {
        return typestatus;
    }

    public void setTypestatus(String typestatus) {
        this.typestatus = typestatus;
    }
}
