/*
 * Lists the unsolved exam papers for one year and lets the user open, download or delete each
 * paper's PDF. The year comes from the "year" intent extra. The constructor builds a base URL
 * once. onCreate themes the toolbar, fills the papers list with entries whose URLs are that base
 * plus a fixed file name, and hands the list to a PaperListAdapter with this activity as its
 * action listener. The adapter reports taps back through onItemAction, which maps the row to a
 * local PDF under the "TorneRel" external files directory. An existing file opens in PdfActivity,
 * a missing one is downloaded when online, and the delete icon asks for confirmation first.
 */
package com.tornerel.jeemains.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.text.helpers.StringHelper;
import app.papers.core.dialogs.CancelClickListener;
import app.papers.core.dialogs.DeleteClickListener;
import app.papers.core.adapters.PaperListAdapter;
import app.papers.core.models.PaperEntry;
import app.papers.core.utils.NetworkHelper;
import app.papers.core.utils.PdfDownloader;
import app.papers.core.utils.ThemePrefs;
import app.theme.support.ThemeUtils;

import com.safedk.android.utils.Logger;
import com.tornerel.jeemains.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Implementing OnItemActionListener lets the adapter call onItemAction with the tapped row
 * position and view id; those positions index straight into papers, so the list and the adapter's
 * rows must stay in the same order.
 */
public class RecentMainsUnsolvedActivity extends AppCompatActivity implements PaperListAdapter.OnItemActionListener {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public PaperListAdapter adapter;
    /**
     * Created in the constructor and filled once in onCreate; the same list instance is given to
     * the adapter and read again in onItemAction.
     */
    public ArrayList<PaperEntry> papers;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public ThemePrefs themeHelper;
    public boolean darkTheme;
    public NetworkHelper networkHelper;

    /**
     * Ends with '/', so each file name is appended directly with no separator of its own.
     */
    public String baseUrl;

    /**
     * Runs before onCreate, so baseUrl is ready when the paper entries are built. papers is
     * created here so it is non-null even when no year case adds anything.
     */
    public RecentMainsUnsolvedActivity() {
        papers = new ArrayList<>();
        // Builds the base URL of the unsolved paper PDFs
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf('h'));
        builder.append('t');
        builder.append('t');
        builder.append('p');
        builder.append('s');
        StringHelper.appendChars(builder, ':', '/', '/', 'p');
        StringHelper.appendChars(builder, 'a', 'p', 'e', 'r');
        StringHelper.appendChars(builder, 's', 't', 'o', 'r');
        StringHelper.appendChars(builder, 'e', '.', 'e', 'x');
        StringHelper.appendChars(builder, 'a', 'm', 'p', 'l');
        StringHelper.appendChars(builder, 'e', '/', 'm', 'a');
        StringHelper.appendChars(builder, 'i', 'n', 's', '_');
        StringHelper.appendChars(builder, 'u', 'n', 's', 'o');
        StringHelper.appendChars(builder, 'l', 'v', 'e', 'd');
        StringHelper.appendChars(builder, '_', 'p', 'd', 'f');
        // The trailing slash is appended last, after all the character groups.
        baseUrl = builder.append('/').toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme has to be applied before setContentView so the inflated layout uses it.
        themeHelper = new ThemePrefs(this);
        setTheme(ThemeUtils.getThemeStyle(themeHelper.getThemeId()));
        networkHelper = new NetworkHelper(this);
        setContentView(R.layout.activity_recent_mains_unsolved);

        darkTheme = themeHelper.isDarkTheme();

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);

        // Dark theme uses the fixed primary color for the toolbar, and light theme uses the user's
        // accent color; the popup theme is switched to match each case.
        if (darkTheme) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Dark);
        } else {
            toolbar.setBackgroundColor(themeHelper.getAccentColor());
            toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        }

        // Once the toolbar is the action bar, the up arrow shows as android.R.id.home, which
        // onOptionsItemSelected handles. The built-in title is hidden because toolbarTitle carries
        // the screen title instead.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Writes the base URL to standard output each time the screen is created.
        System.out.println(StringHelper.newBuilder("Base url is: ").append(baseUrl).toString());

        if (getIntent() != null) {
            // A missing extra is treated as 2019. Any year other than 2019, 2020 or 2021 matches
            // no case, so the title keeps its layout text and the list stays empty.
            int year = getIntent().getIntExtra("year", 2019);
            switch (year) {
                case 2019: {
                    toolbarTitle.setText(getString(R.string.unsolved_papers_2019));
                    // Each entry is a row label, a display title and a URL. Only the first label
                    // is a literal; the rest come from withSuffix(n, "."), so labels follow
                    // insertion order. Titles also drive the local file name in onItemAction, so
                    // renaming a title stops an already downloaded copy from being found.
                    papers.add(new PaperEntry("1.", "JEE Main 8 April 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr0801.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(2, "."), "JEE Main 8 April 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr0802.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(3, "."),"JEE Main 9 April 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr0901.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(4, "."),"JEE Main 9 April 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr0902.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(5, "."),"JEE Main 10 April 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr1001.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(6, "."),"JEE Main 10 April 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr1002.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(7, "."),"JEE Main 12 April 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr1201.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(8, "."),"JEE Main 12 April 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_apr1202.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(9, "."),"JEE Main 9 Jan 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan0901.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(10, "."),"JEE Main 9 Jan 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan0902.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(11, "."),"JEE Main 10 Jan 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan1001.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(12, "."),"JEE Main 10 Jan 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan1002.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(13, "."),"JEE Main 11 Jan 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan1101.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(14, "."),"JEE Main 11 Jan 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan1102.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(15, "."),"JEE Main 12 Jan 2019 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan1201.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(16, "."),"JEE Main 12 Jan 2019 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_jan1202.pdf")));
                    break;
                } case 2020: {
                    toolbarTitle.setText(getString(R.string.unsolved_papers_2020));
                    papers.add(new PaperEntry("1.", "JEE Main 2 September 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0201unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(2, "."), "JEE Main 2 September 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0202unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(3, "."),"JEE Main 3 September 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0301unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(4, "."),"JEE Main 3 September 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0302unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(5, "."),"JEE Main 4 September 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0401unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(6, "."),"JEE Main 4 September 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0402unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(7, "."),"JEE Main 5 September 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0501unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(8, "."),"JEE Main 5 September 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0502unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(9, "."),"JEE Main 6 September 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0601unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(10, "."),"JEE Main 6 September 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_sep0602unsolved.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(11, "."),"JEE Main 7 January 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_0701.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(12, "."),"JEE Main 7 January 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_0702.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(13, "."),"JEE Main 8 January 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_0801.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(14, "."),"JEE Main 8 January 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_0802.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(15, "."),"JEE Main 9 January 2020 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_0901.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(16, "."),"JEE Main 9 January 2020 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2020_0902.pdf")));
                    break;
                } case 2021: {
                    toolbarTitle.setText(getString(R.string.unsolved_papers_2021));
                    papers.add(new PaperEntry("1.", "JEE Main 26 August 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_aug2601.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(2, "."), "JEE Main 26 August 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_aug2602.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(3, "."),"JEE Main 27 August 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_aug2701.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(4, "."),"JEE Main 27 August 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_aug2702.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(5, "."),"JEE Main 31 August 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_aug3101.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(6, "."),"JEE Main 31 August 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_aug3102.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(7, "."),"JEE Main 1 September 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_sep0102.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(8, "."),"JEE Main 20 July 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2001.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(9, "."),"JEE Main 20 July 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2002.pdf")));
                    // This title has no Morning/Evening part. Its local name is still distinct:
                    // "JEE Main 22 July 2021" becomes jeemain22july2021.pdf.
                    papers.add(new PaperEntry(StringHelper.withSuffix(10, "."),"JEE Main 22 July 2021", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2202.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(11, "."),"JEE Main 25 July 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2501.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(12, "."),"JEE Main 25 July 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2502.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(13, "."),"JEE Main 27 July 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2701.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(14, "."),"JEE Main 27 July 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_july2702.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(15, "."), "JEE Main 16 March 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_march1601.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(16, "."), "JEE Main 16 March 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_march1602.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(17, "."),"JEE Main 17 March 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_march1701.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(18, "."),"JEE Main 17 March 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_march1702.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(19, "."),"JEE Main 18 March 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_march1801.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(20, "."),"JEE Main 18 March 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_march1802.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(21, "."),"JEE Main 24 February 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_feb2401.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(22, "."),"JEE Main 24 February 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_feb2402.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(23, "."),"JEE Main 25 February 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_feb2501.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(24, "."),"JEE Main 25 February 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_feb2502.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(25, "."),"JEE Main 26 February 2021 Morning", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_feb2601.pdf")));
                    papers.add(new PaperEntry(StringHelper.withSuffix(26, "."),"JEE Main 26 February 2021 Evening", StringHelper
                            .appendAll(new StringBuilder(), baseUrl, "2021_feb2602.pdf")));
                    break;
                }
            }
        }

        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        // The adapter receives the accent color, this same papers list, this activity as listener,
        // and a true flag.
        adapter = new PaperListAdapter(this, themeHelper.getAccentColor(), papers, this, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Logs a fixed debug line through Logger, then starts the activity; a null intent is ignored
     * after the log.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home (up) item closes the screen; every item, home included, is still passed
                // on to super.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemAction(int position, int viewId) {
        switch (viewId) {
            case R.id.card_view: {
                // Taps on the card itself are ignored
                break;
            } case R.id.img_dlt: {
                // The local name is the title lowercased with all whitespace removed. For example,
                // "JEE Main 8 April 2019 Morning" gives jeemain8april2019morning.pdf in the
                // TorneRel directory. The default branch derives the same path, so delete targets
                // the file a download writes.
                String filename = papers.get(position).title.toLowerCase().replaceAll("\\s", "");
                File pdfFile = new File(getExternalFilesDir("TorneRel").getAbsolutePath() + "/" + filename + ".pdf");
                String title = papers.get(position).title;
                int accentColor = themeHelper.getAccentColor();
                String path = pdfFile.getPath();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The dialog cannot be dismissed by back or outside taps, so one of the two
                // buttons must be chosen. DeleteClickListener gets the file path and the row
                // position.
                builder.setTitle(title).setPositiveButton(getString(R.string.yes), new DeleteClickListener(this, path, position))
                        .setNegativeButton(getString(R.string.cancel), new CancelClickListener(this))
                        .setMessage(getString(R.string.delete_msg)).setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                // AlertDialog only returns its buttons after it is shown, which is why the colors
                // are set after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accentColor);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accentColor);
                break;
            } default: {
                // The holder is null when the row is not currently laid out. progressBar then
                // stays null, and the download branch is skipped in favour of the toast even when
                // online.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                ProgressBar progressBar = null;
                if (holder != null) {
                    progressBar = holder.itemView.findViewById(R.id.progress_bar);
                }
                String filename = papers.get(position).title.toLowerCase().replaceAll("\\s", "");
                File pdfFile = new File(getExternalFilesDir("TorneRel").getAbsolutePath() + "/" + filename + ".pdf");
                // An already downloaded file opens straight away without any network check.
                if (pdfFile.exists()) {
                    Intent intent = new Intent(this, PdfActivity.class);
                    intent.putExtra("title", papers.get(position).title);
                    intent.putExtra("filePath", pdfFile.getPath());
                    safedkStartActivity(this, intent);
                } else if (networkHelper.isOnline() && progressBar != null) {
                    progressBar.setIndeterminate(true);
                    // The downloader is given the target path, the row's holder, this activity and
                    // the accent color; execute starts it with the entry's URL.
                    PdfDownloader downloader = new PdfDownloader(pdfFile.getPath(), holder, this, themeHelper.getAccentColor());
                    downloader.execute(papers.get(position).url);
                } else {
                    // Reached when offline, or when no visible row was found for the position.
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
