/*
 * Creates one shared string bundle on the first request and hands that same instance to every
 * later caller.
 */
package candle.kcf.resources;

import candle.kjr.resource.Bundle;

/**
 * The client's string bundle, KcfResources.properties.
 */
public class KcfBundle {
    public static String revisionNumber = "$Revision: 1.1 $";
    private static Bundle bundle = null;

    public static Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle("candle.kcf.resources.KcfResources");
        }
        return bundle;
    }
}
