/*
 * Shows a scrollable list of solved papers for one year, taken from the launching intent, and
 * styles the screen from the saved theme preferences. In onCreate the theme is applied before the
 * layout is inflated. The toolbar is then colored for dark or light mode, and the papers list is
 * filled for the chosen year with PaperLists.addPaper. That list goes to a PaperAdapter inside a
 * RecyclerView. Tapping a row starts PdfActivity with that row's title and file, and the toolbar's
 * up arrow closes this screen.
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
import core.common.data.lists.PaperLists;
import app.theme.support.ThemeUtils;

import com.tornerel.jeemains.R;

import java.util.ArrayList;

/**
 * Holds the views, the adapter and the paper list created in onCreate; every field is public and
 * set there, apart from papers, which starts as an empty list when the activity is constructed.
 */
public class RecentMainsSolvedActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleToolbar;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PaperAdapter adapter;
    /**
     * Filled once inside the year switch before the adapter is built, and not changed afterwards
     * in this class; its order is the order rows appear.
     */
    public ArrayList<PaperItem> papers = new ArrayList<>();
    public ThemePrefs themePrefs; // Declare themePrefs

    // Whether the dark theme is enabled
    public boolean isDarkMode;


    /**
     * Runs the whole setup in a fixed order: theme, layout, toolbar, list contents, RecyclerView,
     * then click handling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The prefs object is created first because both the theme style and the dark-mode flag
        // read from it.
        themePrefs = new ThemePrefs(this);
        // setTheme has to come before setContentView, or the inflated views would not pick up the
        // chosen style.
        setTheme(ThemeUtils.getThemeStyle(themePrefs.getThemeId()));

        // Every findViewById call below depends on this layout having been inflated first.
        setContentView(R.layout.activity_recent_mains_solved);

        // Initialize isDarkMode
        isDarkMode = themePrefs.isDarkTheme();

        // Initialize the Toolbar
        toolbar = findViewById(R.id.toolbar);

        // Find the toolbar_title TextView
        titleToolbar = findViewById(R.id.toolbar_title);

        // Apply background color based on theme
        if (isDarkMode) {
            // Dark mode uses the fixed primary color resource, while light mode further down uses
            // the accent color stored in the prefs.
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            toolbar.setBackgroundColor(themePrefs.getAccentColor());
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }

        // The toolbar replaces the default action bar, so the up-arrow tap reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        // getSupportActionBar is checked for null before its display options are set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The built-in title is hidden because the year's title is written into the separate
            // toolbar_title TextView instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false); // Hide default title
        }

        // Refer to target text view and intent

        Intent intent = getIntent();

        // If there is no intent, the list stays empty and toolbar_title keeps whatever text the
        // layout gives it.
        if (intent != null) {

            // A missing "year" extra falls back to 2019, so an intent with no extras still shows
            // the 16 entries of the 2019 branch.
            int year = intent.getIntExtra("year", 2019);


            // Generate lists of entries depending on the year
            switch (year) {
                // Each case sets the toolbar title and appends entries in display order; each call
                // passes a number label, a display title, a pdf file name and the target list. A
                // year that matches no case, such as 2022, adds nothing, because the switch has no
                // default branch.
                case 2019:

                    // Set title for 2019
                    titleToolbar.setText(getString(R.string.solved_papers_2019));

                    // The April sessions come before the January ones, so the numbering "1." to
                    // "16." follows this call order and not the calendar.
                    PaperLists.addPaper("1.", "JEE Main 8 April 2019 Morning", "2019_apr0801.pdf", papers);
                    PaperLists.addPaper("2.", "JEE Main 8 April 2019 Evening", "2019_apr0802.pdf", papers);
                    PaperLists.addPaper("3.", "JEE Main 9 April 2019 Morning", "2019_apr0901.pdf", papers);
                    PaperLists.addPaper("4.", "JEE Main 9 April 2019 Evening", "2019_apr0902.pdf", papers);
                    PaperLists.addPaper("5.", "JEE Main 10 April 2019 Morning", "2019_apr1001.pdf", papers);
                    PaperLists.addPaper("6.", "JEE Main 10 April 2019 Evening", "2019_apr1002.pdf", papers);
                    PaperLists.addPaper("7.", "JEE Main 12 April 2019 Morning", "2019_apr1201.pdf", papers);
                    PaperLists.addPaper("8.", "JEE Main 12 April 2019 Evening", "2019_apr1202.pdf", papers);

                    PaperLists.addPaper("9.", "JEE Main 9 Jan 2019 Morning", "2019_jan0901.pdf", papers);
                    PaperLists.addPaper("10.", "JEE Main 9 Jan 2019 Evening", "2019_jan0902.pdf", papers);
                    PaperLists.addPaper("11.", "JEE Main 10 Jan 2019 Morning", "2019_jan1001.pdf", papers);
                    PaperLists.addPaper("12.", "JEE Main 10 Jan 2019 Evening", "2019_jan1002.pdf", papers);
                    PaperLists.addPaper("13.", "JEE Main 11 Jan 2019 Morning", "2019_jan1101.pdf", papers);
                    PaperLists.addPaper("14.", "JEE Main 11 Jan 2019 Evening", "2019_jan1102.pdf", papers);
                    PaperLists.addPaper("15.", "JEE Main 12 Jan 2019 Morning", "2019_jan1201.pdf", papers);
                    PaperLists.addPaper("16.", "JEE Main 12 Jan 2019 Evening", "2019_jan1202.pdf", papers);
                    break;


                // 2020 adds 16 entries, with the September sessions listed before January.
                case 2020:

                    // Set title for 2020
                    titleToolbar.setText(getString(R.string.solved_papers_2020));

                    // September
                    PaperLists.addPaper("1.", "JEE Main 2 September 2020 Morning", "2020_sep0201.pdf", papers);
                    PaperLists.addPaper("2.", "JEE Main 2 September 2020 Evening", "2020_sep0202.pdf", papers);

                    PaperLists.addPaper("3.", "JEE Main 3 September 2020 Morning", "2020_sep0301.pdf", papers);
                    PaperLists.addPaper("4.", "JEE Main 3 September 2020 Evening", "2020_sep0302.pdf", papers);

                    PaperLists.addPaper("5.", "JEE Main 4 September 2020 Morning", "2020_sep0401.pdf", papers);
                    PaperLists.addPaper("6.", "JEE Main 4 September 2020 Evening", "2020_sep0402.pdf", papers);

                    PaperLists.addPaper("7.", "JEE Main 5 September 2020 Morning", "2020_sep0501.pdf", papers);
                    PaperLists.addPaper("8.", "JEE Main 5 September 2020 Evening", "2020_sep0502.pdf", papers);

                    PaperLists.addPaper("9.", "JEE Main 6 September 2020 Morning", "2020_sep0601.pdf", papers);
                    PaperLists.addPaper("10.", "JEE Main 6 September 2020 Evening", "2020_sep0602.pdf", papers);

                    // January
                    PaperLists.addPaper("11.", "JEE Main 7 January 2020 Morning", "2020_jan0701.pdf", papers);
                    PaperLists.addPaper("12.", "JEE Main 7 January 2020 Evening", "2020_jan0702.pdf", papers);

                    PaperLists.addPaper("13.", "JEE Main 8 January 2020 Morning", "2020_jan0801.pdf", papers);
                    PaperLists.addPaper("14.", "JEE Main 8 January 2020 Evening", "2020_jan0802.pdf", papers);

                    PaperLists.addPaper("15.", "JEE Main 9 January 2020 Morning", "2020_jan0901.pdf", papers);
                    PaperLists.addPaper("16.", "JEE Main 9 January 2020 Evening", "2020_jan0902.pdf", papers);
                    break;


                // 2021 adds 26 entries in the order August, September, July, March, February. The
                // number labels are typed by hand, so inserting an entry means renumbering the
                // ones after it.
                case 2021:

                    // Set title for 2021
                    titleToolbar.setText(getString(R.string.solved_papers_2021));

                    // August
                    PaperLists.addPaper("1.", "JEE Main 26 August 2021 Morning", "2021_aug2601.pdf", papers);
                    PaperLists.addPaper("2.", "JEE Main 26 August 2021 Evening", "2021_aug2602.pdf", papers);

                    PaperLists.addPaper("3.", "JEE Main 27 August 2021 Morning", "2021_aug2701.pdf", papers);
                    PaperLists.addPaper("4.", "JEE Main 27 August 2021 Evening", "2021_aug2702.pdf", papers);

                    PaperLists.addPaper("5.", "JEE Main 31 August 2021 Morning", "2021_aug3101.pdf", papers);
                    PaperLists.addPaper("6.", "JEE Main 31 August 2021 Evening", "2021_aug3102.pdf", papers);

                    // September
                    PaperLists.addPaper("7.", "JEE Main 1 September 2021 Evening", "2021_sep0102.pdf", papers);


                    // July
                    PaperLists.addPaper("8.", "JEE Main 20 July 2021 Morning", "2021_july2001.pdf", papers);
                    PaperLists.addPaper("9.", "JEE Main 20 July 2021 Evening", "2021_july2002.pdf", papers);

                    PaperLists.addPaper("10.", "JEE Main 22 July 2021", "2021_july2202.pdf", papers);

                    PaperLists.addPaper("11.", "JEE Main 25 July 2021 Morning", "2021_july2501.pdf", papers);
                    PaperLists.addPaper("12.", "JEE Main 25 July 2021 Evening", "2021_july2502.pdf", papers);

                    PaperLists.addPaper("13.", "JEE Main 27 July 2021 Morning", "2021_july2701.pdf", papers);
                    PaperLists.addPaper("14.", "JEE Main 27 July 2021 Evening", "2021_july2702.pdf", papers);


                    // March
                    PaperLists.addPaper("15.", "JEE Main 16 March 2021 Morning", "2021_march1601.pdf", papers);
                    PaperLists.addPaper("16.", "JEE Main 16 March 2021 Evening", "2021_march1602.pdf", papers);

                    PaperLists.addPaper("17.", "JEE Main 17 March 2021 Morning", "2021_march1701.pdf", papers);
                    PaperLists.addPaper("18.", "JEE Main 17 March 2021 Evening", "2021_march1702.pdf", papers);

                    PaperLists.addPaper("19.", "JEE Main 18 March 2021 Morning", "2021_march1801.pdf", papers);
                    PaperLists.addPaper("20.", "JEE Main 18 March 2021 Evening", "2021_march1802.pdf", papers);


                    // February
                    PaperLists.addPaper("21.", "JEE Main 24 February 2021 Morning", "2021_feb2401.pdf", papers);
                    PaperLists.addPaper("22.", "JEE Main 24 February 2021 Evening", "2021_feb2402.pdf", papers);

                    PaperLists.addPaper("23.", "JEE Main 25 February 2021 Morning", "2021_feb2501.pdf", papers);
                    PaperLists.addPaper("24.", "JEE Main 25 February 2021 Evening", "2021_feb2502.pdf", papers);

                    PaperLists.addPaper("25.", "JEE Main 26 February 2021 Morning", "2021_feb2601.pdf", papers);
                    PaperLists.addPaper("26.", "JEE Main 26 February 2021 Evening", "2021_feb2602.pdf", papers);
                    break;
            }

        }



        // Configure RecyclerView, define set layout, LayoutManager and define its attributes and adapters and other stuff
        recyclerView = findViewById(R.id.recyclerview);
        // A LinearLayoutManager built with only a context lays the rows out in a single vertical
        // column.
        layoutManager = new LinearLayoutManager(this);

        // The adapter receives the list after it has been filled, so all rows are present when the
        // RecyclerView is first drawn.
        adapter = new PaperAdapter(papers, true, this);


        // Fixed size is allowed here because nothing in this class adds or removes items after
        // setup.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Set OnItemClickListener interface to handle click events
        adapter.onItemClickListener = new PaperAdapter.OnItemClickListener() {
            // The listener is set after setAdapter, but it is only called when a row is tapped, so
            // every tap finds it in place. The position is used to index the adapter's items to
            // pick the row's title and file.
            @Override
            public void onItemClick(int position) {

                // Initialize an intent to PdfActivity which opens the affiliated PDF file when a data is clicked
                // Also send pdf title to display it in pdf activity
                Intent in = new Intent(RecentMainsSolvedActivity.this, PdfActivity.class);
                // The extras use the keys "title" and "pdf", and the pdf value is the file name
                // given to addPaper, for example "2019_apr0801.pdf" for the first 2019 row.
                // Renaming either key changes what the started activity gets.
                in.putExtra("title", adapter.items.get(position).title);
                in.putExtra("pdf", adapter.items.get(position).url);
                startActivity(in);
            }
        };

    }

    // Configure menus and other stuff
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes this activity, returning to whatever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The result of the superclass is returned for every item, home included, so no item is
        // marked as handled here on its own.
        return super.onOptionsItemSelected(item);
    }
}
