/*
 * Lets the user draw a map region that limits which map objects are used. While the dialog is
 * open, the map frame is put into selection mode and locked, and the map viewer reports each new
 * selection back through selectionChanged. The constructor sets up that state and a global key
 * dispatcher, and closeWindowAction undoes each piece, so every way of leaving the dialog must
 * pass through closeWindowAction. Select checks that an area exists, saves it in the settings as
 * the user-selected region and starts a refresh task. Closing the window instead leaves the saved
 * settings unchanged.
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
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.task.RefreshAllTask;
import main.java.guru.vfrflight.util.VfrUtil;

public class MapObjectsUserSelectionDialog extends SelectionModeDialog implements KeyListener {

	private static final long serialVersionUID = -8687311844912996256L;

	/**
	 * Latest area reported through selectionChanged, or seeded from the saved region in init; this
	 * is what Select stores in the settings.
	 */
	private GpsArea selectionArea;

	/**
	 * Kept so that closeWindowAction can remove this same instance from the global
	 * KeyboardFocusManager; if it stayed registered, the arrow keys would keep moving the map
	 * after the dialog is gone.
	 */
	private KeyEventDispatcher keyDispatcher;
	
	public MapObjectsUserSelectionDialog(JFrame frame) {
		super(frame);
		
		setResizable(false);
		// Together with DO_NOTHING_ON_CLOSE, this listener alone decides what closing does: it
		// restores the map frame, redraws the map and only hides the dialog.
		addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
				MapFrame.getInstance().updateMap();
				setVisible(false);
			}
        	
        });		
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));
		
		JPanel vorSelectionPanel = new JPanel();
		vorSelectionPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
		panel_3.add(vorSelectionPanel, BorderLayout.CENTER);
		GridBagLayout gbl_vorSelectionPanel = new GridBagLayout();
		gbl_vorSelectionPanel.columnWidths = new int[]{382};
		gbl_vorSelectionPanel.rowHeights = new int[]{68};
		gbl_vorSelectionPanel.columnWeights = new double[]{0.0};
		gbl_vorSelectionPanel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		vorSelectionPanel.setLayout(gbl_vorSelectionPanel);
		
		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "", TitledBorder.LEADING, TitledBorder.TOP, null, null), new EmptyBorder(0, 10, 0, 10)));
		GridBagConstraints gbc_infoPanel = new GridBagConstraints();
		gbc_infoPanel.fill = GridBagConstraints.BOTH;
		gbc_infoPanel.gridx = 0;
		gbc_infoPanel.gridy = 0;
		vorSelectionPanel.add(infoPanel, gbc_infoPanel);
		infoPanel.setLayout(new BorderLayout(0, 0));
		
		JLabel label = new JLabel(Messages.getInstance().get("map_objects_user_selection_dialog_info_label"));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		infoPanel.add(label, BorderLayout.CENTER);
		
		JPanel namePanel = new JPanel();
		namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_3.add(namePanel, BorderLayout.SOUTH);
	
		JButton loadButton = new JButton(Messages.getInstance().get("select"));
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				loadTerrainLayerAction();
			}
		});
		namePanel.add(loadButton);		
		
		// These three calls put the map frame into selection mode, and each is reversed in
		// closeWindowAction.
		MapFrame.getInstance().hidePanel();
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
		MapFrame.getInstance().lock();
		setSize(410, 153);		
		
        //Center the window
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); 
        // Centers the 410 x 153 window; on a 1920 x 1080 screen, x = 960 - 205 = 755 and y = 540 -
        // 76 = 464.
        setLocation(dim.width/2 - getSize().width/2, dim.height/2 - getSize().height/2);

        // Lets the viewer call back into selectionChanged; cleared again in closeWindowAction.
        MapFrame.getInstance().getMapViewer().setSelectionModeDialog(this);
	     //Add the listener
        
        // arrow keys move the map even when a button has the focus
        KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Sees every key event in the application before normal dispatch. Only KEY_PRESSED events
        // are forwarded to keyReleased, so a held arrow key pans once per auto-repeat press.
        // Returning false still delivers the event to the focused component, such as the Select
        // button.
        keyDispatcher = new KeyEventDispatcher() {
             public boolean dispatchKeyEvent(KeyEvent e) {
                 boolean keyHandled = false;
                 if (e.getID() == KeyEvent.KEY_PRESSED) {
                     keyReleased(e);
                 }
                 return keyHandled;
             }
         };
        kfm.addKeyEventDispatcher(keyDispatcher);

        init();
        
        ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Restores a previously saved user region, if there is one. The viewer shows it, and
	 * selectionArea is set directly, so Select works at once without drawing again.
	 */
	private void init(){
		if (SettingsBean.getInstance().getMapObjectsUserRegion() != null) {
			MapFrame.getInstance().getMapViewer().setSelectionArea(SettingsBean.getInstance().getMapObjectsUserRegion());
			MapFrame.getInstance().getMapViewer().setDrawSelectionMode(true);
			selectionChanged(SettingsBean.getInstance().getMapObjectsUserRegion());
			MapFrame.getInstance().getMapViewer().repaint();
		}
	}
	
	private void closeWindowAction() {
        MapFrame.getInstance().getMapViewer().setSelectionModeDialog(null);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(keyDispatcher);

        MapFrame.getInstance().showPanel();
		MapFrame.getInstance().getMapViewer().setDrawSelectionMode(false);
		MapFrame.getInstance().unlock();
		
	}	
	
	/**
	 * On successful validation it marks the region setting as user selected and stores a clone of
	 * selectionArea. It then tears down selection mode and runs RefreshAllTask through VfrUtil. If
	 * validation fails, the error dialog is shown and selection mode stays active.
	 */
	private void loadTerrainLayerAction() {
		if (doValidate()) {
			
			SettingsBean.getInstance().setParamMapRegionSelected(Constants.REGION_USER_SELECTED);
			SettingsBean.getInstance().setMapObjectsUserRegion(selectionArea.clone());
			
			closeWindowAction();
			VfrUtil.setLayerVisibilityAction(new RefreshAllTask());
			setVisible(false);
		}
	}

	private boolean doValidate() {
		List<String> errors = new ArrayList<>();
		
		if (MapFrame.getInstance().getMapViewer().getSelectionArea() == null)
			errors.add(Messages.getInstance().get("terrain_layer_dialog_no_area_selected")); 
		
		// Errors are joined with <br/> inside <html> so JOptionPane shows one per line; here the
		// list holds at most one entry.
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();			
			sb.append("<html>");
			
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			
			sb.append("</html>");
			
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE );
		}
		return errors.size() == 0;
	}
	
	@Override
	public void selectionChanged(GpsArea area) {
		selectionArea = area;
	}

	@Override
	public boolean isRotationEnabled() {
		// Rotation is turned off, so rotatedSelectionChanged has nothing to handle.
		return false;
	}
	
	@Override
	public void rotatedSelectionChanged(RotatedGpsArea area) {		
	}	
	
	@Override
	public void keyPressed(KeyEvent e) {		
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		// Pans 100 units per press, with y growing downward: left is (-100, 0), up (0, -100) and
		// down (0, 100). Other keys are ignored. The key dispatcher calls this with press events,
		// not only with releases.
		if (e.getKeyCode() == KeyEvent.VK_LEFT)
			MapFrame.getInstance().getMapViewer().moveMap(-100, 0);
		
		else if (e.getKeyCode() == KeyEvent.VK_DOWN)
			MapFrame.getInstance().getMapViewer().moveMap(0, 100);

		else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
			MapFrame.getInstance().getMapViewer().moveMap(100, 0);

		else if (e.getKeyCode() == KeyEvent.VK_UP)
			MapFrame.getInstance().getMapViewer().moveMap(0, -100);
	}
	
	@Override
	public void keyTyped(KeyEvent e) {		
	}
}
