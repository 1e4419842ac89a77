/*
 * The wheels menu that the home menu and every prize screen open: a title and one button for each
 * of the four prize wheels. The labels share the asset font, and the activity itself is the click
 * listener for every button and dispatches on view id in onClick.
 */
package com.alratec.house.pe.wheels;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alratec.house.pe.R;

public class activity_four_wheels extends Activity implements View.OnClickListener {

    //START BASIC
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_wheels);

        //font
        String custom_font = "fonts/9303.ttf";
        Typeface CF = Typeface.createFromAsset(getAssets(), custom_font);
        TextView label = findViewById(R.id.wheels_title);
        label.setTypeface(CF);
        TextView label1 = findViewById(R.id.button_argent);
        label1.setTypeface(CF);
        TextView label2 = findViewById(R.id.button_golden);
        label2.setTypeface(CF);
        TextView label3 = findViewById(R.id.button_infamous);
        label3.setTypeface(CF);
        TextView label4 = findViewById(R.id.button_mystery);
        label4.setTypeface(CF);

        findViewById(R.id.button_argent).setOnClickListener(this);
        findViewById(R.id.button_golden).setOnClickListener(this);
        findViewById(R.id.button_infamous).setOnClickListener(this);
        findViewById(R.id.button_mystery).setOnClickListener(this);
    }

    //START CLICK BUTTONS
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_argent:
                startActivity(new Intent(view.getContext(), activity_wheel_argent.class));
                break;

            case R.id.button_golden:
                startActivity(new Intent(view.getContext(), activity_wheel_golden.class));
                break;

            case R.id.button_infamous:
                startActivity(new Intent(view.getContext(), activity_wheel_infamous.class));
                break;

            case R.id.button_mystery:
                startActivity(new Intent(view.getContext(), activity_wheel_mystery.class));
                break;

            default:
                break;
        }
    }
    //END CLICK BUTTONS
}
