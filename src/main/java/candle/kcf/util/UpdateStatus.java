package candle.kcf.util;

import candle.fw.model.UserManager;
import candle.kcf.generated.KcfVersions;
import candle.kcf.tables.KCFLOCK;

public class UpdateStatus {
    public static String revisionNumber = "$Revision: 1.16 $";
    private static boolean inUpdateMode = false;
    private static boolean canBeInUpdateMode = true;
    private static boolean canView = true;
    private static boolean isATOEnabled = false; 

	/** 
	 * Returns whether ATO is enabled.
	 * @return boolean
	 */
	public static boolean isATOEnabled() {
		return isATOEnabled;
	}

	/**
	 * Sets whether ATO is enabled.
	 * @param atoEnabled Whether ATO is enabled
	 */
	public static void setisATOEnabled(boolean atoEnabled) {
		UpdateStatus.isATOEnabled = atoEnabled;
	}
	    
    
    
    public static boolean isInUpdateMode() {
        return inUpdateMode;
    }
    
    public static boolean canBeInUpdateMode() { 
        return canBeInUpdateMode;
    }
    public static boolean canBeInViewMode() { 
        return canView;
    }
    
    /**
     * put into update mode
     */
    public static void setUpdateMode(boolean newInUpdateMode) {
        // Only the flag changes here; no lock is taken or released, unlike resetUpdateMode.
        inUpdateMode = newInUpdateMode;
    }
    /**
     * put into update or browse mode
     * @return Whether entering the requested mode succeeded
     */
    public static boolean resetUpdateMode(boolean newInUpdateMode, BadReturnCode returnCode) {
        KcfVersions.dumpVersions();
        boolean result;
        // The flag changes only when the lock call succeeds, so it follows the lock.
        if(newInUpdateMode) {
            result = KCFLOCK.enterUpdateMode(returnCode);
        }
        else {
            result = KCFLOCK.enterBrowseMode(returnCode);
        }
        if(result) {
            inUpdateMode = newInUpdateMode;
        }
        return result;
    } 
    
    /**
     * sets whether update mode may be entered
     */
    public static void allowUpdateMode(boolean allow) { 
        canBeInUpdateMode = allow;
    }
    
    /**
     * Passing true does not restore update permission that an earlier false cleared;
     * allowUpdateMode must be called again.
     */
    public static void allowViewMode(boolean allow) { 
        canView = allow;
        //  a view mode of false overrides everything
        if(!canView) {
            canBeInUpdateMode = false;
        }
    }
    
    
    /**
     * returns the user id as typed by the user, or null if it is unavailable
     */
    public static String getUseridAsTyped()
    {
        String result;
        try {
            // A missing user or property throws here too, so every such case returns null.
            result = UserManager.getCurrentUser().toPropertySet().getProperty("-1020").toString();
        }
        catch (Exception e) {
            result = null;
        }
        return result;
    }    

}
