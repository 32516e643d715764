package candle.kcf.sublists;

/**
 * Resource authorization: holds the entity type the authorization dialog lists.
 */
public class CFRscAuthorizationSP
{
    public static String revisionNumber = "$Revision: 1.1 $";

    /**
     * One entity (a user or group name) authorized for a resource.
     */
    public static class AuthorizationEntity
    {
        private String name;

        public AuthorizationEntity(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public String toString()
        {
            return name;
        }
    }
}
