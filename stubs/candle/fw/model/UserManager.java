package candle.fw.model;

import java.util.Properties;

/**
 * Stand-in for the host console framework's user manager: the user logged on to the console.
 * Property "-1020" of the user is the id as the user typed it.
 */
public class UserManager {
    private static UserManager currentUser = null;
    private final Properties properties = new Properties();

    private UserManager(String userid) {
        properties.setProperty("-1020", userid);
    }

    public static void logon(String userid) {
        currentUser = new UserManager(userid);
    }

    public static UserManager getCurrentUser() {
        return currentUser;
    }

    public Properties toPropertySet() {
        return properties;
    }
}
