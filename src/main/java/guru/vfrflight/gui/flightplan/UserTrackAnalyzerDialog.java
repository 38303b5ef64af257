/*
 * Replays a recorded list of flight samples. A scrollable analyzer panel draws the track, a slider
 * picks one sample, and side panels show that sample's bank, control positions, heading, wind and
 * other values. Moving the slider runs sliderChanged, which reads the current sample from the
 * analyzer panel and pushes its values into the side panels. Play starts a ReplayUserTrackThread,
 * given this dialog and the replay speed, and disables the slider until Stop. While the dialog is
 * open the map's side panels are hidden and the map is locked; closing stops replay and restores
 * both.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.gui.swing.panel.track.BankPanel;
import main.java.guru.vfrflight.gui.swing.panel.track.ControlsPanel;
import main.java.guru.vfrflight.gui.swing.panel.track.HeadingPanel;
import main.java.guru.vfrflight.gui.swing.panel.track.InfoPanel;
import main.java.guru.vfrflight.gui.swing.panel.track.UserTrackAnalyzerPanel;
import main.java.guru.vfrflight.gui.task.ReplayUserTrackThread;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;

/**
 * User track analyzer dialog.
 */
public class UserTrackAnalyzerDialog extends JDialog {

	/** Generated serial version UID */
	private static final long serialVersionUID = 4206943325871766123L;

	/** Analyzer panel */
	private UserTrackAnalyzerPanel analyzerPanel;

	/** Slider */
	private JSlider slider;

	/** Replay user track thread */
	private ReplayUserTrackThread replayThread = null;

	/** Bank */
	private BankPanel bankPanel;

	/** Controls */
	private ControlsPanel controlsPanel;

	/** Heading */
	private HeadingPanel headingPanel;

	/** Info */
	private InfoPanel infoPanel;

	/** Max height */
	private int maxHeight;

	/** Replay speed */
	private float replaySpeed = 1f;

	/**
	 * Create the dialog.
	 *
	 * @param parent   Main window
	 * @param userTrack User track
	 * @param maxHeight Max height
	 */
	public UserTrackAnalyzerDialog(final JFrame parent, final List<ExtConnectBean> userTrack, final int maxHeight) {
		super(parent);
		// Closing with the window box goes through closeWindowAction, so replay is stopped and the
		// map is restored; the next line turns off the default close operation.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				closeWindowAction();
			}
		});
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// This must be stored before initAnalyzerPanel runs, because the track image and the
		// analyzer panel are built from it.
		this.maxHeight = maxHeight;

		final JPanel contentPanel = new JPanel();
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		final JPanel panel = new JPanel();
		contentPanel.add(panel, BorderLayout.SOUTH);
		panel.setLayout(new BorderLayout(0, 0));

		final JPanel buttonsPanel = new JPanel();
		panel.add(buttonsPanel, BorderLayout.WEST);

		final JButton btnPlay = new JButton(Messages.getInstance().get("button_play"));
		buttonsPanel.add(btnPlay);

		final JButton btnStop = new JButton(Messages.getInstance().get("button_stop"));
		buttonsPanel.add(btnStop);

		final JPanel sliderPanel = new JPanel();
		panel.add(sliderPanel);
		sliderPanel.setLayout(new BorderLayout(0, 0));

		// This local JPanel shadows the analyzerPanel field. It is only the centre container,
		// while the field holds the UserTrackAnalyzerPanel built by initAnalyzerPanel.
		final JPanel analyzerPanel = new JPanel();
		contentPanel.add(analyzerPanel, BorderLayout.CENTER);
		analyzerPanel.setLayout(new BorderLayout(0, 0));
		analyzerPanel.setBorder(null);

		// This must run before the next line, which uses the field it assigns. It also creates the
		// panel that the scroll pane below wraps.
		initAnalyzerPanel(userTrack);
		this.analyzerPanel.setBackground(Color.LIGHT_GRAY);

		final JScrollPane scrollPane = new JScrollPane(this.analyzerPanel);
		analyzerPanel.add(scrollPane);
		// The track scrolls only sideways and has no vertical bar, so the dialog height set below
		// must fit the whole panel.
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

		// right controls
		final JPanel analyzerControlsPanel = new JPanel();

		analyzerPanel.add(analyzerControlsPanel, BorderLayout.EAST);
		analyzerControlsPanel.setLayout(new BorderLayout(0, 0));

		final JPanel analyzerControlsPanelTop = new JPanel();
		analyzerControlsPanelTop.setLayout(new BorderLayout(0, 0));
		analyzerControlsPanel.add(analyzerControlsPanelTop, BorderLayout.NORTH);

		final JPanel analyzerControlsPanelBottom = new JPanel();
		analyzerControlsPanelBottom.setLayout(new BorderLayout(0, 0));
		analyzerControlsPanel.add(analyzerControlsPanelBottom, BorderLayout.CENTER);

		// Each side panel gets the dialog's background colour and a fixed 150x150 size. The first
		// three stack north, centre and south, and the info panel fills the space beneath them.
		this.controlsPanel = new ControlsPanel(getBackground());
		analyzerControlsPanelTop.add(this.controlsPanel, BorderLayout.NORTH);
		this.controlsPanel.setMinimumSize(new Dimension(150, 150));
		this.controlsPanel.setPreferredSize(new Dimension(150, 150));

		this.bankPanel = new BankPanel(getBackground());
		analyzerControlsPanelTop.add(this.bankPanel, BorderLayout.CENTER);
		this.bankPanel.setMinimumSize(new Dimension(150, 150));
		this.bankPanel.setPreferredSize(new Dimension(150, 150));

		this.headingPanel = new HeadingPanel(getBackground());
		this.headingPanel.setMinimumSize(new Dimension(150, 150));
		this.headingPanel.setPreferredSize(new Dimension(150, 150));
		analyzerControlsPanelTop.add(this.headingPanel, BorderLayout.SOUTH);

		this.infoPanel = new InfoPanel(getBackground());
		// The ground altitude offset is read from SimConnectUtil once, at construction.
		this.infoPanel.setGroundAltitudeOffset(SimConnectUtil.getInstance().getGroundAltitudeOffset());
		this.infoPanel.setMinimumSize(new Dimension(150, 150));
		this.infoPanel.setPreferredSize(new Dimension(150, 150));
		analyzerControlsPanelBottom.add(this.infoPanel, BorderLayout.CENTER);

		// event listeners
		btnStop.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {
				stopAction();
			}
		});

		btnPlay.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent arg0) {
				playAction();
			}
		});

		this.slider = new JSlider();
		this.slider.setValue(0);
		sliderPanel.add(this.slider);
		this.slider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(final ChangeEvent arg0) {
				sliderChanged();
			}
		});

		// The slider indexes samples, so its range runs from 0 to size - 1; a track of 120 samples
		// gives positions 0 to 119.
		this.slider.setMaximum(userTrack.size() - 1);

		// set icon
		final ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		// size and place
		final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The width leaves 300 pixels of the screen unused, and the height is the track height
		// plus 170 for the controls. On a 1920x1080 screen with maxHeight 400, the preferred size
		// is 1620x570.
		setPreferredSize(new Dimension(dim.width - 300, maxHeight + 170));
		pack();
		// With the 1620x570 example: x = 960 - 810 = 150 and y = (540 - 285) / 2 = 127, which
		// places the dialog in the upper half.
		setLocation((dim.width / 2) - (getSize().width / 2), ((dim.height / 2) - (getSize().height / 2)) / 2);

		// hide side panels, map
		MapFrame.getInstance().getUIPanel().hidePanel();
		// closeWindowAction reverses both calls, showing the panel and unlocking the map.
		MapFrame.getInstance().lock();

		// visible at the end
		setVisible(true);
	}

	/**
	 * Initializes analyzer panel.
	 *
	 * @param userTrack User track
	 */
	public void initAnalyzerPanel(final List<ExtConnectBean> userTrack) {
		// Renders the track once into an image using maxHeight, then builds the analyzer panel
		// from that image, the samples and maxHeight. sliderChanged and closeWindowAction reach
		// the panel through this field.
		final BufferedImage image = GraphicsUtil.createAnalyzerFrame(userTrack, this.maxHeight, 75);
		this.analyzerPanel = new UserTrackAnalyzerPanel(this, image, userTrack, this.maxHeight);
	}

	/**
	 * Slider has changed.
	 */
	private void sliderChanged() {
		// set position
		this.analyzerPanel.setIndex(this.slider.getValue());

		// bank
		if (this.analyzerPanel.getCurrentUserBean().getUserBank() != null) {
			// Each value is applied only when the sample has it; a null leaves the panel showing
			// the value from the sample viewed before.
			this.bankPanel.setBank(this.analyzerPanel.getCurrentUserBean().getUserBank());
			this.bankPanel.repaint();
		}

		// controls
		if (this.analyzerPanel.getCurrentUserBean().getYokeXPosition() != null) {
			// Yoke, rudder and flaps are checked one by one, so a sample missing one of them still
			// updates the others. The panel is repainted once after all four.
			this.controlsPanel.setYokeXPosition(this.analyzerPanel.getCurrentUserBean().getYokeXPosition());
		}
		if (this.analyzerPanel.getCurrentUserBean().getYokeYPosition() != null) {
			this.controlsPanel.setYokeYPosition(this.analyzerPanel.getCurrentUserBean().getYokeYPosition());
		}
		if (this.analyzerPanel.getCurrentUserBean().getRudderPeddalsPosition() != null) {
			this.controlsPanel.setRudderPedalsPosition(this.analyzerPanel.getCurrentUserBean().getRudderPeddalsPosition());
		}
		if (this.analyzerPanel.getCurrentUserBean().getFlapsHandle() != null) {
			this.controlsPanel.setFlapsPosition(this.analyzerPanel.getCurrentUserBean().getFlapsHandle());
		}
		this.controlsPanel.repaint();

		// heading
		if (this.analyzerPanel.getCurrentUserBean().getUserTrueHeading() != null) {
			// Heading and wind are boxed numbers and are narrowed to float for the heading panel.
			this.headingPanel.setHeading(this.analyzerPanel.getCurrentUserBean().getUserTrueHeading().floatValue());
		}
		if (this.analyzerPanel.getCurrentUserBean().getWindDirection() != null) {
			this.headingPanel.setWindDirection(this.analyzerPanel.getCurrentUserBean().getWindDirection().floatValue());
		}
		if (this.analyzerPanel.getCurrentUserBean().getWindVelocity() != null) {
			this.headingPanel.setWindVelocity(this.analyzerPanel.getCurrentUserBean().getWindVelocity().floatValue());
		}
		this.headingPanel.repaint();

		// info panel
		this.infoPanel.setBean(this.analyzerPanel.getCurrentUserBean());
		// The info panel was given the whole current sample just above, with no null checks, so it
		// shows whatever fields that sample holds.
		this.infoPanel.repaint();
	}

	/**
	 * Play action.
	 */
	private void playAction() {
		// start thread, if not running yet
		if (this.replayThread == null) {
			// At most one replay thread is started: pressing Play while one exists does nothing.
			// The slider is disabled so the user cannot move the position during replay.
			this.replayThread = new ReplayUserTrackThread(this, this.replaySpeed);
			this.replayThread.start();
			this.slider.setEnabled(false);
		}
	}

	/**
	 * Stop action.
	 */
	public void stopAction() {
		// stop thread, if exists
		if (this.replayThread != null) {
			// The thread is only asked to stop and is not joined, so it may still be finishing
			// when the reference is dropped. Clearing the field lets the next Play start a fresh
			// thread.
			this.replayThread.setRunning(false);
			this.replayThread = null;
			this.slider.setEnabled(true);
		}
	}

	/**
	 * Closes the dialog.
	 */
	private void closeWindowAction() {
		// stop thread
		stopAction();

		// clear selection
		this.analyzerPanel.selectionClearAction();
		MapFrame.getInstance().setMarkerPlace(null);

		// show side panels, map
		MapFrame.getInstance().showPanel();
		// This reverses the hidePanel and lock calls made at the end of the constructor, then
		// redraws the map.
		MapFrame.getInstance().unlock();
		MapFrame.getInstance().updateMap();

		setVisible(false);
	}

	public UserTrackAnalyzerPanel getAnalyzerPanel() {
		return this.analyzerPanel;
	}

	public void setAnalyzerPanel(final UserTrackAnalyzerPanel analyzerPanel) {
		this.analyzerPanel = analyzerPanel;
	}

	public JSlider getSlider() {
		return this.slider;
	}

	public void setSlider(final JSlider slider) {
		this.slider = slider;
	}

	public ReplayUserTrackThread getReplayThread() {
		return this.replayThread;
	}

	public void setReplayThread(final ReplayUserTrackThread replayThread) {
		this.replayThread = replayThread;
	}

	public float getReplaySpeed() {
		return this.replaySpeed;
	}

	public void setReplaySpeed(final float replaySpeed) {
		this.replaySpeed = replaySpeed;
	}

	/**
	 * Changes replay speed.
	 *
	 * @param replaySpeed New replay speed
	 */
	public void changeReplaySpeed(final float replaySpeed) {
		// The new speed is stored first, so a thread started by playAction below is constructed
		// with it.
		setReplaySpeed(replaySpeed);
		// re-start, if running
		if (this.replayThread != null) {
			this.replayThread.setRunning(false);
			try {
				// join waits for the old thread to end before playAction runs, unless the wait is
				// interrupted. playAction starts a thread only if replayThread is null at that
				// point, and this method does not clear the field.
				this.replayThread.join();
			} catch (final InterruptedException e) {
				// ignore
			}
			playAction();
		}
	}

}
