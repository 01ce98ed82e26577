/*
 * Login screen flow: on creation it stores a location reading, binds the views, reads the device
 * ANDROID_ID and, if online, fetches branches with GetBranchesWebService. Tapping the branch field
 * opens branchPopup, which lists the names from branch_bean.cartList and keeps the chosen branch's
 * ID in branchID. The login button checks the fields, saves the branch ID to preferences and runs
 * SendingData with the JSON from toJSon. On a "success" reply the stored login row is cleared, the
 * user details are read back from preferences and saved through addLoginItem, and
 * HomedrableActivity is started.
 */
package com.ralleria.salestraker;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.salestraker.Been.Branch_Bean;
import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.ralleria.salestraker.Constent.DialogLoader;
import com.ralleria.salestraker.Constent.GPSTracker;
import com.ralleria.salestraker.WebserviceA.LoginWE;
import com.ralleria.salestraker.WebserviceA.WS_branches;
import com.ralleria.salestraker.databases.User_Cart_DB;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen with the following functionalities.
 * 1> Loads the list of branches.
 * 2> Displays the list of branches.
 * 3> Validates the input.
 * 4> Logs the user in.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    EditText userName;
    EditText passText;
    Button loginButton;
    DialogLoader dialogLoader;

    /**
     * Replaced in init by the device ANDROID_ID before any login request can be built.
     */
    private String deviceID ="123";
    /**
     * Sent unchanged as the deviceToken field of the login JSON.
     */
    private String deviceToken="123";
    /**
     * Used only as the appID field of the branch-list request.
     */
    private String appID="1";
    private Dialog branchDialog;
    /**
     * Its cartList is the source of both the names shown in branchPopup and the ID taken on
     * selection, so the two stay index-aligned.
     */
    Branch_Bean branch_bean= new Branch_Bean();
    private TextView branchText;
    /**
     * Stays empty until a branch is picked from the popup; validate refuses it while empty.
     */
    private String branchID="";
    GPSTracker gpsTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        gpsTracker=new GPSTracker(LoginActivity.this);
        // When location is off the user is only shown the GPS alert; the coordinates below are
        // still written, whatever GPSTracker returns without a fix.
        if(!gpsTracker.canGetLocation()){
            gpsTracker.buildAlertMessageNoGps();
        }
        System.out.println("allls===>" + gpsTracker.getLatitude());
        Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,
                Constant.LATITUDE, String.valueOf(gpsTracker.getLatitude()));
        Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,
                Constant.LONGITUDE, String.valueOf(gpsTracker.getLongitude()));
            // init must run before the listener below because it is what binds branchText; without
            // it branchText is null and the try block would only print the exception.
            init();

        try {

                //Opens the popup where the branch is selected
                branchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        branchPopup();

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    //    Binds the views and requests the list of branches.
    public void init()
    {
        branchText=(TextView)findViewById(R.id.branch);

        dialogLoader = new DialogLoader(this);

        userName=(EditText)findViewById(R.id.userName);
        // Overwrites the default "123" so the login request carries this device's ANDROID_ID.
        deviceID=Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        passText=(EditText)findViewById(R.id.password);
        loginButton= (Button)findViewById(R.id.loginbutton);
        loginButton.setOnClickListener(this);

        // Without a connection no branch request is sent and nothing in this class retries it, so
        // the popup stays empty until the screen is created again.
        if(Configuration.isInternetConnection(getApplicationContext())) {
            String jsonData = toJSon(appID);
            new LoginActivity.GetBranchesWebService().execute(jsonData);
        }
        else {
            Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Please Check your internet connection.", Snackbar.LENGTH_LONG);
            View view = snack.getView();
            view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.back));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
            view.setLayoutParams(params);
            snack.show();
        }

    }

    //On the login button we send the user name, password and branch to the server
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.loginbutton:
            {

                // These checks use the untrimmed text, so input of only spaces passes here and in
                // validate but is sent as an empty string after the trim below.
                if(passText.getText().toString().isEmpty()||userName.getText().toString().isEmpty()){
                    Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Please enter valid credentials.", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    view1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.back));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
                    view1.setLayoutParams(params);
                    snack.show();
                }
                else {
                    // validate also requires a branch; when it fails the field errors are shown
                    // and no request is sent.
                    if (validate()){
                        // The branch ID is saved before the request is sent, so it stays in
                        // preferences even if the login then fails.
                        Configuration.setSharedPrefrenceValue(getApplicationContext(), Constant.PREFS_NAME,
                                Constant.BRANCH_ID, branchID);

                        // The device ID is the ANDROID_ID read in init.
                        String jsonData = toJSon(userName.getText().toString().trim(),passText.getText().toString().trim(),
                                branchID,deviceID,deviceToken);
                        if(deviceToken!=null) {
                            new LoginActivity.SendingData().execute(jsonData);
                        }
                        else {
                            Toast.makeText(getApplicationContext(),"Please Refresh App ,We Could Not Recognize Your Device, Due to Internet Connection",Toast.LENGTH_LONG).show();
                        }

                    }
                }

                break;
            }
        }
    }

    //Here validation is done.
    public boolean validate() {
        // Every check runs rather than stopping at the first failure, so all field errors appear
        // at once; e.g. an empty password, a filled name and no branch set two errors and return
        // false. Passing checks clear any earlier error.
        boolean valid = true;
        String userPass = passText.getText().toString();
        String userNameText = userName.getText().toString();

        if (userPass.isEmpty()){
            passText.setError("Enter valid password");
            valid = false;
        } else {
            passText.setError(null);
        }

        if (userNameText.isEmpty()){
            userName.setError("Enter valid user name");
            valid = false;
        } else {
            userName.setError(null);
        }

        if (branchID.isEmpty()){
            branchText.setError("Select your branch");
            valid = false;
        } else {
            branchText.setError(null);
        }
        return valid;
    }

    //all params pass in the form of json data
    public static String toJSon(String appID){
        // Returns the JSON text of a single appID field, e.g. "1" gives {"appID":"1"}; returns
        // null if building the object throws JSONException.
        JSONObject jsonObj;

        try {
            jsonObj = new JSONObject();
            jsonObj.put("appID", appID);

            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;

    }

    //Builds the login request in the form of json data
    public static String toJSon(String username,String password,String branchID,String deviceID,String deviceToken){
        // These names are the keys of the login request; a null argument leaves its key out, since
        // JSONObject.put removes the mapping for a null value.
        JSONObject jsonObj;

        try {
            jsonObj = new JSONObject();
            jsonObj.put("username", username);
            jsonObj.put("password", password);
            jsonObj.put("branchID", branchID);
            jsonObj.put("deviceID", deviceID);
            jsonObj.put("deviceToken", deviceToken);
            return jsonObj.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return null;

    }

    //this inflate popup list of branches.
    private void branchPopup() {
        // A new dialog is built on each tap from the current contents of cartList, so branches
        // that arrive after an earlier tap show up on the next one.
        branchDialog = new Dialog(LoginActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        branchDialog.setContentView(R.layout.popuplocation);
        ArrayList<String> name = new ArrayList<String>();
        // Names are added in list order, so the row position clicked below indexes the same branch
        // in cartList.
        for (int i = 0; i < branch_bean.cartList.size(); i++) {
            name.add(branch_bean.cartList.get(i).getBranch_name());
        }
        ListView listview = (ListView) branchDialog.findViewById(R.id.location_list);
        final ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, name);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                branchText.setText(branch_bean.cartList.get(position).getBranch_name());
                branchDialog.dismiss();
                branchID=branch_bean.cartList.get(position).getBranchID();
            }
        });
        branchDialog.show();
    }


    /**
     * Loads the branch list; WS_branches is expected to fill branch_bean.cartList, which
     * branchPopup reads.
     */
    private class GetBranchesWebService extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            dialogLoader.showProgressDialog();
            Runnable progressRunnable = new Runnable() {

                @Override
                public void run() {
                    dialogLoader.hideProgressDialog();
                }
            };

            Handler pdCanceller = new Handler();
            // The loader is hidden after 3000 ms whatever the request is doing, so a slow or
            // failed call does not leave it on screen; a successful reply before that hides it
            // earlier.
            pdCanceller.postDelayed(progressRunnable, 3000);
        }

        @Override
        protected String doInBackground(String... params) {
            WS_branches webService = new WS_branches();
            String result = webService.sendDetail(getApplicationContext(), params[0]);

            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // Only "success", in any letter case, hides the loader here; on other results the
                // Snackbar shows and the loader is left to the 3 second timer. A null result
                // throws on equalsIgnoreCase and is caught, so nothing is shown.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();
                }else{
                    Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Something went wrong,Please try again.", Snackbar.LENGTH_LONG);
                    View view = snack.getView();
                    view.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.back));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
                    view.setLayoutParams(params);
                    snack.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //on cilcking over login button we send user name and password in the form of string and get a response in the form of string
    // then base on that result we navigate user or not.
    private class SendingData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Unlike the branch request there is no timer here, so the loader only closes in
            // onPostExecute.
            dialogLoader.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            LoginWE loginBL = new LoginWE();
            String result = loginBL.sendDetail(getApplicationContext(),params[0]);

            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            try {

                // A null result makes equalsIgnoreCase throw; the catch only prints it, leaving
                // the loader on screen with no message.
                if (s.equalsIgnoreCase("success")) {
                    dialogLoader.hideProgressDialog();

                    // addLoginItem starts the home screen, with CLEAR_TOP and NEW_TASK.
                    // Clearing before the insert keeps only the latest login row in the table.
                    clearLoginTable();

                    // The user fields are read from preferences under USER_ID, USER_NAME, EMAIL,
                    // MOBILE, ADDRESS and IMAGE and passed in that order to addLoginItem.
                    String userId=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_ID);
                    String userName=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_NAME);
                    String userEmail=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.EMAIL);
                    String userMobile=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.MOBILE);
                    String userAddress=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ADDRESS);
                    String userImage=Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.IMAGE);


                    addLoginItem(userId,userName,userEmail,userMobile,userAddress,userImage);


                } else {
                    dialogLoader.hideProgressDialog();
                    Snackbar snack = Snackbar.make(findViewById(android.R.id.content), "Please enter valid credentials.", Snackbar.LENGTH_LONG);
                    View view1 = snack.getView();
                    view1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.back));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    params.gravity = Gravity.BOTTOM;
                    view1.setLayoutParams(params);
                    snack.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //Clears the stored login details from the database
    public static void clearLoginTable() {
        // A fresh User_Cart_DB is made for each call; being static, the method needs no activity
        // instance.
        User_Cart_DB user_cart_db =new User_Cart_DB();
        user_cart_db.clearLoginTable();
    }
    //Stores the login details in the database and opens the home screen
    public void addLoginItem(String userID,String name,String email,String mobile,String address,String image) {
        User_Cart_DB user_cart_db =new User_Cart_DB();
        user_cart_db.addLoginItem(userID,name,email,mobile,address,image);
             // The start goes through the application context, which is not an activity, so
             // FLAG_ACTIVITY_NEW_TASK is needed for the launch; this activity is not finished
             // here.
             Intent intent = new Intent(getApplicationContext(), HomedrableActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
    }

}
