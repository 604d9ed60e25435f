/*
 * Lists three syllabus PDFs and opens the tapped one in PdfActivity. The toolbar is coloured from
 * ThemePrefs. A banner MAX ad loads unless the user is ad-free, with the activity itself as the ad
 * listener. The rows are a fixed list of PaperItem values shown through PaperAdapter. A tap reads
 * that item's title and url back from the adapter and passes them as the "title" and "pdf" extras.
 */
package com.tornerel.jeemains.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.papers.core.adapters.PaperAdapter;
import app.papers.core.models.PaperItem;
import app.papers.core.utils.ThemePrefs;
import app.theme.support.ThemeUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.safedk.android.utils.Logger;
import com.tornerel.jeemains.R;

import java.util.ArrayList;

public class SyllabusActivity extends AppCompatActivity implements MaxAdViewAdListener
{

    public RecyclerView.LayoutManager layoutManager;
    public PaperAdapter adapter;
    public boolean isDarkTheme;
    public ThemePrefs settings;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RecyclerView recyclerView;
    /**
     * The ad view is shown and refreshed only from onAdLoaded, so it appears only after a
     * successful load.
     */
    public MaxAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        settings = new ThemePrefs(this);
        // setTheme runs after super.onCreate but before setContentView, so the layout is still
        // inflated with the saved theme style.
        setTheme(ThemeUtils.getThemeStyle(settings.getThemeId()));
        setContentView(R.layout.activity_syllabus);
        isDarkTheme = settings.isDarkTheme();
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // Dark theme uses the fixed primary colour with a dark popup overlay, and light theme uses
        // the accent colour with a light popup overlay, so overflow menus stay readable against
        // the bar.
        if ( isDarkTheme )
        {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        }
        else
        {
            toolbar.setBackgroundColor(settings.getAccentColor());
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }

        setSupportActionBar( toolbar );
        // The built-in title is hidden and the custom toolbar_title view carries the text instead.
        // Enabling the home-as-up button routes its press to onOptionsItemSelected.
        if ( getSupportActionBar() != null )
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(getString(R.string.syllabus_title));
        }

        adView = findViewById( R.id.maxAdView );
        // When ad-free, no listener is set and no load starts, so onAdLoaded never runs and the ad
        // view keeps the visibility given by the layout.
        if ( !settings.isAdFree() )
        {
            adView.setListener(this);
            adView.loadAd();
        }

        ArrayList<PaperItem> items = new ArrayList<PaperItem>();
        // The third argument is a bare file name, not a full address, and PdfActivity receives it
        // unchanged as the "pdf" extra. The physics title keeps its trailing space when passed on.
        items.add( new PaperItem( " ", "Physics Syllabus ", "phy-syllabus.pdf" ) );
        items.add( new PaperItem( " ", "Chemistry Syllabus", "chem-syllabus.pdf" ) );
        items.add( new PaperItem( " ", "Mathematics Syllabus", "math-syllabus.pdf" ) );

        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        adapter = new PaperAdapter( items, false, this );

        // The list is built once and never changes size, so a fixed-size RecyclerView is a fit.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The click handler indexes adapter.items by the reported position, so positions must
        // match the list given to the adapter.
        adapter.onItemClickListener = new PaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                Intent i = new Intent(SyllabusActivity.this, PdfActivity.class);
                i.putExtra("title", adapter.items.get(position).title);
                i.putExtra("pdf", adapter.items.get(position).url);
                logAndStartActivity(SyllabusActivity.this, i);
            }
        };

    }

    // Logs the call, then starts the activity unless the intent is null
    public static void logAndStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();

        // Home finishes the activity, but the result still comes from super, so the event is not
        // reported as consumed here.
        if( id == android.R.id.home )
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd)
    {
        adView.setVisibility(View.VISIBLE);
        // Auto refresh starts only after the first banner has loaded, making it visible.
        adView.startAutoRefresh();
    }

    /**
     * This and the remaining listener callbacks are empty. A failed load or display leaves the
     * banner in its layout state.
     */
    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd)
    {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd)
    {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd)
    {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }
}
