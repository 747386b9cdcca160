/*
 * A flat data record of String and Double values, each tied to a JSON key, covering LR numbers,
 * parties, up to three article slots, charges, tax figures, counts and status text. Gson fills it
 * by matching each @SerializedName key, or callers build it through the all-argument constructor
 * or the setters. writeToParcel flattens every field into an Android Parcel, and the protected
 * Parcel constructor, reached through CREATOR, reads them back. The write and read sequences must
 * list the fields in one shared order, and that order is the only link between them. Nothing here
 * validates, derives or cross-checks values: each field holds whatever was last assigned, null
 * included.
 */
package com.selnelin.cargoapp.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Implements Parcelable with the usual three parts: writeToParcel to flatten, a public static
 * CREATOR to rebuild, and a Parcel-reading constructor for CREATOR to call. Every field is a
 * String or a Double. Both are immutable reference types, so a rebuilt copy holds equal values and
 * no shared mutable state, and any field can be null.
 */
public class BookedLRDetails implements Parcelable{
    @SerializedName("InvDate")
    @Expose
    private String invDate;
    @SerializedName("modeofbooking")
    @Expose
    private String modeofbooking;
    /**
     * Kept as text, so comparisons are string comparisons: "0012" and "12" are different values
     * here. If the JSON sends a bare number, Gson's String handling stores its literal text.
     */
    @SerializedName("lrno")
    @Expose
    private String lrno;
    /**
     * Stored exactly as received, with no date parsing. Any ordering or arithmetic on it must
     * parse the text first, and that parsing must handle null.
     */
    @SerializedName("lrdate")
    @Expose
    private String lrdate;
    @SerializedName("lrtype")
    @Expose
    private String lrtype;
    @SerializedName("origin")
    @Expose
    private String origin;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("tariffcriteria")
    @Expose
    private String tariffcriteria;
    /**
     * Free text with no allowed set enforced here. Code that branches on it must compare against
     * the exact strings the server sends, case included.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The key mixes capitals and an underscore ("Tbb_Id"). Other keys are all lower case ("lrno")
     * or capitalised ("InvDate"), so every key must be copied exactly when adding a field.
     */
    @SerializedName("Tbb_Id")
    @Expose
    private String tbbId;
    @SerializedName("Tbb_Name")
    @Expose
    private String tbbName;
    @SerializedName("ConsigneeId")
    @Expose
    private String consigneeId;
    /**
     * The consignor and consignee groups have the same shape. Mobile numbers and GST values are
     * Strings, so leading zeros and non-digit characters survive, which a numeric type would not
     * allow.
     */
    @SerializedName("consignor_name")
    @Expose
    private String consignorName;
    @SerializedName("consignor_address")
    @Expose
    private String consignorAddress;
    @SerializedName("consignor_mobile")
    @Expose
    private String consignorMobile;
    @SerializedName("consignor_gst")
    @Expose
    private String consignorGst;
    @SerializedName("consignor_sms")
    @Expose
    private String consignorSms;
    @SerializedName("consignee_name")
    @Expose
    private String consigneeName;
    @SerializedName("consignee_address")
    @Expose
    private String consigneeAddress;
    @SerializedName("consignee_mobile")
    @Expose
    private String consigneeMobile;
    @SerializedName("consignee_gst")
    @Expose
    private String consigneeGst;
    @SerializedName("consignee_sms")
    @Expose
    private String consigneeSms;
    @SerializedName("inv_no")
    @Expose
    private String invNo;
    /**
     * A boxed Double, so a missing or JSON-null goods_value leaves it null. Reading it into a
     * primitive double through auto-unboxing then throws NullPointerException.
     */
    @SerializedName("goods_value")
    @Expose
    private Double goodsValue;
    /**
     * The surcharge amount and its percentage are stored side by side and never linked. For
     * example, fuelsurchrgper 5.0 on a base of 1000 does not make fuelsurchrg 50.0 unless the
     * server or a caller sets it that way.
     */
    @SerializedName("fuelsurchrg")
    @Expose
    private Double fuelsurchrg;
    @SerializedName("fuelsurchrgper")
    @Expose
    private Double fuelsurchrgper;
    @SerializedName("ewaybillno")
    @Expose
    private String ewaybillno;
    /**
     * Article dimensions, weights, quantity and rate are Strings, not numbers, so callers must
     * parse them. A JSON number such as 12.5 arrives as "12.5". Double.parseDouble on a null value
     * throws NullPointerException, and on "" it throws NumberFormatException.
     */
    @SerializedName("article1_name")
    @Expose
    private String article1Name;
    @SerializedName("article1_other")
    @Expose
    private String article1Other;
    @SerializedName("article1_desc")
    @Expose
    private String article1Desc;
    @SerializedName("article1_type")
    @Expose
    private String article1Type;
    @SerializedName("article1_length")
    @Expose
    private String article1Length;
    @SerializedName("article1_width")
    @Expose
    private String article1Width;
    @SerializedName("article1_height")
    @Expose
    private String article1Height;
    @SerializedName("article1_cftwt")
    @Expose
    private String article1Cftwt;
    @SerializedName("article1_actweight")
    @Expose
    private String article1Actweight;
    @SerializedName("article1_chrgdweight")
    @Expose
    private String article1Chrgdweight;
    @SerializedName("article1_qty")
    @Expose
    private String article1Qty;
    @SerializedName("article1_rate")
    @Expose
    private String article1Rate;
    /**
     * The three article ids sit between the article1 and article2 groups. The Parcel write and
     * read sequences follow this same placement, so moving the declaration alone changes nothing,
     * but moving it in only one of the two sequences misaligns every later value.
     */
    @SerializedName("articleid1")
    @Expose
    private String articleid1;
    @SerializedName("articleid2")
    @Expose
    private String articleid2;
    @SerializedName("articleid3")
    @Expose
    private String articleid3;
    /**
     * The second article slot has the same fields and types as the first. An unused slot is simply
     * all null, and no count field records how many slots are filled.
     */
    @SerializedName("article2_name")
    @Expose
    private String article2Name;
    @SerializedName("article2_other")
    @Expose
    private String article2Other;
    @SerializedName("article2_desc")
    @Expose
    private String article2Desc;
    @SerializedName("article2_type")
    @Expose
    private String article2Type;
    @SerializedName("article2_length")
    @Expose
    private String article2Length;
    @SerializedName("article2_width")
    @Expose
    private String article2Width;
    @SerializedName("article2_height")
    @Expose
    private String article2Height;
    @SerializedName("article2_cftwt")
    @Expose
    private String article2Cftwt;
    @SerializedName("article2_actweight")
    @Expose
    private String article2Actweight;
    @SerializedName("article2_chrgdweight")
    @Expose
    private String article2Chrgdweight;
    @SerializedName("article2_qty")
    @Expose
    private String article2Qty;
    @SerializedName("article2_rate")
    @Expose
    private String article2Rate;
    /**
     * The third and last article slot. The model has no list, so a shipment with more articles
     * cannot be represented here.
     */
    @SerializedName("article3_name")
    @Expose
    private String article3Name;
    @SerializedName("article3_other")
    @Expose
    private String article3Other;
    @SerializedName("article3_desc")
    @Expose
    private String article3Desc;
    @SerializedName("article3_type")
    @Expose
    private String article3Type;
    @SerializedName("article3_length")
    @Expose
    private String article3Length;
    @SerializedName("article3_width")
    @Expose
    private String article3Width;
    @SerializedName("article3_height")
    @Expose
    private String article3Height;
    @SerializedName("article3_cftwt")
    @Expose
    private String article3Cftwt;
    @SerializedName("article3_actweight")
    @Expose
    private String article3Actweight;
    @SerializedName("article3_chrgdweight")
    @Expose
    private String article3Chrgdweight;
    @SerializedName("article3_qty")
    @Expose
    private String article3Qty;
    @SerializedName("article3_rate")
    @Expose
    private String article3Rate;
    /**
     * Two separate freight figures with different JSON keys ("Basic_freight", "New_basicfreight").
     * Neither is computed from the other.
     */
    @SerializedName("Basic_freight")
    @Expose
    private Double basicFreight;
    @SerializedName("New_basicfreight")
    @Expose
    private Double newBasicfreight;
    /**
     * The individual charge fields are independent. Nothing sums them into beforeGst or
     * grandTotal. Setting docketCharges from 50.0 to 80.0 leaves both totals exactly as they were.
     */
    @SerializedName("Docket_charges")
    @Expose
    private Double docketCharges;
    @SerializedName("Article_charges")
    @Expose
    private Double articleCharges;
    @SerializedName("Dc_charges")
    @Expose
    private Double dcCharges;
    @SerializedName("Dd_charges")
    @Expose
    private Double ddCharges;
    @SerializedName("Hamali_charges")
    @Expose
    private Double hamaliCharges;
    @SerializedName("ValueSur_charges")
    @Expose
    private Double valueSurCharges;
    /**
     * A stored figure, not a computed one. If the charges above change, it must be updated
     * explicitly to stay consistent.
     */
    @SerializedName("Before_gst")
    @Expose
    private Double beforeGst;
    /**
     * The Sgst, Cgst and Igst values come as percent/amount pairs, each stored independently. For
     * example, with Sgst_per 9.0 and Sgst_amt 90.0, calling setSgstPer(6.0) leaves sgstAmt at
     * 90.0.
     */
    @SerializedName("Sgst_per")
    @Expose
    private Double sgstPer;
    @SerializedName("Sgst_amt")
    @Expose
    private Double sgstAmt;
    @SerializedName("Cgst_per")
    @Expose
    private Double cgstPer;
    @SerializedName("Cgst_amt")
    @Expose
    private Double cgstAmt;
    @SerializedName("Igst_per")
    @Expose
    private Double igstPer;
    @SerializedName("Igst_amt")
    @Expose
    private Double igstAmt;
    /**
     * Stored as received or assigned and never recomputed from the charge and tax fields.
     */
    @SerializedName("Grand_total")
    @Expose
    private Double grandTotal;
    /**
     * These counts are Doubles, so a JSON 3 is held as 3.0. Callers needing a whole number call
     * intValue() after a null check, because unboxing a null throws NullPointerException.
     */
    @SerializedName("GetDriverAlertCount")
    @Expose
    private Double getDriverAlertCount;
    @SerializedName("vehicleCount")
    @Expose
    private Double vehicleCount;
    @SerializedName("checkAlertCount")
    @Expose
    private Double checkAlertCount;
    @SerializedName("EntryType")
    @Expose
    private String entryType;
    @SerializedName("BookSeriesID")
    @Expose
    private String bookSeriesID;
    @SerializedName("BookSeriesNo")
    @Expose
    private String bookSeriesNo;
    /**
     * Free-text remarks. Either can be null or empty, and nothing here distinguishes the two.
     */
    @SerializedName("FocRemarks")
    @Expose
    private String focRemarks;
    @SerializedName("CancelRemarks")
    @Expose
    private String cancelRemarks;
    /**
     * Separate from valueSurCharges: a different key ("valsur" versus "ValueSur_charges") and its
     * own Parcel slot. Nothing here keeps the two equal.
     */
    @SerializedName("valsur")
    @Expose
    private Double valsur;
    @SerializedName("podcharge")
    @Expose
    private Double podcharge;
    @SerializedName("withasscharg")
    @Expose
    private Double withasscharg;
    @SerializedName("patterncn")
    @Expose
    private String patterncn;
    @SerializedName("packagemark")
    @Expose
    private String packagemark;
    @SerializedName("deliveryat")
    @Expose
    private String deliveryat;
    /**
     * Another independent pair of Double fields with distinct keys. Each is carried through Gson
     * and the Parcel on its own.
     */
    @SerializedName("statisticalcharges")
    @Expose
    private Double statisticalcharges;
    @SerializedName("scharges")
    @Expose
    private Double scharges;
    /**
     * The last field, and also the last value written to and read from the Parcel. New fields are
     * easiest to add after it in both sequences, which leaves the positions of all existing values
     * unchanged.
     */
    @SerializedName("doordeliverystatus")
    @Expose
    private String doordeliverystatus;


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * readValue consumes one tagged value. Because the tag records the stored type, an order slip
     * between a String and a Double throws ClassCastException at the cast, while a slip between
     * two Strings silently swaps their contents. The constructor is protected, so outside the
     * package and subclasses, creation from a Parcel goes through CREATOR.
     */
    protected BookedLRDetails(Parcel in) {
        // Must stay paired with the first writeValue (invDate). Every later read depends on this
        // one consuming exactly one value.
        invDate = (String) in.readValue(String.class.getClassLoader());
        modeofbooking = (String) in.readValue(String.class.getClassLoader());
        lrno = (String) in.readValue(String.class.getClassLoader());
        lrdate = (String) in.readValue(String.class.getClassLoader());
        lrtype = (String) in.readValue(String.class.getClassLoader());
        origin = (String) in.readValue(String.class.getClassLoader());
        destination = (String) in.readValue(String.class.getClassLoader());
        tariffcriteria = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        tbbId = (String) in.readValue(String.class.getClassLoader());
        tbbName = (String) in.readValue(String.class.getClassLoader());
        consigneeId = (String) in.readValue(String.class.getClassLoader());
        consignorName = (String) in.readValue(String.class.getClassLoader());
        consignorAddress = (String) in.readValue(String.class.getClassLoader());
        consignorMobile = (String) in.readValue(String.class.getClassLoader());
        consignorGst = (String) in.readValue(String.class.getClassLoader());
        consignorSms = (String) in.readValue(String.class.getClassLoader());
        consigneeName = (String) in.readValue(String.class.getClassLoader());
        consigneeAddress = (String) in.readValue(String.class.getClassLoader());
        consigneeMobile = (String) in.readValue(String.class.getClassLoader());
        consigneeGst = (String) in.readValue(String.class.getClassLoader());
        consigneeSms = (String) in.readValue(String.class.getClassLoader());
        invNo = (String) in.readValue(String.class.getClassLoader());
        // A cast to Double. A null written for goodsValue is read back as null, so the cast
        // succeeds and the field stays null.
        goodsValue = (Double) in.readValue(Double.class.getClassLoader());
        fuelsurchrg = (Double) in.readValue(Double.class.getClassLoader());
        fuelsurchrgper = (Double) in.readValue(Double.class.getClassLoader());
        ewaybillno = (String) in.readValue(String.class.getClassLoader());
        article1Name = (String) in.readValue(String.class.getClassLoader());
        article1Other = (String) in.readValue(String.class.getClassLoader());
        article1Desc = (String) in.readValue(String.class.getClassLoader());
        article1Type = (String) in.readValue(String.class.getClassLoader());
        article1Length = (String) in.readValue(String.class.getClassLoader());
        article1Width = (String) in.readValue(String.class.getClassLoader());
        article1Height = (String) in.readValue(String.class.getClassLoader());
        article1Cftwt = (String) in.readValue(String.class.getClassLoader());
        article1Actweight = (String) in.readValue(String.class.getClassLoader());
        article1Chrgdweight = (String) in.readValue(String.class.getClassLoader());
        article1Qty = (String) in.readValue(String.class.getClassLoader());
        article1Rate = (String) in.readValue(String.class.getClassLoader());
        // Read between the article1 and article2 groups, mirroring where writeToParcel writes the
        // three ids.
        articleid1 = (String) in.readValue(String.class.getClassLoader());
        articleid2 = (String) in.readValue(String.class.getClassLoader());
        articleid3 = (String) in.readValue(String.class.getClassLoader());
        article2Name = (String) in.readValue(String.class.getClassLoader());
        article2Other = (String) in.readValue(String.class.getClassLoader());
        article2Desc = (String) in.readValue(String.class.getClassLoader());
        article2Type = (String) in.readValue(String.class.getClassLoader());
        article2Length = (String) in.readValue(String.class.getClassLoader());
        article2Width = (String) in.readValue(String.class.getClassLoader());
        article2Height = (String) in.readValue(String.class.getClassLoader());
        article2Cftwt = (String) in.readValue(String.class.getClassLoader());
        article2Actweight = (String) in.readValue(String.class.getClassLoader());
        article2Chrgdweight = (String) in.readValue(String.class.getClassLoader());
        article2Qty = (String) in.readValue(String.class.getClassLoader());
        article2Rate = (String) in.readValue(String.class.getClassLoader());
        article3Name = (String) in.readValue(String.class.getClassLoader());
        article3Other = (String) in.readValue(String.class.getClassLoader());
        article3Desc = (String) in.readValue(String.class.getClassLoader());
        article3Type = (String) in.readValue(String.class.getClassLoader());
        article3Length = (String) in.readValue(String.class.getClassLoader());
        article3Width = (String) in.readValue(String.class.getClassLoader());
        article3Height = (String) in.readValue(String.class.getClassLoader());
        article3Cftwt = (String) in.readValue(String.class.getClassLoader());
        article3Actweight = (String) in.readValue(String.class.getClassLoader());
        article3Chrgdweight = (String) in.readValue(String.class.getClassLoader());
        article3Qty = (String) in.readValue(String.class.getClassLoader());
        article3Rate = (String) in.readValue(String.class.getClassLoader());
        // The charge and tax Doubles start here and run in the same sequence as the writes, from
        // basicFreight through grandTotal.
        basicFreight = (Double) in.readValue(Double.class.getClassLoader());
        newBasicfreight = (Double) in.readValue(Double.class.getClassLoader());
        docketCharges = (Double) in.readValue(Double.class.getClassLoader());
        articleCharges = (Double) in.readValue(Double.class.getClassLoader());
        dcCharges = (Double) in.readValue(Double.class.getClassLoader());
        ddCharges = (Double) in.readValue(Double.class.getClassLoader());
        hamaliCharges = (Double) in.readValue(Double.class.getClassLoader());
        valueSurCharges = (Double) in.readValue(Double.class.getClassLoader());
        beforeGst = (Double) in.readValue(Double.class.getClassLoader());
        sgstPer = (Double) in.readValue(Double.class.getClassLoader());
        sgstAmt = (Double) in.readValue(Double.class.getClassLoader());
        cgstPer = (Double) in.readValue(Double.class.getClassLoader());
        cgstAmt = (Double) in.readValue(Double.class.getClassLoader());
        igstPer = (Double) in.readValue(Double.class.getClassLoader());
        igstAmt = (Double) in.readValue(Double.class.getClassLoader());
        grandTotal = (Double) in.readValue(Double.class.getClassLoader());
        getDriverAlertCount = (Double) in.readValue(Double.class.getClassLoader());
        vehicleCount = (Double) in.readValue(Double.class.getClassLoader());
        checkAlertCount = (Double) in.readValue(Double.class.getClassLoader());
        entryType = (String) in.readValue(String.class.getClassLoader());
        bookSeriesID = (String) in.readValue(String.class.getClassLoader());
        bookSeriesNo = (String) in.readValue(String.class.getClassLoader());
        focRemarks = (String) in.readValue(String.class.getClassLoader());
        cancelRemarks = (String) in.readValue(String.class.getClassLoader());
        valsur = (Double) in.readValue(Double.class.getClassLoader());
        podcharge = (Double) in.readValue(Double.class.getClassLoader());
        withasscharg = (Double) in.readValue(Double.class.getClassLoader());
        patterncn = (String) in.readValue(String.class.getClassLoader());
        packagemark = (String) in.readValue(String.class.getClassLoader());
        deliveryat = (String) in.readValue(String.class.getClassLoader());
        statisticalcharges = (Double) in.readValue(Double.class.getClassLoader());
        scharges = (Double) in.readValue(Double.class.getClassLoader());
        // The final read. After it the Parcel position sits just past this object's data. If this
        // constructor read fewer values than were written, the leftover values would be taken as
        // the start of whatever the caller reads next.
        doordeliverystatus = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Leaves every field null. Gson can use this constructor to create the instance before
     * assigning the keys present in the JSON, so any key missing from the payload stays null. It
     * is also the starting point for building a record through setters.
     */
    public BookedLRDetails() {
    }

    /**
     * The arguments are positional: 99 values in the same order as the fields. Most neighbours
     * share a type, such as the runs of article String values or the GST percent and amount
     * Doubles. A call that swaps two of them compiles without complaint and stores the values
     * under the wrong fields. Any argument may be null, because every field is a reference type
     * and nothing here checks it.
     */
    public BookedLRDetails(String invDate, String modeofbooking,
                           String lrno, String lrdate, String lrtype, String origin,
                           String destination, String tariffcriteria, String status,
                           String tbbId, String tbbName, String consigneeId,
                           String consignorName, String consignorAddress, String consignorMobile,
                           String consignorGst, String consignorSms, String consigneeName,
                           String consigneeAddress, String consigneeMobile, String consigneeGst,
                           String consigneeSms, String invNo, Double goodsValue, Double fuelsurchrg,
                           Double fuelsurchrgper, String ewaybillno, String article1Name,
                           String article1Other, String article1Desc, String article1Type,
                           String article1Length, String article1Width, String article1Height,
                           String article1Cftwt, String article1Actweight, String article1Chrgdweight,
                           String article1Qty, String article1Rate, String articleid1,
                           String articleid2, String articleid3, String article2Name,
                           String article2Other, String article2Desc, String article2Type,
                           String article2Length, String article2Width, String article2Height,
                           String article2Cftwt, String article2Actweight,
                           String article2Chrgdweight, String article2Qty, String article2Rate,
                           String article3Name, String article3Other, String article3Desc,
                           String article3Type, String article3Length, String article3Width,
                           String article3Height, String article3Cftwt, String article3Actweight,
                           String article3Chrgdweight, String article3Qty, String article3Rate,
                           Double basicFreight, Double newBasicfreight, Double docketCharges,
                           Double articleCharges, Double dcCharges, Double ddCharges,
                           Double hamaliCharges, Double valueSurCharges, Double beforeGst,
                           Double sgstPer, Double sgstAmt, Double cgstPer, Double cgstAmt,
                           Double igstPer, Double igstAmt, Double grandTotal,
                           Double getDriverAlertCount, Double vehicleCount, Double checkAlertCount,
                           String entryType, String bookSeriesID, String bookSeriesNo,
                           String focRemarks, String cancelRemarks, Double valsur, Double podcharge,
                           Double withasscharg, String patterncn, String packagemark,
                           String deliveryat, Double statisticalcharges, Double scharges,
                           String doordeliverystatus) {
        // Plain assignment with no defaults or conversion. String and Double are immutable, so
        // holding the caller's references cannot let later changes on the caller's side alter this
        // object.
        this.invDate = invDate;
        this.modeofbooking = modeofbooking;
        this.lrno = lrno;
        this.lrdate = lrdate;
        this.lrtype = lrtype;
        this.origin = origin;
        this.destination = destination;
        this.tariffcriteria = tariffcriteria;
        this.status = status;
        this.tbbId = tbbId;
        this.tbbName = tbbName;
        this.consigneeId = consigneeId;
        this.consignorName = consignorName;
        this.consignorAddress = consignorAddress;
        this.consignorMobile = consignorMobile;
        this.consignorGst = consignorGst;
        this.consignorSms = consignorSms;
        this.consigneeName = consigneeName;
        this.consigneeAddress = consigneeAddress;
        this.consigneeMobile = consigneeMobile;
        this.consigneeGst = consigneeGst;
        this.consigneeSms = consigneeSms;
        this.invNo = invNo;
        this.goodsValue = goodsValue;
        this.fuelsurchrg = fuelsurchrg;
        this.fuelsurchrgper = fuelsurchrgper;
        this.ewaybillno = ewaybillno;
        this.article1Name = article1Name;
        this.article1Other = article1Other;
        this.article1Desc = article1Desc;
        this.article1Type = article1Type;
        this.article1Length = article1Length;
        this.article1Width = article1Width;
        this.article1Height = article1Height;
        this.article1Cftwt = article1Cftwt;
        this.article1Actweight = article1Actweight;
        this.article1Chrgdweight = article1Chrgdweight;
        this.article1Qty = article1Qty;
        this.article1Rate = article1Rate;
        this.articleid1 = articleid1;
        this.articleid2 = articleid2;
        this.articleid3 = articleid3;
        this.article2Name = article2Name;
        this.article2Other = article2Other;
        this.article2Desc = article2Desc;
        this.article2Type = article2Type;
        this.article2Length = article2Length;
        this.article2Width = article2Width;
        this.article2Height = article2Height;
        this.article2Cftwt = article2Cftwt;
        this.article2Actweight = article2Actweight;
        this.article2Chrgdweight = article2Chrgdweight;
        this.article2Qty = article2Qty;
        this.article2Rate = article2Rate;
        this.article3Name = article3Name;
        this.article3Other = article3Other;
        this.article3Desc = article3Desc;
        this.article3Type = article3Type;
        this.article3Length = article3Length;
        this.article3Width = article3Width;
        this.article3Height = article3Height;
        this.article3Cftwt = article3Cftwt;
        this.article3Actweight = article3Actweight;
        this.article3Chrgdweight = article3Chrgdweight;
        this.article3Qty = article3Qty;
        this.article3Rate = article3Rate;
        this.basicFreight = basicFreight;
        this.newBasicfreight = newBasicfreight;
        this.docketCharges = docketCharges;
        this.articleCharges = articleCharges;
        this.dcCharges = dcCharges;
        this.ddCharges = ddCharges;
        this.hamaliCharges = hamaliCharges;
        this.valueSurCharges = valueSurCharges;
        this.beforeGst = beforeGst;
        this.sgstPer = sgstPer;
        this.sgstAmt = sgstAmt;
        this.cgstPer = cgstPer;
        this.cgstAmt = cgstAmt;
        this.igstPer = igstPer;
        this.igstAmt = igstAmt;
        this.grandTotal = grandTotal;
        this.getDriverAlertCount = getDriverAlertCount;
        this.vehicleCount = vehicleCount;
        this.checkAlertCount = checkAlertCount;
        this.entryType = entryType;
        this.bookSeriesID = bookSeriesID;
        this.bookSeriesNo = bookSeriesNo;
        this.focRemarks = focRemarks;
        this.cancelRemarks = cancelRemarks;
        this.valsur = valsur;
        this.podcharge = podcharge;
        this.withasscharg = withasscharg;
        this.patterncn = patterncn;
        this.packagemark = packagemark;
        this.deliveryat = deliveryat;
        this.statisticalcharges = statisticalcharges;
        this.scharges = scharges;
        this.doordeliverystatus = doordeliverystatus;
    }

    /**
     * Accessors are direct field reads and writes with no validation, trimming or conversion.
     * Because every value is an immutable String or Double, handing one out cannot change this
     * object; only a setter call can.
     */
    public String getInvDate() {
        return invDate;
    }

    /**
     * Setters accept null and overwrite the field unconditionally. No other field is updated as a
     * side effect.
     */
    public void setInvDate(String invDate) {
        this.invDate = invDate;
    }

    public String getModeofbooking() {
        return modeofbooking;
    }

    public void setModeofbooking(String modeofbooking) {
        this.modeofbooking = modeofbooking;
    }

    public String getLrno() {
        return lrno;
    }

    public void setLrno(String lrno) {
        this.lrno = lrno;
    }

    public String getLrdate() {
        return lrdate;
    }

    public void setLrdate(String lrdate) {
        this.lrdate = lrdate;
    }

    public String getLrtype() {
        return lrtype;
    }

    public void setLrtype(String lrtype) {
        this.lrtype = lrtype;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTariffcriteria() {
        return tariffcriteria;
    }

    public void setTariffcriteria(String tariffcriteria) {
        this.tariffcriteria = tariffcriteria;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTbbId() {
        return tbbId;
    }

    public void setTbbId(String tbbId) {
        this.tbbId = tbbId;
    }

    public String getTbbName() {
        return tbbName;
    }

    public void setTbbName(String tbbName) {
        this.tbbName = tbbName;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public String getConsignorName() {
        return consignorName;
    }

    public void setConsignorName(String consignorName) {
        this.consignorName = consignorName;
    }

    public String getConsignorAddress() {
        return consignorAddress;
    }

    public void setConsignorAddress(String consignorAddress) {
        this.consignorAddress = consignorAddress;
    }

    public String getConsignorMobile() {
        return consignorMobile;
    }

    public void setConsignorMobile(String consignorMobile) {
        this.consignorMobile = consignorMobile;
    }

    public String getConsignorGst() {
        return consignorGst;
    }

    public void setConsignorGst(String consignorGst) {
        this.consignorGst = consignorGst;
    }

    public String getConsignorSms() {
        return consignorSms;
    }

    public void setConsignorSms(String consignorSms) {
        this.consignorSms = consignorSms;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getConsigneeGst() {
        return consigneeGst;
    }

    public void setConsigneeGst(String consigneeGst) {
        this.consigneeGst = consigneeGst;
    }

    public String getConsigneeSms() {
        return consigneeSms;
    }

    public void setConsigneeSms(String consigneeSms) {
        this.consigneeSms = consigneeSms;
    }

    public String getInvNo() {
        return invNo;
    }

    public void setInvNo(String invNo) {
        this.invNo = invNo;
    }

    /**
     * May return null whenever goods_value was absent or JSON null. Unbox only after checking.
     */
    public Double getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(Double goodsValue) {
        this.goodsValue = goodsValue;
    }

    public Double getFuelsurchrg() {
        return fuelsurchrg;
    }

    public void setFuelsurchrg(Double fuelsurchrg) {
        this.fuelsurchrg = fuelsurchrg;
    }

    public Double getFuelsurchrgper() {
        return fuelsurchrgper;
    }

    public void setFuelsurchrgper(Double fuelsurchrgper) {
        this.fuelsurchrgper = fuelsurchrgper;
    }

    public String getEwaybillno() {
        return ewaybillno;
    }

    public void setEwaybillno(String ewaybillno) {
        this.ewaybillno = ewaybillno;
    }

    /**
     * Returns the stored text unchanged. Any numeric meaning of article values has to be parsed by
     * the caller.
     */
    public String getArticle1Name() {
        return article1Name;
    }

    public void setArticle1Name(String article1Name) {
        this.article1Name = article1Name;
    }

    public String getArticle1Other() {
        return article1Other;
    }

    public void setArticle1Other(String article1Other) {
        this.article1Other = article1Other;
    }

    public String getArticle1Desc() {
        return article1Desc;
    }

    public void setArticle1Desc(String article1Desc) {
        this.article1Desc = article1Desc;
    }

    public String getArticle1Type() {
        return article1Type;
    }

    public void setArticle1Type(String article1Type) {
        this.article1Type = article1Type;
    }

    public String getArticle1Length() {
        return article1Length;
    }

    public void setArticle1Length(String article1Length) {
        this.article1Length = article1Length;
    }

    public String getArticle1Width() {
        return article1Width;
    }

    public void setArticle1Width(String article1Width) {
        this.article1Width = article1Width;
    }

    public String getArticle1Height() {
        return article1Height;
    }

    public void setArticle1Height(String article1Height) {
        this.article1Height = article1Height;
    }

    public String getArticle1Cftwt() {
        return article1Cftwt;
    }

    public void setArticle1Cftwt(String article1Cftwt) {
        this.article1Cftwt = article1Cftwt;
    }

    public String getArticle1Actweight() {
        return article1Actweight;
    }

    public void setArticle1Actweight(String article1Actweight) {
        this.article1Actweight = article1Actweight;
    }

    public String getArticle1Chrgdweight() {
        return article1Chrgdweight;
    }

    public void setArticle1Chrgdweight(String article1Chrgdweight) {
        this.article1Chrgdweight = article1Chrgdweight;
    }

    public String getArticle1Qty() {
        return article1Qty;
    }

    public void setArticle1Qty(String article1Qty) {
        this.article1Qty = article1Qty;
    }

    public String getArticle1Rate() {
        return article1Rate;
    }

    public void setArticle1Rate(String article1Rate) {
        this.article1Rate = article1Rate;
    }

    /**
     * The three id accessors are independent. An id can be set for a slot whose other fields are
     * null, and nothing checks that they match.
     */
    public String getArticleid1() {
        return articleid1;
    }

    public void setArticleid1(String articleid1) {
        this.articleid1 = articleid1;
    }

    public String getArticleid2() {
        return articleid2;
    }

    public void setArticleid2(String articleid2) {
        this.articleid2 = articleid2;
    }

    public String getArticleid3() {
        return articleid3;
    }

    public void setArticleid3(String articleid3) {
        this.articleid3 = articleid3;
    }

    public String getArticle2Name() {
        return article2Name;
    }

    public void setArticle2Name(String article2Name) {
        this.article2Name = article2Name;
    }

    public String getArticle2Other() {
        return article2Other;
    }

    public void setArticle2Other(String article2Other) {
        this.article2Other = article2Other;
    }

    public String getArticle2Desc() {
        return article2Desc;
    }

    public void setArticle2Desc(String article2Desc) {
        this.article2Desc = article2Desc;
    }

    public String getArticle2Type() {
        return article2Type;
    }

    public void setArticle2Type(String article2Type) {
        this.article2Type = article2Type;
    }

    public String getArticle2Length() {
        return article2Length;
    }

    public void setArticle2Length(String article2Length) {
        this.article2Length = article2Length;
    }

    public String getArticle2Width() {
        return article2Width;
    }

    public void setArticle2Width(String article2Width) {
        this.article2Width = article2Width;
    }

    public String getArticle2Height() {
        return article2Height;
    }

    public void setArticle2Height(String article2Height) {
        this.article2Height = article2Height;
    }

    public String getArticle2Cftwt() {
        return article2Cftwt;
    }

    public void setArticle2Cftwt(String article2Cftwt) {
        this.article2Cftwt = article2Cftwt;
    }

    public String getArticle2Actweight() {
        return article2Actweight;
    }

    public void setArticle2Actweight(String article2Actweight) {
        this.article2Actweight = article2Actweight;
    }

    public String getArticle2Chrgdweight() {
        return article2Chrgdweight;
    }

    public void setArticle2Chrgdweight(String article2Chrgdweight) {
        this.article2Chrgdweight = article2Chrgdweight;
    }

    public String getArticle2Qty() {
        return article2Qty;
    }

    public void setArticle2Qty(String article2Qty) {
        this.article2Qty = article2Qty;
    }

    public String getArticle2Rate() {
        return article2Rate;
    }

    public void setArticle2Rate(String article2Rate) {
        this.article2Rate = article2Rate;
    }

    public String getArticle3Name() {
        return article3Name;
    }

    public void setArticle3Name(String article3Name) {
        this.article3Name = article3Name;
    }

    public String getArticle3Other() {
        return article3Other;
    }

    public void setArticle3Other(String article3Other) {
        this.article3Other = article3Other;
    }

    public String getArticle3Desc() {
        return article3Desc;
    }

    public void setArticle3Desc(String article3Desc) {
        this.article3Desc = article3Desc;
    }

    public String getArticle3Type() {
        return article3Type;
    }

    public void setArticle3Type(String article3Type) {
        this.article3Type = article3Type;
    }

    public String getArticle3Length() {
        return article3Length;
    }

    public void setArticle3Length(String article3Length) {
        this.article3Length = article3Length;
    }

    public String getArticle3Width() {
        return article3Width;
    }

    public void setArticle3Width(String article3Width) {
        this.article3Width = article3Width;
    }

    public String getArticle3Height() {
        return article3Height;
    }

    public void setArticle3Height(String article3Height) {
        this.article3Height = article3Height;
    }

    public String getArticle3Cftwt() {
        return article3Cftwt;
    }

    public void setArticle3Cftwt(String article3Cftwt) {
        this.article3Cftwt = article3Cftwt;
    }

    public String getArticle3Actweight() {
        return article3Actweight;
    }

    public void setArticle3Actweight(String article3Actweight) {
        this.article3Actweight = article3Actweight;
    }

    public String getArticle3Chrgdweight() {
        return article3Chrgdweight;
    }

    public void setArticle3Chrgdweight(String article3Chrgdweight) {
        this.article3Chrgdweight = article3Chrgdweight;
    }

    public String getArticle3Qty() {
        return article3Qty;
    }

    public void setArticle3Qty(String article3Qty) {
        this.article3Qty = article3Qty;
    }

    public String getArticle3Rate() {
        return article3Rate;
    }

    public void setArticle3Rate(String article3Rate) {
        this.article3Rate = article3Rate;
    }

    /**
     * Returns the stored figure. It is not recomputed from newBasicfreight or from any charge.
     */
    public Double getBasicFreight() {
        return basicFreight;
    }

    public void setBasicFreight(Double basicFreight) {
        this.basicFreight = basicFreight;
    }

    public Double getNewBasicfreight() {
        return newBasicfreight;
    }

    public void setNewBasicfreight(Double newBasicfreight) {
        this.newBasicfreight = newBasicfreight;
    }

    public Double getDocketCharges() {
        return docketCharges;
    }

    public void setDocketCharges(Double docketCharges) {
        this.docketCharges = docketCharges;
    }

    public Double getArticleCharges() {
        return articleCharges;
    }

    public void setArticleCharges(Double articleCharges) {
        this.articleCharges = articleCharges;
    }

    public Double getDcCharges() {
        return dcCharges;
    }

    public void setDcCharges(Double dcCharges) {
        this.dcCharges = dcCharges;
    }

    public Double getDdCharges() {
        return ddCharges;
    }

    public void setDdCharges(Double ddCharges) {
        this.ddCharges = ddCharges;
    }

    public Double getHamaliCharges() {
        return hamaliCharges;
    }

    public void setHamaliCharges(Double hamaliCharges) {
        this.hamaliCharges = hamaliCharges;
    }

    public Double getValueSurCharges() {
        return valueSurCharges;
    }

    public void setValueSurCharges(Double valueSurCharges) {
        this.valueSurCharges = valueSurCharges;
    }

    public Double getBeforeGst() {
        return beforeGst;
    }

    /**
     * Setting the pre-tax total does not update the tax amounts or grandTotal. Each has to be set
     * separately to keep the record consistent.
     */
    public void setBeforeGst(Double beforeGst) {
        this.beforeGst = beforeGst;
    }

    public Double getSgstPer() {
        return sgstPer;
    }

    /**
     * Changes only the stored percentage. For example, after setSgstPer(6.0) on a record with
     * Sgst_amt 90.0, getSgstAmt still returns 90.0.
     */
    public void setSgstPer(Double sgstPer) {
        this.sgstPer = sgstPer;
    }

    public Double getSgstAmt() {
        return sgstAmt;
    }

    public void setSgstAmt(Double sgstAmt) {
        this.sgstAmt = sgstAmt;
    }

    public Double getCgstPer() {
        return cgstPer;
    }

    public void setCgstPer(Double cgstPer) {
        this.cgstPer = cgstPer;
    }

    public Double getCgstAmt() {
        return cgstAmt;
    }

    public void setCgstAmt(Double cgstAmt) {
        this.cgstAmt = cgstAmt;
    }

    public Double getIgstPer() {
        return igstPer;
    }

    public void setIgstPer(Double igstPer) {
        this.igstPer = igstPer;
    }

    public Double getIgstAmt() {
        return igstAmt;
    }

    public void setIgstAmt(Double igstAmt) {
        this.igstAmt = igstAmt;
    }

    /**
     * Returns whatever total was last received or set. Summing the charge and tax getters can give
     * a different number if they were changed individually.
     */
    public Double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    /**
     * The doubled "Get" comes from prefixing "get" to a field whose own name already starts with
     * "get". Bean-style tools see the property as getDriverAlertCount.
     */
    public Double getGetDriverAlertCount() {
        return getDriverAlertCount;
    }

    public void setGetDriverAlertCount(Double getDriverAlertCount) {
        this.getDriverAlertCount = getDriverAlertCount;
    }

    public Double getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(Double vehicleCount) {
        this.vehicleCount = vehicleCount;
    }

    public Double getCheckAlertCount() {
        return checkAlertCount;
    }

    public void setCheckAlertCount(Double checkAlertCount) {
        this.checkAlertCount = checkAlertCount;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getBookSeriesID() {
        return bookSeriesID;
    }

    public void setBookSeriesID(String bookSeriesID) {
        this.bookSeriesID = bookSeriesID;
    }

    public String getBookSeriesNo() {
        return bookSeriesNo;
    }

    public void setBookSeriesNo(String bookSeriesNo) {
        this.bookSeriesNo = bookSeriesNo;
    }

    public String getFocRemarks() {
        return focRemarks;
    }

    public void setFocRemarks(String focRemarks) {
        this.focRemarks = focRemarks;
    }

    public String getCancelRemarks() {
        return cancelRemarks;
    }

    public void setCancelRemarks(String cancelRemarks) {
        this.cancelRemarks = cancelRemarks;
    }

    /**
     * Returns the "valsur" value only, which is independent of getValueSurCharges.
     */
    public Double getValsur() {
        return valsur;
    }

    public void setValsur(Double valsur) {
        this.valsur = valsur;
    }

    public Double getPodcharge() {
        return podcharge;
    }

    public void setPodcharge(Double podcharge) {
        this.podcharge = podcharge;
    }

    public Double getWithasscharg() {
        return withasscharg;
    }

    public void setWithasscharg(Double withasscharg) {
        this.withasscharg = withasscharg;
    }

    public String getPatterncn() {
        return patterncn;
    }

    public void setPatterncn(String patterncn) {
        this.patterncn = patterncn;
    }

    public String getPackagemark() {
        return packagemark;
    }

    public void setPackagemark(String packagemark) {
        this.packagemark = packagemark;
    }

    public String getDeliveryat() {
        return deliveryat;
    }

    public void setDeliveryat(String deliveryat) {
        this.deliveryat = deliveryat;
    }

    public Double getStatisticalcharges() {
        return statisticalcharges;
    }

    public void setStatisticalcharges(Double statisticalcharges) {
        this.statisticalcharges = statisticalcharges;
    }

    public Double getScharges() {
        return scharges;
    }

    public void setScharges(Double scharges) {
        this.scharges = scharges;
    }

    /**
     * The last accessor, matching the last field and the last Parcel slot.
     */
    public String getDoordeliverystatus() {
        return doordeliverystatus;
    }

    public void setDoordeliverystatus(String doordeliverystatus) {
        this.doordeliverystatus = doordeliverystatus;
    }

    /**
     * Returns 0 because no file descriptors are written. CONTENTS_FILE_DESCRIPTOR would be the
     * flag to report if one were.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field with writeValue, which prefixes each value with a type tag. A null is
     * written as a null tag and read back as null, so unset fields survive the round trip. The
     * flags argument is not consulted. The sequence must match the Parcel constructor one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first value in this object's Parcel data, read back first by the constructor.
        dest.writeValue(invDate);
        dest.writeValue(modeofbooking);
        dest.writeValue(lrno);
        dest.writeValue(lrdate);
        dest.writeValue(lrtype);
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(tariffcriteria);
        dest.writeValue(status);
        dest.writeValue(tbbId);
        dest.writeValue(tbbName);
        dest.writeValue(consigneeId);
        dest.writeValue(consignorName);
        dest.writeValue(consignorAddress);
        dest.writeValue(consignorMobile);
        dest.writeValue(consignorGst);
        dest.writeValue(consignorSms);
        dest.writeValue(consigneeName);
        dest.writeValue(consigneeAddress);
        dest.writeValue(consigneeMobile);
        dest.writeValue(consigneeGst);
        dest.writeValue(consigneeSms);
        dest.writeValue(invNo);
        // The Doubles use the same writeValue call as the Strings. The type tag tells readValue
        // which kind to rebuild, so a boxed null here costs only the tag.
        dest.writeValue(goodsValue);
        dest.writeValue(fuelsurchrg);
        dest.writeValue(fuelsurchrgper);
        dest.writeValue(ewaybillno);
        dest.writeValue(article1Name);
        dest.writeValue(article1Other);
        dest.writeValue(article1Desc);
        dest.writeValue(article1Type);
        dest.writeValue(article1Length);
        dest.writeValue(article1Width);
        dest.writeValue(article1Height);
        dest.writeValue(article1Cftwt);
        dest.writeValue(article1Actweight);
        dest.writeValue(article1Chrgdweight);
        dest.writeValue(article1Qty);
        dest.writeValue(article1Rate);
        dest.writeValue(articleid1);
        dest.writeValue(articleid2);
        dest.writeValue(articleid3);
        dest.writeValue(article2Name);
        dest.writeValue(article2Other);
        dest.writeValue(article2Desc);
        dest.writeValue(article2Type);
        dest.writeValue(article2Length);
        dest.writeValue(article2Width);
        dest.writeValue(article2Height);
        dest.writeValue(article2Cftwt);
        dest.writeValue(article2Actweight);
        dest.writeValue(article2Chrgdweight);
        dest.writeValue(article2Qty);
        dest.writeValue(article2Rate);
        dest.writeValue(article3Name);
        dest.writeValue(article3Other);
        dest.writeValue(article3Desc);
        dest.writeValue(article3Type);
        dest.writeValue(article3Length);
        dest.writeValue(article3Width);
        dest.writeValue(article3Height);
        dest.writeValue(article3Cftwt);
        dest.writeValue(article3Actweight);
        dest.writeValue(article3Chrgdweight);
        dest.writeValue(article3Qty);
        dest.writeValue(article3Rate);
        // The charge and tax block, written in the same order the constructor reads it, from
        // basicFreight through grandTotal.
        dest.writeValue(basicFreight);
        dest.writeValue(newBasicfreight);
        dest.writeValue(docketCharges);
        dest.writeValue(articleCharges);
        dest.writeValue(dcCharges);
        dest.writeValue(ddCharges);
        dest.writeValue(hamaliCharges);
        dest.writeValue(valueSurCharges);
        dest.writeValue(beforeGst);
        dest.writeValue(sgstPer);
        dest.writeValue(sgstAmt);
        dest.writeValue(cgstPer);
        dest.writeValue(cgstAmt);
        dest.writeValue(igstPer);
        dest.writeValue(igstAmt);
        dest.writeValue(grandTotal);
        dest.writeValue(getDriverAlertCount);
        dest.writeValue(vehicleCount);
        dest.writeValue(checkAlertCount);
        dest.writeValue(entryType);
        dest.writeValue(bookSeriesID);
        dest.writeValue(bookSeriesNo);
        dest.writeValue(focRemarks);
        dest.writeValue(cancelRemarks);
        dest.writeValue(valsur);
        dest.writeValue(podcharge);
        dest.writeValue(withasscharg);
        dest.writeValue(patterncn);
        dest.writeValue(packagemark);
        dest.writeValue(deliveryat);
        dest.writeValue(statisticalcharges);
        dest.writeValue(scharges);
        // The final write. Anything appended after it must also be read after doordeliverystatus
        // in the constructor.
        dest.writeValue(doordeliverystatus);
    }

    /**
     * Android looks this field up by its exact name when rebuilding objects from a Parcel. Nothing
     * in this code references it directly, so the unused warning is suppressed. Renaming it or
     * making it non-static breaks unparcelling.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<BookedLRDetails> CREATOR = new Parcelable.Creator<BookedLRDetails>() {
        // Delegates to the protected constructor. By the time this is called, the Parcel is
        // positioned at the first value writeToParcel wrote for this object.
        @Override
        public BookedLRDetails createFromParcel(Parcel in) {
            return new BookedLRDetails(in);
        }

        // Returns an array of the requested size with every element null. Android uses it to
        // allocate storage when reading an array of these records back from a Parcel.
        @Override
        public BookedLRDetails[] newArray(int size) {
            return new BookedLRDetails[size];
        }
    };
}
