/*
 * Robolectric tests that walk the app from the dashboard: the solved list with its year sublists,
 * the syllabus list and its banner, and the PDF viewer for an asset and for a saved file. Screens
 * does the launching, tapping and layout; the static helpers here read a screen's toolbar title
 * and row count and check the intents that rows start.
 */
package com.tornerel.jeemains;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.papers.core.adapters.PaperAdapter;
import app.papers.core.models.PaperItem;
import app.papers.core.utils.ThemePrefs;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tornerel.jeemains.activities.PdfActivity;
import com.tornerel.jeemains.activities.RecentMainsSolvedActivity;
import com.tornerel.jeemains.activities.SyllabusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PapersTest {

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static int rows(Activity screen) {
        // Counts adapter rows, not laid-out views, so rows off screen still count.
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    static void assertOpensPdf(Intent intent, String title, String pdf) {
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is told what to open through the "title" and "pdf" extras.
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(pdf, intent.getStringExtra("pdf"));
    }

    /** Every row with a file names a PDF asset. */
    static void assertAssetsExist(Activity screen) throws IOException {
        // Only for screens whose list uses PaperAdapter; the cast fails otherwise.
        PaperAdapter adapter = (PaperAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();
        for (PaperItem item : adapter.items) {
            if (!item.url.isEmpty()) {
                // open throws IOException for a missing asset, failing the test; the stream is
                // closed at once.
                screen.getAssets().open(item.url).close();
            }
        }
    }

    @Test
    public void solvedPapersOpenYearListsAndPdfs() throws IOException {
        // Dashboard row 0 is the solved papers list.
        Activity solved = Screens.open(Screens.tap(Screens.startApp(), 0));
        assertEquals(20, rows(solved));
        for (int row = 0; row < 3; row++) {
            Intent year = Screens.tap(solved, row);
            assertEquals(RecentMainsSolvedActivity.class.getName(), year.getComponent().getClassName());
            // The first three rows open year lists for 2021, 2020 and 2019: 2021 minus the row.
            assertEquals(2021 - row, year.getIntExtra("year", 0));
        }
        // Rows 3 to 19 are single PDFs, from 2018 at row 3 down to 2002 at row 19.
        assertOpensPdf(Screens.tap(solved, 3), "JEE Main Solved Papers 2018", "2018.pdf");
        assertOpensPdf(Screens.tap(solved, 19), "AIEEE Solved Paper 2002", "2002.pdf");
        assertAssetsExist(solved);
    }

    // The three years, then a year with no papers
    @Test
    public void yearListsShowTheirTitleAndPapers() throws IOException {
        Activity solved = Screens.open(Screens.tap(Screens.startApp(), 0));
        int[] titles = { R.string.solved_papers_2021, R.string.solved_papers_2020, R.string.solved_papers_2019 };
        // Row counts for each year list, in the same order as titles.
        int[] counts = { 26, 16, 16 };
        for (int row = 0; row < 3; row++) {
            Activity year = Screens.open(Screens.tap(solved, row));
            assertEquals(year.getString(titles[row]), title(year));
            assertEquals(counts[row], rows(year));
            assertAssetsExist(year);
        }
        // A fresh 2021 list; its row 7 is a July paper.
        Activity year2021 = Screens.open(Screens.tap(solved, 0));
        assertOpensPdf(Screens.tap(year2021, 7), "JEE Main 20 July 2021 Morning", "2021_july2001.pdf");

        // A year with no list gives an empty screen and an empty title.
        Activity none = Screens.open(new Intent(solved, RecentMainsSolvedActivity.class).putExtra("year", 2018));
        assertEquals(0, rows(none));
        assertEquals("", title(none));
    }

    @Test
    public void syllabusOpensPdfsAndShowsTheBannerUnlessAdFree() throws IOException {
        Activity dashboard = Screens.startApp();
        SyllabusActivity syllabus = Screens.open(Screens.tap(dashboard, 2));
        // Three syllabus rows; row 2 is mathematics.
        assertEquals(3, rows(syllabus));
        assertOpensPdf(Screens.tap(syllabus, 2), "Mathematics Syllabus", "math-syllabus.pdf");
        assertAssetsExist(syllabus);
        // The banner shows when nothing is stored under the ad-free key.
        assertEquals(View.VISIBLE, syllabus.adView.getVisibility());

        // commit writes synchronously, so the next screen built below reads true from the file
        // ThemePrefs uses.
        RuntimeEnvironment.getApplication().getSharedPreferences(ThemePrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(ThemePrefs.KEY_AD_FREE, true).commit();
        SyllabusActivity adFree = Screens.open(Screens.tap(dashboard, 2));
        assertEquals(View.GONE, adFree.adView.getVisibility());
    }

    // An asset, then a downloaded file of two pages
    @Test
    public void viewerShowsEveryPageOfAnAssetOrAFile() throws IOException {
        Activity syllabus = Screens.open(Screens.tap(Screens.startApp(), 2));
        Activity asset = Screens.open(Screens.tap(syllabus, 1));
        assertEquals("Chemistry Syllabus", title(asset));
        // The chemistry syllabus asset has one page, so one row.
        assertEquals(1, rows(asset));
        // A drawable shows the page was rendered.
        assertNotNull(((ImageView) Screens.row(asset, 0)).getDrawable());

        // An app-private file, so PdfActivity takes its file branch.
        File file = new File(syllabus.getFilesDir(), "two.pdf");
        // The loader must be set up before PDFBox builds a document here as well.
        PDFBoxResourceLoader.init(syllabus);
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            // The document closes when the try ends, after save, so the file is complete before
            // the viewer reads it.
            document.save(file);
        }
        Activity downloaded = Screens.open(new Intent(syllabus, PdfActivity.class)
                .putExtra("title", "Two pages").putExtra("filePath", file.getPath()));
        assertEquals("Two pages", title(downloaded));
        assertEquals(2, rows(downloaded));
        // Row 1 is the second page, reached through the tall layout in Screens.row.
        assertNotNull(((ImageView) Screens.row(downloaded, 1)).getDrawable());
    }
}
