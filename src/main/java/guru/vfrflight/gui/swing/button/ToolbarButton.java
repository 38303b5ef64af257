/*
 * Toolbar icon button with a tooltip, no painted border and 5-pixel empty padding, whose
 * background is filled by its own BasicButtonUI in one of three colours derived from the panel
 * background. Mouse callbacks set the UI's hover flag and the hand cursor; paint picks the colour
 * from that flag and the model's pressed state.
 */
package main.java.guru.vfrflight.gui.swing.button;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

import main.java.guru.vfrflight.util.ColorUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;

/**
 * Button to use in a toolbar
 */
public class ToolbarButton extends JButton implements MouseListener {

	private static final long serialVersionUID = -8065495410246456870L;

	/**
	 * Creates a button with an icon and a tooltip.
	 *
	 * @param iconPath The location of the icon.
	 * @param tooltip The tooltip text.
	 * @param large Whether the icon is scaled by 1.5.
	 */
	public ToolbarButton(final String iconPath, final String tooltip, final boolean large) {
		super(large ? GraphicsUtil.getResizedIcon(iconPath, 1.5) : new ImageIcon(iconPath));  // Scale the icon by 1.5 when large
		
		setBorderPainted(false);
		setToolTipText(tooltip);
		// Hover and pressed colours are derived once here from the current panel background,
		// through getDarkerColor with amounts 20 and 40.
		final MyButtonUI ui = new MyButtonUI((Color) UIManager.get("Panel.background")); // UIP Background Color
        setUI(ui);

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		addMouseListener(this);
	}

	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Disabled buttons get no hover effect; mouseExited resets cursor and flag
		// unconditionally, so hover clears on exit even if the button was disabled meanwhile.
		if (isEnabled()) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			getMyUI().setMouseEntered(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getMyUI().setMouseEntered(false);		
	}

    /**
     * Assumes the UI installed in the constructor is still in place; a later setUI or updateUI
     * would make this cast fail.
     */
    protected MyButtonUI getMyUI() {
        return (MyButtonUI) getUI();
    }

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}
	
    private class MyButtonUI extends BasicButtonUI {
               
        private final Color offColor;
        private final Color pressedColor;
        private final Color mouseEnteredColor;
        private boolean mouseEntered = false;
        
        public MyButtonUI(final Color offColor) {
            this.offColor = offColor;
            this.mouseEnteredColor = ColorUtil.getDarkerColor(offColor, 20);
            this.pressedColor = ColorUtil.getDarkerColor(offColor, 40);
        }
        
        @Override
        public void paint(final Graphics g, final JComponent c) {
        	JButton myButton = (JButton) c;
        	ButtonModel buttonModel = myButton.getModel();
			// Pressed takes priority over hover, so a held click shows pressedColor even with the
			// pointer over the button.
			if (buttonModel.isPressed()) {
				g.setColor(pressedColor);							
			} else if (mouseEntered) {
				g.setColor(mouseEnteredColor);
			} else {
				g.setColor(offColor);			
			}
            // Background is filled before super.paint so the icon is drawn over it.
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            super.paint(g, c);
        }

        public void setMouseEntered(boolean mouseEntered) {
            this.mouseEntered = mouseEntered;
        }
    }    
}
