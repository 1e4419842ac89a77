/*
 * Shows the launch screen: the start button gets a font from the app's assets, the banner button
 * opens a link stored in a string resource, and the start button opens the login activity. Both
 * listeners are set once in onCreate, after setContentView, because findViewById needs the
 * inflated layout.
 */
package com.alratec.house.pe.intro;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alratec.house.pe.Activity_Login;
import com.alratec.house.pe.R;

public class MainActivity extends AppCompatActivity{


    AppCompatButton button;
    ImageButton button1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //font
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        // btn_launch_activity is looked up here as a TextView and again below as the start button.
        // Both refer to the same view, so the font set here stays on that button.
        TextView label = findViewById(R.id.btn_launch_activity);
        label.setTypeface(CF);

        //button open another app
        button1 = findViewById(R.id.banner_developer);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gp = new Intent(Intent.ACTION_VIEW);
                gp.setData(Uri.parse(getString(R.string.intro_promo_app_banner)));
                startActivity(gp);
            }
        });

        //button start
        button = findViewById(R.id.btn_launch_activity);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen opens on top of this one and this activity is not finished, so
                // Back from login returns here.
                Intent intent = new Intent(MainActivity.this, Activity_Login.class);
                startActivity(intent);
            }
        });

    }
}
