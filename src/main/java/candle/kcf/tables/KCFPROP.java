/*
 * Reads an object's properties from the server's KCFPROP request into an AttributeData and sends
 * edited ones back. getAttributes turns each row into a ConfigurationProperty and records the
 * version it asked for. saveChanges sends that handle and version back with ACTION SAVE, so the
 * data it saves should come from getAttributes.
 */
package candle.kcf.tables;

import candle.kcf.retriever.AttributeData;
import candle.kcf.retriever.ConfigurationProperty;
import candle.kcf.retriever.Retriever;
import candle.kcf.retriever.TableData;
import candle.kcf.util.BadReturnCode;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The properties of an object: read, and saved back.
 */
public class KCFPROP {
    public static String revisionNumber = "$Revision: 1.1 $";

    /**
     * Reads the object's properties; level 1 adds what it inherits from its base. Null when
     * the request fails.
     */
    public static AttributeData getAttributes(String handle, int level, int version, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", "GET");
        parms.put("HANDLE", handle);
        parms.put("LEVEL", Integer.toString(level));
        parms.put("VERSION", Integer.toString(version));
        TableData td = Retriever.getRetriever().run("KCFPROP", parms, brc);
        // On a nonzero return code the table is not read at all, and the caller gets null rather
        // than an empty set.
        if (brc.retCode != 0) return null;
        AttributeData data = new AttributeData(handle);
        data.setVersion(version);
        for (int row = 0; row < td.getRowCount(); row++) {
            Object value = td.getItem(row, "PROP_VALUE");
            // PROP_ID must be integer text, or parseInt throws NumberFormatException. A missing
            // PROP_VALUE becomes a null value rather than the text "null".
            data.addConfigurationProperty(new ConfigurationProperty(Integer.parseInt(td.getItem(row, "PROP_ID").toString()),
                td.getItem(row, "PROP_NAME").toString(), value == null ? null : value.toString()));
        }
        return data;
    }

    /** Saves the changed properties, or all of them, as PROP.<id>; needs the update lock. */
    public static void saveChanges(AttributeData data, boolean changedOnly, BadReturnCode brc) {
        Hashtable parms = new Hashtable();
        parms.put("ACTION", "SAVE");
        parms.put("HANDLE", data.getObjectHandle());
        parms.put("VERSION", Integer.toString(data.getVersion()));
        parms.put("USER", KCFLOCK.user());
        Vector properties = data.getProperties();
        for (int i = 0; i < properties.size(); i++) {
            ConfigurationProperty cp = (ConfigurationProperty)properties.elementAt(i);
            // With ids 3 and 7 where only 7 is changed, changedOnly true sends just PROP.7, and
            // false sends PROP.3 and PROP.7.
            if (cp.isChanged() || !changedOnly) {
                // Hashtable takes no null values, so a null property value goes as an empty
                // string.
                parms.put("PROP." + cp.getId(), cp.getValue() == null ? "" : cp.getValue());
            }
        }
        // The result table is dropped, and success or failure shows only in brc.
        Retriever.getRetriever().run("KCFPROP", parms, brc);
    }
}
