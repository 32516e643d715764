/*
 * Checks small value helpers: symbolic name and value validation, TypeInfo lookup by a pair of
 * type numbers, PlatformType's platform and level rules, and CTDate's century digit.
 */
package candle.kcf.util;

import candle.kcf.tree.TypeInfo;

import org.junit.Test;

import static org.junit.Assert.*;

public class ValuesTest {

    @Test
    public void symbolicNamesAndValues() {
        // The empty string counts as valid; letters, digits, underscore and dot are allowed.
        for (String ok : new String[] {"", "QN", "a_b.C9"}) assertTrue(ok, Validate.isValidSymbolicName(ok));
        for (String bad : new String[] {"a-b", "a b", "a=b", "a,b"}) assertFalse(bad, Validate.isValidSymbolicName(bad));
        // Values accept commas, spaces and semicolons; only '=' is rejected here.
        assertTrue(Validate.isValidSymbolicValue("1,2 x;y"));
        assertTrue(Validate.isValidSymbolicValue(""));
        assertFalse(Validate.isValidSymbolicValue("a=1"));
    }

    @Test
    public void typeInfoOfKnownAndUnknownPairs() {
        TypeInfo q = TypeInfo.make(4, 5);
        assertTrue(q.isOk);
        assertEquals("MCQueueLocal", q.objectName);
        // 4101 is 5 plus 4096 and maps to the same class name as 5.
        assertEquals("MCQueueLocal", TypeInfo.make(4, 4101).objectName);
        assertEquals("CFGroup", TypeInfo.make(3, 4096).objectName);
        assertEquals("CFManagedSystemModelRoot", TypeInfo.make(26, 0).objectName);
        // The pair 28/0 has no class but still has a display name.
        TypeInfo root = TypeInfo.make(28, 0);
        assertFalse(root.isOk);
        assertNull(root.objectName);
        assertEquals("Prototypes", root.displayableName);
        // An unknown pair displays as "first/second".
        TypeInfo unknown = TypeInfo.make(4, 6);
        assertFalse(unknown.isOk);
        assertNull(unknown.objectName);
        assertEquals("4/6", unknown.displayableName);
        assertFalse(TypeInfo.make(5, 4).isOk);
    }

    @Test
    public void platformTypeKnowsPlatformsAndLevels() {
        PlatformType known = new PlatformType(4, 600);
        assertFalse(known.isUnknown());
        assertEquals(600, known.getVersion());
        assertFalse(new PlatformType(1, 500).isUnknown());
        // Platforms 1 and 4 are known here, while 0 and 5 are not.
        assertTrue(new PlatformType(0, 600).isUnknown());
        assertTrue(new PlatformType(5, 600).isUnknown());
        // A known platform at level 550 is still unknown, and its version reads -1.
        PlatformType level = new PlatformType(2, 550);
        assertTrue(level.isUnknown());
        assertEquals(-1, level.getVersion());
    }

    @Test
    public void ctDateCenturyDigit() {
        // The leading digit is the century: 1 gives 20xx, so "124…" becomes 2024, and 0 gives
        // 19xx. The last three digits, milliseconds, are dropped.
        assertEquals("2024-01-02 08:09:10", new CTDate("1240102080910123").yyyymmddhhmmss());
        assertEquals("1999-12-31 23:59:58", new CTDate("0991231235958000").yyyymmddhhmmss());
    }
}
