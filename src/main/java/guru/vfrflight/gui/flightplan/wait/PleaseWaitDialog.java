/*
 * Shows a small undecorated wait panel over the map frame with a label, a progress bar and an x
 * button that asks the running StoppableTask to stop. One shared instance is used: getInstance
 * creates it on the map frame, start locks the map and shows it, and setProgress moves the bar.
 * stop clears the shared reference and then, on the event thread, restores the map and disposes of
 * the panel. Because the dialog is not modal, showing it does not block the event thread, and the
 * x button only sets the task's interrupt flag.
 */
package main.java.guru.vfrflight.gui.flightplan.wait;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.button.TextButton;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;

public class PleaseWaitDialog extends JDialog {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -1615965304947793123L;

    private JProgressBar progressBar;
    private JPanel progressBarPanel;
    private JLabel pleaseWaitLabel;
    /**
     * Becomes false when start finds the map already locked or its popups disabled, so stop then
     * leaves the map locked as it found it.
     */
    private boolean shouldBeUnlocked = true;
    /**
     * Target of the x button; start shows the button only while this is non-null.
     */
    private StoppableTask taskExecuting;
    private TextButton stopButton;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built dialog.
     */
    private static volatile PleaseWaitDialog instance = null;

    public static PleaseWaitDialog getInstance() {
        return getInstance(null);
    }

    /**
     * Singleton
     *
     * @return
     */
    public static PleaseWaitDialog getInstance(Window window) {
        // The window argument is unused; the owner is always the map frame, and only the first
        // caller past both checks constructs it.
        if(instance == null) {
            synchronized (PleaseWaitDialog.class) {
                if(instance == null) {
                    instance = new PleaseWaitDialog(MapFrame.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Private constructor
     *
     * @param window
     */
    private PleaseWaitDialog(Window window) {
        super(window);
        // No title bar, and close requests are ignored below, so the panel goes away only through
        // stop.
        setUndecorated(true);
        setType(Window.Type.UTILITY);
        setResizable(false);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        progressBarPanel = new JPanel();
        progressBarPanel.setBackground(new Color(255, 120, 110));
        getContentPane().add(progressBarPanel);

        // Absolute positioning: each child below gets explicit bounds inside the 375x88 window.
        progressBarPanel.setLayout(null);

        pleaseWaitLabel = new JLabel(Messages.getInstance().get("please_wait"));
        pleaseWaitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // A 10 px margin on each side of the 375 px width keeps the centered text in the middle of
        // the panel.
        pleaseWaitLabel.setBounds(10, 11, 355, 31);

        pleaseWaitLabel.setFont(new Font("Tahoma", Font.BOLD, 25));
        progressBarPanel.add(pleaseWaitLabel);

        progressBar = new JProgressBar();
        // Spans x 117 to 267, with the x button placed just to its right at 270.
        progressBar.setBounds(117, 53, 150, 16);
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBarPanel.add(progressBar);

        stopButton = new TextButton("x");
        stopButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent arg0) {
                        // Reached only while a task is set, since start hides the button
                        // otherwise. Disabling the button stops repeated clicks from resending the
                        // request; the next start enables it again.
                        taskExecuting.setInterrupted(true);
                        stopButton.setEnabled(false);
                    }
                }
        );
        stopButton.setBounds(270, 50, 20, 20);
        progressBarPanel.add(stopButton);

        setSize(375, 88);

        Dimension dim =
                Toolkit.getDefaultToolkit().getScreenSize();
        // Centered: on 1366x768 the top-left corner lands at (683-187, 384-44) = (496, 340).
        setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);

        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());
    }

    /**
     * Call this method to show please wait dialog with spinning wheel
     *
     * @param t
     */
    public void start(StoppableTask t) {
        start(true, t);
    }

    /**
     * Call this method to show please wait dialog with spinning wheel
     */
    public void start() {
        start(true);
    }

    /**
     * Call this method to show please wait dialog
     *
     * @param intermidate
     */
    public void start(boolean intermidate) {
        start(intermidate, null);
    }

    /**
     * Shows please wait dialog in edt thread
     *
     * @param intermidate
     */
    public void start(final boolean intermidate, final StoppableTask t) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A null task keeps the one set earlier, which then decides whether the x button
                // shows.
                if (t != null) {
                    setTaskExecuting(t);
                }
                stopButton.setEnabled(true);
                stopButton.setVisible(taskExecuting != null);
                // Checked before this dialog's own lock; stop reads the result to decide whether
                // to unlock.
                if (MapFrame.getInstance().isPointsLocked() || !MapFrame.getInstance().isPopupEnabled()) {
                    shouldBeUnlocked = false;
                }
                MapFrame.getInstance().lock();
                progressBar.setIndeterminate(intermidate);
                if (!intermidate) {
                    // Only a determinate bar restarts at zero; an indeterminate one ignores its
                    // value.
                    progressBar.setValue(0);
                }
                // Not modal, so this returns at once and the wait cursor is set while the panel is
                // showing.
                setVisible(true);
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        });
    }

    /**
     * Sets progress bar value
     *
     * @param value
     */
    public void setProgress(final int value) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The bar's model clamps the value into its range, so with the default maximum 130
                // shows as full.
                progressBar.setValue(value);
            }
        });
    }

    /**
     * Stops and closes please wait dialog
     */
    public void stop() {
        // Cleared at once, not on the EDT: a getInstance() that follows this call (such as the
        // layer refresh started right after an import) must not get, and show again, this
        // dialog. The next getInstance builds a new dialog with fresh state.
        instance = null;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(true);
                if (shouldBeUnlocked) {
                    MapFrame.getInstance().unlock();
                }
                // Re-enables map popups whenever the map is on its calculated view, whatever their
                // state before start.
                if (MapFrame.getInstance().isOnCalculatedFrame()) {
                    MapFrame.getInstance().setPopupEnabled(true);
                }
                setCursor(Cursor.getDefaultCursor());
                setTaskExecuting(null);
                setVisible(false);
                // Releases the native window; this object is not shown again.
                dispose();
            }
        });
    }

    public void setProgressMaximum(int progressMaximum) {
        // Runs on the caller's thread. The bar fills value divided by this maximum: with 40,
        // setProgress(10) draws a quarter.
        progressBar.setMaximum(progressMaximum);
    }

    public StoppableTask getTaskExecuting() {
        return taskExecuting;
    }

    public void setTaskExecuting(StoppableTask taskExecuting) {
        this.taskExecuting = taskExecuting;
    }
}
