package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One consignee from FullTruckCustomers/GetFullTruckConsignee, shown in the consignee
 * spinner for an EXISTING CONSIGNEE. Keys absent from the JSON leave their fields null.
 */
public class Res_FullTruckConsignee {

    @SerializedName("custname")
    @Expose
    private String custname;

    @SerializedName("custid")
    @Expose
    private String custid;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("email")
    @Expose
    private String email;

    public String getCustname() {
        return custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getCustid() {
        return custid;
    }

    public void setCustid(String custid) {
        this.custid = custid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
