/*
 * Entry object for the payment web API: constructing one first checks the device for root, then
 * creates one service object per API group, each given the same Context. The public constructor
 * also replaces the static MAC configuration with one built from the secret key, so whoever reads
 * XPay.macConfig sees the key of the most recently built instance. The card-format map is static
 * too and is filled by the card-form XML parser. Parceling writes and reads nothing, so an
 * instance rebuilt from a Parcel has all service fields null.
 */
package it.evroza.xpay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import it.evroza.xpay.Models.WebApi.Config.MacConfig;
import it.evroza.xpay.Utils.CardFormat;
import it.evroza.xpay.Utils.Exceptions.DeviceRootedException;
import it.evroza.xpay.Utils.RootUtils;
import it.evroza.xpay.WebApi.Classes.BackOffice;
import it.evroza.xpay.WebApi.Classes.ControlliSicurezza;
import it.evroza.xpay.WebApi.Classes.FrontOffice;
import it.evroza.xpay.WebApi.Classes.GestioneContratti;
import it.evroza.xpay.WebApi.Classes.HostedPayments;
import it.evroza.xpay.WebApi.Classes.PagamentiSincroni;
import it.evroza.xpay.WebApi.Classes.PrimiPagamentiRecurring;
import it.evroza.xpay.WebApi.Classes.Ricorrenze;
import it.evroza.xpay.WebApi.Classes.Varie;

import java.util.Map;

public class XPay implements Parcelable {

    public static final String CONTENT_TYPE = "application/json";
    /**
     * Static, so it is shared by every instance and replaced on each public construction.
     */
    public static MacConfig macConfig;
    public BackOffice BackOffice;
    public GestioneContratti GestioneContratti;
    public Ricorrenze Ricorrenze;
    public PagamentiSincroni PagamentiSincroni;
    public HostedPayments HostedPayments;
    public PrimiPagamentiRecurring PrimiPagamentiRecurring;
    public ControlliSicurezza ControlliSicurezza;
    public FrontOffice FrontOffice;
    public Varie Varie;
    /**
     * Maps each card element's first attribute to its brand name and format mask; entries are put
     * by the card-form interactor's XML parser.
     */
    public static Map<String, CardFormat> cardConfig;

    /**
     * The root check runs first, so on a rooted device DeviceRootedException is thrown before any
     * service object exists.
     */
    private XPay(Context context) throws DeviceRootedException {
        if (RootUtils.isDeviceRooted())
            throw new DeviceRootedException();
        BackOffice = new BackOffice(context);
        GestioneContratti = new GestioneContratti(context);
        PagamentiSincroni = new PagamentiSincroni(context);
        ControlliSicurezza = new ControlliSicurezza(context);
        HostedPayments = new HostedPayments(context);
        PrimiPagamentiRecurring = new PrimiPagamentiRecurring(context);
        Ricorrenze = new Ricorrenze(context);
        FrontOffice = new FrontOffice(context);
        Varie = new Varie(context);

    }

    /**
     * Delegating first means a rooted device throws before macConfig is touched, leaving the
     * previous configuration in place.
     */
    public XPay(Context context, String secretKey) throws DeviceRootedException {
        this(context);
        macConfig = new MacConfig(secretKey);
    }

    /**
     * Reads nothing, matching the empty writeToParcel, and skips both the root check and service
     * creation.
     */
    protected XPay(Parcel in) {
    }

    public static final Creator<XPay> CREATOR = new Creator<XPay>() {
        @Override
        public XPay createFromParcel(Parcel in) {
            return new XPay(in);
        }

        @Override
        public XPay[] newArray(int size) {
            return new XPay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
