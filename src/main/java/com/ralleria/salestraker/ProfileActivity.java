/*
 * Reads the user's stored details from shared preferences once, when the screen is created, and
 * shows them as text with a profile image. Values changed elsewhere appear only after the screen
 * is opened again. Nothing on this screen writes the values back.
 */
package com.ralleria.salestraker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.salestraker.Configration.Configuration;
import com.ralleria.salestraker.Constent.Constant;
import com.squareup.picasso.Picasso;

/**
 * The signed-in user's name, email, mobile, address and image, as LoginWE stored them.
 */
public class ProfileActivity extends AppCompatActivity {
    private ImageView profileImage;
    private TextView profileName;
    private TextView profileEmail;
    private TextView profileMobile;
    private TextView profileAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_black);
        getSupportActionBar().setTitle(R.string.screen_title_profile);

        profileImage = (ImageView) findViewById(R.id.profile_image);
        profileName = (TextView) findViewById(R.id.profile_name);
        profileEmail = (TextView) findViewById(R.id.profile_email);
        profileMobile = (TextView) findViewById(R.id.profile_mobile);
        profileAddress = (TextView) findViewById(R.id.profile_address);

        // Each field is filled straight from its preference, with no formatting or fallback text.
        profileName.setText(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.USER_NAME));
        profileEmail.setText(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.EMAIL));
        profileMobile.setText(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.MOBILE));
        profileAddress.setText(Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.ADDRESS));

        String image = Configuration.getSharedPrefrenceValue(getApplicationContext(), Constant.IMAGE);
        // Picasso refuses an empty path, so without an image the placeholder stays.
        if (image != null && !image.trim().isEmpty()) {
            // The placeholder and the error image are the same system icon, so a slow or failed
            // download looks the same as having no image.
            Picasso.with(getApplicationContext()).load(image)
                    .placeholder(android.R.drawable.ic_menu_myplaces)
                    .error(android.R.drawable.ic_menu_myplaces)
                    .into(profileImage);
        } else {
            // A blank or missing image path skips the network load and shows that same icon at
            // once.
            profileImage.setImageResource(android.R.drawable.ic_menu_myplaces);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow does the same as the Back key and finishes the screen.
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
