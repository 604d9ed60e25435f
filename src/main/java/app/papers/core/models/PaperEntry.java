/*
 * Plain mutable holder for one downloadable paper row, read by PaperListAdapter.
 */
package app.papers.core.models;

/** A row of an unsolved paper list; url is where the PDF is downloaded from. */
public class PaperEntry {

    public String label;
    public String title;
    /**
     * An empty url hides the row's download controls.
     */
    public String url;

    public PaperEntry(String label, String title, String url) {
        this.label = label;
        this.title = title;
        this.url = url;
    }
}
