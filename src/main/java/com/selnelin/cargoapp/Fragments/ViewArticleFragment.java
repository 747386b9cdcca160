/*
 * Fetches one booking's article details from the server and appends each article as a row to a
 * table in this screen. onCreateView reads the booking number and company id from shared
 * preferences, binds the views, and starts an asynchronous Retrofit request. When a reply arrives,
 * setDataToViews turns up to three article slots into LrDetails objects. setTableRow then hands
 * each one to addTableRow, which builds a nine-cell TableRow. The next and previous labels switch
 * the host's tabs. mActivity is set in onAttach and cleared in onDetach, and both network
 * callbacks check it before touching the UI.
 */
package com.selnelin.cargoapp.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnelin.cargoapp.Models.BookedLRDetails;
import com.selnelin.cargoapp.Models.LrDetails;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import custom_font.MyTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewArticleFragment extends Fragment {

    private static final String TAG = ViewArticleFragment.class.getSimpleName();
    Context context;
    /**
     * Set in onAttach and nulled in onDetach. Every use after the network reply first checks it
     * for null, because the reply can arrive after the fragment has left its activity.
     */
    private AppCompatActivity mActivity;

    List<LrDetails> articlesList = new ArrayList<>();
    RecyclerView rv_articleList;

    private static final String PREF_NAME = "SharedPref";
    private SharedPreferences pref;
    private String str_bookedLrNo;
    ProgressDialog progressDialog;
    private String companyId;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file opens private to this
     * app.
     */
    private int PRIVATE_MODE = 0;
    private ApiInterface apiInterface;

    TextView txt_next, txt_previous;
    /**
     * This is the only target for article rows. It must be bound in onCreateView before the
     * request starts, because the response callback appends to it.
     */
    TableLayout tableLayout = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity. Every later
        // findViewById, fragment transaction and view construction relies on this reference.
        mActivity = (AppCompatActivity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, a reply that arrives late is ignored instead of building views on a
        // detached fragment.
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_view_article, container, false);
        apiInterface =  ApiClient.get();
        // If a key is absent, the default is returned, and the request below is still sent with
        // that value.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        str_bookedLrNo = pref.getString("LRNO", "");
        companyId = pref.getString("company_id", "");

        tableLayout = (TableLayout) mView.findViewById(R.id.tb_article_view_booking);
        rv_articleList = (RecyclerView) mView.findViewById(R.id.rv_articles_view_booking);
        // The layout must declare these views as MyTextView, or the cast throws. They are then
        // handled only through the TextView API.
        txt_next = (MyTextView) mView.findViewById(R.id.txt_next_view_booking);
        txt_previous = (MyTextView) mView.findViewById(R.id.txt_previous_view_article);

        // The views are bound first because the asynchronous reply writes into tableLayout. The
        // listeners are attached right after, independently of when the reply comes back.
        getLRBBookingDetails();
        setOnClickListenerForNext();
        setOnClickListenerForPrevoius();

        return mView;
    }

    private void setOnClickListenerForPrevoius(){
        txt_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TabLayout tabLayout = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                // findViewById returns null if the activity has no view with this id, and getTabAt
                // returns null for an index out of range. Either case throws here.
                tabLayout.getTabAt(0).select();
                // The pop happens only when the platform fragment manager has a back stack entry.
                // With an empty stack, only the selected tab changes.
                if (mActivity.getFragmentManager().getBackStackEntryCount() > 0) {
                    mActivity.getFragmentManager().popBackStackImmediate();
                }

            }
        });
    }

    private void setOnClickListenerForNext(){
        txt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment viewBookingFragment = null;
                FragmentTransaction ft = null;
                TabLayout tabLayout = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                // This selects the third tab (index 2) and adds ViewAdditionFragment on top of
                // contentFrame. Because it uses add rather than replace, this fragment's view
                // stays underneath. The back stack entry, named by the new fragment's toString,
                // lets Back undo the transaction.
                tabLayout.getTabAt(2).select();
                viewBookingFragment = new ViewAdditionFragment();
                ft = mActivity.getSupportFragmentManager().beginTransaction();
                ft.add(R.id.contentFrame, viewBookingFragment, "").addToBackStack(viewBookingFragment.toString()).commit();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Each non-null article slot whose name is not "NA" in the response adds one row. A failed
     * call (which says so), an error status or an empty body leaves the table as the layout
     * defines it.
     */
    private void getLRBBookingDetails() {
        // The booking number and company id read in onCreateView are sent as they are. enqueue
        // returns at once, and on Android Retrofit delivers the callbacks on the main thread, so
        // view changes made in them are allowed.
        Call<BookedLRDetails> bookedLRDetails = apiInterface.getBookedLrDetails(str_bookedLrNo, companyId);
        bookedLRDetails.enqueue(new Callback<BookedLRDetails>() {
            @Override
            public void onResponse(Call<BookedLRDetails> call, Response<BookedLRDetails> response) {
                // Left before the reply: the rows would be built on no activity.
                if (mActivity == null) return;

                if (response.isSuccessful()) {
                    // A successful status can still come with a null body. That case is logged and
                    // no rows are added.
                    BookedLRDetails BLRDetailsObj = response.body();
                    if (BLRDetailsObj != null) {
                        setDataToViews(BLRDetailsObj);
                    } else {
                        Log.v(TAG, "response.body() null");
                    }

                } else {
                    Log.v(TAG, "response failed");
                }

            }

            @Override
            public void onFailure(Call<BookedLRDetails> call, Throwable t) {
                if (mActivity == null) return;
                // Every failure passed to onFailure, whether a network error or a conversion
                // error, shows this same toast. The table is left unchanged.
                Toast.makeText(mActivity, "No Internet Connection!", Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * The three slots are checked independently in the order 1, 2, 3, so a skipped slot does not
     * stop the ones after it. For example, names "Box", "NA" and null give one row, and names
     * null, "Crate" and "Bag" give two rows in slot order. The comparison ignores case, so "na" is
     * skipped as well.
     */
    private void setDataToViews(BookedLRDetails BLRDetailsObj) {

        String articleName, articleOther, articleType, articleQty, articleweight, articlecfttw, articlechwt,
                articledimLength, articledimWidth, articledimHeight;

        // Each of the three article slots is shown only when its name is set and not "NA"
        if (BLRDetailsObj.getArticle1Name() != null && !BLRDetailsObj.getArticle1Name().equalsIgnoreCase("NA")) {

            articleName = BLRDetailsObj.getArticle1Name();
            articleOther = BLRDetailsObj.getArticle1Other();
            articleType = BLRDetailsObj.getArticle1Type();
            articledimLength = BLRDetailsObj.getArticle1Length();
            articledimWidth = BLRDetailsObj.getArticle1Width();
            articledimHeight = BLRDetailsObj.getArticle1Height();
            articlecfttw = BLRDetailsObj.getArticle1Cftwt();
            articleweight = BLRDetailsObj.getArticle1Actweight();
            articlechwt = BLRDetailsObj.getArticle1Chrgdweight();
            articleQty = BLRDetailsObj.getArticle1Qty();

            // The constructor arguments are positional: name, other, type, length, width, height,
            // cft weight, actual weight, charged weight, quantity, then an empty string. Swapping
            // any of them moves values into the wrong cells.
            LrDetails lrDetailsObj = new LrDetails(articleName, articleOther, articleType,
                    articledimLength, articledimWidth, articledimHeight, articlecfttw, articleweight, articlechwt, articleQty, "");

           setTableRow(lrDetailsObj);


        }


        if (BLRDetailsObj.getArticle2Name() != null && !BLRDetailsObj.getArticle2Name().equalsIgnoreCase("NA")) {

            articleName = BLRDetailsObj.getArticle2Name();
            articleOther = BLRDetailsObj.getArticle2Other();
            articleType = BLRDetailsObj.getArticle2Type();
            articledimLength = BLRDetailsObj.getArticle2Length();
            articledimWidth = BLRDetailsObj.getArticle2Width();
            articledimHeight = BLRDetailsObj.getArticle2Height();
            articlecfttw = BLRDetailsObj.getArticle2Cftwt();
            articleweight = BLRDetailsObj.getArticle2Actweight();
            articlechwt = BLRDetailsObj.getArticle2Chrgdweight();
            articleQty = BLRDetailsObj.getArticle2Qty();

            LrDetails lrDetailsObj = new LrDetails(articleName, articleOther, articleType,
                    articledimLength, articledimWidth, articledimHeight, articlecfttw, articleweight, articlechwt, articleQty, "");

          setTableRow(lrDetailsObj);


        }

        if (BLRDetailsObj.getArticle3Name() != null && !BLRDetailsObj.getArticle3Name().equalsIgnoreCase("NA")) {

            articleName = BLRDetailsObj.getArticle3Name();
            articleOther = BLRDetailsObj.getArticle3Other();
            articleType = BLRDetailsObj.getArticle3Type();
            articledimLength = BLRDetailsObj.getArticle3Length();
            articledimWidth = BLRDetailsObj.getArticle3Width();
            articledimHeight = BLRDetailsObj.getArticle3Height();
            articlecfttw = BLRDetailsObj.getArticle3Cftwt();
            articleweight = BLRDetailsObj.getArticle3Actweight();
            articlechwt = BLRDetailsObj.getArticle3Chrgdweight();
            articleQty = BLRDetailsObj.getArticle3Qty();

            LrDetails lrDetailsObj = new LrDetails(articleName, articleOther, articleType,
                    articledimLength, articledimWidth, articledimHeight, articlecfttw, articleweight, articlechwt, articleQty, "");

            setTableRow(lrDetailsObj);


        }

        Log.v(TAG, "In setDataToViews articlesList.size() = "+articlesList.size());


    }

    /**
     * This runs once per accepted slot and appends exactly one row to tableLayout, so the rows
     * follow the order of the calls from setDataToViews.
     */
    private void setTableRow(LrDetails lrDetails){

        Log.v(TAG, "In setTableRow articlesList.size() = "+articlesList.size());

        String articleNameT = "", articleDescT = "", articleTypeT = "",
                articleLengthT = "", articleWidthT= "", articleHeightT= "",
                articleCftwtT= "", articleActweightT= "", articleChrgdweightT= "",
                articleQtyT= "";

        LrDetails obj = new LrDetails();

        articleNameT = lrDetails.getArticleName();

        articleDescT = lrDetails.getArticleDesc();
        articleTypeT = lrDetails.getArticleType();
        articleLengthT = lrDetails.getArticleLength();
        articleWidthT = lrDetails.getArticleWidth();
        articleHeightT = lrDetails.getArticleHeight();
        articleCftwtT = lrDetails.getArticleCftwt();
        articleActweightT = lrDetails.getArticleActweight();
        articleChrgdweightT = lrDetails.getArticleChrgdweight();
        articleQtyT = lrDetails.getArticleQty();

       addTableRow(tableLayout, lrDetails);

    }

   /**
    * The order of the addView calls below sets the column order: name, quantity, type, actual
    * weight, cft weight, charged weight, length, width, height. Each cell is centred and gets 20
    * px of top and bottom padding plus the table_border background. A null getter value shows as
    * an empty cell.
    */
   public void addTableRow(TableLayout table, LrDetails lrDetails){

       Log.v(TAG, "In addTableRow");


       TableRow tr = new TableRow(mActivity);
       TableRow.LayoutParams trParams=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
       // setMargins takes pixels, so rows are separated by 10 px whatever the screen density.
       trParams.setMargins(0,10,0,0);
       tr.setLayoutParams(trParams);

       TextView tv1 = new TextView(mActivity);
       tv1.setText(lrDetails.getArticleName());
       tv1.setGravity(Gravity.CENTER);
       tv1.setPadding(0,20,0,20);
       tv1.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));

       TextView tv2 = new TextView(mActivity);
       tv2.setText(lrDetails.getArticleQty());
       tv2.setGravity(Gravity.CENTER);
       tv2.setPadding(0,20,0,20);
       tv2.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));


       TextView tv3 = new TextView(mActivity);
       tv3.setText(lrDetails.getArticleType());
       tv3.setGravity(Gravity.CENTER);
       tv3.setPadding(0,20,0,20);
       tv3.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));


       TextView tv4 = new TextView(mActivity);
       tv4.setText(lrDetails.getArticleActweight());
       tv4.setGravity(Gravity.CENTER);
       tv4.setPadding(0,20,0,20);
       tv4.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));


       TextView tv5 = new TextView(mActivity);
       tv5.setText(lrDetails.getArticleCftwt());
       tv5.setGravity(Gravity.CENTER);
       tv5.setPadding(0,20,0,20);
       tv5.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));


       TextView tv6 = new TextView(mActivity);
       tv6.setText(lrDetails.getArticleChrgdweight());
       tv6.setGravity(Gravity.CENTER);
       tv6.setPadding(0,20,0,20);
       tv6.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));

       TextView tv7 = new TextView(mActivity);
       tv7.setText(lrDetails.getArticleLength());
       tv7.setGravity(Gravity.CENTER);
       tv7.setPadding(0,20,0,20);
       tv7.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));


       TextView tv8 = new TextView(mActivity);
       tv8.setText(lrDetails.getArticleWidth());
       tv8.setGravity(Gravity.CENTER);
       tv8.setPadding(0,20,0,20);
       tv8.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));


       TextView tv9 = new TextView(mActivity);
       tv9.setText(lrDetails.getArticleHeight());
       tv9.setGravity(Gravity.CENTER);
       tv9.setPadding(0,20,0,20);
       tv9.setBackground(mActivity.getResources().getDrawable(R.drawable.table_border));

       tr.addView(tv1);
       tr.addView(tv2);
       tr.addView(tv3);
       tr.addView(tv4);
       tr.addView(tv5);
       tr.addView(tv6);
       tr.addView(tv7);
       tr.addView(tv8);
       tr.addView(tv9);
       // The second argument fills the index parameter of addView(View, int, LayoutParams).
       // MATCH_PARENT equals -1, and ViewGroup reads an index of -1 as append at the end. Each new
       // row therefore goes below any rows the layout already defines and below earlier articles.
       table.addView(tr, ViewGroup.LayoutParams.MATCH_PARENT, trParams);
   }


}
