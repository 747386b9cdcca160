/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface. Retrofit generates
 * the implementation, and each method returns an unsent Call that the caller runs with execute or
 * enqueue. Paths have no leading slash, so they resolve against the base URL given to the Retrofit
 * builder. Every GET here, and the image upload, carries a companyid query value. GET methods take
 * their inputs as query parameters, while POST methods send a typed model or a hand-built
 * JsonObject that the registered converter serialises. A Call can run only once, so a retry needs
 * clone().
 */
package com.selnelin.cargoapp.Network;

import com.google.gson.JsonObject;
import com.selnelin.cargoapp.Models.AllArticleResponse;
import com.selnelin.cargoapp.Models.AllDestinationResponse;
import com.selnelin.cargoapp.Models.AllTbbResponse;
import com.selnelin.cargoapp.Models.BarCodeResponse;
import com.selnelin.cargoapp.Models.BookedLRDetails;
import com.selnelin.cargoapp.Models.BookingDetailsResponse;
import com.selnelin.cargoapp.Models.CustomerResponse;
import com.selnelin.cargoapp.Models.DestinationResponse;
import com.selnelin.cargoapp.Models.DispatchNoPojo;
import com.selnelin.cargoapp.Models.GetDeliveryLrs;
import com.selnelin.cargoapp.Models.GetDispatchDetails;
import com.selnelin.cargoapp.Models.GetManualResponse;
import com.selnelin.cargoapp.Models.LoginResponse;
import com.selnelin.cargoapp.Models.LrMaxResponse;
import com.selnelin.cargoapp.Models.LrPostRequest;
import com.selnelin.cargoapp.Models.ManualLrReponse;
import com.selnelin.cargoapp.Models.MaterialResponse;
import com.selnelin.cargoapp.Models.ReceivePojo;
import com.selnelin.cargoapp.Models.Req_DispatchSave;
import com.selnelin.cargoapp.Models.Res_CftRate;
import com.selnelin.cargoapp.Models.Res_CheckManualLR;
import com.selnelin.cargoapp.Models.Res_DispatchNo;
import com.selnelin.cargoapp.Models.Res_DispatchSave;
import com.selnelin.cargoapp.Models.Res_FTBookings;
import com.selnelin.cargoapp.Models.Res_FullTruckConsignee;
import com.selnelin.cargoapp.Models.Res_ImagePath;
import com.selnelin.cargoapp.Models.Res_LRBookings;
import com.selnelin.cargoapp.Models.Res_LRInfo;
import com.selnelin.cargoapp.Models.Res_RouteLocations;
import com.selnelin.cargoapp.Models.Res_ServiceRoutes;
import com.selnelin.cargoapp.Models.Res_TBBCustomerInfo;
import com.selnelin.cargoapp.Models.Res_Tracking;
import com.selnelin.cargoapp.Models.SaveBookingRequest;
import com.selnelin.cargoapp.Models.SaveBookingResponse;
import com.selnelin.cargoapp.Models.SaveLrResponse;
import com.selnelin.cargoapp.Models.ValidateBarcodeResponse;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query keys go out exactly as written, and their casing differs between endpoints (companyid,
 * CustID, Tolocid, BranchID). Anyone editing a key must match the server's spelling character for
 * character.
 */
public interface ApiInterface {

    @GET("FullTruckCustomers/GetFullTruckCustomers")
    Call<List<CustomerResponse>> getCust(@Query("companyid") String companyId);

    @GET("FullTruckBooking/GetFTMaterialType")
    Call<List<MaterialResponse>> getType(@Query("companyid") String companyId);

    @GET("FullTruckDestinations/GetFullTruckDestinations")
    Call<List<DestinationResponse>> getDestination(@Query("companyid") String companyId);

    /**
     * Hits the FullTruckBooking controller. getLRBMax further down takes the same three arguments
     * but calls LRBooking, and both read their reply into LrMaxResponse.
     */
    @GET("FullTruckBooking/LRMaxNumber")
    Call<LrMaxResponse> getLRMax(@Query("branchid") String branchId,
                                 @Query("lrtype") String lrType,
                                 @Query("companyid") String companyId);

    /**
     * Unlike most methods here, companyid comes first and branchid second. Positional callers must
     * follow this order, not the order used by getLRMax.
     */
    @GET("FullTruckBooking/GetFTManualLrSeries")
    Call<List<ManualLrReponse>> getManualType(@Query("companyid") String companyId, @Query("branchid") String branchId);

    @POST("FullTruckBooking/SaveFullTruckBooking")
    Call<SaveBookingResponse> saveBooking(@Body SaveBookingRequest saveBookingRequest);

    @GET("FullTruckBooking/CheckManualLR")
    Call<Res_CheckManualLR> checkManualLR(@Query("lrno") String lrno, @Query("companyid") String companyId);

    /**
     * With encoded = true the booking id is pasted into the URL without percent-encoding, so the
     * caller must encode it. For example, an id containing "&" would be split into a second query
     * parameter, and a space would produce an invalid URL.
     */
    @GET("FullTruckBooking/GetFTBookingDetails")
    Call<List<BookingDetailsResponse>> viewBooking(@Query("companyid") String companyId,
                                                   @Query(value = "FTbookingid",encoded = true) String ftbookingid);


    @GET("FullTruckCustomers/GetFullTruckConsignee")
    Call<List<Res_FullTruckConsignee>> getFullTruckConsignee(@Query("companyid") String companyId);

    /**
     * The six values are appended to the URL in declaration order. A filter passed as null is left
     * out of the query string, which lets one call search either by booking number or by date
     * range.
     */
    @GET("FullTruckBooking/GetFTBookingDetailsbtwndatesorbybookingno")
    Call<List<Res_FTBookings>> getFTBookings(@Query("companyid") String companyId,
                                             @Query("FTbookingid") String bookingNo,
                                             @Query("branchid") String branchId,
                                             @Query("fromdate") String fromDate,
                                             @Query("todate") String toDate,
                                             @Query("scancriteria") String scancriteria);

    @GET("FullTruckBooking/GetFTMaxManualBookSeriesID")
    Call<LrMaxResponse> getFTMax(@Query("BookSeriesNo") String series, @Query("companyid") String companyId);

    /**
     * The JsonObject body is sent as built by the caller, so its field names are not checked at
     * compile time. A misspelt key reaches the server unchanged. This also applies to the other
     * JsonObject endpoints below.
     */
    @POST("GoodsRecDispatchNos/GetDetails")
    Call<List<DispatchNoPojo>> getDispatchNos(@Body JsonObject jsonObject);

    @POST("GoodsRecDispatchNos/GetDispatchDetails")
    Call<List<GetDispatchDetails>> getDispatchDetails(@Body JsonObject jsonObject);

    /**
     * Both this method and getLRMax read their reply into LrMaxResponse, so a change to that model
     * affects both.
     */
    @GET("LRBooking/LRMaxNumber")
    Call<LrMaxResponse> getLRBMax(@Query("branchid") String branchId,
                                  @Query("lrtype") String type,
                                  @Query("companyid") String companyid);

    @POST("LRBooking/SaveLRData")
    Call<SaveLrResponse> SaveLRData(@Body LrPostRequest lrPostRequest);

    @GET("GoodsDeliveryDetails/GetDeliveryLrs")
    Call<List<GetDeliveryLrs>> getDeliveryLrs(@Query("branchid") String branch,
                                              @Query("companyid") String companyid,
                                              @Query("scancriteria") String scancriteria,
                                              @Query("barcode") String barcode);

    /**
     * Posts to the ChangePassword route. The reply is read into SaveBookingResponse, the same type
     * used by saveBooking, eachlrdelivery, uploadLRPOD and uploadPOD, so altering that model
     * touches all five.
     */
    @POST("ChangePassword/ChangePassword")
    Call<SaveBookingResponse> forgotPassword(@Body JsonObject jsonObject);

    @GET("LRBooking/GetMaxManualBookSeriesID")
    Call<LrMaxResponse> getLRManual(@Query("BookSeriesNo") String bookSeriesNo,
                                     @Query("companyid") String companyId);


    @GET("LRBooking/GetManualBook")
    Call<List<GetManualResponse>> getManual(@Query("profileid") String profileId,
                                            @Query("companyid") String companyId);


    /**
     * The reply is converted to a single object, not a list. A JSON array returned here would fail
     * conversion and reach the callback's failure path.
     */
    @GET("LRBooking/GetLrInfoByLrNo")
    Call<BookedLRDetails> getBookedLrDetails(@Query("lrno") String lrno,@Query("companyid") String companyid);

    /**
     * Takes the same kind of filters as getFTBookings in a different order (dates first).
     * Arguments must be matched to this signature rather than copied from the full-truck call.
     */
    @GET("LRBooking/GetLrInfobtwndatesorByLrNo")
    Call<List<Res_LRBookings>> getLRBookings(@Query("fromdate") String fromdate,
                                             @Query("todate") String todate,
                                             @Query("branchid") String branch,
                                             @Query("LRNo") String LRNo,
                                             @Query("companyid") String companyid,
                                             @Query("scancriteria") String scancriteria);

    @POST("InsertBarcodeDispatchDetails/Save")
    Call<Res_DispatchSave> saveDispatchDetails(@Body Req_DispatchSave req_dispatchSave);

    /**
     * The reply is a list even when one barcode is checked, so callers read the entries from the
     * list.
     */
    @POST("LRBarcodeChecking/LRCheckWithRoute")
    Call<List<ValidateBarcodeResponse>> checkBarcode(@Body JsonObject jsonObject);

    @POST("SaveGoodsRecDetails/SaveDetails")
    Call<ReceivePojo> saveReceiveDetails(@Body JsonObject jsonObject);

    @POST("GoodsDeliveryDetails/Lrdelivery")
    Call<SaveBookingResponse> eachlrdelivery(@Body JsonObject jsonObject);

    @POST("LRPODUpload/UpdateLRPODStatus")
    Call<SaveBookingResponse> uploadLRPOD(@Body JsonObject jsonObject);

    @POST("FullTruckPODupdate/UpdateFTPODStatus")
    Call<SaveBookingResponse> uploadPOD(@Body JsonObject jsonObject);

    /**
     * Login returns a list of LoginResponse rather than one object. An empty list is a valid
     * conversion result and still arrives as a successful response.
     */
    @POST("Login/Checklogin")
    Call<List<LoginResponse>> loadLogin(@Body JsonObject jsonObject);

    /**
     * Mixes URL metadata with a raw body. The RequestBody bypasses the converter and is sent as
     * given, with the media type it was built with, while lrno, the company values, entrysource
     * and scancriteria travel in the query string.
     */
    @POST("UploadImageFtPartTruck/PostAsync")
    Call<Res_ImagePath> getUploadImagePath(@Query("lrno") String lrno,
                                           @Query("companycode") String companyCode,
                                           @Query("companyid") String companyid,
                                           @Query("entrysource") String entrySource,
                                           @Query("scancriteria") String scancriteria,
                                           @Body RequestBody file);

    /**
     * The branch key is BranchID here, unlike branchid elsewhere. The date string is sent as
     * given, so its format is set by the caller.
     */
    @GET("MaxDispatchNo/GetDetails")
    Call<Res_DispatchNo> getMaxDispatchNo(@Query("BranchID") String branch,
                                          @Query("dispatchdate") String dispatchdate,
                                          @Query("companyid") String companyid);

    @GET("Routes/GetServiceRoutes")
    Call<List<Res_ServiceRoutes>> getServiceRoutes(@Query("fromlocationid") String fromLocation,
                                                   @Query("entrysource") String entrySource,
                                                   @Query("companyid") String companyid,
                                                   @Query("dispatchtype") String dispatchType);

    /**
     * All six values are sent as query parameters in this order. startingloc and loginloc come
     * from separate arguments, so either can be omitted by passing null.
     */
    @GET("RouteLocations/GetRouteLocations")
    Call<Res_RouteLocations> getRouteLocations(@Query("routeid") String routeId,
                                               @Query("entrysource") String entrySource,
                                               @Query("companyid") String companyid,
                                               @Query("dispatchtype") String dispatchType,
                                               @Query("startingloc") String fromlocation,
                                               @Query("loginloc") String loginlocation);


    /**
     * The reply for the given tariff type, customer and location is a list of AllArticleResponse.
     */
    @GET("LRBooking/getAllArticles")
    Call<List<AllArticleResponse>> getArticles(@Query("tarifftype") String tariffType,
                                               @Query("CustID") String custId,
                                               @Query("locid") String locId,
                                               @Query("companyid") String companyId);

    /**
     * The criteria and both location ids are query parameters. The key Tolocid keeps its capital
     * T.
     */
    @GET("LRBooking/GetAllTBBCustomers")
    Call<List<AllTbbResponse>> getAllTbb(@Query("TariffCriteria") String TariffCriteria,
                                         @Query("fromlocid") String fromLocation,
                                         @Query("Tolocid") String toLocation,
                                         @Query("companyid") String companyId);

    @GET("LRBooking/GetAllDestinations")
    Call<List<AllDestinationResponse>> getAllDestination(@Query("companyid") String companyId);

    /**
     * The LR number is sent under the key id, not lrno, and the reply is a list of Res_Tracking.
     */
    @GET("LRBooking/LRTrackingByLRNo")
    Call<List<Res_Tracking>> getTrackingData(@Query("id") String id,
                                             @Query("companyid") String companyid,
                                             @Query("scancriteria") String scancriteria);

    /**
     * The key here is Id with a capital I, and the reply is a single Res_TBBCustomerInfo object.
     */
    @GET("LRBooking/GetCustomerData")
    Call<Res_TBBCustomerInfo> getTBBCustomerInfo(@Query("Id") String id,
                                                 @Query("companyid") String companyid);

    @GET("LRBooking/GetCFTRate")
    Call<Res_CftRate> getCftRate(@Query("companyid") String companyid,
                                 @Query("customerid") String customerid);

    /**
     * This method uses the CommonData controller and yields a single Res_LRInfo. getDeliveryLrs
     * uses GoodsDeliveryDetails and yields a list, so the two cannot stand in for each other
     * despite the shared path name.
     */
    @GET("CommonData/GetDeliveryLrs")
    Call<Res_LRInfo> getLRInfo(@Query("companyid") String companyId,
                               @Query("lrno") String id,
                               @Query("scancriteria") String scancriteria);

    /**
     * Takes only the company and LR number and returns a list of BarCodeResponse for that LR.
     */
    @GET("LRBarCodes/GetDetails")
    Call<List<BarCodeResponse>> getLRNosToPrintForBarCode(@Query("companyid") String companyId,
                                                          @Query("lrno") String id);
}
