/*
 * Drives the unsolved-papers list and one year's paper list against a local HTTP server. It checks
 * that a download writes the served bytes into the app's external files, that a downloaded row
 * offers Open and Delete, that Open starts PdfActivity with the file's path, and that Delete
 * removes the file only on confirm. The server starts before each test on a free port, records the
 * last requested path and answers with the status field, so a test can switch it to failure
 * midway. Each screen is built, pointed at the server through its baseUrl field, and only then set
 * up.
 */
package com.tornerel.jeemains;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.tornerel.jeemains.activities.PdfActivity;
import com.tornerel.jeemains.activities.RecentMainsUnsolvedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UnsolvedPapersTest {

    /**
     * The body the server sends. Downloaded files are compared with it byte for byte.
     */
    private final byte[] paper = "%PDF-1.4 made by the test".getBytes(StandardCharsets.US_ASCII);
    /**
     * volatile because the server's handler runs on the HttpServer's own thread, while the test
     * thread sets status and reads requested.
     */
    private volatile int status = 200;
    private volatile String requested;
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which openWithServer reads back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested = exchange.getRequestURI().getPath();
            // A length of -1 sends no body for a non-200 status; a 200 response declares the exact
            // length of paper.
            exchange.sendResponseHeaders(status, status == 200 ? paper.length : -1);
            // Closing the body stream ends the exchange, even when nothing was written.
            try (OutputStream out = exchange.getResponseBody()) {
                if (status == 200) {
                    out.write(paper);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the screen that the intent names with its downloads pointed at the test's server. */
    private Activity openWithServer(Intent intent) throws ReflectiveOperationException {
        // baseUrl must be set before setup(), which runs the activity's lifecycle. getField finds
        // only public fields (own or inherited), so every screen passed here must have a public
        // baseUrl.
        ActivityController<Activity> controller = Screens.build(intent);
        controller.get().getClass().getField("baseUrl").set(controller.get(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return controller.setup().get();
    }

    /** Taps the view with the id in the row, then waits until the row shows no progress. */
    private static void tapAndWait(Activity screen, int position, int id) throws InterruptedException {
        Screens.row(screen, position).findViewById(id).performClick();
        // The download runs off the test thread, so the test waits for the row's progress bar to
        // be gone before it checks the file.
        Screens.await(() -> Screens.row(screen, position).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    private static void answerDeleteDialog(Activity screen, int position, int button) {
        Screens.row(screen, position).findViewById(R.id.img_dlt).performClick();
        // The latest dialog is the one that the delete icon just showed. The button is
        // BUTTON_POSITIVE to delete or BUTTON_NEGATIVE to keep.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Lets work posted by the answer run, so the caller's assertions see the updated row.
        Screens.idle();
    }

    private static void assertOpensFile(Intent intent, File file) {
        assertEquals(PdfActivity.class.getName(), intent.getComponent().getClassName());
        // The path of the file to show travels as the "filePath" extra.
        assertEquals(file.getPath(), intent.getStringExtra("filePath"));
    }

    @Test
    public void unsolvedPapersOpenYearsAndDownloadOpenAndDeletePapers() throws Exception {
        // Dashboard entry 1 opens the unsolved list.
        Activity unsolved = openWithServer(Screens.tap(Screens.startApp(), 1));
        assertEquals("JEE Main 2021 Unsolved Papers", Screens.text(Screens.row(unsolved, 0)));
        // The first three rows are years: row 0 gives 2021, row 1 gives 2020 and row 2 gives 2019.
        for (int row = 0; row < 3; row++) {
            Intent year = Screens.tap(unsolved, row);
            assertEquals(RecentMainsUnsolvedActivity.class.getName(), year.getComponent().getClassName());
            assertEquals(2021 - row, year.getIntExtra("year", 0));
        }

        // Row 3 is the first paper, and this list saves its papers under the external files folder
        // JeePapers.
        File file = new File(unsolved.getExternalFilesDir("JeePapers"), "jeemain2018unsolvedpaper.pdf");
        assertEquals("1. JEE Main 2018 Unsolved Paper Download", Screens.text(Screens.row(unsolved, 3)));
        tapAndWait(unsolved, 3, R.id.card_view);
        assertArrayEquals(paper, Files.readAllBytes(file.toPath()));
        assertEquals("1. JEE Main 2018 Unsolved Paper Open Delete", Screens.text(Screens.row(unsolved, 3)));
        // Once the file exists, tapping the row starts PdfActivity instead of downloading again.
        assertOpensFile(Screens.tap(unsolved, 3), file);

        answerDeleteDialog(unsolved, 3, AlertDialog.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals("1. JEE Main 2018 Unsolved Paper Download", Screens.text(Screens.row(unsolved, 3)));
    }

    @Test
    public void yearPapersDownloadOpenAndKeepOnCancel() throws Exception {
        Activity unsolved = openWithServer(Screens.tap(Screens.startApp(), 1));
        Activity year = openWithServer(Screens.tap(unsolved, 0));
        // The 2021 year list has 26 entries.
        assertEquals(26, ((RecyclerView) year.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        File file = new File(year.getExternalFilesDir("TorneRel"), "jeemain20july2021morning.pdf");
        // Tapping the row itself, rather than its download icon, starts nothing and shows no
        // progress for a paper not yet downloaded.
        assertNull(Screens.tap(year, 7));
        assertEquals(View.GONE, Screens.row(year, 7).findViewById(R.id.progress_bar).getVisibility());
        assertFalse(file.exists());

        tapAndWait(year, 7, R.id.img_download);
        // The path requested from the server differs from the name the file is saved under.
        assertEquals("/2021_july2001.pdf", requested);
        assertArrayEquals(paper, Files.readAllBytes(file.toPath()));
        // With the file present, the download icon opens the paper instead of fetching it.
        Screens.row(year, 7).findViewById(R.id.img_download).performClick();
        assertOpensFile(shadowOf(year).getNextStartedActivity(), file);

        // Cancelling keeps the file, and the row still offers Open and Delete.
        answerDeleteDialog(year, 7, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        assertEquals("8. JEE Main 20 July 2021 Morning Open Delete", Screens.text(Screens.row(year, 7)));
    }

    // Offline, then a download that the server refuses
    @Test
    public void offlineOrFailedDownloadLeavesNoFile() throws Exception {
        Activity unsolved = openWithServer(Screens.tap(Screens.startApp(), 1));
        File file = new File(unsolved.getExternalFilesDir("JeePapers"), "jeemain2017unsolvedpaper.pdf");
        ConnectivityManager connectivity = (ConnectivityManager) unsolved.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connection can be restored after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // No active network counts as offline: the app shows a toast and neither starts a download
        // nor shows progress.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Screens.tap(unsolved, 4);
        assertEquals(unsolved.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, Screens.row(unsolved, 4).findViewById(R.id.progress_bar).getVisibility());
        assertFalse(file.exists());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // A 404 answer must leave no file behind, and the row goes back to offering Download.
        status = 404;
        tapAndWait(unsolved, 4, R.id.card_view);
        assertFalse(file.exists());
        assertEquals("2. JEE Main 2017 Unsolved Paper Download", Screens.text(Screens.row(unsolved, 4)));
    }
}
