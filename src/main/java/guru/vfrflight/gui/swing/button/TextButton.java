package main.java.guru.vfrflight.gui.swing.button;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Like the {@link ToolbarButton} but button is a text element
 */
public class TextButton extends JButton implements MouseListener {

	private static final long serialVersionUID = -8065495410246456870L;
	
	/**
	 * Captured after super(label) runs, so mouseExited can restore the starting background.
	 */
	private final Color backgroundColor = getBackground();


	/**
	 * Creates a button with text.
	 *
	 * @param label The string that appears on the button.
	 */
	public TextButton(final String label) {
		super(label);
		
        setBorderPainted(false);
        setContentAreaFilled(false);
        setBorder(null);
		addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Disabled buttons get no hover cursor or colour, but exiting always resets both.
		if (isEnabled()) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setBackground(Color.LIGHT_GRAY);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		setBackground(backgroundColor);	
	}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}
}
