package app.ui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.util.Timer;

/**
 * <p>A simple Splash screen, showing a picture down the center
 * of the screen.</p>
 */
public final class SplashWindow extends Window {

    /**
     * <p>The single instance of this window, since we don't want there to
     * ever be more than one of these.</p>
     */
    private static SplashWindow instance;
    /**
     * <p>The splash image to show.</p>
     */
    private Image image;

    /**
     * <p>Asserts whether the window was already painted to the screen.</p>
     */
    boolean painted = false;

    /**
     * <p>Basic constructor. {@link Image} based.</p>
     *
     * @param parent the splash parent {@link Frame}.
     * @param image  the {@link Image}.
     */
    private SplashWindow(Frame parent, Image image) {
        // The parent is the invisible frame created in show().
        super(parent);

        this.image = image;

        // if the image loads, draw it
        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(image, 0);
        try {
            // Blocks until the image has loaded or failed; an interruption only ends the wait
            // early.
            mediaTracker.waitForID(0);
        }
        catch (InterruptedException e) {
            //ignore interruption
        }
        // If loading fails, the window stays zero-sized and is never made visible. The flag is set
        // and waiters are notified so that show() cannot block forever.
        if (mediaTracker.isErrorID(0)) {
            setSize(0, 0);
            System.err.println("Warning: SplashWindow couldn't load splash image.");
            // pretend that the image is painted, the app will continue to load.
            synchronized (this) {
                painted = true;
                notifyAll();
            }
            return;
        }

        // Center the window on the screen
        int imgWidth = image.getWidth(this);
        int imgHeight = image.getHeight(this);
        setSize(imgWidth, imgHeight);
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the window: a 1920x1080 screen and a 400x300 image give location (760, 390).
        int x = (screenDim.width - imgWidth) / 2;
        int y = (screenDim.height - imgHeight) / 2;
        setLocation(x, y);

        // Clicking it will make it go away
        addMouseListener(new DismissOnClickListener(this));

        // Set it visible
        setVisible(true);
    }

    /**
     * <p>Overridden from {@link Component} to immediately call paint.</p>
     *
     * @param g the <code>Graphics</code> Object to use.
     */
    @Override
    public final void update(Graphics g) {
        // Calls paint directly, skipping the background clear done by the default update.
        paint(g);
    }

    /**
     * <p>Paints the current "splash" image.</p>
     *
     * @param g the <code>Graphics</code> Object to use.
     */
    @Override
    public final void paint(Graphics g) {

        // Draw the image into the window
        g.drawImage(image, 0, 0, this);

        // Notify the waiting thread that we're painted
        if (!painted) {
            // The flag is set only on the first paint, which releases any thread waiting in
            // show().
            painted = true;
            synchronized (this) {
                notifyAll();  // Notify waiting SplashScreen thread
            }
        }
    }

    /**
     * <p>Could be invoked by the application's main
     * thread to display a splash screen depending on the given {@link URL}.
     * Invoking this method more than once has no effect. The splash
     * window will disappear on its own after a timeout or when the user
     * clicks on it. On a single-processor system, when not called from the
     * event dispatch thread, we wait until the splash window has been painted
     * on screen before returning.</p>
     *
     * @param splashURL the {@link URL} to load the image.
     */
    public static void show(URL splashURL) {

        // A null URL, a null image or an existing instance means nothing is shown. The instance is
        // never reset, so only the first successful call shows a window.
        if (splashURL == null) return;

        // If an image was specified, load it.
        Image splashImage = Toolkit.getDefaultToolkit().createImage(splashURL);

        // If no splash image was specified, don't do anything.
        if (splashImage == null) return;

        // If the splash screen has already been shown, don't show it again
        if (instance != null) return;

        // Create a frame that will stay invisible and serve as the parent
        // Window for the splash screen.
        Frame parent = new Frame();

        // Create the splash screen now
        instance = new SplashWindow(parent, splashImage);

        // cancel splash window after timeout ms
        Timer timer = new Timer(true);
        // After 3800 ms the parent frame is disposed. The timer thread is a daemon, so it does not
        // keep the JVM alive.
        timer.schedule(new DisposeFrameTask(parent), 3800);

        // On a single-processor system, when we're not on the event
        // dispatch thread, wait until the image really gets painted.
        int numCPUs = Runtime.getRuntime().availableProcessors();
        // Waits only on a single CPU and off the event dispatch thread; waiting on that thread
        // would block the paint that ends the wait. The loop re-checks the flag after every
        // wakeup.
        if (!EventQueue.isDispatchThread() && numCPUs == 1) {
            synchronized (instance) {
                while (!instance.painted) {
                    try {
                        instance.wait();
                    }
                    catch (InterruptedException ex) {
                        //ignore interruption
                    }
                }
            }
        }
    }

    /**
     * <p>Marks the splash window as painted, so that no thread waits for it.</p>
     */
    static void setPainted(SplashWindow splash, boolean painted) {
        // Sets the flag without notifying; threads already waiting in show() are woken only by
        // paint or by a failed image load.
        splash.painted = painted;
    }
}
