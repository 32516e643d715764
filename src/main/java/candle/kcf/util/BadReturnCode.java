/*
 * Carries a request's return code and optional subtext. A caller makes one with make(), passes it
 * to a request that sets retCode, then checks the code and shows it through a dialog. The dialogs
 * take their text from ErrorMessages and their parent from KCFBaseTreeAdapter.parentFrame.
 */
package candle.kcf.util;

import candle.kcf.adapters.KCFBaseTreeAdapter;
import candle.kcf.resources.KcfBundle;

import javax.swing.JOptionPane;

/**
 * The outcome of a request: 0 is success, any other code has its text in ErrorMessages.
 */
public class BadReturnCode {
    public static String revisionNumber = "$Revision: 1.1 $";
    public int retCode = 0;
    public String subtext = null;

    public BadReturnCode(int retCode) {
        this.retCode = retCode;
    }

    public static BadReturnCode make() {
        return new BadReturnCode(0);
    }

    public String getMessage() {
        // The subtext fills the pattern's first placeholder and the code its second; an unknown
        // code gets the general text.
        return ErrorMessages.getErrorMessage(retCode, subtext);
    }

    public void displayDialog() {
        displayDialog(getMessage());
    }

    /**
     * The message box is modal and blocks until the user closes it, so call it on the event
     * thread, as DiscrepancyTask does through invokeAndWait.
     */
    public void displayDialog(String message) {
        JOptionPane.showMessageDialog(KCFBaseTreeAdapter.parentFrame, message,
                KcfBundle.getBundle().getString("BRC_EMSG"), JOptionPane.ERROR_MESSAGE);
    }

    public void displayInformationDialog() {
        JOptionPane.showMessageDialog(KCFBaseTreeAdapter.parentFrame, getMessage(),
                KcfBundle.getBundle().getString("BRC_IMSG"), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows the fixed success text, whatever retCode and subtext hold.
     */
    public void displaySuccess() {
        JOptionPane.showMessageDialog(KCFBaseTreeAdapter.parentFrame,
                KcfBundle.getBundle().getString("BRC_SUCCESS"),
                KcfBundle.getBundle().getString("BRC_IMSG"), JOptionPane.INFORMATION_MESSAGE);
    }
}
