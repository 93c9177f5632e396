package co.welvito.common;

import android.location.Location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the targeting params the app sets as strings into the types the networks take.
 */
public final class TargetingParam {

    /**
     * Reads a birthday written as "dd.MM.yyyy"; null or any other form gives null.
     */
    public static Date birthdayToDate(String birthday) {
        if (birthday == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        // Non-lenient, so "31.02.2000" gives null instead of rolling over into March.
        format.setLenient(false);
        try {
            // parse reads from the start of the string and ignores text after the date, so
            // "01.02.2000 x" still gives a date.
            return format.parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A location from decimal latitude and longitude; null when either is missing or not a number.
     */
    public static Location getLocation(String latitude, String longitude) {
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            // "WelviTo" is only the provider name the Location carries.
            Location location = new Location("WelviTo");
            // No range check: "91.5" gives latitude 91.5.
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
