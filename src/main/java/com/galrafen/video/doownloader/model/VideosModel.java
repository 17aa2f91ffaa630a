/*
 * One playable video: its URI, the page it was found on, its title and duration text, the episode
 * number within a skit album, and the favourite, demo-selection and download-menu flags. Java, so
 * that Kotlin callers can use both its properties and its setters.
 */
package com.galrafen.video.doownloader.model;

import java.io.Serializable;

public class VideosModel implements Serializable {
    private String videosUri;
    private String scanUri;
    private String videoTitle;
    private String videosDuration;
    private int currentPage;
    private boolean favorite;
    private boolean demoSelect;
    private boolean showDownloadMenu;

    public String getVideosUri() { return videosUri; }
    public void setVideosUri(String videosUri) { this.videosUri = videosUri; }
    public String getScanUri() { return scanUri; }
    public void setScanUri(String scanUri) { this.scanUri = scanUri; }
    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public String getVideosDuration() { return videosDuration; }
    public void setVideosDuration(String videosDuration) { this.videosDuration = videosDuration; }
    public int getCurrentPage() { return currentPage; }
    public void setCurrentPage(int currentPage) { this.currentPage = currentPage; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
    public boolean isDemoSelect() { return demoSelect; }
    public void setDemoSelect(boolean demoSelect) { this.demoSelect = demoSelect; }
    public boolean isShowDownloadMenu() { return showDownloadMenu; }
    public void setShowDownloadMenu(boolean showDownloadMenu) { this.showDownloadMenu = showDownloadMenu; }
}
