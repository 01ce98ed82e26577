/*
 * Builds the sales dashboard screen: a banner slider, a day-status switch, tiles that open the
 * store, visit, customer and route screens, and text views for the day's date, times, call counts
 * and collection figures. After inflation, onViewCreated fills the slider, binds the views, saves
 * the current GPS position to shared preferences, starts MyService2 and attaches click handlers.
 * When online, SendingHome posts the user id to WS_home; on a "success" reply it copies
 * shared-preference values into the views and, if no row exists yet, into User_Cart_DB. Offline,
 * the same views are filled from shared preferences, but only when the database already holds a
 * matching row for the user. The switch posts status 1 or 0 through UpdateStatus, which refreshes
 * only the date and the start and end times.
 */
package com.ralleria.salestraker.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ralleria.salestraker.Been.GetAllocatedStore;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.CustomSliderView;
import com.ralleria.salestraker.CustomerListActivity;
import com.ralleria.salestraker.HomeMainActivity;
import com.ralleria.salestraker.MyRouteActivity;
import com.ralleria.salestraker.MyService2;
import com.ralleria.salestraker.R;
import com.ralleria.salestraker.WebserviceA.WE_update_status;
import com.ralleria.salestraker.WebserviceA.WS_home;
import com.ralleria.salestraker.databases.User_Cart_DB;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment registers itself as the slider's click and page-change listener, so it implements
 * both callback interfaces here, with empty bodies further down.
 */
public class HomeFragment extends Fragment implements BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    private TextView activitys;
    private TextView storeList;
    private LinearLayout totalCollection;
    private TextView totalCollectionText;
    private TextView pendindCollectionText;
    private TextView pendingSubmitionText;
    private TextView workingDaysText;
    /**
     * These row containers are looked up in initView, but only their inner text views are written
     * to; click handlers sit on the text views, not on these layouts.
     */
    private LinearLayout notification, workingDays, pendindCollection, pendindSubmision;
    private LinearLayout container;
    private Button btn;
    private SliderLayout slider;
    private TextView customer;
    private TextView route;
    private TextView date;
    private TextView startTime;
    private TextView endTime;
    /**
     * This is bound to the same R.id.slider view as the slider field, but only this reference is
     * set up in init.
     */
    private SliderLayout mDemoSlider;
    private PagerIndicator customIndicator;
    /**
     * Maps a slide's description text to its drawable; a HashMap, so the slide order follows key
     * hashing, not the order of the put calls.
     */
    HashMap<String, Integer> file_maps = new HashMap<String, Integer>();
    ArrayList<Integer> res_img = new ArrayList<>();

    GetAllocatedStore getAllocatedStore = new GetAllocatedStore();

    /**
     * Created in onViewCreated; its coordinates are read once, as soon as it is created.
     */
    GPSTracker gpsTracker;


    /**
     * Shared by both AsyncTasks: shown in onPreExecute and hidden in onPostExecute.
     */
    DialogLoader dialogLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first and looks up the slider on its own; initView must run before the
        // listeners below, because it assigns storeList, activitys, customer and route, which
        // would still be null otherwise.
        init(view);
        initView(view);

        // Latitude and longitude are stored as strings in the PREFS_NAME preference file, from
        // whatever position the tracker holds at this moment.
        gpsTracker = new GPSTracker(getActivity());
        Configuration.setSharedPrefrenceValue(getActivity(), Constant.PREFS_NAME, Constant.LATITUDE, String.valueOf(gpsTracker.getLatitude()));
        Configuration.setSharedPrefrenceValue(getActivity(), Constant.PREFS_NAME, Constant.LONGITUDE, String.valueOf(gpsTracker.getLongitude()));

        // Starts the background service each time the view is created; calling startService again
        // on a running service does not create a second instance.
        getActivity().startService(new Intent(getActivity(), MyService2.class));


        // The cast to HomeMainActivity throws if the fragment sits in another activity, but only
        // when clicked, which is outside this try; the try only guards setting the listener.
        try {
            storeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((HomeMainActivity) getActivity()).switchFragment(new ListStoreFragment());
                    // Slide-in animation from the right for the fragment swap.
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            activitys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeMainActivity) getActivity()).switchFragment(new FragmentVisiterStore());
                    getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_out_right);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Customers and routes open as separate activities rather than fragment swaps, so no
        // transition override is applied.
        customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CustomerListActivity.class);
                startActivity(intent);


            }
        });

        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyRouteActivity.class);
                startActivity(intent);

            }
        });


    }


    /**
     * Adds one slide per file_maps entry, each with its key stored under "extra" in the slide's
     * bundle, then configures the slider's animation and auto-cycling.
     */
    public void init(View view) {
        // All three keys point to the same banner drawable, so three identical slides are shown.
        file_maps.put("aartha a", R.drawable.banner);
        file_maps.put("aartha b", R.drawable.banner);
        file_maps.put("aartha c", R.drawable.banner);


        try {
            mDemoSlider = (SliderLayout) view.findViewById(R.id.slider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If findViewById above failed, mDemoSlider is null and the first addSlider call throws;
        // that call is not inside the try.
        for (String name : file_maps.keySet()) {

            CustomSliderView textSliderView = new CustomSliderView(getActivity());


            textSliderView
                    .image(file_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)

                    .setOnSliderClickListener(this);


            // A fresh Bundle has to be attached before getBundle() can be used on the next line.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra", name);

            mDemoSlider.addSlider(textSliderView);


        }
        // Accordion page transition, indicator dots centred at the bottom, and
        // DescriptionAnimation for the description overlay.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        // Time in milliseconds between automatic slide changes, here 4000, so each banner stays
        // for four seconds.
        mDemoSlider.setDuration(4000);
        mDemoSlider.addOnPageChangeListener(this);


    }


    /**
     * Slide clicks and page events are received but ignored; the four methods below do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Binds every view field, wires the status switch and the back button, and loads the dashboard
     * values, either from the server or from the offline cache.
     */
    private void initView(View view) {

        // The toolbar image acts as a back button; its click handler is attached at the end of
        // this method.
        ImageView toolbar = (ImageView) view.findViewById(R.id.toolbar);
        route = (TextView) view.findViewById(R.id.route);

        customer = (TextView) view.findViewById(R.id.customer);

        // Must be created before either AsyncTask runs, since both call it in onPreExecute.
        dialogLoader = new DialogLoader(getActivity());
        container = (LinearLayout) view.findViewById(R.id.container);
        notification = (LinearLayout) view.findViewById(R.id.notification);
        customIndicator = (PagerIndicator) view.findViewById(R.id.custom_indicator);
        slider = (SliderLayout) view.findViewById(R.id.slider);
        date = (TextView) view.findViewById(R.id.date);
        startTime = (TextView) view.findViewById(R.id.start_time);
        endTime = (TextView) view.findViewById(R.id.end_time);
        activitys = (TextView) view.findViewById(R.id.activitys);
        storeList = (TextView) view.findViewById(R.id.store_list);
        totalCollection = (LinearLayout) view.findViewById(R.id.total_collection);
        totalCollectionText = (TextView) view.findViewById(R.id.total_collection_text);
        pendindCollection = (LinearLayout) view.findViewById(R.id.pendind_collection);
        pendindCollectionText = (TextView) view.findViewById(R.id.pendind_collection_text);
        pendindSubmision = (LinearLayout) view.findViewById(R.id.pendind_submision);
        pendingSubmitionText = (TextView) view.findViewById(R.id.pending_submition_text);
        workingDays = (LinearLayout) view.findViewById(R.id.working_days);
        workingDaysText = (TextView) view.findViewById(R.id.working_days_text);
        // The switch is held only in this local variable, so its listener is the only code that
        // reacts to it.
        Switch onOffSwitch = (Switch) view.findViewById(R.id.on_off_switch);

        // Fires on every change of the checked state; when offline nothing is sent, and the switch
        // keeps the position the user gave it.
        onOffSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                try {
                    if (Configuration.isInternetConnection(getActivity())) {

                        String userId = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);
                        // Checked sends status "1" and unchecked "0", for example
                        // {"userID":"42","status":"1"} for user 42.
                        if (isChecked) {
                            String jsonData = toJSon1(userId, "1");
                            new HomeFragment.UpdateStatus().execute(jsonData);


                            // The toggle is enabled
                        } else {
                            String jsonData = toJSon1(userId, "0");
                            new HomeFragment.UpdateStatus().execute(jsonData);

                            // The toggle is disabled
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {

            // When online, the cache is not read here. The fields are filled only after
            // SendingHome finishes.
            if (Configuration.isInternetConnection(getActivity())) {

                String userId = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);

                // Only the user id is sent here, for example {"userID":"42"}.
                String jsonData = toJSon1(userId);

                new SendingHome().execute(jsonData);

            } else {

                // Offline: show the values cached from the last successful load
                String userID = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);
                // The cached values are shown only if User_Cart_DB already holds a row for this
                // user, that is, after at least one successful online load.
                if (CartItemCheck(userID)) {
                    String storedUserId = getProductSubAttribute(getActivity(), userID);
                    // A null from getProductSubAttribute makes equalsIgnoreCase throw, and the
                    // catch below only prints the trace, leaving the fields as the layout set
                    // them.
                    if (storedUserId.equalsIgnoreCase(userID)) {

                        date.setText(Configuration.getSharedPrefrenceValue(getActivity(), Constant.cur_date));
                        startTime.setText("Start: " + Configuration.getSharedPrefrenceValue(getActivity(), Constant.start_day));
                        // An empty end_day means the day has not been closed yet, so "On going" is
                        // shown instead of a time.
                        if (Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day).isEmpty()) {

                            endTime.setText("End:On going");
                        } else {
                            endTime.setText("End:" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day));
                        }

                        // Each tile shows a fixed label on its first line and the cached value on
                        // its second.
                        activitys.setText("Attended Call \n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.activity));

                        storeList.setText("Total Call \n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.store_visit));
                        totalCollectionText.setText("Today's Target\n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.amount_collected));
                        pendindCollectionText.setText("Today's Collection\n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.amount_pending));
                        pendingSubmitionText.setText("Pending Submission\n" +Configuration.getSharedPrefrenceValue(getActivity(), Constant.submission_pending));
                        workingDaysText.setText("Pending Collection\n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.working_days));


                    }
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passes the click to the activity's back handling instead of handling it in the fragment.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


    }


    /**
     * Builds the request body {"userID": userID}; returns null if building the JSON throws.
     */
    public static String toJSon1(String userID) {
        String s = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Same as the one-argument form with an added "status" field; the status value is passed as a
     * string ("1" or "0" from the switch), not as a number.
     */
    public static String toJSon1(String userID, String Status) {
        String s = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("userID", userID);
            jsonObj.put("status", Status);
            s = jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Reports whether User_Cart_DB already has a cached home row for this user id; used both to
     * decide whether offline data may be shown and to avoid inserting a second row.
     */
    public static boolean CartItemCheck(String userID) {
        User_Cart_DB user_cart_db = new User_Cart_DB();
        return user_cart_db.CheckIsDataAlreadyInDBorNot(userID);
    }


    /**
     * Inserts one home row with all dashboard values for a user; callers check CartItemCheck
     * first, so an existing row is never overwritten or updated by later loads.
     */
    public static void AddCartItem(String userID, String amount_collected, String amount_pending, String submission_pending, String cur_date, String working_days, String activity, String store_visit, String start_dat, String end_day, String status) {
        User_Cart_DB user_cart_db = new User_Cart_DB();
        user_cart_db.addHomeItem(userID, amount_collected, amount_pending, submission_pending, cur_date, working_days, activity, store_visit, start_dat, end_day, status);

    }

    /**
     * Despite its name, the result is compared with the user id in initView, so it is used to
     * confirm that the cached row belongs to this user.
     */
    public static String getProductSubAttribute(Context context, String userID) {
        User_Cart_DB user_cart_db = new User_Cart_DB();

        return user_cart_db.getProductSubAttribute(context, userID);
    }


    /**
     * Sends the day on/off status to the server in the background and, on success, refreshes the
     * date and the start and end times from shared preferences.
     */
    private class UpdateStatus extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();


        }

        @Override
        protected String doInBackground(String... params) {
            WE_update_status webService = new WE_update_status();
            // params[0] is the JSON built by toJSon1(userId, status); getActivity() is called on
            // the worker thread and is null if the fragment has already been detached.
            String result = webService.sendDetail(getActivity(), params[0]);

            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Only a "success" reply, in any letter case, refreshes the views; the dialog is
                // hidden on both branches.
                if (s.equalsIgnoreCase("success")) {

                    dialogLoader.hideProgressDialog();

                    // These values are read back from shared preferences rather than from the
                    // reply string, which carries only the outcome.
                    date.setText(Configuration.getSharedPrefrenceValue(getActivity(), Constant.cur_date));

                    startTime.setText("Start: " + Configuration.getSharedPrefrenceValue(getActivity(), Constant.start_day));
                    if (Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day).isEmpty()) {

                        endTime.setText("End:On going");
                    } else {
                        endTime.setText("End:" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day));
                    }


                } else {
                    dialogLoader.hideProgressDialog();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Loads the dashboard figures from WS_home, shows them on a "success" reply, and stores a copy
     * in User_Cart_DB for the offline path in initView.
     */
    private class SendingHome extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();


        }

        @Override
        protected String doInBackground(String... params) {
            WS_home webService = new WS_home();
            // The reply string decides success; the figures are then read from shared preferences
            // in onPostExecute, not parsed from this string.
            String result = webService.sendDetail(getActivity(), params[0]);

            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // A null reply makes equalsIgnoreCase throw, and the exception is caught and
                // printed below.
                if (s.equalsIgnoreCase("success")) {

                    dialogLoader.hideProgressDialog();

                    date.setText(Configuration.getSharedPrefrenceValue(getActivity(), Constant.cur_date));

                    startTime.setText("Start: " + Configuration.getSharedPrefrenceValue(getActivity(), Constant.start_day));
                    if (Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day).isEmpty()) {

                        endTime.setText("End:On going");
                    } else {
                        endTime.setText("End:" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day));
                    }

                    // The leading space is part of this label only when it comes from the online
                    // load; the offline path writes "Attended Call" with no space.
                    activitys.setText((" Attended Call \n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.activity)));

                    storeList.setText("Total Call \n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.store_visit));
                    totalCollectionText.setText("Today's Target\n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.amount_collected));
                    pendindCollectionText.setText("Today's Collection\n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.amount_pending));
                    pendingSubmitionText.setText("Pending Submission\n" +Configuration.getSharedPrefrenceValue(getActivity(), Constant.submission_pending));
                    workingDaysText.setText("Pending Collection\n" + Configuration.getSharedPrefrenceValue(getActivity(), Constant.working_days));


                    // Each value is read again from shared preferences so the cache row matches
                    // what was just shown.
                    String userID = Configuration.getSharedPrefrenceValue(getActivity(), Constant.USER_ID);
                    String amount_collected = Configuration.getSharedPrefrenceValue(getActivity(), Constant.amount_collected);
                    String amount_pending = Configuration.getSharedPrefrenceValue(getActivity(), Constant.amount_pending);
                    String submission_pending = Configuration.getSharedPrefrenceValue(getActivity(), Constant.submission_pending);
                    String cur_date = Configuration.getSharedPrefrenceValue(getActivity(), Constant.cur_date);
                    String working_days = Configuration.getSharedPrefrenceValue(getActivity(), Constant.working_days);
                    String activity = Configuration.getSharedPrefrenceValue(getActivity(), Constant.activity);
                    String store_visit = Configuration.getSharedPrefrenceValue(getActivity(), Constant.store_visit);
                    String start_day = Configuration.getSharedPrefrenceValue(getActivity(), Constant.start_day);
                    String end_day = Configuration.getSharedPrefrenceValue(getActivity(), Constant.end_day);
                    String status = Configuration.getSharedPrefrenceValue(getActivity(), Constant.status);


                    // Cache the dashboard values for offline use
                    if (!CartItemCheck(userID)) {

                        // Argument order must match addHomeItem's parameter list, since every
                        // argument is a String and a swap would not be caught at compile time.
                        AddCartItem(userID, amount_collected, amount_pending, submission_pending, cur_date, working_days, activity, store_visit, start_day, end_day, status);
                    }




                } else {
                    dialogLoader.hideProgressDialog();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


}
