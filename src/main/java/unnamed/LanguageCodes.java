package unnamed;

import org.bluray.system.RegisterAccess;

/**
 * LanguageCodes provides some basic functions for language code scope operations.
 */
public final class LanguageCodes {

    /**
     * Gets language settings from Player (RegisterAccess)
     * @return Language Code of the current Player Menu Language
     */
    public static String getPlayerLanguage() {
        int menuLanguage;
        // PSR 18 is decoded as three characters.
        menuLanguage = RegisterAccess.getInstance().getPSR(18);
        return decodeLanguage(menuLanguage, 3);
    }

    /**
     * Turns a code packed one character per byte into a string; the length
     * should be two or three.
     * @param encodedLanguage - packed code, last character in the lowest byte
     * @param length - number of characters
     * @return language
     */
    public static String decodeLanguage(int encodedLanguage,
            int length) {
        StringBuffer str;
        str = new StringBuffer(length);
        // Only lengths above 2 add the third byte. For example, 0x656E67 gives "eng" with length 3
        // and "ng" with length 2. Bits above the low 24 are ignored.
        if (length > 2) {
            str.append((char) ((encodedLanguage >>> 16) & 0xFF));
        }
        str.append((char) ((encodedLanguage >>> 8) & 0xFF));
        str.append((char) (encodedLanguage & 0xFF));
        return str.toString();
    }
}
