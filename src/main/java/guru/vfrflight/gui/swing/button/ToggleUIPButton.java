/*
 * Icon button whose background is filled by its own BasicButtonUI subclass, using the look and
 * feel's panel colour normally and a darker colour on hover. Mouse enter and exit callbacks set
 * the UI's hover flag and switch the cursor. paint reads that flag together with the model's
 * pressed state.
 */
package main.java.guru.vfrflight.gui.swing.button;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;

import main.java.guru.vfrflight.util.ColorUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;

/**
 * Like the {@link ToolbarStateButton} but button is an unselected button
 */
public class ToggleUIPButton extends JButton implements MouseListener {

	private static final long serialVersionUID = -4502683307267232214L;
	
	public ToggleUIPButton(final String iconPath, final boolean large) {
		super(large ? GraphicsUtil.getResizedIcon(iconPath, 1.5) : new ImageIcon(iconPath));  // Scale the icon by 1.5 when large
		
		final float[] rgb = new float[3];
		// The cast assumes the look and feel stores Panel.background as a Color; its components
		// are copied into rgb as floats from 0 to 1.
		final Color backgroundColor = (Color) UIManager.get("Panel.background"); // UIP Background Color
		backgroundColor.getColorComponents(rgb);
		// Slightly darken the rgb
		for (int i = 0; i < 3; i++) {
			// Clamped at 0 because Color(float, float, float) rejects components outside 0 to 1;
			// e.g. 0.93 becomes 0.89 and 0.02 becomes 0.
			rgb[i] -= 0.04f;
			if (rgb[i] < 0f) {
				rgb[i] = 0f;
			}
		}
		final Color selectedBackgroundColor = new Color(rgb[0], rgb[1], rgb[2]);
		setUI(new MyButtonUI(backgroundColor, selectedBackgroundColor));
		addMouseListener(this);
	}
	
    /**
     * Valid only while the UI set in the constructor is installed; a later setUI or updateUI call
     * would make this cast throw.
     */
    protected MyButtonUI getMyUI() {
        return (MyButtonUI) getUI();
    }
    
    private class MyButtonUI extends BasicButtonUI {
               
        private final Color offColor;
        private final Color mouseEnteredColor;
        private boolean mouseEntered = false;
        
        public MyButtonUI(final Color offColor, final Color mouseEnteredColor) {
            this.offColor = offColor;
            this.mouseEnteredColor = ColorUtil.getDarkerColor(offColor, 20);
        }
        
        @Override
        public void paint(final Graphics g, final JComponent c) {
        	JButton myButton = (JButton) c;
        	ButtonModel buttonModel = myButton.getModel();
			// Hover colour only while the pointer is over the button and it is not held down;
			// holding the mouse button shows offColor again.
			if (!buttonModel.isPressed() && mouseEntered) {
				g.setColor(mouseEnteredColor);
			} else {
				g.setColor(offColor);			
			}
            // Filled first so that super.paint draws the icon and text on top; reversing the order
            // would cover the icon.
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            super.paint(g, c);
        }

        public void setMouseEntered(final boolean mouseEntered) {
            this.mouseEntered = mouseEntered;
        }
    }
    
	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		getMyUI().setMouseEntered(true);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getMyUI().setMouseEntered(false);
	}

	@Override
	public void mousePressed(MouseEvent e) {}

	@Override
	public void mouseReleased(MouseEvent e) {}
}
