/*
 * Shows the stored map priority order in a modal list and lets the user move the selected entry up
 * or down one place at a time. Each move updates the list model, reselects the moved entry, writes
 * the model's values back to SettingsBean and asks the map frame to redraw. Changes therefore take
 * effect while the dialog is still open, and closing it only hides it.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.list.MapPriorityListModel;

public class MapPriorityDialog extends JDialog {

	private static final long serialVersionUID = -8687311844912996256L;

	/**
	 * Single-selection list whose model the move actions cast to MapPriorityListModel, so the
	 * model must stay of that type.
	 */
	private JList<String> list;	
	
	public MapPriorityDialog(JFrame frame) {
		super(frame);
		
		addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();				
			}
        	
        });		
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle(Messages.getInstance().get("map_priority_dialog_title"));
		
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));
		
		JPanel vorSelectionPanel = new JPanel();
		vorSelectionPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
		panel_3.add(vorSelectionPanel, BorderLayout.CENTER);
		vorSelectionPanel.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scrollPane = new JScrollPane();
		list = new JList<String>();
		// Filled from the current setting each time the dialog is constructed.
		list.setModel(new MapPriorityListModel(SettingsBean.getInstance().getMapPriority()));
		
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		scrollPane.setViewportView(list);
		vorSelectionPanel.add(scrollPane, BorderLayout.CENTER);
		
		JPanel panel_1 = new JPanel();
		vorSelectionPanel.add(panel_1, BorderLayout.NORTH);
		
		JLabel lblSelectVors = new JLabel(Messages.getInstance().get("map_priority_dialog_label"));
		panel_1.add(lblSelectVors);
		lblSelectVors.setHorizontalAlignment(SwingConstants.CENTER);
		
		JPanel namePanel = new JPanel();
		namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_3.add(namePanel, BorderLayout.SOUTH);
	
		JButton btnMoveUp = new JButton(Messages.getInstance().get("map_priority_dialog_move_up_button"));
		btnMoveUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				moveUpAction();
			}
		});
		namePanel.add(btnMoveUp);
		
		JButton btnMoveDown = new JButton(Messages.getInstance().get("map_priority_dialog_move_down_button"));
		btnMoveDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				moveDownAction();
			}
		});
		namePanel.add(btnMoveDown);
		
		setModal(true);
		setSize(239, 336);		
		
        //Center the window
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Horizontally centered, but the centered vertical offset is halved, which places the
        // dialog higher. On a 1920 x 1080 screen, x = 960 - 119 = 841 and y = (540 - 168) / 2 =
        // 186.
        setLocation(dim.width/2 - getSize().width/2, (dim.height/2 - getSize().height/2) / 2);
        
        ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	private void moveUpAction() {
		int index = list.getSelectedIndex();
		
		// Index 0 is already the top entry, and -1 means nothing is selected; both cases do
		// nothing.
		if (index > 0) {
			MapPriorityListModel model = (MapPriorityListModel) list.getModel(); 
			model.moveUp(index);
			// Keeps the selection on the moved entry so that repeated clicks keep moving the same
			// item.
			list.setSelectedIndex(index - 1);
			list.repaint();		
			SettingsBean.getInstance().setMapPriority(model.getValues());
			
			// dialog is modal, maps can be updated before dialog is closed 
			MapFrame.getInstance().updateMap();
		}
	}
	
	private void moveDownAction() {
		MapPriorityListModel model = (MapPriorityListModel) list.getModel();
		int index = list.getSelectedIndex();
		
		// Accepts 0 to length - 2. With three entries, only indices 0 and 1 can move down, and -1
		// (no selection) fails the first test.
		if (index >= 0 && index < model.getValues().length - 1) {
			model.moveDown(index);
			list.setSelectedIndex(index + 1);
			list.repaint();
			SettingsBean.getInstance().setMapPriority(model.getValues());
			
			// dialog is modal, maps can be updated before dialog is closed
			MapFrame.getInstance().updateMap();
		}
	}
	
	/**
	 * Only hides the dialog; each move has already saved the settings.
	 */
	private void closeWindowAction() {
		setVisible(false);
	}
}
