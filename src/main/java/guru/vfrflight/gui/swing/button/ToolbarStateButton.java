/*
 * Toolbar icon button with an on/off state kept in its own BasicButtonUI rather than in the button
 * model. Each mouse release calls toggle, which flips that state and repaints; setSelected writes
 * both the model and the UI, while isSelected reads only the UI. paint combines the toggle state,
 * the model's pressed state and a hover flag set by the enter and exit callbacks to choose among
 * five colours derived from the panel background.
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
 * Button with pressed and unpressed states to use in a toolbar.
 * The state is toggled when the mouse button is released.
 */
public class ToolbarStateButton extends JButton implements MouseListener {

	private static final long serialVersionUID = 3909293967181085206L;
	
	/**
	 * True from mousePressed until the release; while true, isSelected reports the state the
	 * pending toggle will produce.
	 */
	private boolean mouseButtonHold = false;	
	
	public ToolbarStateButton(final String iconPath, final String tooltip, final boolean pressed, final boolean large) {
		super(large ? GraphicsUtil.getResizedIcon(iconPath, 1.5) : new ImageIcon(iconPath));  // Scale the icon by 1.5 when large

		setBorderPainted(false);
		setToolTipText(tooltip);
		final MyButtonUI ui = new MyButtonUI(pressed, (Color) UIManager.get("Panel.background")); // UIP Background Color
        setUI(ui);

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		addMouseListener(this);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		mouseButtonHold = false;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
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

	@Override
	public void mousePressed(MouseEvent e) {
		mouseButtonHold = true;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Toggles on every release that follows a press on this button, including one where the
		// pointer was dragged off it, and clears the hold flag only after toggling.
		toggle();
		mouseButtonHold = false;
	}

	@Override
	public boolean isSelected() {		
		// The UI's mouse listener is added by setUI before this one, so on release it fires action
		// events while mouseButtonHold is still true and toggle has not run; inverting isPressed
		// lets listeners see the new state. E.g. off, pressed, released: actionPerformed reads
		// !false, which is true.
		return mouseButtonHold ? !isPressed() : isPressed() ;
	}

	@Override
	public void setSelected(final boolean value) {
		super.setSelected(value);
		// Keeps the UI state, which isSelected and paint read, in step with the model's selected
		// flag.
		getMyUI().setPressed(value);
	}

	public boolean isPressed() {
		return getMyUI().isPressed();
	}

    protected MyButtonUI getMyUI() {
        return (MyButtonUI) getUI();
    }

    /**
     * Toggle the button UI 
     */
	public void toggle() {
		// Changes only the UI state; the model's selected flag stays as it was, so only isSelected
		// and paint see the change.
		final ToolbarStateButton.MyButtonUI ui = getMyUI();
		ui.setPressed(!ui.isPressed());
		// Changing the flag triggers no painting by itself, so repaint shows the new colour.
		repaint();
	}
		
	// **********************************************************************************************
	// MyButtonUI
	// **********************************************************************************************

    private class MyButtonUI extends BasicButtonUI {
               
        private boolean pressed;
        
        private boolean mouseEntered = false;
        private final Color offColor;
        private final Color onColor;
        private final Color pressedColor;
        private final Color mouseEnteredOffColor;
        private final Color mouseEnteredOnColor;
        
        public MyButtonUI(final boolean pressed, final Color offColor) {
            this.pressed = pressed;
            this.offColor = offColor;
            // Colours come from getDarkerColor with amounts 10 for hover-off, 20 for pressed and
            // 40 for on; hover-on applies 10 to onColor, so onColor must be assigned first.
            this.pressedColor = ColorUtil.getDarkerColor(offColor, 20);
            this.onColor = ColorUtil.getDarkerColor(offColor, 40);
            this.mouseEnteredOffColor = ColorUtil.getDarkerColor(offColor, 10);
            this.mouseEnteredOnColor = ColorUtil.getDarkerColor(onColor, 10);
        }
        
        @Override
        public void paint(final Graphics g, final JComponent c) {
        	JButton myButton = (JButton) c;
        	ButtonModel buttonModel = myButton.getModel();
			// Unqualified isPressed() here is MyButtonUI's own toggle flag, not the button's
			// method; a toggled-on button keeps its on colours unless the mouse is held down,
			// which shows pressedColor.
			if (!buttonModel.isPressed() && isPressed()) {
				g.setColor(mouseEntered ? mouseEnteredOnColor : onColor);		  
			} else	if (buttonModel.isPressed()) {
				g.setColor(pressedColor);							
			} else if (mouseEntered) {
				g.setColor(isPressed() ? mouseEnteredOnColor : mouseEnteredOffColor);
			} else {
				g.setColor(offColor);			
			}
            g.fillRect(0, 0, c.getWidth(), c.getHeight());
            super.paint(g, c);
        }
        
        public boolean isPressed() {
        	return pressed;
        }
        
        public void setPressed(boolean toggleOn) {
        	this.pressed = toggleOn;
        }

        public void setMouseEntered(boolean mouseEntered) {
            this.mouseEntered = mouseEntered;
        }
    }
}
