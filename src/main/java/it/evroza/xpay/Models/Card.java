/*
 * Holds one payment card's number, expiry month and year and CVC, derives an expiry string and a
 * brand from them when built, and offers a basic validity check.
 */
package it.evroza.xpay.Models;

import it.evroza.xpay.CardFormView.CardFormInteractor;
import it.evroza.xpay.Utils.Constants;
import it.evroza.xpay.Utils.EnvironmentUtils;
import it.evroza.xpay.Utils.GenericUtils;

import java.util.Calendar;

public class Card {

    private static final String TAG = "Card";

    private String pan, expire, cvc;
    private int month, year;
    private Constants.CardBrand brand;

    public Card(String pan, int month, int year, String cvc){
        this.pan = pan;
        this.month = month;
        this.year = year;
        // Expiry text puts the year digits first, then the month as returned by
        // GenericUtils.addZeroToDate.
        this.expire = year+""+ GenericUtils.addZeroToDate(String.valueOf(month));
        this.cvc = cvc;
        // The brand is decoded from the PAN once, here, by CardFormInteractor.decodeBrand.
        brand =  new CardFormInteractor(null).decodeBrand(pan);
    }

    /**
     * The result is true only when all of these hold: the PAN is non-empty and passes
     * EnvironmentUtils.isStringLong, the month is 1..12, the year is not before the current
     * calendar year, and the CVC parses to a positive int. The nested ifs fall through to false
     * when any test fails, and any exception, such as a null field or a non-numeric CVC, also
     * gives false.
     */
    public boolean isValid(){
        try{
            if(pan.equals("")== false && EnvironmentUtils.isStringLong(pan) == true)

               if(month > 0 && month < 13 && year >= Calendar.getInstance().get(Calendar.YEAR))

                    if(Integer.valueOf(cvc) > 0){

                        return true;
                    }

            return false;
        }
        catch (Exception ex){
            return false;
        }
    }

    public String getExpire() {
        return expire;
    }

    public String getCvc() {
        return cvc;
    }

    public String getPan() {
        return pan;
    }

    public Constants.CardBrand getBrand() {
        return brand;
    }

}
