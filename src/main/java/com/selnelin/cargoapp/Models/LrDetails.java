/*
 * Describes one article line of an LR as text fields that Gson can read from or write to JSON and
 * that Android can pass between components in a Parcel. The parcel constructor and writeToParcel
 * move the same eleven fields in the same order. CREATOR is the entry point Android uses to
 * rebuild instances from a Parcel. Apart from that pairing, the getters and setters only read and
 * write single fields.
 */
package com.selnelin.cargoapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LrDetails implements Parcelable {

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, because a Parcel
     * carries no names. If the read of articleType were dropped, articleLength would receive the
     * type, and every later field would be off by one. Being protected, this constructor is
     * reached from other packages only through CREATOR.
     */
    protected LrDetails(Parcel in) {
        articleName = in.readString();
        articleDesc = in.readString();
        articleType = in.readString();
        articleLength = in.readString();
        articleWidth = in.readString();
        articleHeight = in.readString();
        articleCftwt = in.readString();
        articleActweight = in.readString();
        articleChrgdweight = in.readString();
        articleQty = in.readString();
        articleRate = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class.
     * createFromParcel delegates to the parcel constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<LrDetails> CREATOR = new Creator<LrDetails>() {
        @Override
        public LrDetails createFromParcel(Parcel in) {
            return new LrDetails(in);
        }

        @Override
        public LrDetails[] newArray(int size) {
            return new LrDetails[size];
        }
    };

    /**
     * Each key here starts with a capital A and is matched by Gson case sensitively. Dimensions,
     * weights, quantity and rate are all Strings, so a JSON number such as 12.5 is read in as the
     * text "12.5", and any arithmetic needs parsing first.
     */
    @SerializedName("Article_name")
    @Expose
    private String articleName;
    @SerializedName("Article_desc")
    @Expose
    private String articleDesc;
    @SerializedName("Article_type")
    @Expose
    private String articleType;
    @SerializedName("Article_length")
    @Expose
    private String articleLength;
    @SerializedName("Article_width")
    @Expose
    private String articleWidth;
    @SerializedName("Article_height")
    @Expose
    private String articleHeight;
    @SerializedName("Article_cftwt")
    @Expose
    private String articleCftwt;
    @SerializedName("Article_actweight")
    @Expose
    private String articleActweight;
    @SerializedName("Article_chrgdweight")
    @Expose
    private String articleChrgdweight;
    @SerializedName("Article_qty")
    @Expose
    private String articleQty;
    @SerializedName("Article_rate")
    @Expose
    private String articleRate;

    /**
     * Gives an instance whose fields all start null; writeString accepts null, so such an instance
     * still parcels and unparcels without error.
     */
    public LrDetails() {
    }

    public LrDetails(String articleName, String articleDesc, String articleType, String articleLength, String articleWidth, String articleHeight, String articleCftwt, String articleActweight, String articleChrgdweight, String articleQty, String articleRate) {
        this.articleName = articleName;
        this.articleDesc = articleDesc;
        this.articleType = articleType;
        this.articleLength = articleLength;
        this.articleWidth = articleWidth;
        this.articleHeight = articleHeight;
        this.articleCftwt = articleCftwt;
        this.articleActweight = articleActweight;
        this.articleChrgdweight = articleChrgdweight;
        this.articleQty = articleQty;
        this.articleRate = articleRate;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getArticleDesc() {
        return articleDesc;
    }

    public void setArticleDesc(String articleDesc) {
        this.articleDesc = articleDesc;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getArticleLength() {
        return articleLength;
    }

    public void setArticleLength(String articleLength) {
        this.articleLength = articleLength;
    }

    public String getArticleWidth() {
        return articleWidth;
    }

    public void setArticleWidth(String articleWidth) {
        this.articleWidth = articleWidth;
    }

    public String getArticleHeight() {
        return articleHeight;
    }

    public void setArticleHeight(String articleHeight) {
        this.articleHeight = articleHeight;
    }

    public String getArticleCftwt() {
        return articleCftwt;
    }

    public void setArticleCftwt(String articleCftwt) {
        this.articleCftwt = articleCftwt;
    }

    public String getArticleActweight() {
        return articleActweight;
    }

    public void setArticleActweight(String articleActweight) {
        this.articleActweight = articleActweight;
    }

    public String getArticleChrgdweight() {
        return articleChrgdweight;
    }

    public void setArticleChrgdweight(String articleChrgdweight) {
        this.articleChrgdweight = articleChrgdweight;
    }

    public String getArticleQty() {
        return articleQty;
    }

    public void setArticleQty(String articleQty) {
        this.articleQty = articleQty;
    }

    public String getArticleRate() {
        return articleRate;
    }

    public void setArticleRate(String articleRate) {
        this.articleRate = articleRate;
    }

    /**
     * The int flags argument is not used. Each field is written as a possibly null string in
     * declaration order, which the parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(articleName);
        parcel.writeString(articleDesc);
        parcel.writeString(articleType);
        parcel.writeString(articleLength);
        parcel.writeString(articleWidth);
        parcel.writeString(articleHeight);
        parcel.writeString(articleCftwt);
        parcel.writeString(articleActweight);
        parcel.writeString(articleChrgdweight);
        parcel.writeString(articleQty);
        parcel.writeString(articleRate);
    }

    /**
     * Zero means the parcel holds no file descriptors, which matches the fact that only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
