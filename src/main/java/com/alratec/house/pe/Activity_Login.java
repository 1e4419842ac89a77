/*
 * The home menu that the launch screen and every prize screen open: a title, the app's version and
 * one button for each part of the app. The labels share the asset font, and the activity itself is
 * the click listener for every button and dispatches on view id in onClick.
 */
package com.alratec.house.pe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alratec.house.pe.intro.MainIntroActivity;
import com.alratec.house.pe.skinshop.skinshop_locked;
import com.alratec.house.pe.utils.AppUtils;
import com.alratec.house.pe.wheels.activity_four_wheels;

public class Activity_Login extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //font
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        TextView title = findViewById(R.id.login_title);
        title.setTypeface(CF);
        TextView version = findViewById(R.id.version_text);
        version.setTypeface(CF);
        version.setText(AppUtils.getVersionName(this));
        TextView intro = findViewById(R.id.button_intro);
        intro.setTypeface(CF);
        TextView skinshop = findViewById(R.id.button_skinshop);
        skinshop.setTypeface(CF);
        TextView addon = findViewById(R.id.button_addon);
        addon.setTypeface(CF);
        TextView wheels = findViewById(R.id.button_wheels);
        wheels.setTypeface(CF);

        findViewById(R.id.button_intro).setOnClickListener(this);
        findViewById(R.id.button_skinshop).setOnClickListener(this);
        findViewById(R.id.button_addon).setOnClickListener(this);
        findViewById(R.id.button_wheels).setOnClickListener(this);
    }

    //START CLICK BUTTONS
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_intro:
                startActivity(new Intent(view.getContext(), MainIntroActivity.class));
                break;
            case R.id.button_skinshop:
                startActivity(new Intent(view.getContext(), skinshop_locked.class));
                break;
            case R.id.button_addon:
                startActivity(new Intent(view.getContext(), activity_install_addon.class));
                break;
            case R.id.button_wheels:
                startActivity(new Intent(view.getContext(), activity_four_wheels.class));
                break;
            default:
                break;
        }
    }
    //END CLICK BUTTONS
}
