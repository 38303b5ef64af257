/*
 * Modal dialog holding one line-wrapped text area where the user types free-form tags. A caller
 * shows it, gets control back once it is hidden, and then reads the text through getTags. OK and
 * the window's close box keep the typed text, while Cancel clears it first, so after a cancel
 * getTags returns an empty string.
 */
package main.java.guru.vfrflight.gui.flightplan.userpoint;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;

public class UserPointsTagsDialog extends JDialog {

  private static final long serialVersionUID = -5528597665269687034L;
  private JTextArea tagsTextArea;

  public UserPointsTagsDialog(JFrame frame) {
    super(frame);

    // The window's close box does not clear the text, so closing the window behaves like OK rather
    // than like Cancel.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent event) {
        closeWindowAction();
      }
    });
    this.setResizable(true);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    // A single-column grid whose only child is mainPanel, so that panel fills the whole content
    // pane.
    getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

    JPanel mainPanel = new JPanel();
    getContentPane().add(mainPanel);
    mainPanel.setLayout(new BorderLayout(0, 0));

    JPanel buttonPanel = new JPanel();
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);

    JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        closeWindowAction();
      }
    });
    buttonPanel.add(okButton);

    JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Clears the text before hiding, which is how a cancel reaches the caller: getTags then
        // returns "".
        tagsTextArea.setText("");
        closeWindowAction();
      }
    });
    buttonPanel.add(cancelButton);

    JPanel tagsPanel = new JPanel();
    mainPanel.add(tagsPanel, BorderLayout.CENTER);
    tagsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    tagsPanel.setLayout(new BorderLayout(0, 0));

    JPanel altitudePanel = new JPanel();
    altitudePanel.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 0, 10),
        new EtchedBorder(EtchedBorder.LOWERED, null, null)));
    tagsPanel.add(altitudePanel, BorderLayout.CENTER);
    altitudePanel.setLayout(new BorderLayout(0, 0));

    // Line wrap means only a vertical scroll bar is ever needed, and it appears only once the text
    // is taller than the area.
    tagsTextArea = new JTextArea();
    tagsTextArea.setLineWrap(true);
    JScrollPane scroll = new JScrollPane(tagsTextArea);
    scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    altitudePanel.add(scroll);

    JPanel headerPanel = new JPanel();
    tagsPanel.add(headerPanel, BorderLayout.NORTH);

    JLabel tagsLabel = new JLabel(Messages.getInstance().get("user_points_tags_dialog_tags"));
    headerPanel.add(tagsLabel);

    // Because the dialog is modal, setVisible(true) blocks the caller until closeWindowAction
    // hides it.
    setModal(true);
    setSize(464, 186);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // The vertical offset is halved, which puts the dialog above centre: on a 1920x1080 screen it
    // lands at (728, 223). There is no pack(), so the 464x186 size stays as set.
    setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this
        .getSize().height / 2) / 2);
    ImageIcon icon = new ImageIcon("img/icon.png");
    setIconImage(icon.getImage());
  }

  private void closeWindowAction() {
    this.setVisible(false);
  }

  /**
   * Returns whatever text is in the area when called; it is meant to be read after the dialog has
   * been hidden.
   */
  public String getTags() {
    return tagsTextArea.getText();
  }
}
