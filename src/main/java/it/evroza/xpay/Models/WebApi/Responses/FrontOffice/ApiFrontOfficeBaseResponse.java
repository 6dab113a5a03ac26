package it.evroza.xpay.Models.WebApi.Responses.FrontOffice;

/**
 * Classe base per tutte le risposte alle richieste dei pagamenti nel front office
 */
public class ApiFrontOfficeBaseResponse {
    /**
     * The MAC arrives as a plain string and is stored unchanged; this class never checks or
     * computes it, and it is never null-checked.
     */
    private String mac;

    /**
     * Costruttore
     *
     * @param mac codice della componente di sicurezza MAC
     */
    public ApiFrontOfficeBaseResponse(String mac){
        this.mac = mac;
    }

    /**
     * Restituisce il codice della componente di sicurezza MAC
     *
     * @return codice MAC
     */
    public String getMac(){
        return mac;
    }
}
