/*
 * Lists unsolved past papers. It downloads each PDF on demand into an app-specific external folder
 * and opens downloaded copies in PdfActivity. The constructor builds baseUrl, and onCreate appends
 * a year and ".pdf" to it for six of the nine entries. The first three entries carry no URL;
 * tapping their card opens RecentMainsUnsolvedActivity for a year instead. PaperListAdapter
 * reports each tap to onItemAction with the row position and the clicked view's id. That id
 * chooses between the recent-year screen, a delete confirmation, and download or open. The local
 * file name comes from the entry title, so the title links a download to its later open or delete.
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

public class UnsolvedPaperActivity extends AppCompatActivity implements PaperListAdapter.OnItemActionListener
{

    public RecyclerView.LayoutManager layoutManager;
    public PaperListAdapter adapter;
    public boolean isDarkTheme;
    public ThemePrefs settings;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RecyclerView recyclerView;
    /**
     * Row positions index this list directly in onItemAction, so its order is part of the contract
     * with that method.
     */
    public ArrayList<PaperEntry> papers = new ArrayList<PaperEntry>();
    public String baseUrl;
    public NetworkHelper connectivity;


    /**
     * Field initialisers run before this body, and baseUrl is set here, before onCreate reads it.
     * The trailing slash lets a year and extension be appended directly.
     */
    public UnsolvedPaperActivity() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.valueOf('h'));
        stringBuilder.append('t');
        stringBuilder.append('t');
        stringBuilder.append('p');
        stringBuilder.append('s');
        stringBuilder.append(':');
        stringBuilder.append('/');
        stringBuilder.append('/');
        stringBuilder.append('p');
        stringBuilder.append('a');
        stringBuilder.append('p');
        stringBuilder.append('e');
        stringBuilder.append('r');
        stringBuilder.append('s');
        stringBuilder.append('.');
        stringBuilder.append('e');
        stringBuilder.append('x');
        stringBuilder.append('a');
        stringBuilder.append('m');
        stringBuilder.append('p');
        stringBuilder.append('l');
        stringBuilder.append('e');
        stringBuilder.append('/');
        stringBuilder.append('m');
        stringBuilder.append('a');
        stringBuilder.append('i');
        stringBuilder.append('n');
        stringBuilder.append('s');
        stringBuilder.append('_');
        stringBuilder.append('u');
        stringBuilder.append('n');
        stringBuilder.append('s');
        stringBuilder.append('o');
        stringBuilder.append('l');
        stringBuilder.append('v');
        stringBuilder.append('e');
        stringBuilder.append('d');
        stringBuilder.append('_');
        stringBuilder.append('p');
        stringBuilder.append('d');
        stringBuilder.append('f');
        stringBuilder.append('/');
        baseUrl = stringBuilder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        settings = new ThemePrefs(this);
        // The NetworkHelper is consulted only when a tapped paper is not yet on disk.
        connectivity = new NetworkHelper(this);
        setTheme(ThemeUtils.getThemeStyle(settings.getThemeId()));
        setContentView(R.layout.activity_unsolved_paper);
        isDarkTheme = settings.isDarkTheme();
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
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
        if ( getSupportActionBar() != null )
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(getString(R.string.unsolved_paper_title));
        }

        // Creates the JeePapers folder in the app's external files area if it is missing, so
        // downloads have a parent directory.
        File parent = new File(getExternalFilesDir("JeePapers").getAbsolutePath());
        if(!parent.exists())
            parent.mkdir();

        // The three recent entries must stay first and in this order: onItemAction maps card taps
        // at positions 0, 1 and 2 to years 2021, 2020 and 2019.
        papers.add(new PaperEntry("", "JEE Main 2021 Unsolved Papers", ""));
        papers.add(new PaperEntry("", "JEE Main 2020 Unsolved Papers", ""));
        papers.add(new PaperEntry("", "JEE Main 2019 Unsolved Papers", ""));
        // The int year concatenates as text, so this URL is baseUrl followed by "2018.pdf".
        papers.add(new PaperEntry("1.", "JEE Main 2018 Unsolved Paper", baseUrl + 2018 + ".pdf"));
        papers.add(new PaperEntry("2.", "JEE Main 2017 Unsolved Paper", baseUrl + 2017 + ".pdf"));
        papers.add(new PaperEntry("3.", "JEE Main 2016 Unsolved Paper", baseUrl + 2016 + ".pdf"));
        papers.add(new PaperEntry("4.", "JEE Main 2015 Unsolved Paper", baseUrl + 2015 + ".pdf"));
        papers.add(new PaperEntry("5.", "JEE Main 2014 Unsolved Paper", baseUrl + 2014 + ".pdf"));
        papers.add(new PaperEntry("6.", "JEE Main 2013 Unsolved Paper", baseUrl + 2013 + ".pdf"));

        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        // The activity passes itself as the OnItemActionListener, so every row tap comes back
        // through onItemAction, along with the accent colour and the paper list.
        adapter = new PaperListAdapter(this, settings.getAccentColor(), papers, this, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item)
    {
        final int id = item.getItemId();

        if( id == android.R.id.home )
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemAction(int position, int viewId)
    {
        // The year is 2021 minus the position; for example, a card tap at position 2 gives 2019.
        // Card taps at positions 3 and above fall through to the final download-or-open branch.
        if(viewId == R.id.card_view && position<3){
            //recently released papers
            Intent i = new Intent(this, RecentMainsUnsolvedActivity.class);
            i.putExtra("year", 2021 - position );
            logAndStartActivity(this, i);
        }else if(viewId == R.id.img_dlt){
            // The file name is the title lowercased with all whitespace removed. For example, "JEE
            // Main 2018 Unsolved Paper" becomes jeemain2018unsolvedpaper.pdf in the JeePapers
            // folder. The download branch derives the same name, so delete targets the downloaded
            // copy.
            String filename = papers.get(position).title.toLowerCase().replaceAll("\\s","");
            File file = new File(getExternalFilesDir("JeePapers").getAbsolutePath() +"/"+ filename + ".pdf");
            String title = papers.get(position).title;
            int accent = settings.getAccentColor();
            final String filePath = file.getPath();
            AlertDialog.Builder builder = new AlertDialog.Builder( UnsolvedPaperActivity.this );
            // DeleteClickListener receives the file path and row position. Because the dialog is
            // not cancelable, only its two buttons can close it.
            builder.setTitle( title )
                    .setPositiveButton( getString( R.string.yes ), new DeleteClickListener(this,filePath,position))
                    .setNegativeButton( getString( R.string.cancel ), new CancelClickListener(this))
                    .setMessage( getString(R.string.delete_msg) )
                    .setCancelable( false );
            AlertDialog dialog = builder.create();
            dialog.show();
            // AlertDialog buttons exist only after show(), so the accent colour must be applied
            // after that call.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accent);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accent);
        }else{
            // This lookup returns null for a row that is not currently laid out. progressBar then
            // stays null, and the else branch below shows the no-internet message.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            ProgressBar progressBar = null;
            if( holder!=null ){
                progressBar = holder.itemView.findViewById(R.id.progress_bar);
            }
            String filename = papers.get(position).title.toLowerCase().replaceAll("\\s","");
            File file = new File(getExternalFilesDir("JeePapers").getAbsolutePath() +"/"+ filename + ".pdf");
            // A file already on disk opens at once. Otherwise a download starts only when the
            // device is online and the row's progress bar was found.
            if(!file.exists()){
                if(connectivity.isOnline() && progressBar!=null){
                    // The bar is set indeterminate before PdfDownloader starts, which receives the
                    // target path, the row holder, this activity and the accent colour.
                    progressBar.setIndeterminate(true);
                    //download pdf into the given file path
                    new PdfDownloader(file.getPath() , holder,this,settings.getAccentColor()).execute(papers.get(position).url);
                }else{
                    Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }else{
                // Downloaded papers reach PdfActivity as a local path under "filePath", not as the
                // "pdf" extra that SyllabusActivity uses.
                Intent i = new Intent(this, PdfActivity.class);
                i.putExtra("title", papers.get(position).title);
                i.putExtra("filePath", file.getPath());
                logAndStartActivity(this, i);
            }
        }
    }
}
