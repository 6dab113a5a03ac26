package it.evroza.xpay.Utils;

/**
 * This class is used to store the format of the brand cards
 * It is used in the card detection
 */

public class CardFormat {

    /**
     * Format string for one brand, held next to the brand name and read back through
     * CardBrand.getCardFormatString.
     */
    private String cardFormat;
    private String cardBrandName;

    /**
     * Constructors
     */
    public CardFormat(){

    }

    public CardFormat(String cardBrandName, String cardFormat){
        this.cardBrandName = cardBrandName;
        this.cardFormat = cardFormat;
    }

    /**
     * Getters and Setters
     */
    public String getCardFormat() {
        return cardFormat;
    }

    public void setCardFormat(String cardFormat) {
        this.cardFormat = cardFormat;
    }

    public String getCardBrandName() {
        return cardBrandName;
    }

    public void setCardBrandName(String cardBrandName) {
        this.cardBrandName = cardBrandName;
    }
}
