/*
 * Builds the terrain viewer window around an already created canvas and redraws that canvas with
 * an animator started in the constructor. A slider in the right-hand panel picks the vertical
 * exaggeration: its value is mapped to a factor, shown in a label and passed to the canvas. A
 * check box toggles the canvas texture. When the canvas has airspaces, a visibility table is added
 * below the slider. Resizing the window re-derives the canvas preferred size from its holder
 * panel, and closing it stops the animator, if running, and hides the frame on a separate thread.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl;

import com.jogamp.opengl.util.FPSAnimator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.table.OpenGlVisibilityDataTable;

/**
 * 
 * Terrain viewer window
 * 
 */
public class OpenGlViewerFrame extends JFrame {
  private static final long serialVersionUID = -4758879278600274044L;

  
  private static final int FPS = 30;
  
  private final FPSAnimator animator;
  
  private JSlider slider;
  private JLabel sliderLabel;
  
  private OpenGlTerrainCanvas canvas;
  
  private JPanel terrainPanel;
  private JPanel sliderPanel;
  private OpenGlVisibilityDataTable airspaceVisibilityDataTable;
  private JPanel panel;
  private JPanel airspacesPanel;
  private JPanel bottomPanel;
  
  
  
  private JCheckBox drawTextureCheckBox;
  

  
  public OpenGlViewerFrame(OpenGlTerrainCanvas terrainCanvas) {
    this.canvas = terrainCanvas;
    
    
    // Fixed-rate scheduling (third argument) at FPS redraws the canvas about 30 times a second
    // until closeAction stops it.
    animator = new FPSAnimator(canvas, FPS, true);
    
    
    JPanel contentPanel = new JPanel(new BorderLayout());
    
    this.terrainPanel = new JPanel();
    terrainPanel.add(canvas);
    contentPanel.add(terrainPanel, BorderLayout.CENTER);
    
    this.getContentPane().add(contentPanel);
    
    this.panel = new JPanel();
    contentPanel.add(panel, BorderLayout.EAST);
    panel.setLayout(new BorderLayout(0, 0));
    
    this.sliderPanel = new JPanel();
    panel.add(sliderPanel, BorderLayout.NORTH);
    sliderPanel.setLayout(new BorderLayout(0, 0));
    
    this.sliderLabel = new JLabel();
    sliderLabel.setHorizontalAlignment(JLabel.CENTER);
    sliderPanel.add(sliderLabel, BorderLayout.NORTH);
    
    
    // Same test as the one guarding the airspace table below: a painter must exist and report at
    // least one airspace.
    boolean hasAirspaces = (canvas.getAirspacesPainter() != null)?canvas.getAirspacesPainter().hasAirspaces():false;
    
    // The range is -9..18, starting at 0, which getZScaleFactor maps to 0.1..10 with 1.0 at start.
    // The major spacing of 27 equals the whole range, so major ticks fall only on the two ends.
    this.slider = new JSlider(hasAirspaces?JSlider.HORIZONTAL:JSlider.VERTICAL, -9, 18, 0);
    slider.setMinorTickSpacing(1);
    slider.setMajorTickSpacing(27);
    slider.setPaintTicks(true);
    slider.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent event) {
        changeSliderAction();
      }
    });
    sliderPanel.add(slider);
    
    this.bottomPanel = new JPanel(); 
    contentPanel.add(bottomPanel, BorderLayout.SOUTH);
    
    
    
    
    this.drawTextureCheckBox = new JCheckBox(Messages.getInstance().get("opengl_terrain_frame_draw_texture"), canvas.isDrawTexture());
    this.drawTextureCheckBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canvas.setDrawTexture(drawTextureCheckBox.isSelected());
      }
    });
    bottomPanel.add(drawTextureCheckBox);
    
    
    if(canvas.getAirspacesPainter() != null && canvas.getAirspacesPainter().hasAirspaces()) {
      this.airspacesPanel = new JPanel();
      airspacesPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 10, 5));
      this.airspaceVisibilityDataTable = new OpenGlVisibilityDataTable(this, canvas.getAirspacesPainter().getVisibilityTableData());
      airspaceVisibilityDataTable.setSize(1000, 200);
      airspacesPanel.add(airspaceVisibilityDataTable);
    
      panel.add(airspacesPanel, BorderLayout.CENTER);
    }
    
    this.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        closeAction();
      }
    });
    

    this.setTitle(Messages.getInstance().get("opengl_terrain_frame_title"));
    // pack gives the panels real sizes, which setViewerBounds reads further down.
    this.pack();
    
    animator.start();
    
    
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    this.setLocation(Math.round((dim.width - this.getWidth()) / 2), Math.round((dim.height - this.getHeight()) / 2));
    
    // Only the label is set here; the canvas receives a factor when the slider first changes.
    updateLabel();
    setViewerBounds();
    
    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        setViewerBounds();
      }
    });
    
    ImageIcon img = new ImageIcon("img/icon.png");
    this.setIconImage(img.getImage());
  }
  
  public void setViewerBounds() {
    // Leaves a 10 pixel margin in each direction, so an 810x610 panel gives an 800x600 canvas;
    // revalidate makes the layout apply the new size.
    canvas.setPreferredSize(new Dimension(terrainPanel.getWidth() - 10, terrainPanel.getHeight() - 10));
    terrainPanel.revalidate();
  }
  
  public void closeAction() {
    // The window-closing handler returns at once; stopping the animator and hiding the frame run
    // on a new thread.
    new Thread() {
      @Override
      public void run() {
        if(animator.isStarted()) {
          animator.stop();
        }
        
        OpenGlViewerFrame.this.setVisible(false);
        System.gc();
      }
    }.start();
  }
  
  public void changeSliderAction() {
    updateLabel();
    canvas.setzScaleFactor(getZScaleFactor());
  }
  
  /**
   * Values up to 0 step by 0.1 and positive values by 0.5: -9 gives 0.1, 0 gives 1.0, 1 gives 1.5
   * and 18 gives 10.0.
   */
  public float getZScaleFactor() {
    return (slider.getValue() <= 0)?(slider.getValue() + 10) / 10f:(slider.getValue() + 2) / 2f;
  }
  
  public void updateLabel() {
    // Shows the factor with a leading x, such as x1.5.
    sliderLabel.setText("x" + String.valueOf(getZScaleFactor()));
  }
  
  public void visibilityTableAction(String key, boolean value) {
    // Needs an airspaces painter on the canvas; keys are the labels from getVisibilityTableData,
    // and the painter ignores any other key.
    canvas.getAirspacesPainter().setVisibility(key, value);
  }
}
