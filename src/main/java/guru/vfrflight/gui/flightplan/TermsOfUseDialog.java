/*
 * A modal, always-on-top dialog that shows the terms of use in a chosen language and records
 * whether the user accepted them and went on. Every text comes from a message key built by
 * appending the lowercase language code, so the flag buttons only swap that code and reload the
 * texts. The Start button stays disabled until the agreement box is ticked. Start and the window's
 * close button both go through closeWindowAction, which saves the checkbox into the show-terms
 * setting, sets the first-run flag when the dialog is closed without Start, and hides the dialog.
 * After the modal call returns, isContinueToApp and getLanguage give the outcome.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.button.ToolbarButton;

/**
 * VFR flight plan - Terms of use dialog
 * VFRFlight
 * 
 */
public class TermsOfUseDialog extends JDialog {
    
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 5507025239609783026L;
    
    /**
     * Start is enabled only while this box is ticked. Its state on close also decides whether the
     * terms screen is shown next time.
     */
    private JCheckBox agreementCheckBox;
    private JButton startButton;
    
    private JTextArea termsOfUseTextArea;
    
    /**
     * There are seven flag buttons, one per language. Each passes its uppercase code to
     * languageChangedAction.
     */
    private ToolbarButton enButton;
    private ToolbarButton plButton;
    private ToolbarButton itButton;
    private ToolbarButton ptButton;
    private ToolbarButton deButton;
    private ToolbarButton esButton;
    private ToolbarButton nlButton;
    
    /**
     * Stays false unless Start closes the dialog; closing with the window button leaves it false.
     */
    private boolean continueToApp = false;
    
    /**
     * The lowercase language code used as the suffix of every message key. It starts from the
     * settings, and the flag buttons change it.
     */
    private String language = null;
    
    /**
     * Constructor
     */
    public TermsOfUseDialog() {
        super();
        
        setAlwaysOnTop(true);
        setType(Window.Type.UTILITY);
        setResizable(false);
        // Modal, so once shown, setVisible(true) blocks its caller until closeWindowAction hides
        // the dialog.
        setModal(true);
        
        addWindowListener(
                new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Closing with the window button counts as not continuing to the
                        // application.
                        closeWindowAction(false);
                    }
                }
        );
        
        // For example, a code of PL becomes pl, and the title key below becomes
        // terms_of_use_dialog_title_pl.
        this.language = SettingsBean.getInstance().getLanguageCode().toLowerCase();
        
        setTitle(Messages.getInstance().get("terms_of_use_dialog_title_" + language));
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
        
        Panel mainPanel = new Panel();
        getContentPane().add(mainPanel);
        mainPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel resultsTablePanel = new JPanel();
        mainPanel.add(resultsTablePanel, BorderLayout.CENTER);
        resultsTablePanel.setLayout(new BorderLayout(0, 0));
        
        JPanel outerPanel = new JPanel();
        outerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        resultsTablePanel.add(outerPanel);
        outerPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel bottomPanel = new JPanel();
        outerPanel.add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.setLayout(new BorderLayout(0, 0));
        
        JPanel agreementPanel = new JPanel();
        bottomPanel.add(agreementPanel, BorderLayout.SOUTH);
        
        agreementCheckBox = new JCheckBox(Messages.getInstance().get("terms_of_use_dialog_agreement_" + language));
        agreementCheckBox.setFont(new Font("Tahoma", Font.PLAIN, 14));
        agreementCheckBox.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        toggleAgreementAction();
                    }
                }
        );
        
        agreementPanel.add(agreementCheckBox);
        
        JPanel languagePanel = new JPanel();
        bottomPanel.add(languagePanel, BorderLayout.NORTH);
        
        JToolBar toolBar = new JToolBar();
        toolBar.setBorder(null);
        // Not floatable, so the user cannot drag the flag row out of the dialog.
        toolBar.setFloatable(false);
        languagePanel.add(toolBar);
        
        enButton = new ToolbarButton("img/flags/en.png", "English", false);
        enButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("EN");
                    }
                }
        );
        
        toolBar.add(enButton);
        
        plButton = new ToolbarButton("img/flags/pl.png", "Polski", false);
        plButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("PL");
                    }
                }
        );
        
        toolBar.add(plButton);
        
        itButton = new ToolbarButton("img/flags/it.png", "Italiano", false);
        itButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("IT");
                    }
                }
        );
        
        toolBar.add(itButton);
        
        ptButton = new ToolbarButton("img/flags/pt.png", "Português", false);
        ptButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("PT");
                    }
                }
        );
        
        toolBar.add(ptButton);
        
        deButton = new ToolbarButton("img/flags/de.png", "Deutsch", false);
        deButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("DE");
                    }
                }
        );
        
        toolBar.add(deButton);
        
        esButton = new ToolbarButton("img/flags/es.png", "Español", false);
        esButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("ES");
                    }
                }
        );
        
        toolBar.add(esButton);
        
        nlButton = new ToolbarButton("img/flags/nl.png", "Nederlands", false);
        nlButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent arg0) {
                        languageChangedAction("NL");
                    }
                }
        );
        
        toolBar.add(nlButton);
        
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        outerPanel.add(textPanel);
        textPanel.setLayout(new BorderLayout(0, 0));
        
        termsOfUseTextArea = new JTextArea();
        termsOfUseTextArea.setBackground(new Color(230, 230, 250));
        termsOfUseTextArea.setWrapStyleWord(true);
        termsOfUseTextArea.setEditable(false);
        termsOfUseTextArea.setLineWrap(true);
        termsOfUseTextArea.setFont(new Font("Tahoma", Font.PLAIN, 16));
        termsOfUseTextArea.setText(Messages.getInstance().get("terms_of_use_dialog_content_" + language));
        // Moves the caret to 0 so the scroll pane opens at the top of the text rather than at the
        // end.
        termsOfUseTextArea.setCaretPosition(0);
        
        JScrollPane scroll = new JScrollPane(termsOfUseTextArea);
        textPanel.add(scroll);
        // The vertical bar is always shown, so the text width stays the same whether or not the
        // current language's text needs scrolling.
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        JPanel buttonPanel = new JPanel();
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        
        startButton = new JButton(Messages.getInstance().get("terms_of_use_dialog_start_button_" + language));
        startButton.setFont(new Font("Tahoma", Font.PLAIN, 14));
        // Disabled at first; toggleAgreementAction enables it once the agreement box is ticked.
        startButton.setEnabled(false);
        startButton.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent e) {
                        closeWindowAction(true);
                    }
                }
        );
        
        buttonPanel.add(startButton);
        
        setSize(550, 500);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on the screen. For example, 550 by 500 on 1920 by 1080 gives x = 960
        // - 275 = 685 and y = 540 - 250 = 290.
        setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
        
        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());
    }
    
    /**
     * Toggle agreement
     */
    private void toggleAgreementAction() {
        // Follows the checkbox both ways, so unticking the box disables Start again.
        startButton.setEnabled(agreementCheckBox.isSelected());
    }
    
    /**
     * Close window action
     */
    private void closeWindowAction(final boolean continueToApp) {
        // Stored before hiding, so the value is already set when the modal call returns to its
        // caller.
        this.continueToApp = continueToApp;
        
        // Saved whichever way the dialog closes: a ticked box means the terms screen is not shown
        // next time, and an unticked box means it is.
        SettingsBean.getInstance().setParamShowTermsOfUseScreen(!agreementCheckBox.isSelected());
        
        // Closing without Start sets the first-run flag to true; Start leaves the flag unchanged.
        if (continueToApp == false) {
            SettingsBean.getInstance().setParamFirstRun(true);
        }
        
        setVisible(false);
    }
    
    /**
     * Language changed action
     */
    private void languageChangedAction(final String languageClicked) {
        // Accepts the uppercase codes from the flag buttons and lowercases them to match the key
        // suffixes. Only this dialog's texts and language field change here; the settings are not
        // written.
        this.language = languageClicked.toLowerCase();
        
        agreementCheckBox.setText(Messages.getInstance().get("terms_of_use_dialog_agreement_" + language));
        termsOfUseTextArea.setText(Messages.getInstance().get("terms_of_use_dialog_content_" + language));
        // Jumps back to the top of the newly loaded text.
        termsOfUseTextArea.setCaretPosition(0);
        startButton.setText(Messages.getInstance().get("terms_of_use_dialog_start_button_" + language));
        setTitle(Messages.getInstance().get("terms_of_use_dialog_title_" + language));
    }
    
    public boolean isContinueToApp() {
        return continueToApp;
    }
    
    public void setContinueToApp(boolean continueToApp) {
        this.continueToApp = continueToApp;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
}
