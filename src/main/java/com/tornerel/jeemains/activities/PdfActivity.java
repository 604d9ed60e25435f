/*
 * Loads one PDF into a PDDocument during onCreate and keeps it open for the activity's life. A
 * PDFRenderer on that document draws each page into its own ImageView when the list binds that
 * row, and onDestroy closes the document. A load failure finishes the activity before any list is
 * set up.
 */
package com.tornerel.jeemains.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.papers.core.utils.ThemePrefs;
import app.theme.support.ThemeUtils;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tornerel.jeemains.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows the "title" extra in the toolbar and the pages of a PDF, one image each in a vertical
 * list: the downloaded file named by the "filePath" extra, or else the asset named by "pdf".
 */
public class PdfActivity extends AppCompatActivity
{

    public ThemePrefs settings;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public RecyclerView recyclerView;
    /**
     * Open from onCreate until onDestroy; the renderer and the list adapter read it, so it must
     * not be closed earlier.
     */
    public PDDocument document;
    public PDFRenderer renderer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        settings = new ThemePrefs(this);
        setTheme(ThemeUtils.getThemeStyle(settings.getThemeId()));
        setContentView(R.layout.activity_pdf);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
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
            toolbarTitle.setText(getIntent().getStringExtra("title"));
        }

        // PDFBox-Android needs its resource loader set up before documents are loaded.
        PDFBoxResourceLoader.init(getApplicationContext());
        String filePath = getIntent().getStringExtra("filePath");
        try {
            // A file path wins over an asset name when both extras are present.
            if ( filePath != null )
                document = PDDocument.load(new File(filePath));
            else
                document = PDDocument.load(getAssets().open(getIntent().getStringExtra("pdf")));
        } catch (IOException e) {
            // The return keeps the renderer and adapter from being built on a null document.
            finish();
            return;
        }
        renderer = new PDFRenderer(document);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView page = new ImageView(parent.getContext());
                // Full width with adjustViewBounds lets each page's height follow its bitmap's
                // aspect ratio.
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                page.setAdjustViewBounds(true);
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView page = (ImageView) holder.itemView;
                try {
                    // Scale 2 renders at twice the page size in points, so a 612 by 792 point page
                    // gives a 1224 by 1584 bitmap; each bind renders again on the main thread,
                    // with no cache.
                    page.setImageBitmap(renderer.renderImage(position, 2));
                } catch (IOException e) {
                    // A page that fails to render is left blank rather than ending the screen.
                    page.setImageBitmap(null);
                }
            }

            @Override
            public int getItemCount() {
                // Positions are zero-based page indexes, from 0 to the page count minus one.
                return document.getNumberOfPages();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // document is null when loading failed, and close errors at shutdown are ignored.
            if ( document != null )
                document.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up finishes the viewer.
        if( item.getItemId() == android.R.id.home )
            finish();

        return super.onOptionsItemSelected(item);
    }
}
