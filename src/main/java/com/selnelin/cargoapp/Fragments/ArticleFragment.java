/*
 * Runs the article step of a tabbed booking form: a dialog collects an article's name, calculation
 * criterion, dimensions, quantity and weights, validates them, and appends a row to a table that
 * mirrors articlesList. Under the three CFT criteria the CFT weight comes from the dimensions, a
 * server-fetched rate and the quantity, and the charged weight is the larger of actual and CFT
 * weight; under Non-cft the charged weight is typed. Tapping a row offers Edit, which reuses the
 * dialog prefilled and rewrites that row and entry, or Delete. Each change saves articlesList as
 * JSON in SharedPreferences, which onResume can decode to redraw the table.
 */
package com.selnelin.cargoapp.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnelin.cargoapp.InputFilter.DecimalInputFilter;
import com.selnelin.cargoapp.InputFilter.DigitInputFilter;
import com.selnelin.cargoapp.Models.AllArticleResponse;
import com.selnelin.cargoapp.Models.LrDetails;
import com.selnelin.cargoapp.Models.Res_CftRate;
import com.selnelin.cargoapp.Network.ApiClient;
import com.selnelin.cargoapp.Network.ApiInterface;
import com.selnelin.cargoapp.R;

import custom_font.MyEditText;
import custom_font.MyTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields are working state shared by the add and edit dialogs. Each dialog rebinds the view
 * fields to its own inputs and writes the string and double fields, so the calculations always act
 * on whichever article dialog was opened last.
 */
public class ArticleFragment extends Fragment {
    private static final String TAG = ArticleFragment.class.getSimpleName();
    private ApiInterface apiInterface;
    /**
     * Last successful article list from the server. The article spinner's listener searches it by
     * name to find the article id, and getAllArticles assigns it before that listener is attached,
     * so the lookup always has a list to search.
     */
    private List<AllArticleResponse> allArticleResponses;
    Context context;
    private AppCompatActivity mActivity;
    private String branchId, profileId, companyId, custId, tariffId, articleId;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private static final String PREF_NAME = "SharedPref";
    private Bundle bundle;
    private MyTextView nextAr, previousAr;
    Button iv_addArticle, btn_addArticle;
    String consigneeGSTS, consigneeS, consigneeMobS, consigneeAddS;
    private Spinner articleSpin, criteriaSpin;
    private View view;
    private String qty, oArticle, width, length, height, cft, charged, act, articleName, dc, dd, seriesId;
    String dateText;
    ConstraintLayout cl_article_details;
    private MyEditText lengthText;
    LinearLayout ll_length, ll_width, ll_height, ll_cft, ll_charged, ll_act;
    private MyEditText actText;
    private MyEditText qtyText;
    private MyEditText widthText;
    private MyEditText cftText;
    private MyEditText chargedText;
    private MyEditText heightText;
    private MyEditText oArticleText;
    private String criteriaString;
    /**
     * Criteria offered in the criteria spinner. Their order gives the index saved as criteriaIndex
     * and matched in editLrDetails, and the exact labels are compared case-insensitively in
     * calculateCftWt, setMeasurements and both validation paths, so a renamed label must be
     * renamed in all of them.
     */
    private String[] entryList = {"Non-cft", "Cft-inches", "Cft-feet", "Cft-centimeter"};
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the preferences file is readable only by this
     * app.
     */
    private int PRIVATE_MODE = 0;
    private ArrayList<String> allArticles = new ArrayList<>();
    ImageView iv_articleDismiss;
    /**
     * Index in entryList of the criterion of the row being edited. The edit dialog's spinner
     * listener compares each selection against it and clears the inputs only when the user picks a
     * different criterion.
     */
    int criteriaPosition = -1;
    /**
     * Working values shared across the dialog listeners. In particular double_cft holds the result
     * of the last calculateCftWt run, which the add dialog's actual-weight watcher reads to choose
     * the charged weight.
     */
    Double double_act, double_cft, double_length, double_width, double_charged, double_height;
    int int_qty;
    /**
     * Child 0 is the heading row, so data row n sits at child n and mirrors articlesList element n
     * - 1; every index conversion in this class relies on that offset of one.
     */
    TableLayout tableLayout = null;
    TableRow row;
    HashMap<String, Integer> articleHashMap = new HashMap<>();
    /**
     * Articles shown in the table, in row order. It is the list that Next, Previous, add, edit and
     * delete serialise to the articlesList preference, and onResume may replace it wholesale with
     * the decoded JSON.
     */
    List<LrDetails> articlesList = new ArrayList<>();
    String consignorGSTS, consignorS, consignorMobS, consignorAddS;
    RecyclerView rv_articleList;
    /**
     * Set by getCftRatePerKg; null until a successful response arrives, and while it is null
     * calculateCftWt returns 0.0 without touching the CFT field.
     */
    Double cftRatePerKg;

    /**
     * Keeps the host as an AppCompatActivity for dialogs, preferences and fragment transactions; a
     * host of any other type fails this cast with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = (AppCompatActivity) context;
    }

    /**
     * Clearing mActivity lets the null checks in the network callbacks skip adapter setup when a
     * response arrives after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Gives the simple class name instead of the default identity string from Object.
     */
    @Override
    public String toString() {
        return TAG;
    }


    /**
     * Inflates the screen, loads the branch, profile and company ids used by later network calls,
     * and wires the add button that builds the article dialog plus the Next and Previous tab
     * links. No table rows are drawn here; onResume rebuilds them from the saved list when asked
     * to.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_article, container, false);
        apiInterface = ApiClient.get();
        // One editor is created per view and shared by every listener; writes go through apply or
        // commit depending on the call site.
        pref = mActivity.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        // initializing table layout, recycler view ..
        branchId = pref.getString("branch_id", "");
        profileId = pref.getString("profileId", "");
        companyId = pref.getString("company_id", "");

        tableLayout = view.findViewById(R.id.tb_article);
        rv_articleList = view.findViewById(R.id.rv_articles);
        btn_addArticle = view.findViewById(R.id.btn_add_article);
        nextAr = view.findViewById(R.id.nextAr);
        previousAr = view.findViewById(R.id.previousAr);
        row = new TableRow(mActivity);


        btn_addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "111111111111111111111111 ");
                // At most three articles are allowed: once the list holds three, the dialog is
                // refused, and a fourth can only be added after a row is deleted.
                if ((articlesList != null && articlesList.size() == 3)) {
                    Toast.makeText(mActivity, "Maximum 3 different Articles can be added at a time", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    LayoutInflater layoutInflater = mActivity.getLayoutInflater();
                    // Each tap inflates a fresh dialog and rebinds the shared view fields below to
                    // it, so calculateCftWt, setMeasurements and the text watchers all act on the
                    // dialog currently open.
                    View dialogLayout = layoutInflater.inflate(R.layout.article_dialog, null);
                    builder.setView(dialogLayout);
                    // Not cancelable: the back key and outside taps leave it open, so it closes
                    // only through the dismiss icon or a successful addArticle.
                    builder.setCancelable(false);

                    ll_length = dialogLayout.findViewById(R.id.ll_lenght);
                    ll_width = dialogLayout.findViewById(R.id.ll_width);
                    ll_height = dialogLayout.findViewById(R.id.ll_height);
                    ll_cft = dialogLayout.findViewById(R.id.ll_cft);
                    ll_act = dialogLayout.findViewById(R.id.ll_act);
                    ll_charged = dialogLayout.findViewById(R.id.ll_charged);
                    cl_article_details = dialogLayout.findViewById(R.id.cl_article_details);
                    oArticleText = dialogLayout.findViewById(R.id.oArticleText);

                    lengthText = dialogLayout.findViewById(R.id.lengthText);
                    // LengthFilter(9) caps each weight or dimension at nine characters on top of
                    // the decimal filter. Quantity below is capped at five characters, so its
                    // Integer.parseInt in calculateCftWt never exceeds 99999 and stays well inside
                    // int range.
                    lengthText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
                    widthText = dialogLayout.findViewById(R.id.widthText);
                    widthText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
                    heightText = dialogLayout.findViewById(R.id.height);
                    heightText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
                    cftText = dialogLayout.findViewById(R.id.cftText);
                    cftText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
                    actText = dialogLayout.findViewById(R.id.actText);
                    actText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
                    chargedText = dialogLayout.findViewById(R.id.chargedText);
                    chargedText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
                    qtyText = dialogLayout.findViewById(R.id.qtyText);
                    qtyText.setFilters(new InputFilter[]{new DigitInputFilter(), new InputFilter.LengthFilter(5)});
                    criteriaSpin = dialogLayout.findViewById(R.id.criteriaSpin);

                    articleSpin = dialogLayout.findViewById(R.id.articleSpin);
                    iv_articleDismiss = dialogLayout.findViewById(R.id.articleDismiss);
                    iv_addArticle = dialogLayout.findViewById(R.id.iv_addArticle);
                    // The CFT weight is never typed; calculateCftWt fills it from the dimensions,
                    // quantity and rate.
                    cftText.setEnabled(false);

                    // create and show alertdialog
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // Dismissing discards whatever was typed; nothing reaches articlesList unless
                    // addArticle passes all its checks.
                    iv_articleDismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    // Both calls are asynchronous. The article spinner is filled and the rate
                    // stored only when the responses arrive, so a CFT calculation that runs before
                    // the rate is back yields 0.0 and leaves the CFT field as it was.
                    getAllArticles(null);
                    getCftRatePerKg();


                    if (mActivity != null && !mActivity.isFinishing()) {
                        ArrayAdapter<String> criteriaAdapter = new ArrayAdapter<>(mActivity,
                                android.R.layout.simple_spinner_item, entryList);
                        criteriaAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        criteriaSpin.setAdapter(criteriaAdapter);
                    }


                    // A Spinner reports an initial selection once its adapter is laid out, so this
                    // runs for position 0, Non-cft, when the dialog first shows. Each selection
                    // saves the label and index to preferences and, with isFromEdit false,
                    // setMeasurements switches the visible rows and empties every input, so
                    // changing criterion always starts from blank fields.
                    criteriaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            //   in case of edit else part is getting executed if user taps on other item so the value changes to 0.0 .
                            //to avoid it used below boolean value.
                            boolean isFromEdit = false;
                            criteriaString = criteriaSpin.getItemAtPosition(position).toString();
                            editor.putString("criteriaString", criteriaString);
                            editor.putInt("criteriaIndex", position);
                            editor.apply();
                            setMeasurements(criteriaString, lengthText, widthText, heightText, chargedText, cftText, actText, qtyText, isFromEdit);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    // calculate cft wt when length, width, height, qty gets changed
                    lengthText.addTextChangedListener(new TextWatcher() {
                        // The length, width, height and quantity watchers each rerun
                        // calculateCftWt after every change, including the clears that
                        // setMeasurements makes, so the CFT field tracks the current four inputs
                        // together rather than only the one just edited.
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            //   call calculateCftWt() on text changed
                            calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);
                        }
                    });
                    widthText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            //call calculateCftWt() on text changed
                            calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);

                        }
                    });
                    heightText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            //call calculateCftWt() on text changed
                            calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);

                        }
                    });
                    qtyText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            //call calculateCftWt() on text changed
                            calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);

                        }
                    });

                    // calculate cft/charged when act wt gets entered
                    actText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            // Under the CFT criteria the charged weight is the larger of the typed
                            // actual weight and the double_cft left by the last calculateCftWt
                            // run. Example: actual 30 with CFT 36.0 gives 36.0; actual 40 gives
                            // 40.0. The value is written to chargedText even though that row is
                            // hidden for these criteria, so addArticle still receives it. Under
                            // Non-cft nothing happens here and the user types the charged weight.
                            if (!criteriaString.equalsIgnoreCase("Non-cft")) {
                                act = actText.getText().toString();
                                act = act.isEmpty() ? "0.0" : act;

                                double_act = Double.parseDouble(act);
                                Log.v(TAG, "In calculateCftWt() double_act = " + double_act);
                                double_act = double_act == null ? 0.0 : double_act;

                                Log.v(TAG, "double_cft = " + double_cft);
                                double_cft = double_cft == null ? 0.0 : double_cft;

                                if (double_cft != null) {
                                    if (double_act > double_cft) {
                                        double_charged = double_act;
                                    } else {
                                        double_charged = double_cft;
                                    }

                                } else {
                                    Log.v(TAG, "double_cft = " + double_cft);
                                }
                                double_charged = double_charged != null ? double_charged : 0.0;
                                chargedText.setText(String.valueOf(double_charged));
                                charged = chargedText.getText().toString();
                                Log.v(TAG, "charged = " + charged);
                            }
                        }
                    });

                    iv_addArticle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Each value read from the dialog is also committed under its own
                            // preference key; onResume reads those keys back into the working
                            // string fields.
                            oArticle = oArticleText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() oArticle = " + oArticle);
                            editor.putString("oArticle", oArticle).commit();
                            length = lengthText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() length = " + length);
                            editor.putString("length", length).commit();
                            width = widthText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() width = " + width);
                            editor.putString("width", width).commit();
                            height = heightText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() height = " + height);
                            editor.putString("height", height).commit();
                            qty = qtyText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() qty = " + qty);
                            editor.putString("qty", qty).commit();
                            cft = cftText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() cft = " + cft);
                            editor.putString("cft", cft).commit();
                            act = actText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() act = " + act);
                            editor.putString("act", act).commit();
                            // For the CFT criteria the charged weight is worked out again from the
                            // weights now shown, as the Edit path does at save, so dimensions typed
                            // after the actual weight still count.
                            if (!criteriaString.equalsIgnoreCase("Non-cft") && !act.isEmpty() && !cft.isEmpty()) {
                                chargedText.setText(String.valueOf(Math.max(Double.parseDouble(act), Double.parseDouble(cft))));
                            }
                            charged = chargedText.getText().toString();
                            Log.v(TAG, "In iv_addArticle.setOnClickListener() charged = " + charged);
                            editor.putString("charged", charged).commit();


                            // Duplicate names are refused case-insensitively against every saved
                            // article. articleName is whatever the article spinner last selected,
                            // or -select- for its placeholder, which addArticle then rejects.
                            boolean isArticleAdded = false;
                            if (articlesList != null && articlesList.size() > 0) {
                                for (int i = 0; i < articlesList.size(); i++) {
                                    if (articleName.equalsIgnoreCase(articlesList.get(i).getArticleName())) {
                                        isArticleAdded = true;
                                    }
                                }
                            }
                            if (isArticleAdded) {
                                Toast.makeText(mActivity, "For this Article details already saved. Please select another Article",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                // Position 0 and isFromEdit false because this path only appends a
                                // new article and never replaces one.
                                addArticle(articleName, oArticle, criteriaString, length, width, height, cft, act, charged, qty, alertDialog, 0, false);
                            }
                        }
                    });
                }
            }
        });

        pref.getString("bookingDate", "");
        // Consignee and consignor details come from earlier tabs through preferences; initState
        // copies them into the bundle handed to the next fragment.
        consigneeGSTS = pref.getString("consigneeGSTS", "");
        consigneeS = pref.getString("consigneeS", "");
        consigneeAddS = pref.getString("consigneeAddS", "");
        consigneeMobS = pref.getString("consigneeMobS", "");

        System.out.println(dateText + "ARTICLE FRAGMENT");
        // The customer and tariff ids pick which articles getAllArticles requests; the customer id
        // also keys the CFT rate request.
        custId = pref.getString("CustId", "");
        tariffId = pref.getString("tariff", "");
        String Totaltariffname = pref.getString("tariff", "");
        System.out.println("articletarifid" + tariffId);
        System.out.println("tarifstring" + Totaltariffname);
        System.out.println("custid" + custId);

        // One bundle is reused for every Next tap; initState refreshes its party fields just
        // before it is attached to the new fragment.
        bundle = new Bundle();
        nextAr.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // Next needs at least one article; with none it only shows a toast and stays on
                // this step.
                if (articlesList == null || articlesList.size() == 0) {
                    Toast.makeText(mActivity, "Please Add Article ", Toast.LENGTH_SHORT).show();
                } else {

                    TabLayout navigation = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                    TabLayout.Tab nextScreen = navigation.getTabAt(2);
                    nextScreen.select();

                    Gson gson = new Gson();
                    // The JSON is saved before the transaction so that onResume can later decode
                    // it and redraw the rows when this step is shown again.
                    String articlesListJson = gson.toJson(articlesList);
                    editor.putString("articlesList", articlesListJson);
                    editor.apply();
                    // The raw cast holds because articlesList is only ever assigned an ArrayList
                    // here or a list decoded by Gson, which builds List types as ArrayList.
                    bundle.putParcelableArrayList("articlesList", (ArrayList) articlesList);
                    Fragment addFragment = new AdditionFragment();
                    initState();
                    addFragment.setArguments(bundle);
                    // The new fragment is added into contentFrame on top of this one and the
                    // transaction is put on the back stack, so a back navigation removes it again.
                    mActivity.getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, addFragment, "").addToBackStack(addFragment.toString()).commit();
                }
            }
        });

        // Previous saves the list the same way, selects the first tab and pops the back stack
        // immediately, so the entered articles survive in preferences for the next visit.
        previousAr.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                initState();
                TabLayout navigation = (TabLayout) mActivity.findViewById(R.id.tabLayout);
                TabLayout.Tab nextScreen = navigation.getTabAt(0);
                nextScreen.select();
                Gson gson = new Gson();
                String articlesListJson = gson.toJson(articlesList);
                editor.putString("articlesList", articlesListJson);
                editor.apply();
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStackImmediate();
                }
            }
        });


        return view;
    }

    /**
     * Requests the CFT rate for the current company and customer. Only a successful response with
     * a non-null body updates cftRatePerKg; an error status, an empty body or a failed call leaves
     * the previous value, which may still be null.
     */
    private void getCftRatePerKg() {
        apiInterface.getCftRate(companyId, custId)
                .enqueue(new Callback<Res_CftRate>() {
                    @Override
                    public void onResponse(Call<Res_CftRate> call, Response<Res_CftRate> response) {
                        if (response.isSuccessful()) {

                            Res_CftRate res_cftRate = response.body();
                            if (res_cftRate != null) {
                                cftRatePerKg = res_cftRate.getCftRate();
                                Log.v(TAG, "In getCftRatePerKg() cftRatePerKg = " + cftRatePerKg);
                            } else {
                                Log.v(TAG, "response.body() null");
                            }
                        } else {
                            Log.v(TAG, "response failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<Res_CftRate> call, Throwable t) {

                    }
                });
    }

    /**
     * Derives the CFT weight from the given inputs, writes it into the CFT field and the shared
     * fields, and returns it. Empty inputs count as zero. The per-piece value is scaled by the
     * rate, rounded to a whole number, then multiplied by the quantity. Example for Cft-inches
     * with 10 by 10 by 10 and rate 8: 1000 / 1728 * 8 is about 4.63, rounded to 5, times quantity
     * 4 gives 20.0. Returns 0.0 without writing anything while the rate is unknown.
     */
    private double calculateCftWt(MyEditText lengthText, MyEditText widthText, MyEditText heightText, MyEditText qtyText, MyEditText chargedText, MyEditText actText) {

        Log.v(TAG, "In calculateCftWt()");
        length = lengthText.getText().toString();
        length = length.isEmpty() ? "0.0" : length;
        double_length = Double.parseDouble(length);
        Log.v(TAG, "In calculateCftWt()double_length = " + double_length);

        width = widthText.getText().toString();
        width = width.isEmpty() ? "0.0" : width;
        double_width = Double.parseDouble(width);
        Log.v(TAG, "In calculateCftWt() double_width = " + double_width);

        height = heightText.getText().toString();
        height = height.isEmpty() ? "0.0" : height;
        double_height = Double.parseDouble(height);
        Log.v(TAG, "In calculateCftWt() double_height = " + double_height);


        // An empty quantity counts as 0, which makes the CFT weight 0.0 whatever the dimensions
        // are.
        qty = qtyText.getText().toString();
        qty = qty.isEmpty() ? "0" : qty;
        int_qty = Integer.parseInt(qty);
        Log.v(TAG, "In calculateCftWt() int_qty = " + int_qty);

        Log.v(TAG, "In calculateCftWt() cftRatePerKg = " + cftRatePerKg);

        if (cftRatePerKg != null) {
            // Cft-feet uses the raw product; the inches and centimetre criteria divide it by fixed
            // divisors first. Example for Cft-centimeter with 60 by 50 by 45 and rate 6: 135000 /
            // 27000 * 6 gives 30.0 per piece.
            if (criteriaString.equalsIgnoreCase("Cft-inches")) {
                double_cft = double_length * double_width * double_height / 1728 * cftRatePerKg;
                Log.v(TAG, "In calculateCftWt() double_cft = " + double_cft);
            } else if (criteriaString.equalsIgnoreCase("Cft-feet")) {
                double_cft = double_length * double_width * double_height * cftRatePerKg;
                Log.v(TAG, "In calculateCftWt() double_cft = " + double_cft);
            } else if (criteriaString.equalsIgnoreCase("Cft-centimeter")) {
                double_cft = double_length * double_width * double_height / 27000 * cftRatePerKg;
                Log.v(TAG, "In calculateCftWt() double_cft = " + double_cft);
            }
            if (double_cft != null) {
                // Math.round returns a long, so rounding happens once per piece before the
                // quantity is applied: 2.5 per piece becomes 3, and 3 pieces give 9.0 rather than
                // 7.5.
                double_cft = (double) (Math.round(double_cft) * int_qty);
                Log.v(TAG, "In calculateCftWt() double_cft = " + double_cft);
            }

            double_cft = double_cft != null ? double_cft : 0.0;
            if (double_cft != null) {
                cftText.setText(String.valueOf(double_cft));
            }

            return double_cft;
        }
        return 0.0;
    }

    boolean isValidArticleName(String articleName, List<LrDetails> lrDetails) {
        boolean isValidArticleName = false;
        if (lrDetails != null && lrDetails.size() > 0) {
            if (lrDetails != null && lrDetails.size() > 0) {
                if (articleName.equalsIgnoreCase(articlesList.get(0).getArticleName())) {
                    isValidArticleName = false;
                }
            }
        }
        return isValidArticleName;
    }

    /**
     * Checks the dialog values in a fixed order and shows only the first problem as a toast,
     * leaving the dialog open for correction. Dimensions and CFT weight are required only under
     * CFT criteria, charged weight only under Non-cft, quantity and actual weight always. On
     * success the dialog closes, empty optional fields become 0 or 0.0, the new entry is appended,
     * the whole list is saved as JSON, and exactly one table row is added.
     */
    private void addArticle(String articleName, String oArticle, String str_cal_criteria, String str_length, String str_width, String str_height, String str_cft, String str_act, String str_charged, String str_qty, final AlertDialog alertDialog_add_article, int position, boolean isFromEdit) {
        Log.d(TAG, "2222222222222222222222222222 ");
        Log.v(TAG, "In addArticle() criteriaString = " + str_cal_criteria);
        if (articleName.equalsIgnoreCase("-select-")) {
            Toast.makeText(mActivity, "Please Select Article Name", Toast.LENGTH_SHORT).show();

        } else if (str_cal_criteria.equalsIgnoreCase("-select-")) {
            Toast.makeText(mActivity, "Please Select Cal.Criteria", Toast.LENGTH_SHORT).show();

        } else if (!str_cal_criteria.equalsIgnoreCase("Non-cft") && str_length.isEmpty()) {
            Toast.makeText(mActivity, "Please Enter Length", Toast.LENGTH_SHORT).show();

        } else if (!str_cal_criteria.equalsIgnoreCase("Non-cft") && str_width.isEmpty()) {
            Toast.makeText(mActivity, "Please Enter Width", Toast.LENGTH_SHORT).show();

        } else if (!str_cal_criteria.equalsIgnoreCase("Non-cft") && str_height.isEmpty()) {
            Toast.makeText(mActivity, "Please Enter Height", Toast.LENGTH_SHORT).show();

        } else if (str_qty.isEmpty()) {
            Toast.makeText(mActivity, "Please Enter Quantity", Toast.LENGTH_SHORT).show();

        } else if (str_act.isEmpty()) {
            Toast.makeText(mActivity, "Please Enter ACT WT", Toast.LENGTH_SHORT).show();

        } else if ((str_cal_criteria.equalsIgnoreCase("Non-cft") && str_charged.isEmpty())) {
            Toast.makeText(mActivity, "Please Enter Charged WT", Toast.LENGTH_SHORT).show();

        } else if (!str_cal_criteria.equalsIgnoreCase("Non-cft") && str_cft.isEmpty()) {
            Toast.makeText(mActivity, "Please Enter CFT WT", Toast.LENGTH_SHORT).show();

        } else if (isValidArticleName(articleName, articlesList)) {
            Toast.makeText(mActivity, "For this Article, details already saved. Please select another Article", Toast.LENGTH_SHORT).show();

        } else {
            alertDialog_add_article.dismiss();
            // These defaults make a Non-cft article store 0.0 for its dimensions and CFT weight
            // instead of empty strings, which keeps the table cells and later parsing uniform.
            str_qty = str_qty.isEmpty() ? "0" : str_qty;
            str_length = str_length.isEmpty() ? "0.0" : str_length;
            str_width = str_width.isEmpty() ? "0.0" : str_width;
            str_height = str_height.isEmpty() ? "0.0" : str_height;
            str_cft = str_cft.isEmpty() ? "0.0" : str_cft;
            str_charged = str_charged.isEmpty() ? "0.0" : str_charged;

            //add to list
            List<LrDetails> local_articlesList = new ArrayList<>();
            // The new entry also goes into its own one-element list so setTableRow below appends
            // only its row; passing articlesList instead would append fresh copies of rows already
            // on screen.
            local_articlesList.add(new LrDetails(articleName, oArticle, str_cal_criteria, str_length, str_width, str_height, str_cft, str_act, str_charged, str_qty, ""));
            if (articlesList != null) {
                Log.v(TAG, "articlesList.size() = " + articlesList.size());
                Log.v(TAG, "local_articlesList.size() = " + local_articlesList.size());
                articlesList.addAll(local_articlesList);
            } else {
                articlesList = new ArrayList<>();
                articlesList.addAll(local_articlesList);
            }
            Gson gson = new Gson();
            String articlesListJson = gson.toJson(articlesList);
            editor.putString("articlesList", articlesListJson);
            editor.apply();
            if (articlesList != null) {
                if (articlesList.size() > 0) {
                    Log.v(TAG, "else isFromEdit, position = " + position);
                    setTableRow(local_articlesList, tableLayout, -1);
                }
            } else {
                Log.v(TAG, "articlesList = null");
            }
        }
    }

    /**
     * Appends one row per list entry, in order, after any rows already present; it never clears
     * the table, so callers pass only entries not yet drawn, and onPause removes the data rows
     * first. A single LrDetails is reused for every entry, which works because addTableRow copies
     * each value into a TextView before the next iteration overwrites it.
     */
    private void setTableRow(List<LrDetails> articlesList, TableLayout tableLayout, int position) {

        if (articlesList != null && articlesList.size() > 0) {
            Log.d(TAG, "3333333333333333333333333333333 ");
            LrDetails lrDetails = new LrDetails();
            for (int i = 0; i < articlesList.size(); i++) {
                LrDetails lrDetailsIteration = articlesList.get(i);
                String articleName = lrDetailsIteration.getArticleName();
                String str_oArticle = lrDetailsIteration.getArticleDesc();
                String str_cal_criteria = lrDetailsIteration.getArticleType();
                Log.v(TAG, "In setTableRow str_cal_criteria = " + str_cal_criteria);
                String str_length = lrDetailsIteration.getArticleLength();
                String str_width = lrDetailsIteration.getArticleWidth();
                String str_height = lrDetailsIteration.getArticleHeight();
                String str_cft = lrDetailsIteration.getArticleCftwt();
                String str_act = lrDetailsIteration.getArticleActweight();
                String str_charged = lrDetailsIteration.getArticleChrgdweight();
                String str_qty = lrDetailsIteration.getArticleQty();

                lrDetails.setArticleName(articleName);
                lrDetails.setArticleDesc(str_oArticle);
                lrDetails.setArticleType(str_cal_criteria);
                lrDetails.setArticleLength(str_length);
                lrDetails.setArticleWidth(str_width);
                lrDetails.setArticleHeight(str_height);
                lrDetails.setArticleCftwt(String.valueOf(str_cft));
                lrDetails.setArticleActweight(String.valueOf(str_act));
                lrDetails.setArticleChrgdweight(String.valueOf(str_charged));
                lrDetails.setArticleQty(String.valueOf(str_qty));
                addTableRow(mActivity, tableLayout, lrDetails);

            }
        } else {
            Log.v(TAG, "Null");
        }

    }

    /**
     * Builds a row of nine bordered, centred cells and appends it at the end of the table. The
     * cell order is name, quantity, criterion, actual, CFT, charged, length, width, height, which
     * is the order editLrDetails writes back by child index 0 to 8, so both must change together.
     */
    public void addTableRow(AppCompatActivity mActivity, TableLayout tableLayout, LrDetails articleDetails) {
        Log.d(TAG, "444444444444444444444444 ");
        TableRow tableRow = new TableRow(mActivity);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 0);
        tableRow.setLayoutParams(layoutParams);

        // Article
        TextView textView = new TextView(mActivity);
        textView.setText(articleDetails.getArticleName());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 20, 0, 20);
        textView.setBackground(getResources().getDrawable(R.drawable.table_border));
        // QTY
        TextView textView_qty = new TextView(mActivity);
        textView_qty.setText(articleDetails.getArticleQty());
        textView_qty.setGravity(Gravity.CENTER);
        textView_qty.setPadding(0, 20, 0, 20);
        textView_qty.setBackground(getResources().getDrawable(R.drawable.table_border));
        // CAL CRITERIA
        TextView textView_calCriteria = new TextView(mActivity);
        textView_calCriteria.setText(articleDetails.getArticleType());
        Log.v(TAG, "articleDetails.getArticleType() = " + articleDetails.getArticleType());
        textView_calCriteria.setGravity(Gravity.CENTER);
        textView_calCriteria.setPadding(0, 20, 0, 20);
        textView_calCriteria.setBackground(getResources().getDrawable(R.drawable.table_border));
        // ACT
        TextView textView_act = new TextView(mActivity);
        textView_act.setText(articleDetails.getArticleActweight());
        textView_act.setGravity(Gravity.CENTER);
        textView_act.setPadding(0, 20, 0, 20);
        textView_act.setBackground(getResources().getDrawable(R.drawable.table_border));
        // CFT
        TextView textView_cft = new TextView(mActivity);
        textView_cft.setText(articleDetails.getArticleCftwt());
        textView_cft.setGravity(Gravity.CENTER);
        textView_cft.setPadding(0, 20, 0, 20);
        textView_cft.setBackground(getResources().getDrawable(R.drawable.table_border));
        // CHARGED
        TextView textView_charged = new TextView(mActivity);
        textView_charged.setText(articleDetails.getArticleChrgdweight());
        textView_charged.setGravity(Gravity.CENTER);
        textView_charged.setPadding(0, 20, 0, 20);
        textView_charged.setBackground(getResources().getDrawable(R.drawable.table_border));
        // LENGTH
        TextView textView_length = new TextView(mActivity);
        textView_length.setText(articleDetails.getArticleLength());
        textView_length.setGravity(Gravity.CENTER);
        textView_length.setPadding(0, 20, 0, 20);
        textView_length.setBackground(getResources().getDrawable(R.drawable.table_border));
        // WIDTH
        TextView textView_width = new TextView(mActivity);
        textView_width.setText(articleDetails.getArticleWidth());
        textView_width.setGravity(Gravity.CENTER);
        textView_width.setPadding(0, 20, 0, 20);
        textView_width.setBackground(getResources().getDrawable(R.drawable.table_border));
        // HEIGHT
        TextView textView_height = new TextView(mActivity);
        textView_height.setText(articleDetails.getArticleHeight());
        textView_height.setGravity(Gravity.CENTER);
        textView_height.setPadding(0, 20, 0, 20);
        textView_height.setBackground(getResources().getDrawable(R.drawable.table_border));


        tableRow.addView(textView);
        tableRow.addView(textView_qty);
        tableRow.addView(textView_calCriteria);
        tableRow.addView(textView_act);
        tableRow.addView(textView_cft);
        tableRow.addView(textView_charged);
        tableRow.addView(textView_length);
        tableRow.addView(textView_width);
        tableRow.addView(textView_height);

        tableRow.setClickable(true);
        // The row's index is looked up at click time rather than captured when the row is built,
        // so after a deletion shifts later rows up the index still equals the matching
        // articlesList index plus one.
        tableRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "55555555555555555555555 ");
                int position = tableLayout.indexOfChild(view);
                Log.v(TAG, "In row.setOnClickListener() position = " + position);
                Log.v(TAG, "In row.setOnClickListener() getArticleType = " + articlesList.get(position - 1).getArticleType());
                rowClick(view, articlesList, position, tableLayout);
            }
        });
        tableLayout.addView(tableRow, -1, layoutParams);
    }

    /**
     * Offers Edit and Delete for the tapped row. Edit passes the matching list entry, at position
     * - 1 because child 0 is the heading, to the edit dialog; Delete first asks for confirmation
     * and only Yes removes anything. Both dialogs close on the back key through their key
     * listeners.
     */
    public void rowClick(View v, List<LrDetails> mList, int position, TableLayout tableLayout) {
        Log.d(TAG, "666666666666666666666666666 ");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getResources().getString(R.string.row_operations));
        builder.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Log.v(TAG, "mList = " + mList);
                if (position > 0) { // because tableLayout.getChildCount() contains first row headings also.
                    Log.v(TAG, "List obj position = " + position);
                    LrDetails objLrDetails = mList.get(position - 1);
                    Log.v(TAG, "objLrDetails.getArticleName() = " + objLrDetails.getArticleName());
                    Log.v(TAG, "objLrDetails.getArticleQty() = " + objLrDetails.getArticleQty());
                    Log.v(TAG, "objLrDetails.getArticleType() = " + objLrDetails.getArticleType());

                    editBtnClick(objLrDetails, position, tableLayout);
                }
            }
        });
        builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(getResources().getString(R.string.delete_row));
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteBtnClick(mList, position, tableLayout);
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog_delete = builder.create();
                // runOnUiThread runs the show call straight away when already on the main thread,
                // as this dialog click callback is.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog_delete.show();
                    }
                });
                dialog_delete.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            // To dismiss the dialog when the back-button is pressed.
                            dialog.dismiss();
                            return true;
                        }
                        // Otherwise, do nothing else
                        else return false;
                    }
                });
            }
        });
        final AlertDialog dialog = builder.create();
        if (!mActivity.isFinishing()) {
            dialog.show();
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog_1, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // To dismiss the dialog when the back-button is pressed.
                    dialog.dismiss();
                    return true;
                }
                // Otherwise, do nothing else
                else return false;
            }
        });


    }

    // for editing lr details in table
    private void editBtnClick(LrDetails objLrDetails, int position, TableLayout tableLayout) {
        editLrDetails(objLrDetails, position, tableLayout);

    }

    /**
     * Opens the article dialog prefilled from one saved article and, on save, rewrites the table
     * row at position and articlesList element position - 1 in place. Like the add path it rebinds
     * the shared view fields to this dialog, so calculateCftWt and setMeasurements act on it while
     * it is open.
     */
    private void editLrDetails(LrDetails lrDetails, int position, TableLayout tableLayout) {
        Log.d(TAG, "7777777777777777777777777777 ");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.article_dialog, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        ll_length = dialogLayout.findViewById(R.id.ll_lenght);
        ll_width = dialogLayout.findViewById(R.id.ll_width);
        ll_height = dialogLayout.findViewById(R.id.ll_height);
        ll_cft = dialogLayout.findViewById(R.id.ll_cft);
        ll_act = dialogLayout.findViewById(R.id.ll_act);
        ll_charged = dialogLayout.findViewById(R.id.ll_charged);

        oArticleText = dialogLayout.findViewById(R.id.oArticleText);

        lengthText = dialogLayout.findViewById(R.id.lengthText);
        lengthText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
        widthText = dialogLayout.findViewById(R.id.widthText);
        widthText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
        heightText = dialogLayout.findViewById(R.id.height);
        heightText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
        cftText = dialogLayout.findViewById(R.id.cftText);
        cftText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
        actText = dialogLayout.findViewById(R.id.actText);
        actText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
        chargedText = dialogLayout.findViewById(R.id.chargedText);
        chargedText.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3), new InputFilter.LengthFilter(9)});
        qtyText = dialogLayout.findViewById(R.id.qtyText);
        qtyText.setFilters(new InputFilter[]{new DigitInputFilter(), new InputFilter.LengthFilter(5)});
        criteriaSpin = dialogLayout.findViewById(R.id.criteriaSpin);

        articleSpin = (Spinner) dialogLayout.findViewById(R.id.articleSpin);
        iv_articleDismiss = (ImageView) dialogLayout.findViewById(R.id.articleDismiss);
        iv_addArticle = dialogLayout.findViewById(R.id.iv_addArticle);
        cftText.setEnabled(false);

        // create and show alertdialog
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        iv_articleDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The saved name is passed on so that, once the list arrives, the article spinner moves to
        // it and its listener sets articleName; until then articleName keeps whatever it held
        // before.
        getAllArticles(lrDetails.getArticleName());
        // These values are set before any text watcher is attached below, so prefilling does not
        // run calculateCftWt or replace the saved CFT weight.
        oArticleText.setText(lrDetails.getArticleDesc());
        actText.setText(lrDetails.getArticleActweight());
        chargedText.setText(lrDetails.getArticleChrgdweight());
        cftText.setText(lrDetails.getArticleCftwt());
        qtyText.setText(lrDetails.getArticleQty());

        lengthText.setText(lrDetails.getArticleLength());
        widthText.setText(lrDetails.getArticleWidth());
        heightText.setText(lrDetails.getArticleHeight());

        Log.v(TAG, "lrDetails.getArticleLength() = " + lrDetails.getArticleLength());
        Log.v(TAG, "lrDetails.getArticleWidth() = " + lrDetails.getArticleWidth());
        Log.v(TAG, "lrDetails.getArticleHeight() = " + lrDetails.getArticleHeight());
        Log.v(TAG, "In editLrDetails lrDetails.getArticleType() = " + lrDetails.getArticleType());

        lrDetails.setArticleDesc(lrDetails.getArticleDesc());
        lrDetails.setArticleLength(lrDetails.getArticleLength());
        lrDetails.setArticleWidth(lrDetails.getArticleWidth());
        lrDetails.setArticleHeight(lrDetails.getArticleHeight());
        lrDetails.setArticleCftwt(lrDetails.getArticleCftwt());
        lrDetails.setArticleActweight(lrDetails.getArticleActweight());
        lrDetails.setArticleChrgdweight(lrDetails.getArticleChrgdweight());
        lrDetails.setArticleQty(lrDetails.getArticleQty());
        lrDetails.setArticleType(lrDetails.getArticleType());
        lrDetails.setArticleName(lrDetails.getArticleName());

        String str_calCriteria = lrDetails.getArticleType();
        Log.v(TAG, "str_calCriteria ********** = " + str_calCriteria);
        if (mActivity != null && !mActivity.isFinishing()) {
            ArrayAdapter<String> calCriteriaAdapter = new ArrayAdapter<String>(mActivity,
                    android.R.layout.simple_spinner_item, entryList);
            calCriteriaAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            criteriaSpin.setAdapter(calCriteriaAdapter);
        }

        // Finds the saved criterion in entryList and selects it; criteriaPosition records that
        // index so the listener below can tell the restoring selection apart from a user's change.
        List<String> calCriteriaList = Arrays.asList(entryList);
        Log.v(TAG, "lrDetails.getArticleType() ********** = " + lrDetails.getArticleType());
        Log.v(TAG, "criteriaString ********** = " + criteriaString);
        for (int i = 0; i < calCriteriaList.size(); i++) {
            if (str_calCriteria.equalsIgnoreCase(calCriteriaList.get(i))) {
                criteriaSpin.setSelection(i);
                criteriaPosition = i;
                Log.v(TAG, "criteriaPosition ********** = " + criteriaPosition);
            }

        }
        criteriaSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                criteriaString = criteriaSpin.getItemAtPosition(position).toString();
                Log.v(TAG, "criteriaString *********** = " + criteriaString);
                editor.putString("criteriaString", criteriaString);
                editor.putInt("criteriaIndex", position);
                editor.apply();


                setMeasurements(criteriaString, lengthText, widthText, heightText, chargedText, cftText, actText, qtyText, true);
                Log.v(TAG, "criteriaPosition ********** = " + criteriaPosition);
                Log.v(TAG, "position ********** = " + position);
                // With isFromEdit true setMeasurements only switches which rows are visible, so
                // the clearing happens here instead, and only when the selected index differs from
                // the saved one. Example: an article saved as Cft-feet, index 2, keeps its numbers
                // when the spinner reports 2, and loses them all if the user picks Non-cft, index
                // 0.
                if (criteriaPosition != position) {
                    cftText.setText("");
                    lengthText.setText("");
                    widthText.setText("");
                    heightText.setText("");
                    chargedText.setText("");
                    actText.setText("");
                    qtyText.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // calculate cft wt when length, width, height, qty gets changed
        lengthText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //call calculateCftWt() on text changed
                calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);

            }
        });
        widthText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                //call calculateCftWt() on text changed
                calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);
            }
        });
        heightText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                //call calculateCftWt() on text changed
                calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);
            }
        });
        qtyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                //call calculateCftWt() on text changed
                calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);

            }
        });

        // Unlike the add dialog, this actual-weight watcher does nothing; in the edit dialog the
        // charged weight is worked out only when the save icon is tapped.
        actText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        iv_addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On save the CFT criteria recompute the CFT weight from the current inputs and
                // take the larger of it and the actual weight as the charged weight, so the stored
                // charged value does not depend on which field was edited last. Non-cft instead
                // forces the dimensions and CFT weight to 0.0, which the checks below skip for
                // that criterion.
                if (!criteriaString.equalsIgnoreCase("Non-cft")) {
                    act = actText.getText().toString();
                    Log.v(TAG, "In afterTextChanged() act = " + act);
                    act = act.isEmpty() ? "0.0" : act;

                    double_act = Double.parseDouble(act);
                    Log.v(TAG, "iv_addArticle.setOnClickListener double_act = " + double_act);
                    double_act = double_act == null ? 0.0 : double_act;
                    Log.v(TAG, "iv_addArticle.setOnClickListener $$$$$$$$$$ double_act = " + double_act);

                    // calculateCftWt also writes the CFT field, so the cft string read further
                    // down is the freshly computed value, not the one loaded from the saved
                    // article.
                    double_cft = calculateCftWt(lengthText, widthText, heightText, qtyText, chargedText, actText);
                    Log.v(TAG, "In iv_addArticle.setOnClickListener() double_cft = " + double_cft);
                    if (double_cft != null) {
                        if (double_act > double_cft) {
                            double_charged = double_act;
                            Log.v(TAG, "iv_addArticle.setOnClickListener 1111111111111 double_charged = " + double_charged);
                        } else {
                            double_charged = double_cft;
                            Log.v(TAG, "iv_addArticle.setOnClickListener 22222222222 double_charged = " + double_charged);
                        }

                        Log.v(TAG, "iv_addArticle.setOnClickListener 33333333333333333 double_charged = " + double_charged);
                        double_charged = double_charged != null ? double_charged : 0.0;
                        Log.v(TAG, "iv_addArticle.setOnClickListener 44444444444444 double_charged = " + double_charged);
                        chargedText.setText(String.valueOf(double_charged));
                        charged = chargedText.getText().toString();
                        Log.v(TAG, "charged = " + charged);
                    }

                } else { //"Non-cft"
                    cftText.setText("0.0");
                    lengthText.setText("0.0");
                    widthText.setText("0.0");
                    heightText.setText("0.0");
                }
                // Every field is committed to its own preference key before the checks run,
                // whether or not the save then succeeds.
                oArticle = oArticleText.getText().toString();
                Log.v(TAG, "In editLrDetails() oArticle = " + oArticle);
                editor.putString("oArticle", oArticle).commit();
                length = lengthText.getText().toString();
                Log.v(TAG, "In editLrDetails() length = " + length);
                editor.putString("length", length).commit();
                width = widthText.getText().toString();
                Log.v(TAG, "In editLrDetails() width = " + width);
                editor.putString("width", width).commit();
                height = heightText.getText().toString();
                Log.v(TAG, "In editLrDetails() height = " + height);
                editor.putString("height", height).commit();
                cft = cftText.getText().toString();
                Log.v(TAG, "In editLrDetails() cft = " + cft);
                editor.putString("cft", cft).commit();
                act = actText.getText().toString();
                Log.v(TAG, "In editLrDetails() act = " + act);
                editor.putString("act", act).commit();
                charged = chargedText.getText().toString();
                Log.v(TAG, "In editLrDetails() charged = " + charged);
                editor.putString("charged", charged).commit();
                qty = qtyText.getText().toString();
                Log.v(TAG, "In editLrDetails() qty = " + qty);
                editor.putString("qty", qty).commit();

                // Empty fields become 0 or 0.0 first, and the checks below treat those same
                // strings as missing, so a blank field and a typed zero are both rejected.
                // Example: a blank height becomes 0.0 and produces the Please Enter Height toast.
                qty = qty.isEmpty() ? "0" : qty;
                act = act.isEmpty() ? "0.0" : act;
                cft = cft.isEmpty() ? "0.0" : cft;
                charged = charged.isEmpty() ? "0.0" : charged;
                length = length.isEmpty() ? "0.0" : length;
                Log.v(TAG, "length ********** = " + length);
                width = width.isEmpty() ? "0.0" : width;
                height = height.isEmpty() ? "0.0" : height;
                cft = cft.isEmpty() ? "0.0" : cft;

                Log.v(TAG, "criteriaString 11111111111 = " + criteriaString);
                // These checks run in a different order from addArticle, with dimensions and CFT
                // weight before actual weight and quantity last, so the same blank fields can
                // produce a different first message in the two dialogs.
                if (articleName.equalsIgnoreCase("-select-")) {
                    Toast.makeText(mActivity, "Please Select Article Name", Toast.LENGTH_SHORT).show();

                } else if (criteriaString.equalsIgnoreCase("-select-")) {
                    Toast.makeText(mActivity, "Please Select Cal.Criteria", Toast.LENGTH_SHORT).show();

                } else if (!criteriaString.equalsIgnoreCase("Non-cft") && (length.isEmpty() || length.equalsIgnoreCase("0") || length.equalsIgnoreCase("0.0"))) {
                    Toast.makeText(mActivity, "Please Enter Length", Toast.LENGTH_SHORT).show();

                } else if (!criteriaString.equalsIgnoreCase("Non-cft") && (width.isEmpty() ||
                        width.equalsIgnoreCase("0") || width.equalsIgnoreCase("0.0"))) {
                    Toast.makeText(mActivity, "Please Enter Width", Toast.LENGTH_SHORT).show();

                } else if (!criteriaString.equalsIgnoreCase("Non-cft") && (height.isEmpty() ||
                        height.equalsIgnoreCase("0") || height.equalsIgnoreCase("0.0"))) {
                    Toast.makeText(mActivity, "Please Enter Height", Toast.LENGTH_SHORT).show();

                } else if (!criteriaString.equalsIgnoreCase("Non-cft") && (cft.isEmpty() ||
                        cft.equalsIgnoreCase("0") || cft.equalsIgnoreCase("0.0"))) {
                    Toast.makeText(mActivity, "Please Enter CFT WT", Toast.LENGTH_SHORT).show();

                } else if ((act.isEmpty() || act.equalsIgnoreCase("0") || act.equalsIgnoreCase("0.0"))) {
                    Toast.makeText(mActivity, "Please Enter ACT WT", Toast.LENGTH_SHORT).show();

                } else if ((criteriaString.equalsIgnoreCase("Non-cft") && (charged.isEmpty() ||
                        charged.equalsIgnoreCase("0") || charged.equalsIgnoreCase("0.0")))) {
                    Toast.makeText(mActivity, "Please Enter Charged WT", Toast.LENGTH_SHORT).show();
                } else if (qty.isEmpty() || qty.equalsIgnoreCase("0")) {
                    Toast.makeText(mActivity, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
                } else {

                    Log.v(TAG, "TableRow position  = " + position);
                    // The row to rewrite is child position of the fragment's table, the same index
                    // rowClick read when the row was tapped.
                    TableRow tableRow = (TableRow) ArticleFragment.this.tableLayout.getChildAt(position);
                    TextView textView_articleName = (TextView) tableRow.getChildAt(0);
                    Log.v(TAG, "edit article articleName **********  = " + articleName);
                    // The duplicate check ignores the entry being edited: a name match at list
                    // index i counts only when i + 1 differs from position. Example: editing row 2
                    // and keeping its name matches i = 1, so the save goes ahead; choosing the
                    // name held by row 1 matches i = 0 and is refused.
                    boolean isArticleAdded = false;
                    if (articlesList != null && articlesList.size() > 0) {
                        Log.v(TAG, "edit article articleName = " + articleName);
                        for (int i = 0; i < articlesList.size(); i++) {
                            Log.v(TAG, "edit article articlesList.get(i).getArticleName() **********  = " + articlesList.get(i).getArticleName());
                            if (articleName.equalsIgnoreCase(articlesList.get(i).getArticleName())) {
                                Log.v(TAG, "edit article &&&&&&&&&&&&&&&&&&&&&&&&& position = " + position);
                                Log.v(TAG, "edit article &&&&&&&&&&&&&&&&&&&&&&&&& i = " + i);
                                if (position != (i + 1)) {
                                    isArticleAdded = true;
                                }
                            }
                        }
                    }
                    if (!isArticleAdded) {
                        Log.v(TAG, "else  &&&&&&&&&&&&&&&&&&&&&&&&& isArticleAdded = " + isArticleAdded);
                        Log.v(TAG, "criteriaString = " + criteriaString);
                        // Cells 0 to 8 are rewritten in the order addTableRow created them, then
                        // the list entry at position - 1 is replaced with a new LrDetails holding
                        // the same values and the list is saved as JSON.
                        textView_articleName.setText(articleName);
                        ((TextView) tableRow.getChildAt(1)).setText(qty);
                        ((TextView) tableRow.getChildAt(2)).setText(criteriaString);
                        ((TextView) tableRow.getChildAt(3)).setText(act);
                        ((TextView) tableRow.getChildAt(4)).setText(cft);
                        ((TextView) tableRow.getChildAt(5)).setText(charged);
                        ((TextView) tableRow.getChildAt(6)).setText(length);
                        Log.v(TAG, "length &&&&&&&&&& = " + length);
                        ((TextView) tableRow.getChildAt(7)).setText(width);
                        Log.v(TAG, "width &&&&&&&&&& = " + width);
                        ((TextView) tableRow.getChildAt(8)).setText(height);
                        Log.v(TAG, "height &&&&&&&&&& = " + height);

                        LrDetails lrDetails_new = new LrDetails(articleName, oArticle, criteriaString, length, width, height, cft, act, charged, qty, "");
                        articlesList.set(position - 1, lrDetails_new);
                        Log.v(TAG, "articlesList.size() = " + articlesList.size());
                        Gson gson = new Gson();
                        String articlesListJson = gson.toJson(articlesList);
                        editor.putString("articlesList", articlesListJson);
                        editor.apply();
                        alertDialog.dismiss();
                    } else {
                        Log.v(TAG, "if  &&&&&&&&&&&&&&&&&&&&&&&&& isArticleAdded = " + isArticleAdded);
                        Toast.makeText(mActivity, "For this Article details already saved. Please select another Article",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Removes the view at rowPosition and, when rowPosition - 1 is a valid list index, the
     * matching entry, then saves articlesList as JSON. Later rows and entries both shift down by
     * one, keeping row n paired with element n - 1. rowClick passes articlesList itself, so
     * removing from lrDetailsList changes the same list that is then serialised.
     */
    public void deleteBtnClick(List<LrDetails> lrDetailsList, int rowPosition, TableLayout tableLayout) {
        tableLayout.removeViewAt(rowPosition);
        if (lrDetailsList != null && lrDetailsList.size() > 0) {
            // An index past the end of the list removes only the view and logs, without touching
            // the saved JSON.
            if ((rowPosition - 1) < lrDetailsList.size()) {
                int listPos = rowPosition - 1;
                lrDetailsList.remove(listPos);

                Gson gson = new Gson();
                String articlesListJson = gson.toJson(articlesList);
                editor.putString("articlesList", articlesListJson);
                editor.apply();
                return;
            }
        }
        Log.v(TAG, "No Data");

    }

    /**
     * Shows the input rows for the chosen criterion: Non-cft hides length, width, height and CFT
     * and shows the charged weight, while every other criterion does the opposite because its
     * charged weight is computed. With isFromEdit false all seven inputs are also emptied, which
     * fires the dimension and quantity watchers, so once the rate is known the CFT field ends at
     * 0.0 rather than empty.
     */
    private void setMeasurements(String criteriaString, MyEditText lengthText, MyEditText widthText, MyEditText heightText
            , MyEditText chargedText, MyEditText cftText, MyEditText actText, MyEditText qtyText, boolean isFromEdit) {
        if (!criteriaString.isEmpty() || !criteriaString.equalsIgnoreCase("-Select-")) {
            if (criteriaString.equalsIgnoreCase("Non-cft")) {
                ll_length.setVisibility(View.GONE);
                ll_width.setVisibility(View.GONE);
                ll_height.setVisibility(View.GONE);
                ll_cft.setVisibility(View.GONE);
                ll_charged.setVisibility(View.VISIBLE);
                if (!isFromEdit) {
                    cftText.setText("");
                    lengthText.setText("");
                    widthText.setText("");
                    heightText.setText("");
                    chargedText.setText("");
                    actText.setText("");
                    qtyText.setText("");
                }

            } else {
                ll_length.setVisibility(View.VISIBLE);
                ll_width.setVisibility(View.VISIBLE);
                ll_height.setVisibility(View.VISIBLE);
                ll_cft.setVisibility(View.VISIBLE);
                ll_charged.setVisibility(View.GONE);
                if (!isFromEdit) {
                    cftText.setText("");
                    lengthText.setText("");
                    widthText.setText("");
                    heightText.setText("");
                    chargedText.setText("");
                    actText.setText("");
                    qtyText.setText("");
                }
            }
        }

    }

    /**
     * Removes every row except the heading. Rows exist only as views, so without this the
     * setTableRow call in onResume would append a second copy beneath rows still on screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "In onPause()");
        // remove views from tablelayout
        int rowCount = tableLayout.getChildCount();
        Log.v(TAG, "In onPause() rowCount = " + rowCount);
        while (tableLayout.getChildCount() > 1) {
            View lastChild = tableLayout.getChildAt(tableLayout.getChildCount() - 1);
            tableLayout.removeView(lastChild);
        }

    }

    /**
     * Reloads the working values, ids and party details from preferences and refetches the CFT
     * rate for the possibly changed customer. The table is redrawn from the articlesList JSON only
     * when the IsFromPreviousOrNext preference is true; in that case the decoded list replaces
     * articlesList before its rows are drawn.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "In onResume()");

        // articleName is restored because the add dialog's duplicate check and addArticle read it,
        // possibly before the article spinner reports a selection.
        articleName = pref.getString("ArticleName", "");

        int articleIndex = pref.getInt("ArticleIndex", 0);
        Log.v(TAG, "articleIndex : " + articleIndex);

        length = pref.getString("length", "");
        width = pref.getString("width", "");
        height = pref.getString("height", "");
        cft = pref.getString("cft", "");
        act = pref.getString("act", "");
        charged = pref.getString("charged", "");
        qty = pref.getString("qty", "");
        branchId = pref.getString("branch_id", branchId);
        companyId = pref.getString("company_id", companyId);
        custId = pref.getString("CustId", "");
        getCftRatePerKg();


        profileId = pref.getString("profileId", "");
        seriesId = pref.getString("seriesId", "");
        consigneeGSTS = pref.getString("consigneeGSTS", "");
        consigneeS = pref.getString("consigneeS", "");
        consigneeMobS = pref.getString("consigneeMobS", "");
        consigneeAddS = pref.getString("consigneeAddS", "");
        consignorGSTS = pref.getString("consignorGSTS", "");
        consignorS = pref.getString("consignorS", "");
        consignorMobS = pref.getString("consignorMobS", "");
        consignorAddS = pref.getString("consignorAddS", "");
        dd = pref.getString("dd", dd);
        branchId = pref.getString("branch_id", branchId);
        // criteriaString comes back as the label a criteria spinner last saved, or empty if none
        // has been saved yet.
        criteriaString = pref.getString("criteriaString", "");
        Log.v(TAG, "criteriaString = " + criteriaString);

        Gson gson = new Gson();
        String articlesListJson = pref.getString("articlesList", null);
        boolean isFromPreviousOrNext = pref.getBoolean("IsFromPreviousOrNext", false);
        Log.v(TAG, "In OnResume() IsFromPreviousOrNext = " + isFromPreviousOrNext);
        if (isFromPreviousOrNext) {
            Log.v(TAG, "In IsFromPreviousOrNext if ");
            Type type = new TypeToken<List<LrDetails>>() {
            }.getType();
            // Gson returns null for a null JSON string, which is why the null and size check
            // follows before any row is drawn.
            articlesList = gson.fromJson(articlesListJson, type);
            if (articlesList != null && articlesList.size() > 0) {
                for (int i = 0; i < articlesList.size(); i++) {
                    Log.v(TAG, "articlesList = " + articlesList.get(i).getArticleName());
                }
                setTableRow(articlesList, tableLayout, -1);
            }

        }
    }

    /**
     * Copies the booking date and consignee and consignor fields into the shared bundle; Next
     * calls it before setArguments so AdditionFragment receives the current values.
     */
    private void initState() {
        bundle.putString("bookingDate", dateText);
        System.out.println(dateText);
        bundle.putString("consigneeGSTS", consigneeGSTS);
        bundle.putString("consigneeS", consigneeS);
        bundle.putString("consigneeMobS", consigneeMobS);
        bundle.putString("consigneeAddS", consigneeAddS);

        bundle.putString("consignorGSTS", consignorGSTS);

        bundle.putString("consignorS", consignorS);
        bundle.putString("consignorMobS", consignorMobS);
        bundle.putString("consignorAddS", consignorAddS);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Empties the article names at once, then fetches the articles for the current tariff,
     * customer, branch and company. On success the spinner gets -select- followed by every name
     * except No Data; when article_name is given, the entry equal to it ignoring case is selected,
     * the last match winning. A failed call leaves the name list empty.
     */
    private void getAllArticles(String article_name) {
        allArticles.clear();
        apiInterface.getArticles(tariffId, custId, branchId, companyId)
                .enqueue(new Callback<List<AllArticleResponse>>() {
                    @Override
                    public void onResponse(Call<List<AllArticleResponse>> call, Response<List<AllArticleResponse>> response) {
                        if (response.isSuccessful()) {
                            allArticleResponses = response.body();
                            // The placeholder sits at index 0, which is why the listener below
                            // treats position 0 as no choice and server names start at index 1.
                            allArticles.add("-select-");
                            for (int i = 0; i < allArticleResponses.size(); i++) {
                                if (!allArticleResponses.get(i).getName().equalsIgnoreCase("No Data")) {
                                    allArticles.add(allArticleResponses.get(i).getName());
                                }
                            }
                            if (mActivity != null && !mActivity.isFinishing()) {
                                ArrayAdapter<String> articleAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, allArticles);
                                articleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                articleSpin.setAdapter(articleAdapter);
                            }
                            pref.getInt("ArticleIndex", 0);

                            if (article_name != null) {
                                for (int i = 0; i < allArticles.size(); i++) {
                                    Log.v(TAG, "article_name &&&&&&&&&&&&&&& = " + article_name);
                                    Log.v(TAG, "allArticles.get(i) 11111111111111 = " + allArticles.get(i));
                                    if ((allArticles.get(i) != null) && allArticles.get(i).equalsIgnoreCase(article_name)) {
                                        Log.v(TAG, "article_name **************** = " + allArticles.get(i));
                                        articleSpin.setSelection(i);
                                    }
                                }
                            }

                            // A chosen name is mapped back to its id by exact, case-sensitive
                            // comparison with the response, taking the first match; the id, name
                            // and spinner index are then committed to preferences. Position 0
                            // resets articleName to -select-, which addArticle and the edit save
                            // both reject.
                            articleSpin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                                    if (pos != 0) {
                                        articleName = articleSpin.getItemAtPosition(pos).toString();
                                        for (int i = 0; i < allArticleResponses.size(); i++) {
                                            if (articleName.equals(allArticleResponses.get(i).getName())) {
                                                articleId = allArticleResponses.get(i).getId();
                                                articleHashMap.put(articleName, pos);
                                                editor.putString("ArticleId", articleId);
                                                editor.putString("ArticleName", articleName);
                                                editor.putInt("ArticleIndex", pos);
                                                editor.commit();
                                                break;
                                            }
                                        }
                                    } else {
                                        articleName = "-select-";
                                    }
                                    System.out.println("articleName & ArticleId is" + articleName + "&" + articleId);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AllArticleResponse>> call, Throwable t) {

                    }
                });
    }
}
