/*
 * Shows a modal wait window with a progress bar, a scrolling log of text lines and a cancel
 * button, as one shared instance owned by the map frame. Callers get it through getInstance and
 * call start, optionally with a StoppableTask, to lock the map and show it. They then feed it
 * setProgress and write calls and finish with stop, which restores the map and drops the shared
 * instance so the next getInstance builds a fresh dialog. Cancel and window close only raise the
 * task's interrupt flag. start, setProgress and stop queue their work on the Swing event thread.
 */
package main.java.guru.vfrflight.gui.flightplan.wait;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.DefaultCaret;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.task.api.StoppableTask;

import org.apache.log4j.Logger;

public class PleaseWaitConsoleDialog extends JDialog implements ConsoleDialog {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 2182030994539391374L;
    private static final Logger log = Logger.getLogger(PleaseWaitConsoleDialog.class);

    private JProgressBar progressBar;
    private JPanel progressBarPanel;
    private JLabel pleaseWaitLabel;
    /**
     * Becomes false once start finds the map already locked or its popups disabled, so stop undoes
     * only a lock this dialog added; nothing sets it back to true on this instance.
     */
    private boolean shouldBeUnlocked = true;
    /**
     * Task that interrupt signals; when it is null, start hides the cancel button.
     */
    private StoppableTask taskExecuting;
    private JButton stopButton;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built dialog; stop
     * sets it back to null.
     */
    private static volatile PleaseWaitConsoleDialog instance = null;
    private JTextArea textArea;

    public static PleaseWaitConsoleDialog getInstance() {
        return getInstance(null);
    }

    /**
     * Singleton
     *
     * @return
     */
    public static PleaseWaitConsoleDialog getInstance(Window window) {
        // The window argument is not used: the owner is always the map frame. Checking, locking,
        // then checking again means only the first caller constructs the dialog, and later calls
        // skip the lock.
        if(instance == null) {
            synchronized (PleaseWaitConsoleDialog.class) {
                if(instance == null) {
                    instance = new PleaseWaitConsoleDialog(MapFrame.getInstance());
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
    private PleaseWaitConsoleDialog(Window window) {
        super(window);

        // Closing the window is routed to interrupt rather than hiding the dialog (close is
        // disabled below), so the dialog stays up until stop runs.
        addWindowListener(
                new WindowAdapter(){
                    public void windowClosing(WindowEvent arg0) {
                        interrupt();
                    }
                }
        );
        setResizable(true);
        // Modal, so the setVisible(true) inside start does not return until the dialog is hidden,
        // while other queued events, including stop's runnable, are still dispatched.
        setModal(true);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        // One column holding a single panel, so progressBarPanel fills the whole content pane.
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        progressBarPanel = new JPanel();
        progressBarPanel.setBackground(new Color(255, 120, 110));
        getContentPane().add(progressBarPanel);

        progressBarPanel.setLayout(new BorderLayout(0, 0));

        JPanel panel = new JPanel();
        panel.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 0, 10), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
        progressBarPanel.add(panel, BorderLayout.CENTER);
        panel.setLayout(new BorderLayout(0, 0));

        textArea = new JTextArea();
        textArea.setLineWrap(true);
        textArea.setEditable(false);
        DefaultCaret caret = (DefaultCaret) textArea.getCaret();
        // The caret follows every text change, so the scroll pane keeps the newest appended line
        // in view.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Horizontal scrolling is off; long lines wrap instead, as set on the text area.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panel.add(scroll, BorderLayout.CENTER);

        JPanel panel_1 = new JPanel();
        progressBarPanel.add(panel_1, BorderLayout.NORTH);
        panel_1.setLayout(new BorderLayout(0, 0));

        JPanel panel_2 = new JPanel();
        panel_1.add(panel_2, BorderLayout.NORTH);

        pleaseWaitLabel = new JLabel(Messages.getInstance().get("please_wait"));
        panel_2.add(pleaseWaitLabel);
        pleaseWaitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        pleaseWaitLabel.setFont(new Font("Tahoma", Font.BOLD, 25));

        JPanel panel_3 = new JPanel();
        panel_1.add(panel_3, BorderLayout.SOUTH);

        progressBar = new JProgressBar();
        panel_3.add(progressBar);
        progressBar.setMinimum(0);
        // Default 0 to 100 range; setProgressMaximum changes the upper bound.
        progressBar.setMaximum(100);

        JPanel buttonPanel = new JPanel();
        progressBarPanel.add(buttonPanel, BorderLayout.SOUTH);

        stopButton = new JButton(Messages.getInstance().get("cancel_button"));
        buttonPanel.add(stopButton);
        stopButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent arg0) {
                        interrupt();
                    }
                }
        );

        setSize(450, 400);

        Dimension dim =
                Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen: on 1920x1080 the top-left corner lands at (960-225, 540-200) =
        // (735, 340).
        setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);

        // A relative path, resolved against the working directory at run time.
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
        // Passes no task, so the cancel button is shown only if a task was set earlier.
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
                // A null task keeps whatever task was set before, and the button visibility below
                // follows that earlier value.
                if (t != null) {
                    setTaskExecuting(t);
                }
                stopButton.setEnabled(true);
                stopButton.setVisible(taskExecuting != null);
                // Records, before this dialog adds its own lock, whether the map was already
                // locked or popup-disabled; stop reads this to decide whether to unlock.
                if (MapFrame.getInstance().isPointsLocked() || !MapFrame.getInstance().isPopupEnabled()) {
                    shouldBeUnlocked = false;
                }
                MapFrame.getInstance().lock();
                progressBar.setIndeterminate(intermidate);
                // A determinate bar restarts from zero; an indeterminate one ignores its value.
                if (!intermidate) {
                    progressBar.setValue(0);
                }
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
                // The bar's model clamps the value into its range, so with the default maximum 150
                // shows as full and -5 as empty.
                progressBar.setValue(value);
            }
        });
    }

    /**
     * Only raises the task's interrupt flag; the task has to check it, and the dialog stays open
     * until stop is called. It does nothing when no task is set.
     */
    public void interrupt() {
        log.info("Sending intterrupt signal to task ...");
        if (taskExecuting != null) {
            taskExecuting.setInterrupted(true);
        }
    }

    /**
     * Stops and closes please wait dialog
     */
    public void stop() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(true);
                if (shouldBeUnlocked) {
                    MapFrame.getInstance().unlock();
                }
                // Re-enables map popups whenever the map is on its calculated view, whatever their
                // state was before start.
                if (MapFrame.getInstance().isOnCalculatedFrame()) {
                    MapFrame.getInstance().setPopupEnabled(true);
                }
                setCursor(Cursor.getDefaultCursor());
                // Cleared when this queued runnable runs, not when stop is called, so a
                // getInstance in between still returns this closing dialog.
                instance = null;
                setTaskExecuting(null);
                setVisible(false);
                // Releases the native window; getInstance will build a new dialog for the next
                // use.
                dispose();
            }
        });
    }

    public void setProgressMaximum(int progressMaximum) {
        // Runs on the caller's thread, not queued. The bar fills value divided by this maximum:
        // with 250, setProgress(125) draws half.
        progressBar.setMaximum(progressMaximum);
    }

    public StoppableTask getTaskExecuting() {
        return taskExecuting;
    }

    public void setTaskExecuting(StoppableTask taskExecuting) {
        this.taskExecuting = taskExecuting;
    }

    @Override
    public void write(String line) {
        log.info(line);
        // Each line is preceded by a separator, so the text starts with an empty line; the whole
        // text is rebuilt on every call.
        textArea.setText(textArea.getText() + System.lineSeparator() + line);
    }
}
