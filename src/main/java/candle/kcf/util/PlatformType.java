package candle.kcf.util;

/**
 * The platform of a managed system and the command level it asked for. A platform or level the
 * client does not know leaves the property pages as they are.
 */
public class PlatformType {
    public static String revisionNumber = "$Revision: 1.1 $";
    /** platform codes the client knows: 1 z/OS, 2 UNIX, 3 Windows, 4 OS/400 */
    private static final int PLATFORM_COUNT = 4;
    /** command levels the client knows */
    private static final int[] LEVELS = {500, 510, 520, 530, 600};

    private int platform;
    private int version = -1;

    public PlatformType(int platform, int versionRequest) {
        this.platform = platform;
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i] == versionRequest) version = versionRequest;
        }
    }

    public boolean isUnknown() {
        return platform < 1 || platform > PLATFORM_COUNT || version == -1;
    }

    public int getVersion() {
        return version;
    }
}
