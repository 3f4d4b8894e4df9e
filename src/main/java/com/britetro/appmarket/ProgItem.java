package com.britetro.appmarket;

/**
 * One app of the store's catalogue: the eight strings of its JSON object, in the order MainActivity
 * reads them. The app shows the name and poster and opens the link, in Play where gPlay says so.
 */
public class ProgItem {
    private final String progName;
    private final String progPoster;
    private final String progLink;
    private final String gPlay;

    /**
     * Only name, poster, link and gPlay are kept; id, description, version and size are dropped.
     */
    public ProgItem(String progId, String progName, String progDescription, String progPoster,
                    String progLink, String progVersion, String progSize, String gPlay) {
        this.progName = progName;
        this.progPoster = progPoster;
        this.progLink = progLink;
        this.gPlay = gPlay;
    }

    public String getProgName() {
        return progName;
    }

    public String getProgPoster() {
        return progPoster;
    }

    public String getProgLink() {
        return progLink;
    }

    public String getgPlay() {
        return gPlay;
    }
}
