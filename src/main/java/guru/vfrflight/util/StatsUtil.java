package main.java.guru.vfrflight.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

import main.java.guru.vfrflight.bean.SettingsBean;

import org.apache.log4j.Logger;

/**
 * Utility for basic launch statistics.
 */
public class StatsUtil
{
	private static final Logger log = Logger.getLogger( StatsUtil.class );
	
	private static final String STATS_URL = "http://stats.example/vfr/s.php"; 
    private static final String HASH_KEY = "HASH_KEY_PLACEHOLDER";
    
    /**
     * Sent as the "t" parameter.
     */
    public static final int MSG_TYPE_RUN = 1;
    public static final int MSG_TYPE_EXIT = 2;

    public static String getNetworkAddress()
    {
        try {
            InetAddress ip = InetAddress.getLocalHost();
            NetworkInterface network = NetworkInterface.getByInetAddress( ip );
            // Returns null when no interface owns the local host address or it has no hardware
            // address.
            if (network == null) {
                return null;
            }
            byte[ ] mac = network.getHardwareAddress();
            if (mac == null) {
                return null;
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                // Each byte becomes two uppercase hex digits, joined by hyphens with none after
                // the last, e.g. "00-1A-2B-3C-4D-5E".
                sb.append( String.format( "%02X%s", mac[ i ], (i < mac.length - 1) ? "-" : "" ) );
            }
            return sb.toString();
        }
        catch (UnknownHostException e) {
        	log.error( "Couldn't get network address", e );
        }
        catch (SocketException e) {
        	log.error( "Couldn't get network address", e );
		}
        return null;
    }

    /**
     * Generates hash for this machine
     */
    public static String getSystemId()
    {
        final String mac = getNetworkAddress();
        // Null when no hardware address is found.
        return ( mac != null ? VfrUtil.md5( mac ) : null );
    }

    /**
     * Sends info about this launch to the stats server
     *
     * @param type message type (run, exit)
     */
    public static boolean send( int type )
    {
    	// In offline mode nothing is sent and false is returned.
    	if (SettingsBean.getInstance().isOfflineMode()) {
    		return false;
    	}
    	
    	// message is the mac addr hash
    	String msg = getSystemId();
    	
    	// add unique key along with msg hash to prove its not being altered
        String hashKey = VfrUtil.md5( msg + type + HASH_KEY );
        
        String body = UrlUtil.readUrl( STATS_URL + "?m=" + msg + "&t=" + type + "&h=" + hashKey, true );
        
        // Only the exact body "OK" counts as success; no response gives false.
        return ( body != null && "OK".equals( body ) );
    }
}
