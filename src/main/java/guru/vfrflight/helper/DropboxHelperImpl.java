/*
 * Links a Dropbox account through the no-redirect web flow, then wraps a DbxClient for root-folder
 * file operations. A caller opens the URL from getAuthorizationUrl and passes the code the user
 * receives to authorize(String), after which getAuthorizationCode holds the access token encrypted
 * with jasypt. On a later start, setAuthorizationCode followed by authorize() rebuilds the client
 * from that stored value without a new code. The file methods need one of the two authorize calls
 * to have set the client first; their failures are logged and returned as false or null.
 */
package main.java.guru.vfrflight.helper;

import com.dropbox.core.DbxAppInfo;
import com.dropbox.core.DbxAuthFinish;
import com.dropbox.core.DbxClient;
import com.dropbox.core.DbxEntry;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxWebAuthNoRedirect;
import com.dropbox.core.DbxWriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.jasypt.util.text.BasicTextEncryptor;

public class DropboxHelperImpl implements DropboxHelper {

    private static final Logger log = Logger.getLogger(DropboxHelperImpl.class);
    private final String pass = "ENCRYPTION_PASSWORD_PLACEHOLDER";

    private final String APP_KEY = "APP_KEY_PLACEHOLDER";
    private final String APP_SECRET = "APP_SECRET_PLACEHOLDER";

    /**
     * Holds the encrypted access token once authorize(String) succeeds; setAuthorizationCode may
     * put any value here, which authorize() must then be able to decrypt.
     */
    private String authorizationCode;

    /**
     * True only after an authorize call succeeded and until disconnect; getAccountName checks it,
     * the file methods do not.
     */
    private boolean authorized = false;

    private DbxWebAuthNoRedirect webAuth;

    private DbxRequestConfig config;

    private DbxClient client;

    /**
     * Builds the app info, request config and web auth once, so getAuthorizationUrl and
     * authorize(String) share the same flow object.
     */
    public DropboxHelperImpl() {
        DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);
        config = new DbxRequestConfig("JavaTutorial/1.0", Locale.getDefault().toString());
        webAuth = new DbxWebAuthNoRedirect(config, appInfo);
    }

    @Override
    public String getAuthorizationUrl() {
        return webAuth.start();
    }

    @Override
    public boolean authorize() {
        // Without a stored code there is nothing to relink. The stored value is the encrypted
        // access token, as an authorization code can be exchanged only once. If decryption fails,
        // nothing is linked.
        if (authorizationCode != null) {
            String accessToken = decrypt(authorizationCode);
            if (accessToken != null) {
                client = new DbxClient(config, accessToken);
                authorized = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean authorize(String authorizationCode) {
        try {
            // Trades the code for an access token; a DbxException here is logged and returned as
            // false by the outer catch.
            DbxAuthFinish authFinish = webAuth.finish(authorizationCode);
            String accessToken = authFinish.accessToken;
            client = new DbxClient(config, accessToken);
            // Stores the encrypted access token, not the plain code. authorize() decrypts it before
            // reuse.
            this.authorizationCode = encrypt(accessToken);
            // If encryption fails there is nothing to persist, so the link is reported as failed
            // and authorized stays false.
            if (this.authorizationCode == null) {
                return false;
            }
            authorized = true;
            // Reading the display name only feeds the log; a failure there is logged and the link
            // still counts as successful.
            try {
                log.debug("Linked account: " + client.getAccountInfo().displayName);
            } catch (DbxException e) {
                log.error(e, e);
            }
            return true;
        } catch (DbxException e) {
            log.error(e, e);
            return false;
        }
    }

    @Override
    public boolean uploadFile(String source, String destination) {
        log.debug("Uploading file: " + source + " (as " + destination + ")");
        File inputFile = new File(source);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(inputFile);
            // Add mode does not overwrite an existing remote file at the destination; the length
            // comes from the local file, and the stream is closed in finally on every path.
            DbxEntry.File uploadedFile = client.uploadFile(destination,
                    DbxWriteMode.add(), inputFile.length(), inputStream);
            log.debug("Uploaded: " + uploadedFile.toString());
        } catch (FileNotFoundException e) {
            log.error(e, e);
            return false;
        } catch (DbxException e) {
            log.error(e, e);
            return false;
        } catch (IOException e) {
            log.error(e, e);
            return false;
        } finally {
            IOUtil.closeQuietly(inputStream);
        }
        return true;
    }

    @Override
    public boolean downloadFile(String source, String destination) {
        log.debug("Downloading file: " + source + " (as " + destination + ")");
        FileOutputStream outputStream = null;
        try {
            // The local file is created or truncated before the request, so a failed download can
            // leave it empty or partial; a null revision asks for the latest one.
            outputStream = new FileOutputStream(destination);
            DbxEntry.File downloadedFile = client.getFile(source, null, outputStream);
            log.debug("Finished downloading file: " + downloadedFile.toString());
        } catch (FileNotFoundException e) {
            log.error(e, e);
            return false;
        } catch (DbxException e) {
            log.error(e, e);
            return false;
        } catch (IOException e) {
            log.error(e, e);
            return false;
        } finally {
            IOUtil.closeQuietly(outputStream);
        }
        return true;
    }

    @Override
    public boolean deleteFile(String source) {
        log.debug("Deleting file: " + source);
        try {
            client.delete(source);
        } catch (DbxException e) {
            log.error(e, e);
            return false;
        }
        return true;
    }

    @Override
    public boolean fileExists(String fileName) {
        List<String> files = getRootFileList();
        if (files != null) {
            return files.contains(fileName);
        } else {
            return false;
        }
    }

    @Override
    public List<String> getRootFileList() {
        List<String> files = new ArrayList<String>();
        try {
            // Lists the direct children of the root, folders included, and prefixes each with a
            // slash, so route.vfr becomes "/route.vfr"; on an API error the result is null, not an
            // empty list.
            DbxEntry.WithChildren listing = client.getMetadataWithChildren("/");
            for (DbxEntry child : listing.children) {
                files.add("/" + child.name);
            }
            return files;
        } catch (DbxException e) {
            log.error(e, e);
            return null;
        }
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

    /**
     * Uses jasypt's password-based text encryptor with pass; a random salt makes the output differ
     * on each call, and a failure yields null instead of an exception.
     */
    private String encrypt(String text) {
        BasicTextEncryptor textEncryptor = new BasicTextEncryptor();
        textEncryptor.setPassword(pass);
        try {
            return textEncryptor.encrypt(text);
        } catch (EncryptionOperationNotPossibleException e) {
            return null;
        }
    }

    /**
     * Reverses encrypt with the same pass; a value encrypt did not produce yields null, which
     * authorize() treats as not linked.
     */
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
    public String getAccountName() {
        try {
            // Null both when no account is linked and when the account request fails.
            return isAuthorized() ? client.getAccountInfo().displayName : null;
        } catch (DbxException e) {
            log.error(e, e);
            return null;
        }
    }
}
