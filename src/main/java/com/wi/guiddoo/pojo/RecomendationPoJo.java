/*
 * Holds one location tile; the two constructors serve a short form and a full-list form, and only
 * the selected flag can change after construction.
 */
package com.wi.guiddoo.pojo;

/**
 * One location tile: title, image address and, for the full list, key-sight count, Viator flag,
 * audio path and whether it is selected for download.
 */
public class RecomendationPoJo {

    private String strRecomendationTitle;
    private String backgroundURL;
    /**
     * Kept as text; no numeric parsing happens here.
     */
    private String keysightCount;
    private String isfromviator;
    private String audioPath;
    /**
     * False under either constructor until setSelected is called.
     */
    private boolean selected;

    /**
     * Leaves keysightCount, isfromviator and audioPath null, so their getters return null for
     * tiles built this way.
     */
    public RecomendationPoJo(String title, String backgroundURL) {
        this.strRecomendationTitle = title;
        this.backgroundURL = backgroundURL;
    }

    public RecomendationPoJo(String title, String backgroundURL, String keysightCount,
            String isfromviator, String audioPath) {
        this.strRecomendationTitle = title;
        this.backgroundURL = backgroundURL;
        this.keysightCount = keysightCount;
        this.isfromviator = isfromviator;
        this.audioPath = audioPath;
    }

    public String getStrRecomendationTitle() {
        return strRecomendationTitle;
    }

    public String getBackgroundURL() {
        return backgroundURL;
    }

    public String getKeysightCount() {
        return keysightCount;
    }

    public String getIsfromviator() {
        return isfromviator;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
