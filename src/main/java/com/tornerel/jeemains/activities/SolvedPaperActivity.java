/*
 * Shows a fixed list of solved paper entries. Three per-year entries open
 * RecentMainsSolvedActivity, and they are followed by numbered yearly PDFs. onCreate themes the
 * toolbar, builds the list, and installs a click listener on the adapter that picks the target
 * screen by row position.
 */
package com.tornerel.jeemains.activities;

import android.app.Activity;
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

import app.common.text.helpers.StringHelper;
import app.papers.core.adapters.PaperAdapter;
import app.papers.core.models.PaperItem;
import app.papers.core.utils.ThemePrefs;
import app.theme.support.ThemeUtils;
import core.common.data.lists.PaperLists;

import com.safedk.android.utils.Logger;
import com.tornerel.jeemains.R;

import java.util.ArrayList;

public class SolvedPaperActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PaperAdapter adapter;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ThemePrefs themeHelper;
    public boolean darkTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeHelper = new ThemePrefs(this);
        setTheme(ThemeUtils.getThemeStyle(themeHelper.getThemeId()));
        setContentView(R.layout.activity_solved_paper);

        darkTheme = themeHelper.isDarkTheme();

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);

        if (darkTheme) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            toolbar.setBackgroundColor(themeHelper.getAccentColor());
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The screen title is set only when an action bar exists.
            toolbarTitle.setText(getString(R.string.solved_paper_title));
        }

        // The first two entries have empty labels and URLs. The third, for 2019, is added through
        // PaperLists.addPaper, which is given the same items list.
        ArrayList<PaperItem> items = new ArrayList<>();
        items.add(new PaperItem("", "JEE Main Solved Papers 2021", ""));
        items.add(new PaperItem("", "JEE Main Solved Papers 2020", ""));
        PaperLists.addPaper("", "JEE Main Solved Papers 2019", "", items);

        // i runs 0 to 5, giving labels "1." to "6." for years 2018 down to 2013.
        for (int i = 0, year = 2018; i < 6; i++, year--) {
            items.add(new PaperItem((i + 1) + ".", StringHelper.concatYear("JEE Main Solved Papers ", year), StringHelper.withSuffix(year, ".pdf")));
        }

        // i runs 0 to 10, giving labels "7." to "17." for years 2012 down to 2002; the +7 offset
        // carries the numbering on from the previous loop.
        for (int i = 0, year = 2012; i < 11; i++, year--) {
            items.add(new PaperItem((i + 7) + ".", StringHelper.concatYear("AIEEE Solved Paper ", year), StringHelper.withSuffix(year, ".pdf")));
        }

        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        // The adapter is given the same items list; the click listener later reads titles and URLs
        // back through adapter.items.
        adapter = new PaperAdapter(items, false, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.onItemClickListener = new PaperAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                // The first three entries open the per-year lists
                if (position < 3) {
                    intent = new Intent(SolvedPaperActivity.this, RecentMainsSolvedActivity.class);
                    intent.putExtra("year", 2021 - position);
                } else {
                    intent = new Intent(SolvedPaperActivity.this, PdfActivity.class);
                    intent.putExtra("title", adapter.items.get(position).title);
                    intent.putExtra("pdf", adapter.items.get(position).url);
                }
                safedkStartActivity(SolvedPaperActivity.this, intent);
            }

            // Logs a fixed debug line and skips a null intent, like the static helper in the
            // unsolved list screen.
            public void safedkStartActivity(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                activity.startActivity(intent);
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) item closes the screen; every item, home included, still goes to
            // super.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
