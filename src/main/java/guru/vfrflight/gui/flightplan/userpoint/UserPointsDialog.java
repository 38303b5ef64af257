/*
 * A modal Swing dialog for managing stored user points. It lists them in a single tab and lets the
 * user create, edit, delete, sort, convert, export and import them, then updates the map when
 * closed. Every database change goes through UserPointFacade and is followed by reloadTables. That
 * method builds a fresh UserPointsDataTable from the query result, swaps it into the tabbed pane
 * via setUserPointsTable, and reapplies the chosen sort. File imports hide this dialog and the map
 * panel, start the shared wait dialog and run the import task on a new thread; importActionFinish
 * undoes those steps.
 */
package main.java.guru.vfrflight.gui.flightplan.userpoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.AddUserPointDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.table.UserPointsDataTable;
import main.java.guru.vfrflight.gui.task.ImportOrbxKmzTask;
import main.java.guru.vfrflight.gui.task.ImportUserPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.UserPointsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class UserPointsDialog extends JDialog {

    private static final long serialVersionUID = -4455090335630982624L;

    /**
     * The table currently on screen. Each reload replaces it with a new instance, so its row
     * selection and sort order do not carry over by themselves.
     */
    private UserPointsDataTable userPointsDataTable;
    /**
     * Holds only the user points tab; reloadTables reads its selected index before the tab is
     * swapped and restores it afterwards.
     */
    private JTabbedPane tabbedPane;
    /**
     * This button and the tags button share a ButtonGroup. sortAction checks only this one, so
     * whenever it is not selected the table is sorted by tags.
     */
    private JRadioButton sortByNameRadioButton;
    private JRadioButton sortByTagsRadioButton;

    public UserPointsDialog(JFrame parent) {
        super(parent);
        setResizable(true);
        setModal(true);
        // Closing goes through closeWindowAction instead of Swing's default handling, so the map
        // refresh runs before the dialog hides itself.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeWindowAction();
            }
        });
        // Stops Swing from hiding the dialog on its own; closeWindowAction does that as its last
        // step.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout(0, 0));

        // The bottom area stacks three panels: sorting on top, new/edit/delete in the middle and
        // the import/export buttons at the bottom.
        JPanel bottomPanel = new JPanel();
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.setLayout(new BorderLayout(0, 0));

        JPanel importExportPanel = new JPanel();
        importExportPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        bottomPanel.add(importExportPanel, BorderLayout.SOUTH);
        importExportPanel.setLayout(new BorderLayout(0, 0));

        JPanel conversionPanel = new JPanel();
        importExportPanel.add(conversionPanel, BorderLayout.NORTH);

        JButton exportButton = new JButton(Messages.getInstance().get("export_button"));
        conversionPanel.add(exportButton);

        JButton importButton = new JButton(Messages.getInstance().get("import_button"));
        conversionPanel.add(importButton);

        JButton convertButton = new JButton(Messages.getInstance().get("user_points_frame_convert"));
        conversionPanel.add(convertButton);

        JPanel importPanel = new JPanel();
        importExportPanel.add(importPanel, BorderLayout.CENTER);

        JButton importPlanGCsvButton = new JButton(Messages.getInstance().get("plang_csv_import"));
        importPanel.add(importPlanGCsvButton);

        JButton csvImportButton = new JButton(Messages.getInstance().get("user_points_frame_import_from_custom_csv"));
        csvImportButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                importCustomCsvAction();
            }
        });
        importPanel.add(csvImportButton);

        JButton importOrbxKmzButton = new JButton(Messages.getInstance().get("orbx_kmz_import"));
        importPanel.add(importOrbxKmzButton);
        importOrbxKmzButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                importOrbxKmzAction();
            }
        });

        importPlanGCsvButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                importPlanGCsvAction();
            }
        });
        convertButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                convertAction();
            }
        });
        importButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                importAction();
            }
        });
        exportButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                exportAction();
            }
        });

        JPanel editPanel = new JPanel();
        editPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        bottomPanel.add(editPanel, BorderLayout.CENTER);

        JButton newButton = new JButton(Messages.getInstance().get("new_button"));
        newButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                newAction();
            }
        });
        editPanel.add(newButton);

        JButton editButton = new JButton(Messages.getInstance().get("edit_button"));
        editButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                editAction();
            }
        });
        editPanel.add(editButton);

        JButton deleteButton = new JButton(Messages.getInstance().get("delete_button"));
        deleteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteSelectedAction();
            }
        });
        editPanel.add(deleteButton);

        JButton deleteAllButton = new JButton(Messages.getInstance().get("delete_all_button"));
        deleteAllButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteAllAction();
            }
        });
        editPanel.add(deleteAllButton);

        JPanel sortPanel = new JPanel();
        sortPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        bottomPanel.add(sortPanel, BorderLayout.NORTH);

        JLabel sortLabel = new JLabel(Messages.getInstance().get("user_points_frame_sort_by"));
        sortPanel.add(sortLabel);

        sortByNameRadioButton = new JRadioButton(Messages.getInstance().get("user_points_frame_by_name"), true);
        sortByNameRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sortAction();
            }
        });
        sortPanel.add(sortByNameRadioButton);

        sortByTagsRadioButton = new JRadioButton(Messages.getInstance().get("user_points_frame_by_tags"), false);
        sortByTagsRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                sortAction();
            }
        });
        sortPanel.add(sortByTagsRadioButton);

        // Grouping makes the two sort choices exclusive; sorting by name is selected at start.
        ButtonGroup group = new ButtonGroup();
        group.add(sortByTagsRadioButton);
        group.add(sortByNameRadioButton);

        // The tabbed pane must exist before reloadTables runs, because that method reads its
        // selected index and setUserPointsTable adds the new tab to it.
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        // Fills the table before the dialog is first shown; on this first call no tab exists yet,
        // so nothing is restored.
        reloadTables();
        setSize(800, 500);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on screen; for example, an 800x500 dialog on a 1920x1080 screen lands
        // at (560, 290).
        setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
        this.setTitle("VfrFlight: " + Messages.getInstance().get("user_points_frame_title"));
        // The icon path is relative, so it is resolved against the process working directory.
        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());
    }

    /**
     * Opens the custom CSV import dialog owned by this one; this method does not reload the table
     * afterwards.
     */
    protected void importCustomCsvAction() {
        UserPointsImportCustomCsvDialog dialog = new UserPointsImportCustomCsvDialog(this);
        dialog.setVisible(true);
    }

    /**
     * A null point tells openEditDialog to create a new point rather than edit an existing one.
     */
    protected void newAction() {
        openEditDialog(null);
    }

    /**
     * Edits only the single point returned by getSelectedPoint; with nothing selected, an error
     * message is shown instead.
     */
    protected void editAction() {
        UserPoint userPoint = userPointsDataTable.getSelectedPoint();
        if (userPoint != null) {
            openEditDialog(userPoint);
        } else {
            JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_frame_no_points_selected"), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The saved check runs as soon as setVisible returns, so it reflects the user's edit only if
     * the edit dialog blocks until closed. The table is reloaded only when a point was saved.
     */
    private void openEditDialog(UserPoint point) {
        AddUserPointDialog userPointDialog = new AddUserPointDialog(this, point);
        userPointDialog.setVisible(true);
        if (userPointDialog.isPointSaved()) reloadTables();
    }

    /**
     * Called by both radio buttons and after every reload, because each reload brings in a new
     * table that needs the chosen order applied again.
     */
    private void sortAction() {
        if (sortByNameRadioButton.isSelected()) {
            userPointsDataTable.sortByName();
        } else {
            userPointsDataTable.sortByTags();
        }
    }

    /**
     * Runs the refresh task through VfrUtil and waits on it before touching the map. If the task
     * fails, the ExecutionException is rethrown unchecked and the steps after it, including hiding
     * the dialog, do not run.
     */
    public void closeWindowAction() {

        // Only one task is queued; the initial capacity of 3 does not limit the list.
        List<Callable<Integer>> tasksList = new ArrayList<>(3);
        tasksList.add(new RefreshUserPointsTask());

        try {
            VfrUtil.executeTaskInFixedPool(tasksList);
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }

        MapFrame.getInstance().setPlaceTempHighlightMode(null); // reset temp highlighting marker

        // Redraws the map and shows the panel again, since the import actions hide it.
        MapFrame.getInstance().updateMap();
        MapFrame.getInstance().showPanel();
        // The dialog is hidden, not disposed, so the same instance can be shown again.
        setVisible(false);
    }

    /**
     * Saves the selected tab index, rebuilds the table from the database, re-sorts it and restores
     * the index. getSelectedIndex returns -1 when there are no tabs, as on the first call from the
     * constructor, and the guard then skips the restore.
     */
    public void reloadTables() {
        int selIdx = tabbedPane.getSelectedIndex();

        UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
        setUserPointsTable(new UserPointsDataTable(userPointFacade.findUserPoints(null, true)));
        sortAction();

        if (selIdx >= 0) tabbedPane.setSelectedIndex(selIdx);
    }

    /**
     * Removes the old table before adding the new one, so the pane keeps exactly one tab and the
     * new tab sits at index 0. It returns the row that was selected in the old table, or -1 if
     * there was no old table or no selected row; reloadTables ignores this value.
     */
    public int setUserPointsTable(final UserPointsDataTable table) {

        int selRow = -1;
        if (userPointsDataTable != null) {
            selRow = userPointsDataTable.getTable().getSelectedRow();
            tabbedPane.remove(userPointsDataTable);
        }

        userPointsDataTable = table;
        tabbedPane.addTab(Messages.getInstance().get("main_frame_tab_route_points"), null, userPointsDataTable, null);
        tabbedPane.setEnabledAt(0, true);
        // The component tree changes while the dialog may already be visible, so layout and
        // painting are refreshed explicitly.
        revalidate();
        repaint();

        return selRow;
    }

    /**
     * Empties the whole user points table only after the user confirms, then reloads to show the
     * empty list.
     */
    private void deleteAllAction() {
        if (GuiUtil.showConfirmationDialog(this, Messages.getInstance().get("delete"), Messages.getInstance().get("are_you_sure"))) {
            UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
            userPointFacade.truncateUserPointsTable();
            reloadTables();
        }
    }

    /**
     * Deletes every selected point one id at a time without asking for confirmation, then reloads
     * once after the loop. With no selection, only an error message is shown.
     */
    private void deleteSelectedAction() {
        List<UserPoint> selectedPoints = userPointsDataTable.getSelectedPoints();
        if (selectedPoints.size() > 0) {
            UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
            for (UserPoint p : selectedPoints) {
                userPointFacade.deleteUserPointById(p.getId());
            }
            reloadTables();
        } else {
            JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_frame_no_points_selected"), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Exports every point in the table, not only the selected ones. If the table is empty, nothing
     * happens and no message is shown.
     */
    private void exportAction() {
        List<UserPoint> userPoints = userPointsDataTable.getPoints();
        if (userPoints.size() > 0) {
            JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("file_export"), Messages.getInstance().get("file_export"), SettingsBean.getInstance().getFileOpenPath());
            chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("userpoints_xml_files"), new String[]{"UPX", "CSV"}));
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The overwrite prompt checks the name after IOUtil.addExtension has applied
                // "upx", so it tests the same path that saveUserPoints will write.
                String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "upx");
                if (new File(fileName).exists() && !GuiUtil.showConfirmationDialog(this,
                        Messages.getInstance().get("file_export"),
                        Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
                    return;
                }
                // The chosen path is stored as the next starting folder before saving, whether or
                // not the save succeeds.
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());

                if (UserPointsUtil.saveUserPoints(userPoints, fileName)) {
                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_export_saving_success"), "", JOptionPane.INFORMATION_MESSAGE);
                } else {
                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_export_saving_error"), "", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Imports a UPX file. The file must exist, which catches a typed name that does not match a
     * real file. Before the background thread starts, the dialog and the map panel are hidden and
     * the wait dialog is shown; importActionFinish undoes each of these steps.
     */
    private void importAction() {
        JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("file_import"), Messages.getInstance().get("file_import"), SettingsBean.getInstance().getFileOpenPath());
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("userpoints_xml_files"), new String[]{"UPX"}));
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (chooser.getSelectedFile().exists()) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                setVisible(false);
                MapFrame.getInstance().hidePanel();
                PleaseWaitDialog.getInstance().start();
                // The task runs on its own thread so the event thread stays free while the wait
                // dialog is shown; the task is given this dialog.
                Thread t = new Thread(new ImportUserPointsTask(this, chooser.getSelectedFile().getAbsolutePath()));
                t.start();
            } else {
                JOptionPane.showMessageDialog(this, Messages.getInstance().get("loading_error_nofile"), "", JOptionPane.ERROR_MESSAGE);
            }

        }
    }

    /**
     * Follows the same steps as importAction and also hands the file to ImportUserPointsTask; the
     * only difference is that the chooser filters for CSV files.
     */
    public void importPlanGCsvAction() {
        JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("csv_import"), Messages.getInstance().get("csv_import"), SettingsBean.getInstance().getFileOpenPath());
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("csv_files"), new String[]{"CSV"}));
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (chooser.getSelectedFile().exists()) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                setVisible(false);
                MapFrame.getInstance().hidePanel();
                PleaseWaitDialog.getInstance().start();
                Thread t = new Thread(new ImportUserPointsTask(this, chooser.getSelectedFile().getAbsolutePath()));
                t.start();
            } else {
                JOptionPane.showMessageDialog(this, Messages.getInstance().get("loading_error_nofile"), "", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Follows the same steps as the other imports, but hands the KMZ file to ImportOrbxKmzTask.
     */
    private void importOrbxKmzAction() {
        JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("kmz_import"), Messages.getInstance().get("kmz_import"), SettingsBean.getInstance().getFileOpenPath());
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("kmz_files"), new String[]{"KMZ"}));
        int returnVal = chooser.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            if (chooser.getSelectedFile().exists()) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                setVisible(false);
                MapFrame.getInstance().hidePanel();
                PleaseWaitDialog.getInstance().start();
                Thread t = new Thread(new ImportOrbxKmzTask(this, chooser.getSelectedFile().getAbsolutePath()));
                t.start();
            } else {
                JOptionPane.showMessageDialog(this, Messages.getInstance().get("loading_error_nofile"), "", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Converts only the selected points; the convert dialog receives the selected list, and with
     * nothing selected an error message is shown.
     */
    private void convertAction() {
        List<UserPoint> selectedPoints = userPointsDataTable.getSelectedPoints();
        if (selectedPoints.size() > 0) {
            UserPointsConvertDialog dialog = new UserPointsConvertDialog(this, selectedPoints);
            dialog.showDialog();
        } else {
            JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_frame_no_points_selected"), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows the result message first; because showMessageDialog blocks, the wait dialog stays up
     * until the user closes the message. It then restores the map panel and this dialog in the
     * reverse of the order the import actions hid them, and does not reload the table itself.
     */
    public void importActionFinish(final boolean success) {
        if (success) {
            JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_import_loading_success"), "", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, Messages.getInstance().get("userpoints_import_loading_error"), "", JOptionPane.ERROR_MESSAGE);
        }
        PleaseWaitDialog.getInstance().stop();
        MapFrame.getInstance().showPanel();
        setVisible(true);
    }
}
