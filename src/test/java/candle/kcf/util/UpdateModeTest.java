/*
 * Checks the update lock between two users. ANN connects holding the lock, and BOB's request is
 * refused with 4331553 and a message naming ANN. After ANN releases the lock, BOB gets it.
 * UserManager.logon switches the current user between steps, so the calls must stay in this order.
 */
package candle.kcf.util;

import candle.fw.model.UserManager;
import candle.kcf.Gui;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update lock, which the update-mode commands need, between two users of one server. */
public class UpdateModeTest {

    @Test
    public void updateModeIsRefusedWhileAnotherUserHoldsTheLock() {
        Gui.connect("ANN", true);
        UserManager.logon("BOB");
        UpdateStatus.setUpdateMode(false);   // BOB's console starts in browse mode
        BadReturnCode refused = BadReturnCode.make();
        // Asking for update mode returns false and leaves BOB in browse mode.
        assertFalse(UpdateStatus.resetUpdateMode(true, refused));
        assertEquals(4331553, refused.retCode);
        assertTrue(refused.getMessage(), refused.getMessage().contains("ANN"));
        assertFalse(UpdateStatus.isInUpdateMode());

        UserManager.logon("ANN");
        // Passing false releases the lock; it works because ANN holds it.
        assertTrue(UpdateStatus.resetUpdateMode(false, BadReturnCode.make()));
        assertFalse(UpdateStatus.isInUpdateMode());
        UserManager.logon("BOB");
        BadReturnCode granted = BadReturnCode.make();
        // With the lock free, BOB is granted update mode and the code stays 0.
        assertTrue(UpdateStatus.resetUpdateMode(true, granted));
        assertEquals(0, granted.retCode);
    }
}
