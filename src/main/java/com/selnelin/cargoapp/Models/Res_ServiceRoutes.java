/*
 * Holds one route entry from a JSON reply, with Gson filling rootid, rootname and startloc as
 * Strings by exact key match; the getters and setters just read and write those fields.
 */
package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Res_ServiceRoutes {

@SerializedName("rootid")
@Expose
private String rootid;
@SerializedName("rootname")
@Expose
private String rootname;
/**
 * The start location is plain text here; nothing links it to any location object, and a missing
 * key leaves it null.
 */
@SerializedName("startloc")
@Expose
private String startloc;


    public Res_ServiceRoutes() {
    }

    public Res_ServiceRoutes(String rootid, String rootname, String startloc) {
        super();
        this.rootid = rootid;
        this.rootname = rootname;
        this.startloc = startloc;
    }

    public String getRootid() {
        return rootid;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public String getRootname() {
        return rootname;
    }

    public void setRootname(String rootname) {
        this.rootname = rootname;
    }

    public String getStartloc() {
        return startloc;
    }

    public void setStartloc(String startloc) {
        this.startloc = startloc;
    }

}
