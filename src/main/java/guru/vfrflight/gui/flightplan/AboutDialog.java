package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.swing.panel.image.ImageFilePanel;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class AboutDialog extends JDialog {
	private static final long serialVersionUID = 1805079536558753083L;
	/**
	 * Filled once in the constructor from VfrUtil.getBuildString and shared by the version label
	 * and copyAction.
	 */
	private final String versionString;


	public AboutDialog( JFrame parent ) {
		super(parent);
		// The default close operation is DO_NOTHING_ON_CLOSE, so without this listener the close
		// box would do nothing; routing it here makes it behave like the close button.
		this.addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosing( WindowEvent event ) {
				closeWindowAction();
			}
		});
		setResizable(false);
		this.setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		this.setTitle("VfrFlight: " + Messages.getInstance().get( "about_dialog_title" ));
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Fixed pixel sizes with zero weights keep the two outer rows at 535 and 25 pixels and let
		// no row or column grow with the window.
		gridBagLayout.columnWidths = new int[]{434};
		gridBagLayout.rowHeights = new int[]{535, 25};
		gridBagLayout.columnWeights = new double[]{0.0};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0};
		getContentPane().setLayout(gridBagLayout);

		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_contentPanel = new GridBagConstraints();
		gbc_contentPanel.fill = GridBagConstraints.BOTH;
		gbc_contentPanel.insets = new Insets(0, 0, 5, 0);
		gbc_contentPanel.gridx = 0;
		gbc_contentPanel.gridy = 0;
		getContentPane().add(contentPanel, gbc_contentPanel);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{414};
		// The inner panel has three fixed rows: header 69, image 223 and text 225 pixels, filled
		// in order by gridy 0, 1 and 2.
		gbl_contentPanel.rowHeights = new int[]{69, 223, 225};
		gbl_contentPanel.columnWeights = new double[]{0.0};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0};
		contentPanel.setLayout(gbl_contentPanel);

		JPanel headerPanel = new JPanel();
		GridBagConstraints gbc_headerPanel = new GridBagConstraints();
		gbc_headerPanel.fill = GridBagConstraints.BOTH;
		gbc_headerPanel.insets = new Insets(0, 0, 5, 0);
		gbc_headerPanel.gridx = 0;
		gbc_headerPanel.gridy = 0;
		contentPanel.add(headerPanel, gbc_headerPanel);
		headerPanel.setLayout(new BorderLayout(0, 0));

		JPanel headerBottomPanel = new JPanel();
		headerPanel.add(headerBottomPanel, BorderLayout.SOUTH);

		// Read before any listener can fire, so copyAction never sees a null value.
		versionString = VfrUtil.getBuildString();
		JLabel versionLabel = new JLabel(versionString);
		headerBottomPanel.add(versionLabel);
		versionLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// The localized label is upper-cased, and the button is given a 7-point font below.
		JButton btnNewButton = new JButton( Messages.getInstance().get( "copy" ).toUpperCase() );
		btnNewButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				copyAction();
			}
		});
		headerBottomPanel.add(btnNewButton);
		btnNewButton.setFont(new Font("Tahoma", Font.PLAIN, 7));

		JPanel headerTopPanel = new JPanel();
		headerPanel.add(headerTopPanel);

		// The large title shows only the version number, while the smaller label above the copy
		// button shows the full build string.
		JLabel lblNewLabel = new JLabel("VfrFlight v" + VfrUtil.getVersion());
		headerTopPanel.add(lblNewLabel);
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setFont(new Font("Trebuchet MS", Font.PLAIN, 30));

		JPanel centerPanel = new JPanel();
		GridBagConstraints gbc_centerPanel = new GridBagConstraints();
		gbc_centerPanel.fill = GridBagConstraints.BOTH;
		gbc_centerPanel.insets = new Insets(0, 0, 5, 0);
		gbc_centerPanel.gridx = 0;
		gbc_centerPanel.gridy = 1;
		contentPanel.add(centerPanel, gbc_centerPanel);
		centerPanel.setLayout(new BorderLayout(0, 0));

		ImageFilePanel imagePanel = new ImageFilePanel("img/autor.jpg");
		imagePanel.setBackground(Color.LIGHT_GRAY);
		centerPanel.add(imagePanel, BorderLayout.CENTER);

		JLabel label = new JLabel("(c) 2013-2017 John Doe");
		centerPanel.add(label, BorderLayout.SOUTH);
		label.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel textPanel = new JPanel();
		GridBagConstraints gbc_textPanel = new GridBagConstraints();
		gbc_textPanel.fill = GridBagConstraints.BOTH;
		gbc_textPanel.gridx = 0;
		gbc_textPanel.gridy = 2;
		contentPanel.add(textPanel, gbc_textPanel);
		textPanel.setLayout(new BorderLayout(0, 0));

		// Anchored to the top of a fixed-height row, so longer localized text is cut off at the
		// bottom rather than resizing the dialog.
		JLabel lblNewLabel_2 = new JLabel(Messages.getInstance().get( "about_dialog_content" ));
		textPanel.add(lblNewLabel_2, BorderLayout.NORTH);
		lblNewLabel_2.setVerticalAlignment(SwingConstants.TOP);
		lblNewLabel_2.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel buttonBarPanel = new JPanel();
		buttonBarPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_buttonBarPanel = new GridBagConstraints();
		gbc_buttonBarPanel.anchor = GridBagConstraints.NORTH;
		gbc_buttonBarPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_buttonBarPanel.gridx = 0;
		gbc_buttonBarPanel.gridy = 1;
		// gridy 1 of the content pane places the button bar in the 25-pixel row under the bordered
		// content panel.
		getContentPane().add(buttonBarPanel, gbc_buttonBarPanel);

		JButton closeButton = new JButton(Messages.getInstance().get("close_button"));
		closeButton.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				closeWindowAction();
			}
		});
		buttonBarPanel.setLayout(new FlowLayout( FlowLayout.CENTER, 5, 5));
		buttonBarPanel.add(closeButton);
		// Modal, so a caller's setVisible(true) blocks until closeWindowAction hides the dialog.
		this.setModal( true );

		ImageIcon img = new ImageIcon( "img/icon.png" );
		this.setIconImage( img.getImage() );
		// pack uses this preferred size, so the dialog comes out 440 by 610 even though the grid
		// rows add up to less.
		this.setPreferredSize( new Dimension( 440,610 ) );
		this.pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Horizontally centered, but the vertical centering offset is halved: on a 1080-pixel-high
		// screen the top is (540 - 305) / 2 = 117, which puts the dialog in the upper part of the
		// screen.
		this.setLocation( dim.width/2 - this.getSize().width/2, (dim.height/2 - this.getSize().height/2)/2 );
	}

	private void closeWindowAction() {
		// Hiding rather than disposing keeps the components, so the same instance can be shown
		// again.
		this.setVisible( false );
	}

	private void copyAction() {
		StringUtil.copyToClipboard( versionString );
	}
}
