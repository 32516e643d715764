/*
 * Checks that refusals reach the caller's BadReturnCode as code, subtext and message text. Each
 * test connects first. Where the second connect argument is false, a save is refused for lacking
 * update mode. refused bundles the three checks.
 */
package candle.kcf.tables;

import candle.kcf.Gui;
import candle.kcf.retriever.AttributeData;
import candle.kcf.util.BadReturnCode;

import org.junit.Test;

import static org.junit.Assert.*;

/** The server's refusals reach the caller's BadReturnCode, with their texts. */
public class ReturnCodeTest {

    /**
     * Reads retCode and subtext as fields; getMessage gives the text for the code.
     */
    static void refused(BadReturnCode brc, int code, String subtext, String text) {
        assertEquals(code, brc.retCode);
        assertEquals(subtext, brc.subtext);
        assertEquals(text, brc.getMessage());
    }

    @Test
    public void versionChangedSinceRead() {
        Gui.connect("ADMIN", true);
        BadReturnCode brc = BadReturnCode.make();
        AttributeData q2 = KCFPROP.getAttributes("101", 0, 1, brc);
        q2.setValue(2002, "6000");
        // The first save succeeds and moves the stored version on. q2 still carries the old one,
        // so saving it again is refused with 4331551 and the object's name Q2 as subtext.
        KCFPROP.saveChanges(q2, true, brc);
        assertEquals(0, brc.retCode);
        KCFPROP.saveChanges(q2, true, brc);
        String text = "The object was changed by another user since it was read. Refresh it and try again.";
        refused(brc, 4331551, "Q2", text);
        // A fresh BadReturnCode is needed because brc still holds the refusal.
        brc = BadReturnCode.make();
        // Replicating the same object afterwards is refused with the same code and text.
        KCFREP.replicate("101", 1, 1, "", brc);
        refused(brc, 4331551, "Q2", text);
        // Other requests still answer normally after the refusals.
        assertEquals(2, KCFTPLGY.getChildren("20", BadReturnCode.make()).getRowCount());
    }

    @Test
    public void changesNeedTheUpdateLock() {
        Gui.connect("ADMIN", false);
        BadReturnCode brc = BadReturnCode.make();
        AttributeData q2 = KCFPROP.getAttributes("101", 0, 0, brc);
        q2.setValue(2002, "6000");
        KCFPROP.saveChanges(q2, true, brc);
        // The subtext names the user; 4331552 means no update mode.
        refused(brc, 4331552, "ADMIN", "The request needs update mode.");
        // The value is still 5000, so the refused save changed nothing.
        assertEquals("5000", KCFPROP.getAttributes("101", 0, 0, BadReturnCode.make()).getValue(2002));
    }

    @Test
    public void missingBaseAndCopiedFromRecord() {
        Gui.connect("ADMIN", false);
        BadReturnCode brc = BadReturnCode.make();
        // Object 101 has no prototype base, giving 4331555.
        KCFNAV.findReference("101", brc);
        refused(brc, 4331555, "Q2", "The object is not based on a prototype.");
        brc = BadReturnCode.make();
        KCFMULRECS.getCopiedFromHandle("230", brc);
        // The subtext is the object's name, LQ.
        refused(brc, 4331554, "LQ", "The object has no copied-from record.");
        brc = BadReturnCode.make();
        assertEquals("230", KCFMULRECS.getCopiedFromHandle("231", brc).getItem(0, "COPYHANDLE"));
        assertEquals("230", KCFNAV.findReference("100", brc).getItem(0, 0));
        // brc is reused across two successful calls and stays 0, so success leaves no code behind.
        assertEquals(0, brc.retCode);
    }
}
