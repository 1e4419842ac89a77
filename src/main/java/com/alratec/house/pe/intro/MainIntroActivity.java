/*
 * Builds a five-page intro on the Material Intro library's IntroActivity by adding one SimpleSlide
 * per page in onCreate. Pages appear in the order of the addSlide calls. Each slide takes its
 * title, description, image and main background from resources. All five share blue_primary_button
 * as the dark background. Scrolling is off on every slide, so each page's text and image must fit
 * the screen as laid out.
 */
package com.alratec.house.pe.intro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.alratec.house.pe.R;

/**
 * Colors are passed as R.color resource ids, not resolved color values, so a new slide should
 * follow the same pattern. Adding, removing or reordering pages only means changing the addSlide
 * calls in onCreate.
 */
public class MainIntroActivity extends IntroActivity{

    //My intro Slides (Material Intro)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base IntroActivity is set up before any slide is added. A recreated activity, for
        // example after a configuration change, runs onCreate again and rebuilds all five slides.
        super.onCreate(savedInstanceState);

        //font
        String custom_font = "fonts/9303.ttf";
        Typeface.createFromAsset(getAssets(), custom_font);

        //text, description, image, background and backgrounddark of slide 1
        addSlide(new SimpleSlide.Builder()
                .title(R.string.slide_1)
                .description(R.string.slide_1_1)
                .image(R.drawable.marmaladecubes)
                .background(R.color.colorPrimaryDark)
                .backgroundDark(R.color.blue_primary_button)
                .scrollable(false)
                .build());

        //2 slide
        addSlide(new SimpleSlide.Builder()
                .title(R.string.slide_2)
                .description(R.string.slide_2_2)
                .image(R.drawable.absolutelyfree)
                .background(R.color.light_green_primary_dark)
                .backgroundDark(R.color.blue_primary_button)
                .scrollable(false)
                .build());

        //3 slide
        addSlide(new SimpleSlide.Builder()
                .title(R.string.slide_3)
                .description(R.string.slide_3_3)
                .image(R.drawable.oneclickinstall)
                .background(R.color.light_blue_primary)
                .backgroundDark(R.color.blue_primary_button)
                .scrollable(false)
                .build());

        //4 slide
        addSlide(new SimpleSlide.Builder()
                .title(R.string.slide_4)
                .description(R.string.slide_4_4)
                .image(R.drawable.skinfortune)
                .background(R.color.red_primary)
                .backgroundDark(R.color.blue_primary_button)
                .scrollable(false)
                .build());

        //5 slide
        addSlide(new SimpleSlide.Builder()
                .title(R.string.slide_5)
                .description(R.string.slide_5_5)
                .image(R.drawable.wallpapers)
                .background(R.color.blue_grey_primary_dark)
                .backgroundDark(R.color.blue_primary_button)
                .scrollable(false)
                .build());

    }
}
