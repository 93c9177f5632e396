package co.welvito.common;

public final class Utilities {

    /**
     * True when the value parses as an int, so a following Integer.parseInt cannot throw.
     */
    public static boolean tryParseInt(String value) {
        // null also gives false, since parseInt throws NumberFormatException for it; " 12" gives
        // false as well.
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
