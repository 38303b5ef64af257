package main.java.guru.vfrflight.util.bean;

/**
 * Contains details of single HGT file and the name of the ZIP file it belongs to.
 */
public class HgtFile {
    
    private final String filename;
    private final String zipName;
    private final long size;

    /**
     * All fields are final. zipName names the archive that holds this HGT file, and size is stored
     * as given.
     */
    public HgtFile(String filename, String zipName, long size) {
        this.filename = filename;
        this.zipName = zipName;
        this.size = size;
    }

    public String getFilename() {
        return filename;
    }

    public String getZipName() {
        return zipName;
    }

    public long getSize() {
        return size;
    }
}
