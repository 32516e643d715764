package candle.kcf.util;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.resources.KcfBundle;

import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows the help text of a topic, from ShowHelp.properties, in a window that does not block.
 */
public class ShowHelp {
    public static String revisionNumber = "$Revision: 1.1 $";
    private static ResourceBundle texts = ResourceBundle.getBundle("candle.kcf.resources.ShowHelp");

    public static void display(String topic) {
        JOptionPane pane = new JOptionPane(texts.getString(topic), JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = pane.createDialog(KCFBaseTreeAdapter.parentFrame, KcfBundle.getBundle().getString("HELP_TITLE"));
        dialog.setModal(false);
        dialog.setVisible(true);
    }
}
