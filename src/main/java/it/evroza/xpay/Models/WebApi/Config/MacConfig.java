/*
 * Builds a MAC string for a request object. getParametricMAC gathers name/value pairs from the
 * object's fields through ApiUtils.getParametersByAPI. createMessage joins those pairs with
 * separators and appends the secret key, and MACpuro hashes that text and renders the digest as
 * lowercase hex. The hex text is then optionally Base64-encoded, URL-encoded and upper-cased, in
 * that order. Separators, algorithm and output flags are read from the shared XPay.macConfig
 * instance during the computation, while the secret key comes from the instance the method is
 * called on.
 */
package it.evroza.xpay.Models.WebApi.Config;

import android.util.Base64;

import it.evroza.xpay.Utils.Exceptions.MacException;
import it.evroza.xpay.Utils.GenericUtils;
import it.evroza.xpay.WebApi.Annotations.MacParameterBaseExclusion;
import it.evroza.xpay.WebApi.Utils.ApiUtils;
import it.evroza.xpay.XPay;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MacConfig {

    private static final String TAG = "MacConfig";
    /**
     * By default pairs are joined as name=value with nothing between pairs and hashed with SHA1.
     * Every output flag starts false, so the default result is the bare hex digest.
     */
    private String internalSeparator = "=", externalSeparator = "", algorithm = "SHA1", secretKey;
    private boolean isUppercase, isBase64Encode, isUrlEncode, isOnlyValues;

    public MacConfig(String secretKey){
        this.secretKey = secretKey;
    }

    public void setInternalSeparator(String internalSeparator) {
        this.internalSeparator = internalSeparator;
    }

    public void setExternalSeparator(String externalSeparator) {
        this.externalSeparator = externalSeparator;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public void setUppercase(boolean uppercase) {
        isUppercase = uppercase;
    }

    public String getInternalSeparator() {
        return internalSeparator;
    }

    public String getExternalSeparator() {
        return externalSeparator;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public boolean isUppercase() {
        return isUppercase;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isbase64Encode() {
        return isBase64Encode;
    }

    public void setBase64Encode(boolean base64Encode) {
        isBase64Encode = base64Encode;
    }

    public boolean isUrlEncode() {
        return isUrlEncode;
    }

    public void setUrlEncode(boolean urlEncode) {
        isUrlEncode = urlEncode;
    }

    public boolean isOnlyValues() {
        return isOnlyValues;
    }

    public void setOnlyValues(boolean onlyValues) {
        isOnlyValues = onlyValues;
    }

    public <T> String getParametricMAC(T object) throws UnsupportedEncodingException, MacException {

        String[] pvNames, pvValues;


        MacPair[] macPairCollection;

        // A class marked MacParameterBaseExclusion contributes only its own declared fields.
        // Otherwise the direct superclass's fields, such as ApiBaseRequest's alias and timeStamp,
        // are passed ahead of the class's own.
        if(object.getClass().getAnnotation(MacParameterBaseExclusion.class) != null) {

            macPairCollection = ApiUtils.getParametersByAPI(object.getClass().getDeclaredFields(), object);
        }
        else{

            macPairCollection = ApiUtils.getParametersByAPI(GenericUtils.joinArrayGeneric(new Field[][]{object.getClass().getSuperclass().getDeclaredFields(), object.getClass().getDeclaredFields()}), object);
        }



        pvNames = new String[macPairCollection.length];
        pvValues = new String[macPairCollection.length];

        // Splits the pairs into parallel arrays, so index i of each array describes the same
        // field.
        for(int i = 0; i < macPairCollection.length; i++){

            pvNames[i] = macPairCollection[i].getKey();
            pvValues[i] = macPairCollection[i].getValue();
        }


        if(pvNames != null && pvValues !=null) {

            if (pvNames.length != pvValues.length){

                throw new MacException("getParametricMAC: i pvNames e i pvValues devono avere la stessa lunghezza! " + pvNames.length + "!=" + pvValues.length);
            }
        }
        else
            throw new MacException("getParametricMAC: i pvNames e i pvValues devono essere diversi da null!");


        String encodedString;

        String messageToMAC = createMessage(pvNames, pvValues, secretKey);

        MessageDigest msd;

        try {

            // A missing digest algorithm is rethrown unchecked, so callers never see
            // NoSuchAlgorithmException.
            msd = MessageDigest.getInstance(XPay.macConfig.getAlgorithm());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Algoritmo per il MAC ("+XPay.macConfig.getAlgorithm()+") non trovato");
        }


        // The message is encoded as ISO-8859-15 before hashing, so characters that charset cannot
        // represent become replacement bytes. With SHA1 the 20-byte digest becomes 40 hex
        // characters.
        byte[] mac = MACpuro(msd, messageToMAC, "ISO-8859-15");

        // Base64 here encodes the hex text bytes, not the raw digest; without it the hex text
        // itself is returned.
        if(XPay.macConfig.isbase64Encode()) {

           encodedString = Base64.encodeToString(mac, Base64.DEFAULT);
        }

        else encodedString = new String(mac);

        if(XPay.macConfig.isUrlEncode()){

            encodedString = URLEncoder.encode(encodedString);
        }

        // Upper-casing runs last, so it also changes Base64 letters and percent escapes produced
        // above.
        if(XPay.macConfig.isUppercase()){

            encodedString = encodedString.toUpperCase();
        }


        return encodedString;
    }

    /**
     * Each pair adds its name, the internal separator, its value and the external separator. The
     * name and internal separator are dropped when only values are wanted, and a null value adds
     * nothing. The secret key closes the text. With the defaults, pairs apiKey/A and timeStamp/T
     * and key K give "apiKey=AtimeStamp=TK".
     */
    private String createMessage(String[] pvNames, String[] pvValues, String secretKey){

        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < pvValues.length; i++){


            if(XPay.macConfig.isOnlyValues == false) {

                sb.append(pvNames[i]);
                sb.append(XPay.macConfig.getInternalSeparator());
            }

            if(pvValues[i] != null)
                sb.append(pvValues[i]);

            sb.append(XPay.macConfig.getExternalSeparator());
        }

        sb.append(secretKey);

        return sb.toString();
    }

    // Digests the message and returns the digest as lowercase hex text bytes
    private byte[] MACpuro(MessageDigest mds, String sMessage, String encoding) throws UnsupportedEncodingException {

            byte[] bMessage = sMessage.getBytes(encoding);
            byte[] bPrint;

            bPrint = mds.digest(bMessage);

            String hex = "";

            for (int i = 0; i < bPrint.length; i++) {

                String hexByte;

                int hexLength = Integer.toHexString(bPrint[i]).length();
                if (hexLength > 2) { // negative bytes give 8 hex digits: keep the last two
                    hexByte = Integer.toHexString(bPrint[i]).substring(hexLength - 2);
                } else {
                    if (hexLength == 2)  // values 16..127 already have two hex digits
                    {
                        hexByte = Integer.toHexString(bPrint[i]);
                    } else // values 0..15 have one hex digit: pad with a zero
                    {
                        hexByte = "0" + Integer.toHexString(bPrint[i]);
                    }
                }

                hex = hex + hexByte;

            }

        // The hex characters are ASCII, so the platform default charset used here yields one byte
        // per character.
        return hex.getBytes();


    }


}
