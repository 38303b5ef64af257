/*
 * Declares what a caller uses to link a Dropbox account, keep its stored credential, and list,
 * upload, download, check and delete remote files, with most outcomes reported as a boolean.
 */
package main.java.guru.vfrflight.helper;

import java.util.List;

public interface DropboxHelper {

    public String getAuthorizationUrl();

    public boolean authorize();

    public boolean authorize(String authorizationCode);

    public boolean isAuthorized();

    public void disconnect();

    public boolean uploadFile(String source, String destination);

    public boolean downloadFile(String source, String destination);

    public List<String> getRootFileList();

    public String getAccountName();

    public boolean fileExists(String fileName);

    public boolean deleteFile(String source);

    public String getAuthorizationCode();

    public void setAuthorizationCode(String authorizationCode);

}
