/*
 * Imitates the Dropbox helper in memory: a list of remote names seeded with three entries, plus a
 * map of bytes for files uploaded during this run. Authorization accepts any code and only stores
 * it encrypted. Uploads add a name and its bytes, downloads write back only bytes that were
 * uploaded, and deletes remove both.
 */
package main.java.guru.vfrflight.helper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.text.BasicTextEncryptor;

public class DropboxHelperMock implements DropboxHelper {

    private static final Logger log = Logger.getLogger(DropboxHelperMock.class);

    private final String pass = "ENCRYPTION_PASSWORD_PLACEHOLDER";

    /**
     * Remote names with a leading slash; duplicates can occur, since each upload appends.
     */
    private List<String> files;

    /**
     * Contents of the files uploaded in this session, by remote name; the seeded names have none.
     */
    private Map<String, byte[]> contents = new HashMap<String, byte[]>();

    private String authorizationCode;

    private boolean authorized = false;

    public DropboxHelperMock() {
        files = new ArrayList<String>();
        files.add("/eppr_epgd.vfr");
        files.add("/xxx.vfr");
        files.add("/epel_eppr_epgd_sopot.vfr");
    }

    @Override
    public String getAuthorizationUrl() {
        return "http://example.com";
    }

    @Override
    public boolean authorize() {
        if (authorizationCode != null) {
            // Decrypts the stored value and passes it to authorize(String), which encrypts it
            // again; any code string therefore links.
            return authorize(decrypt(authorizationCode));
        }
        return false;
    }

    @Override
    public boolean authorize(String authorizationCode) {
        this.authorizationCode = encrypt(authorizationCode);
        if (this.authorizationCode != null) {
            authorized = true;
            log.debug("Linked account: test");
            return true;
        }
        return false;
    }

    @Override
    public boolean uploadFile(String source, String destination) {
        log.debug("Uploading file: " + source + " (as " + destination + ")");
        try {
            // The whole local file is read into memory first; if that fails, the name is not added
            // to the list.
            contents.put(destination, Files.readAllBytes(new File(source).toPath()));
        } catch (IOException e) {
            log.error("Couldn't read " + source, e);
            return false;
        }
        // Appends even when the name is already listed, so uploading "/a.vfr" twice lists it twice
        // while contents keeps only the latest bytes.
        files.add(destination);
        return true;
    }

    @Override
    public boolean downloadFile(String source, String destination) {
        log.debug("Downloading file: " + source + " (as " + destination + ")");
        byte[] content = contents.get(source);
        // Seeded names and names not uploaded in this run have no bytes, so they report failure
        // without touching the local file.
        if (content == null) {
            return false;
        }
        try {
            Files.write(new File(destination).toPath(), content);
        } catch (IOException e) {
            log.error("Couldn't write " + destination, e);
            return false;
        }
        return true;
    }

    @Override
    public List<String> getRootFileList() {
        // Returns the live list, so a caller that changes it changes what fileExists and later
        // listings see.
        return files;
    }

    @Override
    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    @Override
    public boolean isAuthorized() {
        return authorized;
    }

    @Override
    public void disconnect() {
        this.authorizationCode = null;
        this.authorized = false;
        log.debug("Disconnected form dropbox account.");
    }

    private String encrypt(String text) {
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(pass);
        try {
            return textEncryptor.encrypt(text);
        } catch (EncryptionOperationNotPossibleException e) {
            return null;
        }
    }

    private String decrypt(String text) {
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(pass);
        try {
            return textEncryptor.decrypt(text);
        } catch (EncryptionOperationNotPossibleException e) {
            return null;
        }
    }

    @Override
    public boolean deleteFile(String source) {
        // Removes one occurrence, and the bytes go once none is left: with "/a.vfr" listed twice,
        // the first delete keeps its bytes and the second drops them. True is returned even for an
        // unknown name.
        files.remove(source);
        if (!files.contains(source)) {
            contents.remove(source);
        }
        return true;
    }

    @Override
    public String getAccountName() {
        // A fixed name, returned whether or not an account is linked.
        return "Jimi Hendrix";
    }

    @Override
    public boolean fileExists(String fileName) {
        if (files != null) {
            return files.contains(fileName);
        } else {
            return false;
        }
    }
}
