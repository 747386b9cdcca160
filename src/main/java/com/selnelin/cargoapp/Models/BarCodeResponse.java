/*
 * Carries one scanned barcode's details, decoded from JSON by Gson, and lets them pass between
 * Android components as a Parcel. writeToParcel writes the ten strings in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together.
 */
package com.selnelin.cargoapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Bar code response.
 */
public class BarCodeResponse implements Parcelable {

    /**
     * The JSON key is capitalised "Barcode" while the field is lower-case; the annotation joins
     * the two.
     */
    @SerializedName("Barcode")
    @Expose
    private String barcode;
    @SerializedName("lrno")
    @Expose
    private String lrno;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("consignor")
    @Expose
    private String consignor;
    @SerializedName("consignee")
    @Expose
    private String consignee;
    /**
     * qty, qty1 and currentqty are all kept as strings, so any arithmetic on them needs parsing by
     * the caller.
     */
    @SerializedName("qty1")
    @Expose
    private String qty1;
    @SerializedName("article")
    @Expose
    private String article;
    @SerializedName("currentqty")
    @Expose
    private String currentqty;
    @SerializedName("articledetail")
    @Expose
    private String articledetail;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getConsignor() {
        return consignor;
    }

    public void setConsignor(String consignor) {
        this.consignor = consignor;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getQty1() {
        return qty1;
    }

    public void setQty1(String qty1) {
        this.qty1 = qty1;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getCurrentqty() {
        return currentqty;
    }

    public void setCurrentqty(String currentqty) {
        this.currentqty = currentqty;
    }

    public String getArticledetail() {
        return articledetail;
    }

    public void setArticledetail(String articledetail) {
        this.articledetail = articledetail;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; Parcel strings carry no names,
     * so a swapped line would put, say, the lrno value into location.
     */
    public BarCodeResponse(Parcel in) {
        barcode = in.readString();
        lrno = in.readString();
        location = in.readString();
        qty = in.readString();
        consignor = in.readString();
        consignee = in.readString();
        qty1 = in.readString();
        article = in.readString();
        currentqty = in.readString();
        articledetail = in.readString();
    }

    /**
     * writeString accepts null and readString returns it as null, so missing JSON values survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcode);
        dest.writeString(lrno);
        dest.writeString(location);
        dest.writeString(qty);
        dest.writeString(consignor);
        dest.writeString(consignee);
        dest.writeString(qty1);
        dest.writeString(article);
        dest.writeString(currentqty);
        dest.writeString(articledetail);
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparcelling; it builds each object
     * through the Parcel constructor above.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public BarCodeResponse createFromParcel(Parcel in) {
            return new BarCodeResponse(in);
        }

        @Override
        public BarCodeResponse[] newArray(int size) {
            return new BarCodeResponse[size];
        }
    };
}
