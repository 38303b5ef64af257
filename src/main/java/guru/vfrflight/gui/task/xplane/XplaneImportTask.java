/*
 * Collects X-Plane navigation data in two passes over the scenery paths, and both passes fill the
 * shared XplaneImportBean through XplaneImportFacade. The first pass reads only airport files. The
 * second reads navaid, fix and airway files, so the airports of every path are parsed before any
 * navaid file. initBeforeImport runs before both passes, and the per-group inserts run only after
 * both passes have finished. Map and dialog restoration follows the try block whatever its
 * outcome.
 */
package main.java.guru.vfrflight.gui.task.xplane;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.search.SearchParams;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.sql.facade.xp.XplaneImportFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.SearchUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.Timer;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.XplaneImportUtil;

import org.apache.log4j.Logger;

/**
 * Runnable that reads X-Plane apt, nav, fix and awy data files from the active scenery paths into
 * importBean. It then inserts whatever the import flags select and restores the map UI. Failures
 * are logged and reported in an error dialog instead of the finish dialog.
 */
public class XplaneImportTask implements Runnable {
    
    
    /**
     * May be null. In that case both passes read nothing and the inserts run on whatever
     * importBean already holds.
     */
    private List<SceneryConfigEntry> sceneryPaths = null;
    private XplaneImportBean importBean;
    private static final Logger log = Logger.getLogger( XplaneImportTask.class );
    
    
    /**
     * Keeps both references as given. Neither is read until run is called.
     */
    public XplaneImportTask(XplaneImportBean importBean, List<SceneryConfigEntry> sceneryPaths) {
            
        this.sceneryPaths = sceneryPaths;
        this.importBean = importBean;
    }
    
    
    @Override
    public void run() {
        
        MapFrame.getInstance().hidePanel();

        // PROGRESSBAR 
        PleaseWaitDialog.getInstance( MapFrame.getInstance() ).start( true );
      
        log.info( "STARTED AT " + new Date() );
        Timer.getInstance().start( "XplaneImportTask" );

        // Holds a caught exception until the UI has been restored. The error dialog then appears
        // after the wait dialog has stopped rather than behind it.
        Exception importError = null;

        try {

            XplaneImportFacade importFacade = new XplaneImportFacade( DBUtil.getDataSource() );
            importFacade.initBeforeImport( importBean );
            MapFrame.getInstance().refreshAllObjects( false );

            // Order matters: the true pass reads airport files from all paths first, then the
            // false pass reads navaid, fix and airway files.
            doImport( importFacade, true );
            doImport( importFacade, false );

            log.info( "Scenery paths import finished at " + new Date() );

            ////////////////////////////////////
            // DO INSERTS
            ////////////////////////////////////
            Timer.getInstance().start( "XplaneImportTask:inserts" ); 

            // The counts are built only at trace level, so the size calls cost nothing otherwise.
            if ( SettingsBean.getInstance().isLogLevelTrace() ) {

                log.trace( "====================================================================================" );
                log.trace( "NAVAIDSs: " + importBean.getNavaids().size() );
                log.trace( "AIRPORTs: " + importBean.getAirportsAsList().size() );
                log.trace( "WAYPOINTs: " + importBean.getWaypoints().size() );
                log.trace( "ROUTEs: " + importBean.getRoutes().size() );
                log.trace( "====================================================================================" );
            }

            if ( importBean.isImportAirports() ){

                int i = importFacade.insertAirports( importBean );
                log.info( "TOTAL AIRPORTs: " + i );
            }

            if ( importBean.isImportNavaids() ){

                int i = importFacade.insertNavaids( importBean );
                log.info( "TOTAL NAVAIDs: " + i );
            }

            if ( importBean.isImportWaypoints() ){

                int i = importFacade.insertWaypoints( importBean );
                log.info( "TOTAL WAYPOINTS: " + i );
            }

            // Routes are inserted regardless of the waypoint flag. This matches doImport, which
            // reads fix files when either flag is set.
            if ( importBean.isImportRoutes() ) {

                int i = importFacade.insertRoutes( importBean );
                log.info( "TOTAL ROUTES: " + i );
            }

            Timer.getInstance().stop( "XplaneImportTask:inserts", false );

            // Set only after all selected inserts succeed. An exception leaves the previous table
            // sources in place.
            SettingsBean.getInstance().setAirportsTableSource( "XPLANE" );
            SettingsBean.getInstance().setNavaidsTableSource( "XPLANE" );

            // Runs whatever the import flags are. It receives the full sceneryPaths list, which is
            // not filtered by isActive here, and an exception from it skips the finish log but not
            // the UI restore.
            XplaneImportUtil.importOrtho4XPAirspaces( sceneryPaths );

            Timer.getInstance().stop( "XplaneImportTask", false );
            
            log.info( "FINISHED AT " + new Date() );

        } catch ( Exception e ) {

            // Exceptions are logged and reported in an error dialog below, and the UI below is
            // restored regardless.
            log.error( e, e );
            importError = e;
        }

        MapFrame.getInstance().refreshInstance();
        MapFrame.getInstance().refreshAllObjects( false );
        MapFrame.getInstance().updateUIPanelButtonIcon();
        
        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();
        MapFrame.getInstance().syncUIWithDataInDB();
        
        if ( importError != null ) {
            // Shows the exception's toString, its class name followed by any message, in place of
            // the finish message.
            JOptionPane.showMessageDialog( MapFrame.getInstance(), importError.toString(), "", JOptionPane.ERROR_MESSAGE );
        } else {
            JOptionPane.showMessageDialog( MapFrame.getInstance(), Messages.getInstance().get( "fsx_data_import_finish" ), "", JOptionPane.INFORMATION_MESSAGE );
        }
        
        MapFrame.getInstance().updateMap();
    }
    
    
    /**
     * Walks sceneryPaths from the last entry to the first. With entries [A, B, C], files are read
     * from C, then B, then A. withAirports chooses which file groups this pass reads, and each
     * search matches only files directly in the scenery path, not in its subdirectories.
     */
    private void doImport( XplaneImportFacade importFacade, boolean withAirports ){
        
        if ( sceneryPaths != null ){

            for ( int i = sceneryPaths.size() - 1; i >= 0; i-- ){

                SceneryConfigEntry sceneryPath = sceneryPaths.get( i );
                // The timer wraps every entry, including inactive ones, so its total also counts
                // entries that read nothing.
                Timer.getInstance().start( "scenery_path_import" );

                if ( sceneryPath.isActive() ) {

                    String path = StringUtil.finishWithSlash( sceneryPath.getPath() );

                    log.info( "IMPORTING FROM: " + path + " " + FormatUtil.formatFileSizeToGBs( sceneryPath.getSize(), 3 ) + " GB / " + sceneryPath.getFileCount() + " (" + (i + 1)  + "/" + sceneryPaths.size() + "); freemem: " + VfrUtil.getFreeHeapSpace() );

                    // A listed path that no longer exists on disk is logged above and then
                    // skipped, without an error.
                    if ( new File( path ).exists() ) {

                        Set<DiskObject> files = null; 

                        if ( withAirports ) {
                            
                            if ( importBean.isImportAirports() ) {

                                SearchParams searchParams = new SearchParams();
                                searchParams.setMaxDepth( 0 );
                                searchParams.setSkipDirs( true );
                                searchParams.getPatterns().add( "earth_apt.dat" );
                                searchParams.getPatterns().add( "apt.dat" );
                                // Matches both earth_apt.dat and apt.dat. If a path holds both,
                                // each file is imported into the same bean in the order the result
                                // set iterates.
                                files = SearchUtil.getRootList( searchParams, path );

                                if ( files.size() > 0 ) {

                                    for ( DiskObject file: files ) {

                                        String fullPath = path + file.getPath();
                                        log.info( "Importing airports from " + fullPath );
                                        importFacade.importAirports( fullPath, importBean );
                                    }
                                }
                            }
        
                        } else {
                            
                            // The navaid flag is checked inside the pass, so the second pass can
                            // still read fix or airway files when navaids are not selected.
                            if ( importBean.isImportNavaids() ) {

                                SearchParams searchParams = new SearchParams();
                                searchParams.setMaxDepth( 0 );
                                searchParams.setSkipDirs( true );
                                searchParams.getPatterns().add( "earth_nav.dat" );
                                searchParams.getPatterns().add( "nav.dat" );
                                files = SearchUtil.getRootList( searchParams, path );

                                if ( files.size() > 0 ) {

                                    for ( DiskObject file: files ) {

                                        String fullPath = path + file.getPath();
                                        log.info( "Importing navaids from " + fullPath );
                                        importFacade.importNavaids( fullPath, importBean );
                                    }
                                }
                            }
        
                            // Fix files are read when either waypoints or routes are requested. A
                            // routes-only import therefore still parses fixes into importBean
                            // before the airway files of the same path.
                            if ( importBean.isImportWaypoints() || importBean.isImportRoutes() ) {

                                SearchParams searchParams = new SearchParams();
                                searchParams.setMaxDepth( 0 );
                                searchParams.setSkipDirs( true );
                                searchParams.getPatterns().add( "earth_fix.dat" );
                                searchParams.getPatterns().add( "fix.dat" );
                                files = SearchUtil.getRootList( searchParams, path );

                                if ( files.size() > 0 ) {

                                    for ( DiskObject file: files ) {

                                        String fullPath = path + file.getPath();
                                        log.info( "Importing IFR points from " + fullPath );
                                        importFacade.importWaypoints( fullPath, importBean );
                                    }
                                }
                            }
        
                            // Airway files are read last for each path, after its navaid and fix
                            // files.
                            if ( importBean.isImportRoutes() ) {

                                SearchParams searchParams = new SearchParams();
                                searchParams.setMaxDepth( 0 );
                                searchParams.setSkipDirs( true );
                                searchParams.getPatterns().add( "earth_awy.dat" );
                                searchParams.getPatterns().add( "awy.dat" );
                                files = SearchUtil.getRootList( searchParams, path );

                                if ( files.size() > 0 ) {

                                    for ( DiskObject file: files ) {

                                        String fullPath = path + file.getPath();
                                        log.info( "Importing IFR routes from " + fullPath );
                                        importFacade.importRoutes( fullPath, importBean );
                                    }
                                }
                            }
                        }
                    }
                }

                // Stopped for every entry, whether it was read, inactive or missing on disk.
                Timer.getInstance().stop( "scenery_path_import", false );
            }
        }
    }
}
