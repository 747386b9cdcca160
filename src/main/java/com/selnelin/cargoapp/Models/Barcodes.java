package com.selnelin.cargoapp.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Barcodes.
 */
public class Barcodes {

    /**
     * Lowercase keys "lrno" and "barcode". A payload using other casing leaves these fields null.
     */
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("barcode")
    @Expose
    private String barcode;

    /**
     * Instantiates a new Barcodes.
     */
    public Barcodes(){}

    /**
     * Instantiates a new Barcodes.
     *
     * @param lrno    the lrno
     * @param barcode the barcode
     */
    public Barcodes(String lrno,String barcode){
        this.lrno=lrno;
        this.barcode=barcode;
    }

    /**
     * Gets lrno.
     *
     * @return the lrno
     */
    public String getLrno() {
        return lrno;
    }

    /**
     * Sets lrno.
     *
     * @param lrno the lrno
     */
    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    /**
     * Gets barcode.
     *
     * @return the barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * Sets barcode.
     *
     * @param barcode the barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
