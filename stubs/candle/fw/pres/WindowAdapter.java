package candle.fw.pres;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host console framework's window helper: the frame that holds a component,
 * or the shared owner frame when it is in none.
 */
public class WindowAdapter {

    public static Frame getFrame(Component c) {
        Window w = (c == null) ? null : SwingUtilities.getWindowAncestor(c);
        if (w instanceof Frame) return (Frame) w;
        return JOptionPane.getRootFrame();
    }
}
