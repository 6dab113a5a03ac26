package it.evroza.xpay.Utils;

/**
 * APIUrls
 */
public final class APIUrls {

    /*---------------------------- API Core Base Urls ---------------------------*/
    public static final String COLL_DOMAIN = "https://coll-ecommerce.nexi.it";
    /**
     * COLL_DOMAIN and TEST_DOMAIN are alternatives to PROD_DOMAIN for BASE_DOMAIN.
     */
    public static final String TEST_DOMAIN = "https://int-ecommerce.nexi.it";
    public static final String PROD_DOMAIN = "https://ecommerce.nexi.it";

    /*---------------------------- API Core Working Base Url ---------------------------*/
    public static String BASE_DOMAIN = PROD_DOMAIN;

    /*---------------------------- FRONT OFFICE URLS ---------------------------*/
    public static final String FRONT_OFFICE_PAYMENT = "/ecomm/ecomm/DispatcherServlet";


    /*---------------------------- BACK OFFICE URLS ---------------------------*/
    public static final String BASE_API_URL= "/ecomm/api";
}
