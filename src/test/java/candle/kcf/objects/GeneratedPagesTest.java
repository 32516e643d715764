/*
 * Checks the sublist items that a managed-system group builds from server attributes. It also
 * checks that the group's generated page lists differ by list type. The first test loads object
 * 10's attributes and applies them to the group. It then changes the same AttributeData in place
 * and applies it again, so the name check runs against each new platform value. The second test
 * only builds lists and reads their page classes.
 */
package candle.kcf.objects;

import candle.kcf.lists.CompositeList;
import candle.kcf.lists.Sublist;
import candle.kcf.lists.SublistItem;
import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.tables.KCFPROP;
import candle.kcf.util.BadReturnCode;

import org.junit.Test;

import java.awt.Color;
import java.util.Vector;

import javax.swing.JTable;

import static candle.kcf.Gui.connect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

/** The generated property pages of a configured system group, loaded from the server. */
public class GeneratedPagesTest {

    /**
     * Renders the item's value with the item's own cell renderer in a throwaway JTable at row 0,
     * column 1, and returns the foreground colour, which is red when the value is flagged.
     */
    private static Color shown(SublistItem item) {
        return item.getCellRenderer().getTableCellRendererComponent(new JTable(), item.getValue(), false, false, 0, 1)
                .getForeground();
    }

    @Test
    public void showsTheServersValuesAndChecksThePlatform() {
        connect("ADMIN", false);
        CFManagedSystemGroup group = new CFManagedSystemGroup(false, false);
        AttributeData data = KCFPROP.getAttributes("10", 1, 0, BadReturnCode.make());
        group.setAttributeData(data);
        Vector items = group.getSublistItems();
        String[] shown = new String[items.size()];
        // String.valueOf turns a null value into "null", so a missing value fails the assertion
        // instead of throwing here.
        for (int i = 0; i < shown.length; i++) shown[i] = String.valueOf(((SublistItem)items.get(i)).getValue());
        assertEquals("[SYS, Systems, Resource group, ENV=PROD]", java.util.Arrays.toString(shown));

        // a name over its 48 characters is flagged once the platform check re-checks the items
        SublistItem name = (SublistItem)items.get(0);
        // The item is held from before the re-apply, so the red checks below show that the same
        // SublistItem gets re-checked. Forty-nine is the smallest length over the limit.
        data.setValue(2, "N".repeat(49));
        // The check reads version and platform from these two configuration properties (VERS and
        // PLAT), which are added to the data before it is applied again.
        data.addConfigurationProperty(new ConfigurationProperty(6910, "VERS", "600"));
        data.addConfigurationProperty(new ConfigurationProperty(6911, "PLAT", "9"));
        group.setAttributeData(data);
        // With platform 9 the over-long name stays unflagged, so the length check depends on the
        // platform.
        assertNotEquals(Color.red, shown(name));
        // The property object is changed in place and the data applied again; with platform 1 and
        // version 600 the long name turns red.
        data.getConfigurationProperty(6911).setValue("1");
        group.setAttributeData(data);
        assertEquals(Color.red, shown(name));

        // The platform is parsed as an integer, so a non-numeric value makes setAttributeData
        // throw NumberFormatException.
        data.getConfigurationProperty(6911).setValue("z/OS");
        try {
            group.setAttributeData(data);
            fail("a platform that is not a number");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void aDefinedPrototypeKeepsBothItsPrototypeAndItsReferencePage() {
        CompositeList[] lists = {new CFGroup(true, true), new CFManagedSystemGroup(true, true),
            new CFGroupModelRoot(true, true), new CFManagedSystemModelRoot(true, true)};
        // Each entry ends with a space because the loop appends one after every class name. The
        // two group lists carry a type-specific page between the definition and reference pages.
        String[] pages = {"CFModelDef2 CFGroupSP CFModelRef ", "CFModelDef2 CFManagedSystemGroupSP CFModelRef ",
            "CFModelDef2 CFModelRef ", "CFModelDef2 CFModelRef "};
        for (int i = 0; i < lists.length; i++) {
            String names = "";
            // Concatenating the names in getLists order makes the assertion check the order as
            // well as the page set.
            for (Sublist page : lists[i].getLists()) names += page.getClass().getSimpleName() + " ";
            assertEquals(pages[i], names);
        }
    }
}
