/*
 * Runs an FSX/P3D data import: it copies the bglxml.exe converter into a working directory and
 * hands either one BGL file or every *.bgl file found under each active scenery path to
 * BglImportFacade.importFromBglFile. Each call adds what it parses to the shared BglImportBean.
 * The facade must be prepared with initBeforeImport before any file is read. Temporary files are
 * removed from the working directory before the data groups chosen by the bean's flags are
 * inserted into the database. The map frame and wait dialog are restored afterwards even when the
 * import throws.
 */
package main.java.guru.vfrflight.gui.task.fsx;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.SceneryConfigEntry;
import main.java.guru.vfrflight.core.fsx.BglImportBean;
import main.java.guru.vfrflight.core.search.DiskObject;
import main.java.guru.vfrflight.core.search.SearchParams;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.task.RefreshMagneticDeclinationsTask;
import main.java.guru.vfrflight.sql.facade.BglImportFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.SearchUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.Timer;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

public class BglImportTask implements Runnable {
    
    /**
     * Stays null when the single-file constructor is used. Its size sets the progress maximum and
     * the offset of every insert range.
     */
    private List<SceneryConfigEntry> sceneryPaths = null;
    /**
     * Default used only by the single-file constructor, which does not set a working directory.
     */
    private String workingDir = "tmp";
    private BglImportBean importBean;
    private String bglFilePath;
    private static final Logger log = Logger.getLogger( BglImportTask.class );
    
    
    /**
     * Imports one BGL file. sceneryPaths stays null, so the wait dialog is started with
     * start(true) and the insert progress ranges begin at offset 0.
     */
    public BglImportTask(BglImportBean importBean, String bglFilePath){
            
        this.importBean = importBean;
        this. bglFilePath = bglFilePath;
    }
    
    
    /**
     * Imports from every active entry of sceneryPaths. bglFilePath stays null, so run takes the
     * scenery-path branch.
     */
    public BglImportTask(BglImportBean importBean, List<SceneryConfigEntry> sceneryPaths, String workingDir){
            
        this.sceneryPaths = sceneryPaths;
        this.workingDir = workingDir;
        this.importBean = importBean;
    }
    
    
    @Override
    public void run() {
        
        MapFrame.getInstance().hidePanel();

        // PROGRESSBAR 
        if (sceneryPaths != null){

            PleaseWaitDialog.getInstance(MapFrame.getInstance()).start( false );
            // one step per scenery path plus 80 steps for the DB inserts
            PleaseWaitDialog.getInstance().setProgressMaximum( 20 + sceneryPaths.size() + 60 );

        } else {

            PleaseWaitDialog.getInstance(MapFrame.getInstance()).start( true );
        }
        
        log.info( "STARTED AT " + new Date() );
        Timer.getInstance().start( "BglImportTask" );
        // Matches the *.mdl files that are deleted from the working directory after each scenery
        // path. One instance is reused for every path.
        SearchParams searchParams = new SearchParams( "*.mdl" );
        searchParams.setMaxDepth( 0 );
        searchParams.setSkipDirs( true );
        String exePath = System.getProperty("user.dir") + "/util/bglxml.exe";

        // Later steps append file names directly to workingDir, so it is normalized once here,
        // before the converter is copied into it.
        this.workingDir = StringUtil.finishWithSlash( workingDir );

        try {

            BglImportFacade importFacade = new BglImportFacade( DBUtil.getDataSource() );
            // initBeforeImport must run before any importFromBglFile call. The map is refreshed
            // right after it and before the slow file reads begin.
            importFacade.initBeforeImport( importBean );
            MapFrame.getInstance().refreshAllObjects( false );

            // REPLACE_EXISTING overwrites a converter left by an earlier run instead of failing
            // with FileAlreadyExistsException. The cleanup step below deletes this copy again.
            Files.copy(Paths.get( exePath ),
                       Paths.get( workingDir + "bglxml.exe" ),
                       StandardCopyOption.REPLACE_EXISTING);

            if ( isSingleBglImport() ){

                importFacade.importFromBglFile( importBean, new File( bglFilePath ), workingDir );

            } else {

                for ( int i = 0; i < sceneryPaths.size(); i++ ){

                    SceneryConfigEntry sceneryPath = sceneryPaths.get( i );
                    Timer.getInstance().start( "scenery_path_search" );

                    // Inactive entries are skipped, but they still advance the progress bar below.
                    // The bar therefore reaches sceneryPaths.size() before the insert phase.
                    if ( sceneryPath.isActive() ) {

                        String path = StringUtil.finishWithSlash( sceneryPath.getPath() );

                        log.debug( "IMPORTING FROM: " + path + " " + FormatUtil.formatFileSizeToGBs( sceneryPath.getSize(), 3 ) + " GB / " + sceneryPath.getFileCount() + " (" + (i + 1)  + "/" + sceneryPaths.size() + "); freemem: " + VfrUtil.getFreeHeapSpace() );

                        Timer.getInstance().start( "bgl_search" );
                        // Each result's path is appended to the scenery path, so d.getPath() is
                        // used as relative to that directory.
                        Set<DiskObject> results = SearchUtil.getRootList( "*.bgl", path );
                        Timer.getInstance().stop( "bgl_search", false );

                        Timer.getInstance().start( "bgl_loop" );
                        for ( DiskObject d: results ) {

                            importFacade.importFromBglFile( importBean, new File( path +  d.getPath() ), workingDir );

                        }
                        Timer.getInstance().stop( "bgl_loop", false );

                        Timer.getInstance().start( "mdl_loop" );
                        // Deletes the *.mdl files found in the working directory after each
                        // scenery path, so they do not pile up across paths.
                        for ( DiskObject mdl: SearchUtil.getRootList( searchParams, workingDir ) ) {

                            IOUtil.deleteFile( workingDir + mdl.getPath() );

                        }
                        Timer.getInstance().stop( "mdl_loop", false );
                    }

                    Timer.getInstance().stop( "scenery_path_search", false );
                    
                    // BUMP PROGRESSBAR
                    PleaseWaitDialog.getInstance().setProgress( i + 1 );

                }
            }


            log.info( "Scenery paths import finished at " + new Date() );

            // Delete left over files
            searchParams = new SearchParams();
            searchParams.setMaxDepth( 0 );
            searchParams.setSkipDirs( true );
            searchParams.getPatterns().add( "*.mdl" );
            searchParams.getPatterns().add( "*.xml" );
            searchParams.getPatterns().add( "*.tmp" );
            searchParams.getPatterns().add( "*.bgl" );
            searchParams.getPatterns().add( "bglxml.exe" );
            // Collects the copied converter and the *.mdl, *.xml, *.tmp and *.bgl files in the
            // working directory. They are deleted before the inserts start, so the inserts use
            // only data already held in importBean.
            Set<DiskObject> files = SearchUtil.getRootList( searchParams, workingDir );

            for ( DiskObject f: files ) {

                IOUtil.deleteFile( workingDir + f.getPath() );
            }


            ////////////////////////////////////
            // DO INSERTS
            ////////////////////////////////////
            Timer.getInstance().start( "BglImportTask:inserts" ); 

            if ( SettingsBean.getInstance().isLogLevelTrace() ) {

                log.trace( "====================================================================================" );
                log.trace( "AIRPORTS: " + importBean.getAirports().size() );
                log.trace( "VORs: " + importBean.getVors().size() );
                log.trace( "NDBs: " + importBean.getNdbs().size() );
                log.trace( "WAYPOINTs: " + importBean.getWaypoints().size() );
                log.trace( "AIRSPACEs: " + importBean.getAirspaces() );
                log.trace( "====================================================================================" );
            }

            // progress offset; no scenery paths when a single BGL file is imported
            int pathCount = sceneryPaths != null ? sceneryPaths.size() : 0;

            // Each insert gets a from/to progress range placed after the scenery-path steps. With
            // 3 paths the maximum is 83: airports cover 3–23, VORs 23–33, NDBs 33–43, waypoints
            // 43–53, routes 53–63 and airspaces 63–83.
            if ( importBean.isImportAirports() ){

                int i = importFacade.insertAirports( importBean, pathCount, pathCount + 20 );
                log.debug( "TOTAL AIRPORTS: " + i );
            }

            if ( importBean.isImportNavaids() ){

                int i = importFacade.insertVors( importBean, pathCount + 20, pathCount + 30 );
                log.debug( "TOTAL VORs: " + i );

                i = importFacade.insertNdbs( importBean, pathCount + 30, pathCount + 40 );
                log.debug( "TOTAL NDBs: " + i );

            }

            if ( importBean.isImportWaypoints() ){

                int i = importFacade.insertWaypoints( importBean, pathCount + 40, pathCount + 50);
                log.debug( "TOTAL WAYPOINTS: " + i );

                // Routes are inserted only inside the waypoint branch, so selecting routes without
                // waypoints inserts no routes.
                if ( importBean.isImportRoutes() ) {

                    Timer.getInstance().start( "BglImportTask:insertRoutes" );
                    i = importFacade.insertRoutes( importBean, pathCount + 50, pathCount + 60 );
                    log.debug( "TOTAL ROUTES: " + i );
                    Timer.getInstance().stop( "BglImportTask:insertRoutes", false );
                }
            }

            if ( importBean.isImportBoundaries() ) {

                int i = importFacade.insertBoundaries( importBean, pathCount + 60, pathCount + 80 );
                log.debug( "TOTAL AIRSPACESs: " + i );
            }
            
            // Moves the bar to its maximum even when unselected data groups skipped their ranges.
            PleaseWaitDialog.getInstance().setProgress( pathCount + 80 );
            
            Timer.getInstance().stop( "BglImportTask:inserts", false );
            // Both table sources are set only when every step above finished without throwing.
            SettingsBean.getInstance().setAirportsTableSource( "FSXP3D" );
            SettingsBean.getInstance().setNavaidsTableSource( "FSXP3D" );
            
            Timer.getInstance().stop( "BglImportTask", false );
            log.info( "FINISHED AT " + new Date() );

        } catch ( Throwable e ) {

            // Any Throwable ends the import here. Execution then continues with the UI restore and
            // the finish message below.
            VfrUtil.createExceptionDialog(e);
        }

        MapFrame.getInstance().refreshInstance();
        MapFrame.getInstance().refreshAllObjects( false );
        MapFrame.getInstance().updateUIPanelButtonIcon();
        
        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();
        MapFrame.getInstance().syncUIWithDataInDB();
        
        JOptionPane.showMessageDialog( MapFrame.getInstance(), Messages.getInstance().get( "fsx_data_import_finish" ), "", JOptionPane.INFORMATION_MESSAGE );
        
        // Show magnetic variation dialog warning if MagVar is not used
        if ( SettingsBean.getInstance().isParamFsxP3dMode() == false
             &&
             GuiUtil.showConfirmationDialog( MapFrame.getInstance(), "", Messages.getInstance().get( "magvar_warning_dialog_content" ) ) ) {

            // Confirming the warning turns FSX/P3D mode on and recomputes magnetic declinations
            // with the configured calculator through VfrUtil.executeTaskInFixedSinglePool. An
            // ExecutionException from it is rethrown unchecked after the dialogs have closed.
            SettingsBean.getInstance().setParamFsxP3dMode( true );

            try {
                
                VfrUtil.executeTaskInFixedSinglePool( new RefreshMagneticDeclinationsTask( SettingsBean.getInstance().getDeclinationCalculator() ) );
                
            } catch ( ExecutionException e ) {
                
                throw new RuntimeException( e );
            }
        }
        
        // Runs last, so the map is redrawn after the optional declination step.
        MapFrame.getInstance().updateMap();
    }
    
    
    /**
     * Single-file mode depends only on the path given to the first constructor; sceneryPaths is
     * not checked here.
     */
    private boolean isSingleBglImport() {
    	
    	return bglFilePath != null;
    }
    
}
