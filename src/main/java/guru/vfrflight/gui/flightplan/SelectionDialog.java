/*
 * Puts the shared map viewer into rectangle-drawing mode and lets the user draw an area. It hands
 * that area to a SelectionDialogTask, which runs on a new thread. Areas arrive through
 * selectionChanged and are kept in selectionArea. Select first checks that the viewer holds an
 * area, then passes the stored area to the task and closes; Clear drops both the stored area and
 * the viewer's area. While the dialog is open, an application-wide key dispatcher turns arrow
 * presses into map pans. Closing, by Select or by the window button, restores the default map
 * mode, unregisters the dialog from the viewer and removes the dispatcher.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.map.MapMode;
import main.java.guru.vfrflight.gui.task.SelectionDialogTask;

/**
 * VFR flight plan - Rectangle selection dialog (in map mode)
 * VFRFlight
 * 
 */
public class SelectionDialog extends SelectionModeDialog implements KeyListener {
    
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 5884705345521663711L;
    
    /**
     * Holds the last area given to selectionChanged or setSelectionArea. It is null until one
     * arrives and null again after Clear. selectAction hands this field, not the viewer's own
     * area, to the task.
     */
    private GpsArea selectionArea;
    private Integer selectedZoom = null;
    /**
     * When not null, closeWindowAction shows this dialog again as this one closes.
     */
    private CalculationResultDialog mainDialog;
    
    /**
     * Work that selectAction runs on a new thread once the area has been set on it.
     */
    private final SelectionDialogTask task;
    
    /**
     * Kept so that closeWindowAction can remove the same dispatcher instance the constructor
     * registered.
     */
    private KeyEventDispatcher keyEventDispatcher;
    
    /**
     * Constructor
     * @param frame
     * @param task
     */
    public SelectionDialog(JFrame frame, SelectionDialogTask task) {
        super(frame);
        
        setResizable(false);
        
        // The listener does the cleanup itself, because DO_NOTHING_ON_CLOSE below stops Swing from
        // hiding the dialog on its own.
        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        closeWindowAction();
                        
                        // Refreshes the map after closeWindowAction has switched the viewer back
                        // to the default mode and turned off selection drawing.
                        MapFrame.getInstance().updateMap();
                        setVisible(false);
                    }
                }
        );
        
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
        
        this.task = task;
        
        JPanel mainPanel = new JPanel();
        getContentPane().add(mainPanel);
        mainPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel vorSelectionPanel = new JPanel();
        vorSelectionPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
        mainPanel.add(vorSelectionPanel, BorderLayout.CENTER);
        GridBagLayout gbl_vorSelectionPanel = new GridBagLayout();
        // A single-cell grid with one 382-wide column and one 68-high row. Both weights are zero,
        // so the cell does not grow with the panel.
        gbl_vorSelectionPanel.columnWidths = new int[]{382};
        gbl_vorSelectionPanel.rowHeights = new int[]{68};
        gbl_vorSelectionPanel.columnWeights = new double[]{0.0};
        gbl_vorSelectionPanel.rowWeights = new double[]{0.0};
        vorSelectionPanel.setLayout(gbl_vorSelectionPanel);
        
        JPanel infoPanel = new JPanel();
        infoPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "", TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
        GridBagConstraints gbc_infoPanel = new GridBagConstraints();
        gbc_infoPanel.fill = GridBagConstraints.BOTH;
        gbc_infoPanel.gridx = 0;
        gbc_infoPanel.gridy = 0;
        vorSelectionPanel.add(infoPanel, gbc_infoPanel);
        infoPanel.setLayout(new BorderLayout(0, 0));
        
        JLabel label = new JLabel(Messages.getInstance().get("pdf_region_dialog_info_label"));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        infoPanel.add(label, BorderLayout.CENTER);
        
        JPanel namePanel = new JPanel();
        namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        mainPanel.add(namePanel, BorderLayout.SOUTH);
        
        JButton loadButton = new JButton(Messages.getInstance().get("select"));
        loadButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        selectAction();
                    }
                }
        );
        
        namePanel.add(loadButton);
        
        JButton clearButton = new JButton(Messages.getInstance().get("clear_selection"));
        clearButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        clearAction();
                    }
                }
        );
        
        namePanel.add(clearButton);
        
        // The preferred size is set before pack, so pack sizes the dialog to 410 by 150 rather
        // than to the components' natural size.
        setPreferredSize(new Dimension(410, 150));
        pack();
        
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on the screen. For example, 410 by 150 on a 1920 by 1080 screen gives
        // x = 960 - 205 = 755 and y = 540 - 75 = 465.
        setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
        
        // Registers this dialog with the map viewer as its selection-mode dialog;
        // closeWindowAction clears this registration with null.
        MapFrame.getInstance().getMapViewer().setSelectionModeDialog(this);
        // This dispatcher sees every key event in the application, not only those for this dialog.
        // Each KEY_PRESSED pans the map through keyReleased. closeWindowAction removes it again.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
                keyEventDispatcher = new KeyEventDispatcher() {
                    @Override
                    public boolean dispatchKeyEvent(final KeyEvent e) {
                        boolean keyHandled = false;
                        if (e.getID() == KeyEvent.KEY_PRESSED) {
                            keyReleased(e);
                        }
                        
                        // Always false, so after the map has been panned the event still goes on
                        // to normal dispatch.
                        return keyHandled;
                    }
                }
        );
        
        // Switches the viewer into rectangle drawing. At this point selectionArea is still null,
        // so no earlier area is pushed back to the viewer.
        init();
        
        ImageIcon img = new ImageIcon("img/icon.png");
        setIconImage(img.getImage());
    }
    
    /**
     * Initialize dialog
     */
    private void init() {
        MapFrame.getInstance().getMapViewer().setMapMode(MapMode.RECTANGLE_DRAW);
        MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
        // Rotation stays off here, which matches isRotationEnabled returning false.
        MapFrame.getInstance().getMapViewer().setAllowRotationInRectangleDrawMode(false);
        
        // Only a stored area is pushed to the viewer and repainted; when it is null, the viewer's
        // current selection is left as it is.
        if (selectionArea != null) {
            MapFrame.getInstance().getMapViewer().setSelectionArea(selectionArea);
            MapFrame.getInstance().getMapViewer().repaint();
        }
    }
    
    /**
     * Close window action
     */
    private void closeWindowAction() {
        // Undoes the constructor and init: default map mode, no registered dialog, no selection
        // drawing. Removing the dispatcher then stops arrow keys from panning the map anywhere in
        // the application.
        MapFrame.getInstance().getMapViewer().setMapMode(MapMode.DEFAULT);
        MapFrame.getInstance().getMapViewer().setSelectionModeDialog(null);
        MapFrame.getInstance().getMapViewer().setDrawSelectionMode(false);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyEventDispatcher);
        
        if (mainDialog != null) {
            mainDialog.setVisible(true);
        }
        
        setVisible(false);
    }
    
    /**
     * Clear action
     */
    private void clearAction() {
        // Clears the viewer's rotated selection and the stored area, then redraws the map.
        MapFrame.getInstance().getMapViewer().setRotatedSelectionArea(null);
        selectionArea = null;
        
        MapFrame.getInstance().updateMap();
    }
    
    /**
     * Select action
     */
    private void selectAction() {
        // The area is set on the task before the thread starts. The dialog then closes at once,
        // without waiting for the task to finish.
        if (doValidate()) {
            task.setArea(selectionArea);
            new Thread(task).start();
            
            closeWindowAction();
        }
    }
    
    /**
     * @return true if data are valid, false otherwise
     */
    private boolean doValidate() {
        List<String> errors = new ArrayList<String>();
        
        // Checks the viewer's own current area, not the selectionArea field; a missing area adds
        // one localized error.
        if (MapFrame.getInstance().getMapViewer().getSelectionArea() == null) {
            errors.add(Messages.getInstance().get("terrain_layer_dialog_no_area_selected"));
        }
        
        // Messages are wrapped in HTML with a line break after each one, so the option pane shows
        // one error per line.
        if (errors.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>");
            
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");
            }
            
            sb.append("</html>");
            JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
        }
        
        // True only when no check added an error.
        return errors.size() == 0;
    }
    
    @Override
    public void selectionChanged(GpsArea selectionArea) {
        // Stores the area reported through the SelectionModeDialog contract; this is the value
        // selectAction later hands to the task.
        this.selectionArea = selectionArea;
    }
    
    /**
     * Ignored, since rotation is disabled for this dialog.
     */
    @Override
    public void rotatedSelectionChanged(RotatedGpsArea rotatedSelectionArea) {
    }
    
    @Override
    public boolean isRotationEnabled() {
        return false;
    }
    
    /**
     * Empty because presses reach keyReleased through the dispatcher instead.
     */
    @Override
    public void keyPressed(KeyEvent e) {
    }
    
    @Override
    public void keyTyped(KeyEvent e) {
        
    }
    
    /**
     * Pans the map by 100 along one axis per arrow key: left gives (-100, 0), right (100, 0), up
     * (0, -100) and down (0, 100). Other keys do nothing. The dispatcher calls this on each key
     * press, so auto-repeated presses keep panning.
     */
    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            MapFrame.getInstance().getMapViewer().moveMap(-100, 0);
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            MapFrame.getInstance().getMapViewer().moveMap(0, 100);
        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            MapFrame.getInstance().getMapViewer().moveMap(100, 0);
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            MapFrame.getInstance().getMapViewer().moveMap(0, -100);
        }
    }
    
    public GpsArea getSelectionArea() {
        return selectionArea;
    }
    
    public void setSelectionArea(GpsArea selectionArea) {
        this.selectionArea = selectionArea;
    }
    
    public Integer getSelectedZoom() {
        return selectedZoom;
    }
    
    public void setSelectedZoom(Integer selectedZoom) {
        this.selectedZoom = selectedZoom;
    }
    
}
