/*
 * Shows a modal welcome dialog with localized text, an image chosen by the language setting, a
 * Facebook link button and a "don't show again" checkbox. Both the Close button and the window
 * close button run closeWindowAction. It stores the inverse of the checkbox as the show-welcome
 * setting, and offers to load an example flight plan. If FSX/P3D mode is on, it also shows an
 * import notice. Only after the user answers these does the dialog hide.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.button.ToolbarButton;
import main.java.guru.vfrflight.gui.swing.panel.image.ImageFilePanel;
import main.java.guru.vfrflight.util.GuiUtil;

public class WelcomeScreenDialog extends JDialog {
	private final static long serialVersionUID = 9159649316937343948L;
	/**
	 * Read only in closeWindowAction. Ticking it sets the show-welcome setting to false.
	 */
	private JCheckBox dontShowAgainCheckBox;

	public WelcomeScreenDialog(final Frame frame) {
		super(frame);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(final WindowEvent event) {
				closeWindowAction();
			}
		});
		setTitle(Messages.getInstance().get("welcome_screen_dialog_title"));

		setResizable(false);
		// Close events are routed through the window listener into closeWindowAction, so the same
		// prompts appear whichever way the user closes.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel mainPanel = new Panel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton closeButton = new JButton(Messages.getInstance().get("close_button"));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonPanel.add(closeButton);

		JPanel resultsTablePanel = new JPanel();
		mainPanel.add(resultsTablePanel, BorderLayout.CENTER);
		resultsTablePanel.setLayout(new BorderLayout(0, 0));

		JPanel checkBoxPanel = new JPanel();
		resultsTablePanel.add(checkBoxPanel, BorderLayout.SOUTH);

		dontShowAgainCheckBox = new JCheckBox(Messages.getInstance().get("dont_show_again"));
		checkBoxPanel.add(dontShowAgainCheckBox);

		JPanel contentPanel = new JPanel();
		resultsTablePanel.add(contentPanel);
		contentPanel.setLayout(new BorderLayout(0, 0));

		// The language setting is concatenated straight into the file name, so each language needs
		// its own image file under img.
		ImageFilePanel imagePanel = new ImageFilePanel("img/welcome" + SettingsBean.getInstance().getParamLanguage() + ".jpg");
		contentPanel.add(imagePanel, BorderLayout.CENTER);

		// Text panel
		JPanel textPanel = new JPanel();
		contentPanel.add(textPanel, BorderLayout.NORTH);

		JLabel textLabel = new JLabel(Messages.getInstance().get("welcome_screen_dialog_text"));
		textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textPanel.add(textLabel);
		textLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));

		// Links panel
		JPanel linksPanel = new JPanel();
		contentPanel.add(linksPanel, BorderLayout.SOUTH);
		linksPanel.setLayout(new BorderLayout(0, 0));

		// --> Facebook
		JPanel facebookPanel = new JPanel();
		linksPanel.add(facebookPanel);
		// In AWT's FlowLayout the alignment constant 1 is CENTER, so the label and button are
		// centred in the row.
		facebookPanel.setLayout(new FlowLayout(1, 5, 5));

		JLabel facebookLabel = new JLabel(Messages.getInstance().get("welcome_screen_dialog_facebook_page"));
		facebookPanel.add(facebookLabel);

		ToolbarButton facebookButton = new ToolbarButton("img/gui/facebook.png", Messages.getInstance().get("main_frame_menu_help_facebook"), false);
		facebookButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent event) {
				// Delegates to the main window's UI panel, so the link behaves the same as the
				// matching help-menu action.
				MapFrame.getInstance().getUIPanel().facebookAction();
			}
		});
		facebookPanel.add(facebookButton);

		JPanel headerPanel = new JPanel();
		mainPanel.add(headerPanel, BorderLayout.NORTH);
		headerPanel.setLayout(new BorderLayout(0, 0));

		// pack() sizes the dialog from the preferred size set just before it, so the dialog comes
		// out 500 by 450.
		setPreferredSize(new Dimension(500, 450));
		pack();

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred on both axes, using the size that pack() has just produced.
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

		ImageIcon icon = new ImageIcon("img/icon.png");
		setIconImage(icon.getImage());
		setModal(true);
	}

	/**
	 * Public, so other code can run the same close sequence. The setting is stored first, before
	 * either prompt is shown.
	 */
	public void closeWindowAction() {
		SettingsBean.getInstance().setParamShowWelcomeScreen(!dontShowAgainCheckBox.isSelected());

		// Ask to load example flight plan
		if (GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("welcome_dialog_example_plan"), Messages.getInstance().get("welcome_dialog_load_example_plan"))) {
			MapFrame.getInstance().getUIPanel().loadAction("data/example.vfr");
		}

		// Alert user for proper FSX or P3D data import
		if (SettingsBean.getInstance().isParamFsxP3dMode()) {
			JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("welcome_screen_dialog_fsx_p3d_data_import"), "", JOptionPane.INFORMATION_MESSAGE);
		}

		// Hiding comes last, so the welcome dialog stays visible behind both prompts, which are
		// parented on the main frame.
		setVisible(false);
	}
}
