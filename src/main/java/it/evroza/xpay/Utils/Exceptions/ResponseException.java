package it.evroza.xpay.Utils.Exceptions;

/**
 * ResponseException
 */
public class ResponseException extends Exception {

    private String code;

    /**
     * Carries the error code and message of the response.
     */
    public ResponseException(String code, String message) {
        // The message goes to Exception, so getMessage returns it; the code is kept separately.
        super(message);
        this.code = code;
    }

    /**
     * handleUrl reads this to build the Error passed to the callback.
     */
    public String getCode() {
        return code;
    }
}
