/*
 * Renders a 3D terrain view with JOGL, drawing the mesh, route, user track, airspaces and airports
 * through a list of GlPainter objects, and lets the user pan, rotate and zoom. The constructor
 * adds a painter only for parts that are present and non-empty. init sets GL state, lighting and
 * the mesh texture, and reshape sets the projection. display applies the camera transform, stores
 * the viewport and matrices in the ProjectionData shared with the route and airport painters, then
 * calls paint3D on each painter. paint draws the GL frame and then each painter's 2D overlay, and
 * the input handlers only change camera fields and call repaint.
 */
package main.java.guru.vfrflight.gui.flightplan.opengl;

import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.TextureIO;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.media.opengl.GL;
import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.awt.GLJPanel;
import javax.media.opengl.fixedfunc.GLLightingFunc;
import javax.media.opengl.fixedfunc.GLMatrixFunc;
import javax.media.opengl.glu.GLU;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gl.GlTerrainData;
import main.java.guru.vfrflight.gui.flightplan.opengl.bean.ProjectionData;
import main.java.guru.vfrflight.gui.flightplan.opengl.painter.GlAirportsPainter;
import main.java.guru.vfrflight.gui.flightplan.opengl.painter.GlAirspacesPainter;
import main.java.guru.vfrflight.gui.flightplan.opengl.painter.GlMeshPainter;
import main.java.guru.vfrflight.gui.flightplan.opengl.painter.GlPainter;
import main.java.guru.vfrflight.gui.flightplan.opengl.painter.GlRoutePainter;
import main.java.guru.vfrflight.gui.flightplan.opengl.painter.GlUserTrackPainter;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class OpenGlTerrainCanvas extends GLJPanel implements GLEventListener, MouseWheelListener, MouseListener, MouseMotionListener, KeyListener {

	private static final Logger log = Logger.getLogger(OpenGlTerrainCanvas.class);

	/**
	 * Drawn in insertion order in both display and paint: mesh, route, user track, airspaces,
	 * airports.
	 */
	private List<GlPainter> painters = new ArrayList<GlPainter>();

	private boolean wireframe = false;
	private boolean staticCamera = true;

	private int prevMouseX = 0;
	private int prevMouseY = 0;

	private boolean mousePressed = false;

	/**
	 * Camera state read by translateStaticScene: rotationAngleY tilts about the X axis,
	 * rotationAngleX turns about the Z axis, and zoom is the Z translation, which zoom() keeps at
	 * 0 or below.
	 */
	private float rotationAngleX = -45.0f;
	private float rotationAngleY = -45.0f;
	private float zoom = -10000.0f;

	private float positionX = 0.0f;
	private float positionY = 0.0f;

	/**
	 * display refills its viewport, modelview and projection arrays each frame, and init gives it
	 * the GLU instance that reshape uses.
	 */
	private ProjectionData projectionData = new ProjectionData();

	private static final Font INFO_LABEL_FONT = new Font("Monospaced", Font.PLAIN, 11);

	private float zScaleFactor = 1;

	private GlAirspacesPainter airspacesPainter;

	private GlMeshPainter meshPainter;

	public OpenGlTerrainCanvas(GlTerrainData data) {

		if (data.getMesh() != null) {
			meshPainter = new GlMeshPainter(data.getMesh());
			painters.add(meshPainter);
		}
		if (data.getRoute() != null && data.getRoute().length > 0) {
			painters.add(new GlRoutePainter(data.getRoute(), this, projectionData));
		}
		// The track painter is added only for two or more points, while the other arrays need just
		// one element.
		if (data.getUserTrack() != null && data.getUserTrack().length > 1) {
			painters.add(new GlUserTrackPainter(data.getUserTrack()));
		}
		if (data.getAirspaces() != null && data.getAirspaces().length > 0) {
			airspacesPainter = new GlAirspacesPainter(data.getAirspaces());
			painters.add(airspacesPainter);
		}
		if (data.getAirports() != null && data.getAirports().length > 0) {
			painters.add(new GlAirportsPainter(data.getAirports(), this, projectionData));
		}

		addGLEventListener(this);
		addMouseWheelListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	/**
	 * Loads a mipmapped texture with linear filtering; on IOException it logs the error and
	 * returns null, which init treats as no texture.
	 */
	private Texture loadTexture(String fileName, GL2 gl) {
		Texture tex = null;
		try {
			tex = TextureIO.newTexture(new File(fileName), true);
			tex.setTexParameteri(gl, GL2.GL_TEXTURE_MAG_FILTER, GL2.GL_LINEAR);
			tex.setTexParameteri(gl, GL2.GL_TEXTURE_MIN_FILTER, GL2.GL_LINEAR_MIPMAP_LINEAR);
		} catch (IOException e) {
			log.error("Error loading texture " + fileName, e);
		}
		return tex;
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		// gets the openGL interface from the drawable
		GL2 gl = drawable.getGL().getGL2();

		projectionData.setGlu(new GLU());

		// color used to clear the background
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		// specifies the value used to clear the depth buffer
		gl.glClearDepth(1.0);

		// enable depth test (discards invisible objects)
		gl.glEnable(GL.GL_DEPTH_TEST);

		// specifies the function used to compare each incoming pixel depth value with the depth value present in the
		// depth buffer. GL_LEQUAL means that if the incoming pixel’s depth value is less than or equal to the stored
		// value, it will pass
		gl.glDepthFunc(GL.GL_LEQUAL);

		gl.glHint(GL2.GL_PERSPECTIVE_CORRECTION_HINT, GL2.GL_NICEST);

		gl.glHint(GL2.GL_POLYGON_SMOOTH_HINT, GL.GL_NICEST);

		gl.glHint(GL.GL_LINE_SMOOTH_HINT, GL.GL_NICEST);

		gl.glHint(GL2.GL_FRAGMENT_SHADER_DERIVATIVE_HINT, GL.GL_NICEST);

		gl.glShadeModel(GL2.GL_SMOOTH);

		// material colors follow the current color
		gl.glEnable(GL2.GL_COLOR_MATERIAL);

		// enable GL_LINE_SMOOTH
		gl.glEnable(GL2.GL_LINE_SMOOTH);

		// enables settings that define how colors and blend with pixels already in the render buffers
		gl.glEnable(GL2.GL_BLEND);

		// how to mix current and pixels values of different textures for each pixel
		// GL_SRC_ALPHA: 1st window-space color defined by components of current color
		// GL_ONE_MINUS_SRC_ALPHA, 2nd window-space color from source
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);

		setUpLighting(gl);
		gl.glEnable(GL2.GL_LIGHTING);
		gl.glEnable(GL2.GL_LIGHT0);

		if (wireframe) {
			gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_LINE);
		}

		// The texture file is deleted only after a successful load. GL_TEXTURE_2D is enabled
		// whenever a mesh painter exists, even if loading failed.
		if (meshPainter != null) {
			Texture tex = loadTexture("tmp/tex.png", gl);
			if (tex != null) {
				IOUtil.deleteFile("tmp/tex.png");
				meshPainter.setTexture(tex.getTextureObject(gl));
			}
			gl.glEnable(GL.GL_TEXTURE_2D);
		}
	}

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
		GL2 gl = drawable.getGL().getGL2();

		if (height == 0) {
			height = 1; // Prevent divide by zero
		}
		float aspect = (float) width / height;

		// Set the view port (display area) to cover the entire window
		gl.glViewport(0, 0, width, height);

		// Setup perspective projection, with aspect ratio matches viewport
		// Select the projection matrix
		gl.glMatrixMode(GL2.GL_PROJECTION);
		// Reset projection matrix
		gl.glLoadIdentity();

		// Use perspective projection
		if (staticCamera) {
			// A 1 degree vertical field of view with a near plane of 100 gives a very narrow view;
			// at the default zoom of -10000 the scene lies well inside the 25000 far plane,
			// whereas the 1000 far plane clips it.
			projectionData.getGlu().gluPerspective(1.0f, aspect, 100.0f, 25000.0f);
		} else {
			projectionData.getGlu().gluPerspective(1.0f, aspect, 100.0f, 1000.0f);
		}

		// Select model-view matrix
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		// Reset
		gl.glLoadIdentity();
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		GL2 gl = drawable.getGL().getGL2();

		// Clear color and depth buffers
		gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
		// Reset the model-view matrix
		gl.glLoadIdentity();

		// The matrices are read after the camera transform, so ProjectionData holds the same
		// modelview the painters draw with.
		translateStaticScene(gl);

		gl.glGetIntegerv(GL.GL_VIEWPORT, projectionData.getViewport(), 0);
		gl.glGetDoublev(GLMatrixFunc.GL_MODELVIEW_MATRIX, projectionData.getModelview(), 0);
		gl.glGetDoublev(GLMatrixFunc.GL_PROJECTION_MATRIX, projectionData.getProjection(), 0);

		// A new zScaleFactor takes effect at the next display, since the setter does not repaint.
		for (GlPainter painter : painters) {
			painter.paint3D(gl, zScaleFactor);
		}

		// Flush all drawing operations to the graphics card
		gl.glFlush();
	}

	private void setUpLighting(GL2 gl) {

		float mat_specular[] = { 1f, 1f, 1f, 1f };
		float mat_shininess[] = { 15f };
		// A fourth component of 0 makes LIGHT0 a directional light along Z rather than a point
		// light.
		float light_position[] = { 0f, 0f, -300f, 0f };

		gl.glMaterialfv(GL.GL_FRONT, GLLightingFunc.GL_SPECULAR, mat_specular, 0);
		gl.glMaterialfv(GL.GL_FRONT, GLLightingFunc.GL_SHININESS, mat_shininess, 0);
		gl.glLightfv(GL2.GL_LIGHT0, GLLightingFunc.GL_POSITION, light_position, 0);
	}

	private void translateStaticScene(GL2 gl) {
		// The calls apply to vertices in reverse order: turn about Z, then tilt about X, then
		// shift. Because the shift comes last, panning stays aligned with the screen whatever the
		// rotation.
		gl.glTranslatef(positionX, positionY, zoom);

		gl.glRotatef(rotationAngleY, 1.0f, 0.0f, 0.0f);
		gl.glRotatef(rotationAngleX, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {

	}

	private float getZoomFactor() {
		// The step size grows with distance: at zoom -10000, 10000 / 40 = 250, plus 1 gives 251;
		// near 0 it is 1, so it never reaches zero.
		return (float) Math.floor(Math.abs(zoom / 40) + 1);
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		zoom(e.getWheelRotation());
	}

	@Override
	public void mouseDragged(MouseEvent e) {

		// The first drag event after a release only records the position, so a stale previous
		// point causes no jump.
		if (mousePressed) {
			float dx = prevMouseX - e.getX();
			float dy = prevMouseY - e.getY();
			// Modifiers are compared for equality, so a drag with Shift or Ctrl held neither moves
			// nor rotates.
			if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
				move(dx, dy);
			} else if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
				rotate(dx, dy);
			}
		}

		mousePressed = true;
		prevMouseX = e.getX();
		prevMouseY = e.getY();
	}

	private void zoom(float factor) {

		// A positive wheel rotation zooms out: at -10000 one notch subtracts 1 * 251 * 2 = 502,
		// giving -10502.
		zoom -= (factor * (getZoomFactor() * 2));
		if (zoom > 0) {
			zoom = 0;
		}
		repaint();
	}

	private void rotate(float dx, float dy) {

		// Every 15 pixels of drag changes an angle by one degree.
		rotationAngleX -= dx / 15;
		rotationAngleY -= dy / 15;
		repaint();
	}

	private void move(float dx, float dy) {
		// Speed grows with zoomFactor^1.2 and shrinks with panel size: 251^1.2 ≈ 758, / 500 ≈
		// 1.52, and an 800x600 panel divides that by 1400 / 700 = 2, giving about 0.76 units per
		// pixel.
		final float speedRatio = ((float) Math.pow(getZoomFactor(), 1.2)) / 500 / (((float) (getSize().getWidth() + getSize().getHeight())) / 700);
		positionX -= dx * speedRatio;
		// dx and dy are previous minus current, so the scene follows the cursor; Y is added
		// because screen Y grows downward while GL Y grows upward.
		positionY += dy * speedRatio;
		repaint();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		mousePressed = false;
	}

	@Override
	public void paint(Graphics g) {

		// Drawing the GL frame first puts the 2D overlays and the label on top of it.
		super.paint(g);

		Graphics2D g2d = (Graphics2D) g;

		for (GlPainter painter : painters) {
			painter.paint2D(g2d);
		}

		// info label
		g2d.setColor(Color.WHITE);
		g2d.setFont(INFO_LABEL_FONT);
		final String txt = Messages.getInstance().get("opengl_terrain_frame_info");
		FontMetrics fm = g.getFontMetrics();
		Rectangle2D rect = fm.getStringBounds(txt, g2d);
		// Right-aligns the label 5 pixels from the right edge, with its baseline 5 pixels above
		// the bottom.
		g2d.drawString(txt, (int) (getSize().getWidth() - rect.getWidth() - 5), (int) (getSize().getHeight() - 5));
	}

	@Override
	public void keyPressed(KeyEvent e) {

		// Keys call move, rotate and zoom with fixed amounts: A acts like a 2-pixel drag to the
		// left, and Z zooms in by 0.2 * 251 * 2 = 100.4 at the default zoom.
		if (e.getKeyCode() == KeyEvent.VK_A) {
			move(2.0f, 0.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_D) {
			move(-2.0f, 0.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_W) {
			move(0.0f, 2.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_S) {
			move(0.0f, -2.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_Q) {
			rotate(-7.0f, 0.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_E) {
			rotate(7.0f, 0.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_R) {
			rotate(0.0f, 4.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_F) {
			rotate(0.0f, -4.0f);
		} else if (e.getKeyCode() == KeyEvent.VK_Z) {
			zoom(-0.2f);
		} else if (e.getKeyCode() == KeyEvent.VK_X) {
			zoom(0.2f);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {

	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	public float getzScaleFactor() {
		return zScaleFactor;
	}

	public void setzScaleFactor(float zScaleFactor) {
		this.zScaleFactor = zScaleFactor;
	}

	public GlAirspacesPainter getAirspacesPainter() {
		return airspacesPainter;
	}

	public void setAirspacesPainter(GlAirspacesPainter airspacesPainter) {
		this.airspacesPainter = airspacesPainter;
	}

	public void setDrawTexture(boolean drawTexture) {
		// Without a mesh painter this does nothing, and isDrawTexture reports false.
		if (meshPainter != null) {
			meshPainter.setDrawTexture(drawTexture);
		}
	}

	public boolean isDrawTexture() {
		if (meshPainter != null) {
			return meshPainter.isDrawTexture();
		}
		return false;
	}

}
