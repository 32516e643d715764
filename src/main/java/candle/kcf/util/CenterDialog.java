/*
 * Centres a window on the screen by its current size, so size it before calling.
 */
package candle.kcf.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Places a window in the middle of the screen.
 */
public class CenterDialog {
    public static String revisionNumber = "$Revision: 1.1 $";

    public static void center(Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = w.getSize();
        // A window larger than the screen stays at 0 rather than going negative: a width of 1200
        // on a 1024 screen gives 0, not -88.
        w.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }
}
