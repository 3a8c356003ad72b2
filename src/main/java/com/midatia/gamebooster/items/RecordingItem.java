package com.midatia.gamebooster.items;

/**
 * One row of the recordings list: file name, duration and size as shown, and the thumbnail's path
 * inside the app's assets.
 */
public class RecordingItem {
    private final String fileName;
    private final String duration;
    private final String size;
    private final String imagePath;

    public RecordingItem(String fileName, String duration, String size, String imagePath) {
        this.fileName = fileName;
        this.duration = duration;
        this.size = size;
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }

    public String getImagePath() {
        return imagePath;
    }
}
