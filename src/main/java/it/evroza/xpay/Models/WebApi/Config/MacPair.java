/*
 * Holds one key and its value for the MAC message; both are set in the constructor and only read
 * afterwards.
 */
package it.evroza.xpay.Models.WebApi.Config;

/**
 * One name=value pair of the MAC message.
 */
public class MacPair {

    private String key;
    private String value;

    public MacPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
