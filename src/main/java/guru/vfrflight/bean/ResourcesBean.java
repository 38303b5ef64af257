/*
 * Lazily loads and caches GUI images and mouse cursors behind one shared instance obtained from
 * getInstance. Each getter builds its resource from a file under img/ on the first call, keeps it
 * in a field, and returns that cached object on later calls. The setters replace the cached value.
 * The rotate and resize cursor sets each hold 24 pre-rotated variants, one for every 15 degrees of
 * a full turn.
 */
package main.java.guru.vfrflight.bean;

import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.imageio.ImageIO;

import main.java.guru.vfrflight.util.GraphicsUtil;

import org.apache.log4j.Logger;

public class ResourcesBean implements Serializable {

    private static final Logger log = Logger.getLogger(ResourcesBean.class);

    private static final long serialVersionUID = -2246501602422974648L;

    private BufferedImage contextMenuIcon;

    private Cursor[] mouseCursorRotate = null;

    private Cursor[] mouseCursorResize = null;

    private Cursor mouseCursorMove = null;

    private ResourcesBean() {
    }

    /**
     * Declared volatile so that a thread taking the unsynchronized fast path in getInstance never
     * sees a reference to a half-constructed instance.
     */
    @SuppressWarnings("squid:S3077")
    private static volatile ResourcesBean instance = null;

    /**
     * Double-checked locking: the outer null test avoids taking the lock once the instance exists.
     * The inner test stops two threads that both passed the outer test from creating two
     * instances.
     */
    public static ResourcesBean getInstance() {
        if (instance == null) {
            synchronized (ResourcesBean.class) {
                if (instance == null) {
                    instance = new ResourcesBean();
                }
            }
        }
        return instance;
    }

    public BufferedImage getContextMenuIcon() {
        if (contextMenuIcon == null) {
            try {
                // If the read throws, the error is logged and the field stays null, so the next
                // call tries the file again. ImageIO.read also returns null when no registered
                // reader accepts the file.
                contextMenuIcon = ImageIO.read(new File("img/gui/context_menu.png"));
            }
            catch (IOException e) {
                log.error(e, e);
            }
        }
        return contextMenuIcon;
    }

    public void setContextMenuIcon(BufferedImage contextMenuIcon) {
        this.contextMenuIcon = contextMenuIcon;
    }

    public Cursor[] getMouseCursorRotate() {
        if (mouseCursorRotate == null) {
            // There are 24 slots because 360 / 15 = 24; slot i holds the cursor for heading i * 15
            // degrees.
            mouseCursorRotate = new Cursor[24];
            int i = 0;
            for (int angle = 0; angle < 360; angle = angle + 15) {
                // The image is turned by angle - 90. For example, slot 0 (heading 0) is drawn at
                // -90 degrees and slot 6 (heading 90) is drawn unrotated.
                mouseCursorRotate[i] = GraphicsUtil.getRotatedCursor("img/mouse/rotate.png", angle - 90);
                i++;
            }
        }
        return mouseCursorRotate;
    }

    public void setMouseCursorRotate(Cursor[] mouseCursorRotate) {
        this.mouseCursorRotate = mouseCursorRotate;
    }

    public Cursor[] getMouseCursorResize() {
        if (mouseCursorResize == null) {
            mouseCursorResize = new Cursor[24];
            int i = 0;
            for (int angle = 0; angle < 360; angle = angle + 15) {
                // Resize cursors are offset the other way, by +90, so slot 0 is drawn at 90
                // degrees and slot 18 (heading 270) at 360.
                mouseCursorResize[i] = GraphicsUtil.getRotatedCursor("img/mouse/resize.png", angle + 90);
                i++;
            }
        }
        return mouseCursorResize;
    }

    public void setMouseCursorResize(Cursor[] mouseCursorResize) {
        this.mouseCursorResize = mouseCursorResize;
    }

    public Cursor getMouseCursorMove() {
        if (mouseCursorMove == null) {
            mouseCursorMove = GraphicsUtil.getCursor("img/mouse/move.png");
        }
        return mouseCursorMove;
    }

    public void setMouseCursorMove(Cursor mouseCursorMove) {
        this.mouseCursorMove = mouseCursorMove;
    }
}
