/*
 * Shows one freight booking as a read-only form. onAttach takes the host activity's toolbar title
 * and hides its add-booking button. onCreateView reads the company id from shared preferences and
 * the LR number from the fragment arguments, binds every widget, and then calls viewBooking.
 * viewBooking enqueues a Retrofit request, and its success callback copies the first returned
 * booking into string fields. initState then writes those fields into the widgets, reformats the
 * date, shows or hides optional rows and disables the editors. The binding must come before
 * viewBooking, because initState writes into the bound widgets.
 */
package com.selnelin.cargoapp.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.selnelin.cargoapp.Models.BookingDetailsResponse;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment keeps no saved state, so each time its view is created it binds the widgets again
 * and sends a new request.
 */
public class ViewFTBookingFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; onCreateView reads shared preferences through it,
     * so it relies on the fragment being attached at that point.
     */
    private AppCompatActivity mActivity;
    private MyTextView date_view,payment_view,lr_view,lrno_view,manual_view,from_view,to_view,
            material_view,load_view,cal_criteria,billing_entity,gst_payment,txt_consignor_type_view,txt_consignee_type_view;
    private EditText consignor_name_view,consignor_mob_view,consignor_email_view,consignor_gstin_view,
            consignee_name_view,consignee_mob_view,consignee_email_view,consignee_gstin_view,invoice_view,
            value_view,eway_view,freight_view,other_charges_view,door_delivery_charges,door_collection,
            fov_risk,agent_commission,hamali_charges,stationary_charges,office_commission,gate_entry_charges,
            received_charges,act_wt,editText_per_tonne,per_town,awtWT;
    Context context;

    private View view;
    /**
     * Plain copies of the response values. The callback fills them and initState reads them. lrno
     * first holds the argument value and is then overwritten by the server's value.
     */
    private String companyid,dateText,paymentType,lrType,manuallrseries,lrno,bookingfrom,bookingto,materialType,
    bookingload,consignor,consignormobileno,consignoremailid,consignorgstin,consignee,
    consigneemobileno,consigneeemailid,consigneegstin,custinvoiceno,custinvoicevalue,custewaybillno,
    freightString,otherString,gstPayment,preparedby,FTBookingId,branchId,ftMax;
    /**
     * Charge, weight and party-type values, kept as the server's strings and shown unchanged with
     * no arithmetic.
     */
    private String str_doorDelivery, str_doorCollection, str_agentCommission,  str_fov, str_gateEntry, str_hamaliCharges,
            str_stationaryCharges, str_received, str_officeCommission, str_actWT, str_billingEntity, str_calCriteria, str_perTonne,
            str_consignorType,str_consigneeType;
    LinearLayout ll_manualSeries,ll_perTonne,ll_actWT;
    private ApiInterface apiInterface;
    private BookingDetailsResponse detailsResponse;
    private List<BookingDetailsResponse> responseList;
    Toolbar toolbar;
    TextView txt_toolbarTitle;
    private SharedPreferences pref;
    /**
     * Name of the preferences file that holds the logged-in company and branch ids.
     */
    private static final String PREF_NAME = "SharedPref";
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private int PRIVATE_MODE = 0;
    Button btn_toolbar;
    private MyTextView bookBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
        // These lookups search the activity's layout, not the fragment's, so the host layout must
        // contain the toolbar, the title and the add button.
        toolbar = (Toolbar)   mActivity.findViewById(R.id.toolbar);
        txt_toolbarTitle = mActivity.findViewById(R.id.toolbar_title);

        btn_toolbar = mActivity.findViewById(R.id.btn_add_booking);
        // The add button is hidden while a booking is viewed; nothing in this class shows it
        // again.
        btn_toolbar.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.view_booking, container, false);


        apiInterface = ApiClient.get();
        // The ids default to an empty string when the key is absent, so the request is still sent
        // without a stored id.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        companyid = pref.getString("company_id","");
        branchId = pref.getString("branch_id","");

        // Without arguments lrno stays null; string concatenation then makes the title read "LR -
        // # null", and null is sent as the LR number.
        Bundle bundle = getArguments();
        if (bundle != null) {
            lrno = bundle.getString("LRNO");
        }


        txt_toolbarTitle.setVisibility(View.VISIBLE);
        // The title uses the argument value and is not updated when the response brings its own LR
        // number.
        txt_toolbarTitle.setText("LR - # "+lrno);

        ll_actWT = (LinearLayout) view.findViewById(R.id.ll_act_view);
        ll_perTonne = (LinearLayout) view.findViewById(R.id.ll_per_ton_view);

        date_view = (MyTextView) view.findViewById(R.id.date_View);
        payment_view = (MyTextView) view.findViewById(R.id.payment_view);
        lr_view = (MyTextView) view.findViewById(R.id.lr_type);
        // Binds the same view id as editText_per_tonne below, so both fields point at one widget
        // and that widget is written twice with the same value.
        per_town = (EditText) view.findViewById(R.id.editText_per_ton);
        ll_manualSeries = (LinearLayout) view.findViewById(R.id.manual_layout);
        manual_view = (MyTextView) view.findViewById(R.id.manual_view);
        lrno_view = (MyTextView) view.findViewById(R.id.lrno_view);
        from_view = (MyTextView) view.findViewById(R.id.from_view);
        to_view = (MyTextView) view.findViewById(R.id.to_view);
        material_view = (MyTextView) view.findViewById(R.id.material_view);
        load_view = (MyTextView) view.findViewById(R.id.load_view);
        consignor_name_view = (EditText) view.findViewById(R.id.consignor_name_view);
        consignor_mob_view = (EditText) view.findViewById(R.id.consignor_mob_view);
        consignor_email_view = (EditText) view.findViewById(R.id.consignor_email_view);
        consignor_gstin_view = (EditText) view.findViewById(R.id.consignor_gstin_view);
        consignee_name_view = (EditText) view.findViewById(R.id.consignee_name_view);
        consignee_mob_view = (EditText) view.findViewById(R.id.consignee_mob_view);
        consignee_email_view = (EditText) view.findViewById(R.id.consignee_email_view);
        consignee_gstin_view = (EditText) view.findViewById(R.id.consignee_gstin_view);
        invoice_view = (EditText) view.findViewById(R.id.invoice_view);
        value_view = (EditText) view.findViewById(R.id.value_view);
        eway_view = (EditText) view.findViewById(R.id.eway_view);
        freight_view = (EditText) view.findViewById(R.id.editText_freight);
        other_charges_view = (EditText) view.findViewById(R.id.other_charges);
        door_delivery_charges = (EditText) view.findViewById(R.id.door_delivery_charges);
        door_collection = (EditText) view.findViewById(R.id.door_collection);
        fov_risk = (EditText) view.findViewById(R.id.fov_risk);
        agent_commission = (EditText) view.findViewById(R.id.agent_commission);
        hamali_charges = (EditText) view.findViewById(R.id.hamali_charges);
        stationary_charges = (EditText) view.findViewById(R.id.stationary_charges);
        office_commission = (EditText) view.findViewById(R.id.office_commission);
        gate_entry_charges = (EditText) view.findViewById(R.id.gate_entry_charges);
        received_charges = (EditText) view.findViewById(R.id.received_charges);
        act_wt = (EditText) view.findViewById(R.id.act_wt);
        cal_criteria = (MyTextView) view.findViewById(R.id.cal_criteria);
        billing_entity = (MyTextView) view.findViewById(R.id.billing_entity);
        gst_payment = (MyTextView) view.findViewById(R.id.gst_payment);
        editText_per_tonne = (EditText) view.findViewById(R.id.editText_per_ton);
        // Generic findViewById infers the MyTextView type, so no cast is needed here.
        txt_consignor_type_view = view.findViewById(R.id.consignor_type_view);
        txt_consignee_type_view = view.findViewById(R.id.consignee_type_view);

        // Called only after every widget is bound, so the callback never meets an unbound field.
        viewBooking();


        return view;
    }

    private void viewBooking() {

        // The booking is looked up by company id together with LR number.
        Call<List<BookingDetailsResponse>> responseCall = apiInterface.viewBooking(companyid,lrno);
        // The request runs off the main thread; on Android, Retrofit delivers callbacks on the
        // main thread by default, so initState can update views directly.
        responseCall.enqueue(new Callback<List<BookingDetailsResponse>>() {
            @Override
            public void onResponse(Call<List<BookingDetailsResponse>> call, Response<List<BookingDetailsResponse>> response) {
                if(response.isSuccessful() && response.body() != null && !response.body().isEmpty()){

                    responseList = response.body();
                    // Only the first booking in the list is used. A null body or an empty list
                    // fills nothing in, as a non-2xx response does.
                    detailsResponse = responseList.get(0);

                    dateText =  detailsResponse.getBookingdate();
                    paymentType = detailsResponse.getLrtype();
                    lrType = detailsResponse.getLrcriteria();
                    manuallrseries = detailsResponse.getManuallrseries();
                    // Replaces the argument value with the server's LR number, which initState
                    // then shows in lrno_view.
                    lrno = detailsResponse.getLrno();
                    bookingfrom = detailsResponse.getBookingfromname();
                    bookingto = detailsResponse.getBookingtoname();
                    materialType = detailsResponse.getMaterialtype();
                    bookingload = detailsResponse.getBookingload();
                    consignor = detailsResponse.getConsignor();
                    consignormobileno = detailsResponse.getConsignormobileno();
                    consignoremailid = detailsResponse.getConsignoremailid();
                    consignorgstin = detailsResponse.getConsignorgstin();
                    consignee = detailsResponse.getConsignee();
                    consigneemobileno = detailsResponse.getConsigneemobileno();
                    consigneeemailid = detailsResponse.getConsigneeemailid();
                    consigneegstin = detailsResponse.getConsigneegstin();
                    custinvoiceno = detailsResponse.getCustinvoiceno();
                    custinvoicevalue = detailsResponse.getCustinvoicevalue();
                    custewaybillno = detailsResponse.getCustewaybillno();
                    freightString = detailsResponse.getFreight();
                    otherString = detailsResponse.getOthercharges();
                    gstPayment = detailsResponse.getGstpayment();

                    str_doorDelivery = detailsResponse.getDoordelivery();
                    str_doorCollection = detailsResponse.getDoorcollection();
                    str_agentCommission = detailsResponse.getAgentcommission();
                    str_fov = detailsResponse.getFovrisk();
                    str_gateEntry = detailsResponse.getGateentrycharges();
                    str_hamaliCharges = detailsResponse.getHamalicharges();
                    str_stationaryCharges = detailsResponse.getStationarycharges();
                    str_received = detailsResponse.getReceivedcharges();
                    str_officeCommission = detailsResponse.getOfficecommission();
                    str_actWT = detailsResponse.getActwt();
                    str_billingEntity = detailsResponse.getBillingentityname();
                    str_calCriteria = detailsResponse.getCalcriteria();
                    str_perTonne = detailsResponse.getPertonnerate();
                    str_consignorType = detailsResponse.getConsignorType();
                    str_consigneeType = detailsResponse.getConsigneeType();



                    // Runs after every field has been copied, because initState reads them all.
                    initState();

                    // Debug output to standard out only.
                    System.out.println(lrno+"DATE");
                }
            }

            // A failed call is ignored, so the widgets keep their layout defaults and the user is
            // not told.
            @Override
            public void onFailure(Call<List<BookingDetailsResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Writes the copied values into the widgets and locks them. It dereferences dateText, lrType
     * and str_calCriteria, so a null in any of them throws NullPointerException; only
     * ParseException is caught.
     */
    private void initState() {
        // Both formats use the default locale. The server sends month/day/year and the screen
        // shows day/month/year, so the same date comes out with its first two fields swapped.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat newSdf = new SimpleDateFormat("dd/MM/yyyy");
        try {
            // Only values longer than 11 characters are cut. For example, a 21-character value
            // keeps its first 10 characters, and a value of 11 characters or fewer is parsed
            // whole.
            if (dateText.length() > 11) {
                // drop the trailing time part before parsing the date
                String date = dateText.substring(0, dateText.length() - 11);
                // DateFormat.parse(String) reads from the start and may leave trailing text
                // unread, so any extra characters after the date do not cause a failure.
                Date selectedDate = sdf.parse(date);
                String dateStr = newSdf.format(selectedDate);
                date_view.setText(dateStr);
            } else {
                Date selectedDate = sdf.parse(dateText);
                String dateStr = newSdf.format(selectedDate);
                date_view.setText(dateStr);
            }
        } catch (ParseException e) {
            // An unparsable date leaves date_view unchanged and only prints the stack trace. The
            // steps after the catch still run, so the other fields are still filled.
            e.printStackTrace();
        }

        payment_view.setText(paymentType);
        lr_view.setText(lrType);

        // The comparison ignores case: "Automatic" hides the manual series row, and any other
        // value shows it with its series text.
        if (lrType.equalsIgnoreCase("Automatic")) {
            ll_manualSeries.setVisibility(View.GONE);
        }
        else {
            ll_manualSeries.setVisibility(View.VISIBLE);
            manual_view.setText(manuallrseries);
        }
        lrno_view.setText(lrno);
        from_view.setText(bookingfrom);
        to_view.setText(bookingto);
        material_view.setText(materialType);
        load_view.setText(bookingload);
        consignor_name_view.setText(consignor);
        consignor_mob_view.setText(consignormobileno);
        consignor_email_view.setText(consignoremailid);
        consignor_gstin_view.setText(consignorgstin);
        consignee_name_view.setText(consignee);
        consignee_mob_view.setText(consigneemobileno);
        consignee_email_view.setText(consigneeemailid);
        consignee_gstin_view.setText(consigneegstin);
        invoice_view.setText(custinvoiceno);
        value_view.setText(custinvoicevalue);
        eway_view.setText(custewaybillno);
        freight_view.setText(freightString);
        other_charges_view.setText(otherString);
        door_delivery_charges.setText(str_doorDelivery);
        door_collection.setText(str_doorCollection);
        fov_risk.setText(str_fov);
        office_commission.setText(str_officeCommission);
        gate_entry_charges.setText(str_gateEntry);
        received_charges.setText(str_received);
        agent_commission.setText(str_agentCommission);
        stationary_charges.setText(str_stationaryCharges);
        hamali_charges.setText(str_hamaliCharges);
        // per_town and editText_per_tonne are the same widget, so this write and the later one
        // both set the per-tonne rate.
        per_town.setText(str_perTonne);
        cal_criteria.setText(str_calCriteria);

        // A "Lumpsum" criterion in any case hides both the per-tonne rate row and the
        // actual-weight row; any other criterion shows both. Their values are still written either
        // way.
        if (str_calCriteria.equalsIgnoreCase("Lumpsum")) {
            ll_perTonne.setVisibility(View.GONE);
            ll_actWT.setVisibility(View.GONE);

        }
        else {
            ll_perTonne.setVisibility(View.VISIBLE);
            ll_actWT.setVisibility(View.VISIBLE);
        }
        billing_entity.setText(str_billingEntity);
        act_wt.setText(str_actWT);
        gst_payment.setText(gstPayment);
        // A repeat of the per_town write, since both names refer to one view.
        editText_per_tonne.setText(str_perTonne);
        txt_consignor_type_view.setText(str_consignorType);
        txt_consignee_type_view.setText(str_consigneeType);
        // Disabling every editor makes the form display-only, so the shown values cannot be
        // changed here. The type labels are disabled too, which only changes how they look.
        consignor_name_view.setEnabled(false);
        consignor_mob_view.setEnabled(false);
        consignor_email_view.setEnabled(false);
        consignor_gstin_view.setEnabled(false);
        consignee_name_view.setEnabled(false);
        consignee_mob_view.setEnabled(false);
        consignee_email_view.setEnabled(false);
        consignee_gstin_view.setEnabled(false);
        invoice_view.setEnabled(false);
        value_view.setEnabled(false);
        eway_view.setEnabled(false);
        freight_view.setEnabled(false);
        other_charges_view.setEnabled(false);
        door_delivery_charges.setEnabled(false);
        door_collection.setEnabled(false);
        fov_risk.setEnabled(false);
        agent_commission.setEnabled(false);
        hamali_charges.setEnabled(false);
        stationary_charges.setEnabled(false);
        office_commission.setEnabled(false);
        gate_entry_charges.setEnabled(false);
        received_charges.setEnabled(false);
        act_wt.setEnabled(false);
        editText_per_tonne.setEnabled(false);
        txt_consignor_type_view.setEnabled(false);
        txt_consignee_type_view.setEnabled(false);
    }

    /**
     * Adds nothing beyond the default; all setup happens in onAttach and onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
}
