/*
 * Runs one HTTP download on AsyncTask's worker thread while onPreExecute, onProgressUpdate and
 * onPostExecute update the row on the main thread. The holder's progress bar is shown before the
 * transfer, fed percentages during it and hidden after it, then the list's adapter rebinds the
 * row, which checks again whether the file exists.
 */
package app.papers.core.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.jeemains.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url given to execute() into the path it was built with, showing progress on the
 * row's progress bar; when done the row is refreshed to show the paper as downloaded. A failed
 * download leaves no file behind.
 */
public class PdfDownloader extends AsyncTask<String, Integer, Void> {

    private final String path;
    private final RecyclerView.ViewHolder holder;
    private final Activity activity;
    private final ProgressBar progressBar;

    public PdfDownloader(String path, RecyclerView.ViewHolder holder, Activity activity, int accentColor) {
        this.path = path;
        this.holder = holder;
        this.activity = activity;
        progressBar = holder.itemView.findViewById(R.id.progress_bar);
        progressBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(accentColor));
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(String... urls) {
        File file = new File(path);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // The output file is created only once the input stream opens; both streams close
            // before the connection is dropped in finally.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                // This is -1 when the server sends no length, and then no progress is published.
                long length = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        // done is a long, so done * 100 cannot overflow; 4096 of 16384 bytes gives
                        // 25.
                        publishProgress((int) (done * 100 / length));
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Removing the partial file keeps the row from offering Open for a broken PDF, since
            // binding only checks that the file exists.
            file.delete();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setIndeterminate(false);
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        progressBar.setVisibility(View.GONE);
        // Read now rather than at construction, because the row may have moved during the
        // download; NO_POSITION means it is gone.
        int position = holder.getAdapterPosition();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }
}
