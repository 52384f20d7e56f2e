/*
 * Runs a first-launch walkthrough of three slides with a row of dot indicators, then hands off to
 * the next screen. onCreate reads the first-launch flag from PrefManager; if it is already
 * cleared, it calls launchHomeScreen and finish, and then goes on building the layout anyway. The
 * adapter inflates one slide per entry of the shared layouts array, and the page listener updates
 * the skip button and redraws the dots whenever the user changes page. The skip button calls
 * launchHomeScreen, which clears the flag and picks the next activity.
 */
package app.cyderio.com;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomeActivity extends AppCompatActivity {
    private ViewPager viewPager_wa;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Layout resource ids, one per slide, in display order; their count sets the adapter's page
     * count, the number of dots and which position counts as the last page.
     */
    private int[] layouts;
    private LinearLayout llSkip;
    Button btn_skip;

    private PrefManager prefManager;

    /**
     * The skip button shows on the last slide only, and the dots are rebuilt for every page.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
             // With three layouts, only position 2 matches; GONE rather than INVISIBLE means the
             // hidden button takes up no room on the earlier slides.
             if(position==(layouts.length-1)){
                 btn_skip.setVisibility(View.VISIBLE);
             }else {
                 btn_skip.setVisibility(View.GONE);
             }
             // Redraws the whole dot row so that only the newly selected dot uses the active
             // colour.
             addBottomDots(position);




        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        prefManager = new PrefManager(this);



        // A cleared flag means the walkthrough was already seen, so launchHomeScreen takes its
        // SinupScreenOne branch; finish() does not return early, so the rest of onCreate still
        // runs.
        if (!prefManager.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        // Making notification bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // These flags let the content draw behind the status bar; changeStatusBarColor then
            // makes the bar itself transparent.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_welcome);

        viewPager_wa = findViewById(R.id.view_pager_wa);


        dotsLayout =  findViewById(R.id.layoutDots);
        btn_skip = findViewById(R.id.btn_skip);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_layout_one,
                R.layout.welcome_layout_two,
                R.layout.welcome_layout_three

         };

        // adding bottom dots
        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        // The adapter is attached only after the layouts array exists, because getCount reads its
        // length as soon as the pager asks for it.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager_wa.setAdapter(myViewPagerAdapter);
        // The listener is registered after the first addBottomDots(0) call, so it handles only
        // later page changes; the first dot state comes from that earlier call.
        viewPager_wa.addOnPageChangeListener(viewPagerPageChangeListener);


        // On first launch the flag is still set when this runs, so the click leads to
        // WelcomeActivityFour.
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHomeScreen();
            }
        });



    }

    /**
     * Clears the container first so repeated calls do not pile up dots, then adds one bullet per
     * slide. Every dot takes colorsInactive[currentPage] and the current dot then takes
     * colorsActive[currentPage], so both colour arrays need at least layouts.length entries. For
     * example, on page 1 all dots use colorsInactive[1] and dot 1 uses colorsActive[1].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];
        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);
        dotsLayout.removeAllViews();

        for(int i =0; i < dots.length; i++)
        {
            dots[i] = new TextView(this);
            // The HTML entity renders as a bullet character.
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // The guard matters only for an empty layouts array; otherwise dots[currentPage] would be
        // out of range.
        if(dots.length > 0 )
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the current page plus an offset; for example, on page 1, getItem(1) gives 2.
     */
    private int getItem(int i)
    {
        return viewPager_wa.getCurrentItem()+i;
    }

    /**
     * Both branches clear the flag and finish this activity. A first launch goes on to
     * WelcomeActivityFour and any later launch goes to SinupScreenOne.
     */
    private void launchHomeScreen() {
        if(prefManager.isFirstTimeLaunch()){
            prefManager.setFirstTimeLaunch(false);
            startActivity(new Intent(this, WelcomeActivityFour.class));
            finish();
        }else{

            prefManager.setFirstTimeLaunch(false);
            startActivity(new Intent(this, SinupScreenOne.class));
            finish();

        }
    }

    /**
     * making notification bar transparent
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor takes effect only while the window draws its own system bar
            // backgrounds, so this flag must be added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * Each page is a plain View, and that same View is the key object the pager keeps for the
     * page.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false the view is not added automatically, so the next line adds
            // it to the container itself.
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // An identity check is enough because instantiateItem returns the page view itself.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added for this page.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
