/*
 * Builds a themed toolbar and a three-row PaperAdapter list whose taps start the matching screen
 * through SplashActivity.logAndStartActivity. Theme settings are read from ThemePrefs before the
 * layout is set, the toolbar colour depends on the dark flag, and the up arrow finishes the
 * activity.
 */
package com.tornerel.jeemains.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

import com.tornerel.jeemains.R;

import java.util.ArrayList;

/** The hub that SplashActivity opens: one row each for solved papers, unsolved papers and syllabus. */
public class DashboardActivity extends AppCompatActivity
{

    public RecyclerView recyclerView;
    public PaperAdapter adapter;
    public ThemePrefs settings;
    public Toolbar toolbar;
    public TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        settings = new ThemePrefs(this);
        // setTheme must come before setContentView so the inflated views pick up the style.
        setTheme(ThemeUtils.getThemeStyle(settings.getThemeId()));
        setContentView(R.layout.activity_dashboard);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // Dark mode uses the fixed primary colour and a dark popup; otherwise the stored accent
        // and a light popup.
        if ( settings.isDarkTheme() )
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
        if ( getSupportActionBar() != null )
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The built-in title is hidden, so the app name goes in the toolbar's own TextView,
            // and only when an action bar exists.
            toolbarTitle.setText(getString(R.string.app_name));
        }

        // Row i opens screens[i].
        final Class<?>[] screens = { SolvedPaperActivity.class, UnsolvedPaperActivity.class, SyllabusActivity.class };
        // Rows carry only a title; the empty label is shown blank and the empty url is not read.
        ArrayList<PaperItem> items = new ArrayList<PaperItem>();
        items.add( new PaperItem( "", getString(R.string.solved_paper_title), "" ) );
        items.add( new PaperItem( "", getString(R.string.unsolved_paper_title), "" ) );
        items.add( new PaperItem( "", getString(R.string.syllabus_title), "" ) );

        recyclerView = findViewById(R.id.recyclerview);
        adapter = new PaperAdapter( items, false, this );
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Set after setAdapter, which works because PaperAdapter reads the listener at tap time.
        adapter.onItemClickListener = new PaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position)
            {
                // The rows above and screens must keep the same order and length; a row without a
                // class throws ArrayIndexOutOfBoundsException.
                SplashActivity.logAndStartActivity(DashboardActivity.this, new Intent(DashboardActivity.this, screens[position]));
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up finishes this screen; super still runs for every item.
        if( item.getItemId() == android.R.id.home )
            finish();

        return super.onOptionsItemSelected(item);
    }
}
