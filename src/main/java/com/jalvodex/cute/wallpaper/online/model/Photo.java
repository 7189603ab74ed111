package com.jalvodex.cute.wallpaper.online.model;

/**
 * A photo of an online album: when it was added and the addresses of its thumbnail and image.
 */
public class Photo {
    private String created;
    private String thumbnail;
    private String path;

    public String getCreated() {
        return created;
    }

    public Photo setCreated(String created) {
        this.created = created;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Photo setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getPath() {
        return path;
    }

    public Photo setPath(String path) {
        this.path = path;
        return this;
    }
}
