package it.evroza.xpay.CardFormView;

import android.content.Context;
import android.text.Editable;

import it.evroza.xpay.CallBacks.ApiResponseCallback;
import it.evroza.xpay.Models.Card;
import it.evroza.xpay.Models.WebApi.Requests.HostedPayments.ApiCreaNonceRequest;
import it.evroza.xpay.Models.WebApi.Responses.HostedPayments.ApiCreaNonceResponse;
import it.evroza.xpay.R;
import it.evroza.xpay.Utils.CardFormat;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.Exceptions.InvalidCardException;
import it.evroza.xpay.Utils.GenericUtils;
import it.evroza.xpay.XPay;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Represent the CardFormView's interactor
 *
 */
public class CardFormInteractor implements ICardFormContract.Interactor {


    /**
     * Callbacks into the presenter, used to rewrite the expiry field.
     */
    private ICardFormContract.InteractorOutput output;
    private int workingLength;
    private int month;
    private int year;
    private boolean isValidYear = true;
    private boolean isNotExpiry = true;
    private boolean isValidMonth = true;
    // date of today
    private int currentMonth;
    private int currentYear;
    private Constants.CardBrand cardBrand;
    private int cursorPosition;
    private int cardFormatIndex;
    private ArrayList<Integer> spacesIndices;
    private String cvv;
    private String pan;

    /**
     * Constructor
     *
     * @param presenter is the interface the interactor interacts with
     */
    public CardFormInteractor(ICardFormContract.InteractorOutput presenter) {

        this.output = presenter;
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // 4 fits a "M/YY" expiry and 5 fits "MM/YY"; the month validators switch between them.
        workingLength = 4;
        month = 0;

    }

    /**
     * This method checks if pan (PAN) is correct or not.
     *
     * @param pan is the card's number have to analyze
     */
    @Override
    public boolean isValidPan(String pan) {

        // empty pan
        if (pan.equals("")) return false;
        // first digit has to be 2, 3, 4, 5, 6 (brand check)
        if (pan.charAt(0) != '2' && pan.charAt(0) != '3' && pan.charAt(0) != '4' && pan.charAt(0) != '5' && pan.charAt(0) != '6')
            return false;
        // pan length has to be strictly equal to 13 or greater
        if (pan.length() < 13) return false;
        // luhm control
        if (!luhmControl(pan)) return false;
        return true;

    }

    /**
     * Method used to execute luhm formula
     *
     * @param pan is the card's number have to analyze
     */
    private boolean luhmControl(String pan) {

        // Every character must be a digit, or parseInt throws NumberFormatException.
        int[] ints = new int[pan.length()];
        // each pan digit from a string to int is parsed
        for (int i = 0; i < pan.length(); i++) {
            // from the first char of pan to last, each char is converted to a int character
            ints[i] = Integer.parseInt(pan.substring(i, i + 1));
        }
        // scroll backwards pan digits
        for (int i = ints.length - 2; i >= 0; i = i - 2) {
            // multiply every two digits per affixing value
            int doubled = ints[i];
            doubled = doubled * 2;
            // if the digit is more greater than 9, two digits are added
            if (doubled > 9) {
                // For doubled values 10 to 18 this equals the digit sum. For example, 14 gives 4 +
                // 1 = 5.
                doubled = doubled % 10 + 1;
            }
            ints[i] = doubled;
        }

        int sum = 0;
        // each items is added
        for (int i = 0; i < ints.length; i++) {
            sum += ints[i];
        }

        return sum % 10 == 0;

    }

    /**
     * Method used to card decode card brand
     *
     * @param pan is the card's number have to analyze
     * @return Decoded card brand
     */
    @Override
    public Constants.CardBrand decodeBrand(String pan) {

        //limit range for additional mastercards
        String limitMin = "222100";
        String limitMax = "272099";

        this.pan = pan;

        // The prefixes cover the brands that are known from the first digits. An empty pan also
        // enters this branch, so it maps to NO_BRAND.
        if (Pattern.matches("(23|24|25|26|4|5|6|37|34|35|36|38|304|305)[0-9]*", pan) || pan.equals("")) {

            if (pan.equals(""))
                return Constants.CardBrand.NO_BRAND;

            if (pan.charAt(0) == '4') {
                return Constants.CardBrand.VISA;
            } else if (pan.charAt(0) == '6') {
                // Every pan starting with 6 is treated as Maestro.
                return Constants.CardBrand.MAESTRO;
            } else if (pan.length() >= 2) {

                // Regex utilized for brand check
                String regexJcb = "^(35)[0-9]*";
                String regexDiners = "(36|38|304|305)[0-9]*";
                String regexAmex = "^(37|34)[0-9]*";

                if (pan.charAt(0) == '5') {
                    // 5-prefixes 50 and 56 to 58 are Maestro; all other 5-prefixes fall to
                    // Mastercard.
                    String regexMaestro = "^(50|56|57|58)[0-9]*";
                    if (Pattern.matches(regexMaestro, pan)) {
                        return Constants.CardBrand.MAESTRO;
                    } else {
                        return Constants.CardBrand.MASTERCARD;
                    }
                } else if (Pattern.matches(regexDiners, pan)) {
                    return Constants.CardBrand.DINERS;
                } else if (Pattern.matches(regexAmex, pan)) {
                    return Constants.CardBrand.AMEX;
                } else if (Pattern.matches(regexJcb, pan)) {
                    return Constants.CardBrand.JCB;
                }

            }

            /*
             * In order to check if card's number has additional mastercard format,
             * the first 6 digits are isolated as substring.
             */
            if (pan.length() > 5) {

                String sub = pan.substring(0, 6).replace(" ", "");
                // The 2-series Mastercard range is 222100 to 272099 on the first six digits.
                if (Integer.parseInt(sub) >= 222100 && Integer.parseInt(sub) <= 272099) {
                    return Constants.CardBrand.MASTERCARD;
                }
            }

            return Constants.CardBrand.NO_BRAND;

        } else {

            // The pan matches no known prefix; "3" and "30" are still incomplete prefixes
            if (pan.equals("30") || pan.equals("3")) {
                return Constants.CardBrand.NO_BRAND;
            }

            int panLength = pan.replace(" ", "").length();
            // a short pan starting with 2 may still become an additional mastercard
            if (!pan.equals("") && panLength <= 6 && pan.charAt(0) == '2') {

                // Compares the typed prefix with the same-length prefix of the range bounds. For
                // example, "28" is outside 22 to 27 and is unsupported, while "25" stays NO_BRAND
                // until more digits arrive.
                int matchMin = Integer.parseInt(limitMin.substring(0, panLength));
                int matchMax = Integer.parseInt(limitMax.substring(0, panLength));

                boolean belowRange = Integer.parseInt(pan.replace(" ", "")) < matchMin;
                boolean aboveRange = Integer.parseInt(pan.replace(" ", "")) > matchMax;

                if (belowRange || aboveRange) {

                    return Constants.CardBrand.UNSUPPORTED_BRAND; //Unsupported card brand
                }

                return Constants.CardBrand.NO_BRAND;

            }

            // This check returns true if the brand is Mastercard extended
            if (pan.length() > 5) {
                String sub = pan.substring(0, 6).replace(" ", "");
                if (Integer.parseInt(sub) >= 222100 && Integer.parseInt(sub) <= 272099) {
                    return Constants.CardBrand.MASTERCARD;
                }
            }

            return Constants.CardBrand.UNSUPPORTED_BRAND; // Unsupported card brand

        }
    }

    /**
     * Method used to validate an one month digit
     *
     * @param working represents the substring of expiry date
     */
    @Override
    public void validateOneDigitMonth(String working) {

        try {
            // A first digit of 2 to 9 cannot begin a two-digit month, so the slash is added at
            // once. For example, "3" becomes "3/" with working length 4.
            if (Integer.parseInt(working) > 1) {
                isValidMonth = true;
                month = Integer.parseInt(working);
                working = working + "/";
                workingLength = 4;
                output.setExpiryEditText(working, workingLength);
            }

        } catch (NumberFormatException nfe) {
            isValidMonth = false;
        }

    }

    /**
     * Method used to validate an two month digits
     *
     * @param working Represent the substring of expiry date
     */
    @Override
    public void validateTwoDigitsMonth(String working) {
        try {

            month = Integer.parseInt(working);
            // "00" still gets the slash so the field layout stays the same; it is flagged through
            // isValidMonth instead.
            if (month == 0) {
                isValidMonth = false;
                working = working + "/";
                workingLength = 5;
            } else if (month >= 1 && month <= 12) {
                isValidMonth = true;
                working = working + "/";
                workingLength = 5;
            } else {
                isValidMonth = true;
                month = working.charAt(0) - '0';
                working = working.charAt(0) + "/" + working.charAt(1);
                workingLength = 4;
            }
            this.output.setExpiryEditText(working, workingLength);

        } catch (NumberFormatException nfe) {
            isValidMonth = false;
        }
    }

    /**
     * Method used to validate an expiry date
     *
     * @param working represent the substring of expiry date
     */
    @Override
    public void validateExpiryDate(String working) {

        // Takes the last two characters after the slash. For example, "05/27" with working length
        // 5 gives "27".
        String enteredYear = working.substring(workingLength - 2);
        // Two-digit current year. For example, 2031 gives 31.
        int currentTwoDigitYear = Integer.parseInt(Integer.toString(currentYear).substring(2));
        try {
            // The field keeps the typed year, the one createNonce sends.
            this.year = Integer.parseInt(enteredYear);
            isNotExpiry = true;
            isValidYear = true;
            if (month == 0) {
                isValidMonth = false;
            } else if (Integer.parseInt(enteredYear) == currentTwoDigitYear && month < currentMonth) {
                isNotExpiry = false;
            } else if (Integer.parseInt(enteredYear) < currentTwoDigitYear) {
                isNotExpiry = false;
            } else if (working.length() > workingLength + 1) {
                isValidYear = false;
            }
        } catch (NumberFormatException nfe) {
            isValidYear = false;
        }
    }

    /**
     * Getter method of value working length
     *
     * @return the working length
     */
    @Override
    public int getWorkingLength() {
        return workingLength;
    }

    /**
     * Method used to detect if there is an error
     *
     * @return error message for expiry date
     */
    @Override
    public int checkExpiryError() {

        // Errors are reported in priority order: month, then year, then expiry.
        if (!isValidMonth)
            return R.string.invalidMonth;
        else if (!isValidYear)
            return R.string.invalidYear;
        else if (!isNotExpiry)
            return R.string.expiryCard;
        else
            return -1;

    }

    /**
     * Method used to detect if there is an error
     *
     * @param s represent the substring of expiry date
     * @return error message for expiry date
     */
    @Override
    public int checkExpiryError(String s) {

        String[] parts = s.split("/");
        try {

            if (GenericUtils.countOccu(s, '/') > 1) {
                return R.string.invalidExpiry;
            }

            // if no numeric value return an invalid expiry
            Integer.parseInt(parts[0]);
            // A missing "/" leaves parts with one element, so this throws and the input is
            // reported as invalid.
            Integer.parseInt(parts[1]);
        } catch (Exception nfe) {
            return R.string.invalidExpiry;
        }

        // Rejects input that is too short for its month width. For example, "1/2" fails because
        // length 4 is needed, and "12/3" fails because length 5 is needed.
        if (!s.equals("") && s.contains("/") && parts.length == 2 && !(parts[0].length() == 1 && s.length() < 4) && !(parts[0].length() == 2 && s.length() < 5))
            return -1;
        else
            return R.string.invalidExpiry;

    }

    /**
     * Method used to clean the character from expiry date string
     *
     * @param s represents the expiry date
     */
    @Override
    public void cleanChar(String s) {
        // Removes the last character and keeps the current working length.
        output.setExpiryEditText(s.substring(0, s.length() - 1), workingLength);
    }

    /**
     * Method used to checks if cvv is correctly
     *
     * @param cvv is the card's cvv
     */
    @Override
    public boolean isValidCvv(String cvv) {

        if (cvv != null && (cvv.length() == 3 || cvv.length() == 4)) {
            // Stores the cvv as a side effect, and createNonce later reads it through isValidData.
            this.cvv = cvv;
            return true;
        } else
            return false;
    }

    /**
     * Method to check if cvv code is valid or not
     *
     * @param cvv    the cvv code string
     * @param length a length the cvv must differ from
     * @return the cvv validation error message resource, or -1 if no error
     */
    @Override
    public int checkCvvError(String cvv, int length) {

        // The cvv must be 3 or 4 characters long and must also differ from the given length.
        if (cvv.length() != length && isValidCvv(cvv)) {
            return -1;
        } else {
            return R.string.invalidCvv;
        }
    }

    /**
     * Check if validates the inseted data
     *
     * @return true if the card's data are correct
     */
    private boolean isValidData() {
        // Combines the pan, brand, expiry flags and stored cvv, so the validators must already
        // have run on the current input.
        return this.pan != null && isValidPan(pan) &&
                (decodeBrand(pan) != Constants.CardBrand.UNSUPPORTED_BRAND && decodeBrand(pan) != Constants.CardBrand.NO_BRAND) &&
                isValidMonth && isValidYear && isNotExpiry &&
                cvv != null && (cvv.length() == 3 || cvv.length() == 4);
    }

    /**
     * Method to retrieve nonce
     *
     * @param context   the context
     * @param alias     the merchant alias
     * @param secretKey the secret key
     * @param amount    the amount
     * @param divisa    the currency code
     * @param account   the transaction code
     * @param env       the environment
     * @param handler   The handler to respond to this function call
     */
    @Override
    public void createNonce(Context context, String alias, String secretKey, int amount,
                            int divisa, String transCode, EnvironmentUtils.Environment env,
                            final ApiResponseCallback<ApiCreaNonceResponse> handler)
            throws DeviceRootedException, InvalidCardException {

        if (isValidData()) {

            int trueYear = year + 2000;
            Card creditCard = new Card(pan, month, trueYear, cvv);
            XPay xPay = new XPay(context, secretKey);
            ApiCreaNonceRequest apiCreaNonceRequest = new ApiCreaNonceRequest(alias, creditCard, amount, divisa, transCode);
            xPay.HostedPayments.setEnvironment(env);
            xPay.HostedPayments.creaNonce(apiCreaNonceRequest, handler);

        } else
            throw new InvalidCardException();
    }

    /**
     * Method used to format the credit card number according to the format of brand.
     *
     * @param cc_num         the string that needs to be formatted
     * @param cardFormatMask the format expected to be used for the cc_num object
     * @return the formatted credit card number
     */
    private String formatCardNumber(String cc_num, String cardFormatMask) {

        // Rebuilds the number on the mask. Each non-'x' mask character is emitted before the next
        // digit. For example, the mask "xxxx xxxx" with "12345" gives "1234 5".
        StringBuilder written = new StringBuilder();
        int extraChars = 0;
        cc_num = cc_num.replace(" ", ""); // Remove all spaces if already present

        for (int i = 0; i < cc_num.length(); i++) {
            // Also stored in the field, so the last mask position used stays visible after the
            // call.
            cardFormatIndex = i + extraChars;
            // A missing or empty mask leaves the digits unformatted.
            if (cardFormatMask == null || cardFormatMask.equals("")) {
                return cc_num;
            } else if (cardFormatIndex < cardFormatMask.length()) {
                if (cardFormatMask.charAt(cardFormatIndex) != 'x') {
                    extraChars++;
                    written.append(cardFormatMask.charAt(cardFormatIndex)).append(cc_num.charAt(i));
                } else {
                    written.append(cc_num.charAt(i));
                }
            } else {
                // Digits beyond the mask length cause the whole number to be returned without
                // spaces.
                return cc_num;
            }
        }

        return written.toString();
    }

    /**
     * Method used to manage the string pan in various case of insertion
     *
     * @param input      the current pan string
     * @param startIndex the insertion position
     * @param endIndex   the index till which the function deletes the current string and adds the new one
     * @param added      the character added in the current pan string
     * @return the inserted string
     */
    @Override
    public String insertionManager(Editable input, int startIndex, int endIndex, CharSequence added) {
        String inserted;
        if (startIndex == endIndex) {
            inserted = input.insert(startIndex, added).toString();
            // cardBrand must already be set through setBrand, or this throws a
            // NullPointerException.
            int cardFormatLength = cardBrand.getCardFormatString().length();
            inserted = getFormattedPan(inserted);
            if (inserted.length() < cardFormatLength) {
                // When the typed position is a separator slot, the cursor also skips the space
                // that formatting inserts.
                if (spacesIndices.contains(endIndex)) {
                    this.cursorPosition = endIndex + 2; //added index 2 (one for space and one for added char)
                } else {
                    this.cursorPosition = endIndex + 1; //added index 1 (for added char)
                }

            } else if (inserted.length() == cardFormatLength) {
                this.cursorPosition = cardFormatLength;//card format length is the last index where cursor can be placed
            }
        } else {
            // A selection is replaced by the added text, and the cursor moves to just after it.
            inserted = input.toString().substring(0, startIndex) + added + input.toString().substring(endIndex, input.length());
            inserted = formatCardNumber(inserted, cardBrand.getCardFormatString());
            this.cursorPosition = startIndex + 1;
        }

        return inserted;
    }

    /**
     * Method to return the card format string
     *
     * @param cardNumber string which needs to be formatted
     * @return formatted card number string
     */
    @Override
    public String getFormattedPan(String cardNumber) {
        String mask = cardBrand.getCardFormatString();
        return formatCardNumber(cardNumber, mask);
    }

    /**
     * Method used to parse the XML file that contains the card format and the card brand supported
     *
     * @param inputStream the XML content to parse
     */
    @Override
    public void parseXmlCardFormats(InputStream inputStream) {
        String currentText = "", cardKey = "";
        CardFormat currentCard = new CardFormat();

        //start xml parser
        XmlPullParserFactory factory = null;
        XmlPullParser parser = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(inputStream, null);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagname = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (tagname.equalsIgnoreCase("card")) {
                            // The first attribute of each card element is used as its key.
                            cardKey = parser.getAttributeValue(0);
                            currentCard = new CardFormat();
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // Keeps the latest text event, which the next closing name or format tag
                        // stores.
                        currentText = parser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (tagname.equalsIgnoreCase("card")) {
                            // XPay.cardConfig must be initialised before parsing, or this throws a
                            // NullPointerException.
                            XPay.cardConfig.put(cardKey, currentCard);
                        } else if (tagname.equalsIgnoreCase("name")) {
                            currentCard.setCardBrandName(currentText);
                        } else if (tagname.equalsIgnoreCase("format")) {
                            currentCard.setCardFormat(currentText);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse errors are only printed, so formats read before the failure stay registered.
            e.printStackTrace();
        }
    }
    /**
     * Manages the cases of cancellation of a single digit or a block string of text.
     *
     * @param pan        the current string
     * @param startIndex the index position from which to delete the current string
     * @param endIndex   the index till which the function deletes the current string
     * @return the remaining `part` of the string
     */
    @Override
    public String panCancellationManager(String pan, int startIndex, int endIndex) {
        if (pan.length() != 0) {
            // A backspace at the end removes the last character.
            if (startIndex == endIndex && startIndex == pan.length()) {
                pan = pan.substring(0, pan.length() - 1);
                this.cursorPosition = startIndex - 1;
            } else if (startIndex == endIndex && startIndex > 0) {
                // A backspace in the middle removes the character just before the cursor.
                pan = pan.substring(0, startIndex - 1) + pan.substring(startIndex, pan.length());
                this.cursorPosition = startIndex - 1;
            } else if (startIndex > 0 || startIndex != endIndex) {
                pan = pan.substring(0, startIndex) + pan.substring(endIndex, pan.length());
            }
            // The remaining digits are formatted again, so spaces stay aligned with the mask.
            return formatCardNumber(pan, cardBrand.getCardFormatString());
        } else {
            return "";
        }
    }

    /**
     * Return the cursor position
     *
     * @return the cursor position
     */
    @Override
    public int getCursorPosition() {
        return this.cursorPosition;
    }

    /**
     * Method that sets the card brand
     *
     * @param cardBrand the card brand
     */
    @Override
    public void setBrand(Constants.CardBrand cardBrand) {
        // Separator positions are recomputed only when the brand changes.
        if (this.cardBrand != cardBrand) {
            this.cardBrand = cardBrand;
            //find spaces indexes from cardFormatMask
            spacesIndices = new ArrayList<>();
            String cardFormatMask = cardBrand.getCardFormatString();
            for (int i = 0; i < cardFormatMask.length(); i++) {
                // Records the positions of the spaces in the mask so that insertionManager can
                // step the cursor past them.
                if (cardFormatMask.charAt(i) == ' ') {
                    spacesIndices.add(i);
                }
            }
        }
    }

}
