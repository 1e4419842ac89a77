/*
 * Stand-in for Material Intro's intro activity, an intro library that no registry here serves. It
 * shows one slide at a time in the order they were added, over a button bar in the slide's dark
 * colour: next goes to the following slide and finishes on the last; back goes to the slide before.
 */
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {

    private final List<SimpleSlide> slides = new ArrayList<>();
    private int position;
    private FrameLayout page;
    private LinearLayout bar;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        page = new FrameLayout(this);
        root.addView(page, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(this);
        bar.setGravity(Gravity.END);
        next = new Button(this);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position + 1 < slides.size()) {
                    show(position + 1);
                } else {
                    finish();
                }
            }
        });
        bar.addView(next);
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(SimpleSlide slide) {
        slides.add(slide);
        show(position);
    }

    @Override
    public void onBackPressed() {
        if (position > 0) {
            show(position - 1);
        } else {
            super.onBackPressed();
        }
    }

    private void show(int index) {
        position = index;
        SimpleSlide slide = slides.get(index);
        page.removeAllViews();
        page.addView(slide.createView(this));
        page.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()));
        bar.setBackgroundColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
        next.setText(index + 1 < slides.size() ? "Next" : "Done");
    }
}
