/*
 * Holds a small JSON reply about one LR: its number, source and type, all Strings mapped by Gson
 * from the lower-case keys lrno, source and lrtype, with getters and setters that read and write
 * the fields directly.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_LRInfo {

@SerializedName("lrno")
@Expose
private String lrno;
@SerializedName("source")
@Expose
private String source;

@SerializedName("lrtype")
@Expose
private String lrtype;

    public Res_LRInfo() {
    }

    public Res_LRInfo(String lrno, String source, String lrtype) {
        super();
        this.lrno = lrno;
        this.source = source;
        this.lrtype = lrtype;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLrtype() {
        return lrtype;
    }

    public void setLrtype(String lrtype) {
        this.lrtype = lrtype;
    }

}
