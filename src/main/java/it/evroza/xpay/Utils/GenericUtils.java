package it.evroza.xpay.Utils;

import it.evroza.xpay.WebApi.Annotations.MacGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GenericUtils {

    /**
     * Joins the arrays in the order given.
     */
    public static Field[] joinArrayGeneric(Field[][] arrays) {
        // Keeps the order of the arrays and of the fields in each one; duplicates are not removed.
        List<Field> joined = new ArrayList<>();
        for (Field[] array : arrays) {
            joined.addAll(Arrays.asList(array));
        }
        // An empty array argument lets toArray allocate a result of the right size.
        return joined.toArray(new Field[0]);
    }

    /**
     * True for a field whose SDK object is expanded into its own fields when the MAC is built.
     */
    public static boolean isXPaySDK(Field field) {
        // True only for fields that carry the MacGroup annotation.
        return field.getAnnotation(MacGroup.class) != null;
    }

    /**
     * Left-pads a day or month with a zero, e.g. "5" becomes "05".
     */
    public static String addZeroToDate(String date) {
        // Pads only values shorter than two characters, so "12" stays "12"; a null date throws.
        return date.length() < 2 ? "0" + date : date;
    }

    /**
     * Counts the occurrences of a character in a string.
     */
    public static int countOccu(String string, char character) {
        // e.g. countOccu("a.b.c", '.') is 2.
        int count = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == character) {
                count++;
            }
        }
        return count;
    }
}
