package it.evroza.xpay.webviews.communication;

/**
 * Interface for Front office events.
 */
public interface IFrontOfficeListener {

    /**
     * Called when the web front office reports a pay click.
     */
    void onPayClick();
}
