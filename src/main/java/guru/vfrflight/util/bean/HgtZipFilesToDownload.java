package main.java.guru.vfrflight.util.bean;

import java.util.List;

/**
 * List of HGT related files to download together with their overall size.
 */
public class HgtZipFilesToDownload {
    
    private final List<String> filename;
    private final long size;

    /**
     * The list is kept as passed in, and size is the overall size of all listed files.
     */
    public HgtZipFilesToDownload(List<String> filename, long size) {
        this.filename = filename;
        this.size = size;
    }

    public List<String> getFilename() {
        return filename;
    }

    public long getSize() {
        return size;
    }

}
