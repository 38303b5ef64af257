/*
 * Holds HTTP proxy settings, and setGlobalProxy applies them JVM-wide. Host and port go into the
 * http and https system properties. When both user name and password are present they are also
 * stored there, and a default Authenticator is installed that answers only the configured proxy.
 * Values must be set before setGlobalProxy is called, because later setter calls do not update the
 * properties.
 */
package main.java.guru.vfrflight.bean.auth;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyBean {

    private String httpHost;

    private int httpPort;

	// pouze pokud authentication je pomoci httpUserName a password
    private String httpUserName;

    private String httpPassword;
    
    /**
     * Leaves the host null; calling setGlobalProxy in that state makes System.setProperty throw
     * NullPointerException.
     */
    public ProxyBean(){};

    public ProxyBean(String httpHost, int httpPort){
        this.httpHost = httpHost;
        this.httpPort = httpPort;
    }

    public ProxyBean(String httpHost, int httpPort, String httpUserName, String httpPassword){
        this.httpHost = httpHost;
        this.httpPort = httpPort;
        this.httpUserName = httpUserName;
        this.httpPassword = httpPassword;
    }

	public void setGlobalProxy(){
		System.setProperty("http.proxyHost", getHttpHost());
		System.setProperty("http.proxyPort", String.valueOf(getHttpPort()));
		System.setProperty("https.proxyHost", getHttpHost());
		System.setProperty("https.proxyPort", String.valueOf(getHttpPort()));
		// Without credentials no Authenticator is installed, and any earlier default stays in
		// place.
		if(this.isUseHttpAuth()){
			System.setProperty("http.proxyUser", getHttpUserName());
			System.setProperty("http.proxyPassword", getHttpPassword());
			System.setProperty("https.proxyUser", getHttpUserName());
			System.setProperty("https.proxyPassword", getHttpPassword());
			
			// Supplies the credentials only to the configured proxy host and port.
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					String prot = getRequestingProtocol().toLowerCase();
					// Settings are read from system properties at request time, falling back to
					// this bean's fields; the key is built from the lowercased protocol, e.g. a
					// request for "HTTPS" reads https.proxyHost and https.proxyPort.
					String host = System.getProperty(prot + ".proxyHost", ProxyBean.this.httpHost);
					String port = System.getProperty(prot + ".proxyPort", String.valueOf(ProxyBean.this.httpPort));
					String user = System.getProperty(prot + ".proxyUser", ProxyBean.this.httpUserName);
					String password = System.getProperty(prot + ".proxyPassword", ProxyBean.this.httpPassword);

					if (getRequestingHost().equalsIgnoreCase(host)) {
						// The port property is parsed on every request, so a non-numeric value
						// throws NumberFormatException here; a host or port mismatch returns null
						// so no credentials are sent.
						if (Integer.parseInt(port) == getRequestingPort()) {
							return new PasswordAuthentication(user, password.toCharArray());
						}
					}
					return null;
				}
			});
		}
	}

	public boolean isUseHttpAuth(){
		// Both values must be non-null; empty strings still count as credentials.
		if(this.httpUserName != null && this.httpPassword != null){
		    return true;
		}else{
		    return false;
		}
	}

	/**
	 * @return the httpHost
	 */
	public String getHttpHost() {
		return httpHost;
	}

	/**
	 * @param httpHost the httpHost to set
	 */
	public void setHttpHost(String httpHost) {
		this.httpHost = httpHost;
	}

	/**
	 * @return the httpPort
	 */
	public int getHttpPort() {
		return httpPort;
	}

	/**
	 * @param httpPort the httpPort to set
	 */
	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	/**
	 * @return the httpUserName
	 */
	public String getHttpUserName() {
		return httpUserName;
	}

	/**
	 * @param httpUserName the httpUserName to set
	 */
	public void setHttpUserName(String httpUserName) {
		this.httpUserName = httpUserName;
	}

	/**
	 * @return the httpPassword
	 */
	public String getHttpPassword() {
		return httpPassword;
	}

	/**
	 * @param httpPassword the httpPassword to set
	 */
	public void setHttpPassword(String httpPassword) {
		this.httpPassword = httpPassword;
	}
	
	@Override
    public String toString() {
	    StringBuilder builder = new StringBuilder();
	    builder.append("ProxyBean [httpHost=");
	    builder.append(httpHost);
	    builder.append(", httpPort=");
	    builder.append(httpPort);
	    builder.append(", httpUserName=");
	    builder.append(httpUserName);
	    builder.append(", httpPassword=");
	    // The password is masked so logs never show it; an unset one prints as null.
	    builder.append(httpPassword != null ? "****" : null);
	    builder.append("]");
	    return builder.toString();
    }
}
