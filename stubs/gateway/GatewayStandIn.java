package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * A plain stand-in for the payment gateway, which cannot be had here; used by the tests and the
 * example, never packaged into the library. A JDK HTTP server on 127.0.0.1 (free port), started
 * with the merchant's alias and secret key. It answers:
 * <ul>
 * <li>{@code POST /ecomm/api/<path>} (JSON): a wrong "apiKey" gives esito "KO" with "errore";
 * else esito "OK", a fresh "idOperazione", "timeStamp", the request's fields echoed (not the card
 * data), and for the "creaNonce..." paths "xpayNonce" plus a 3-D Secure page ("html") leading to
 * the request's "urlRisposta"; {@code /sdkmobile/paymentSdkResult} gives, in "queryString", the
 * payment the payment page made for that "codiceTransazione"; the back office, contract and
 * security-check paths answer from the orders, contracts, tax code / PAN associations and black list
 * kept from the requests seen, and the DCC paths from the references given (see {@link #records}).</li>
 * <li>{@code POST /ecomm/ecomm/DispatcherServlet} (the posted QP / XP form): a page leading to
 * the return URL of {@link #frontOfficeResultUrlQP} / {@link #frontOfficeResultUrlXP}.</li>
 * <li>anything else: 404.</li>
 * </ul>
 * Every reply is signed as the library checks it: SHA-1, lower-case hex, of the "name=value"
 * pairs in MAC order followed by the secret key, over ISO-8859-15 bytes.
 */
public final class GatewayStandIn {

    private static final String API = "/ecomm/api";
    private static final String PAYMENT_RESULT = "/sdkmobile/paymentSdkResult";
    private static final String QP_RETURN_URL = "https://sdk.xpay.it/";       // FrontOfficeParametersQP.URL
    private static final String XP_RETURN_URL = "https://sdk.xpay.it/result"; // FrontOfficeParametersXP.CONFIRM_URL
    private static final Set<String> NOT_ECHOED = Set.of("apiKey", "mac", "timeStamp", "pan", "cvv", "scadenza");
    private static final Charset MAC_CHARSET = Charset.forName("ISO-8859-15");

    private final String alias, secretKey;
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    private long ids;
    private HttpServer server;
    private String lastPath, lastResultUrl, koCode, koMessage, pageKoCode, pageKoMessage;
    private JsonObject lastRequest;
    private boolean badMac, no3DSecure;

    public GatewayStandIn(String alias, String secretKey) {
        this.alias = alias;
        this.secretKey = secretKey;
    }

    /** Starts the server on 127.0.0.1 with a free port. */
    public GatewayStandIn start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** Stops the server. */
    public void stop() { if (server != null) server.stop(0); }

    /** "http://127.0.0.1:port", what a client passes to setDomain. */
    public String getUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** Path of the last /ecomm/api request, e.g. "/ecomm/api/paga/pagaSSL". */
    public synchronized String lastPath() { return lastPath; }

    /** The parsed JSON body of the last /ecomm/api request. */
    public synchronized JsonObject lastRequest() { return lastRequest; }

    /** The return URL of the last page made (3-D Secure or payment page), as a browser would open it. */
    public synchronized String lastResultUrl() { return lastResultUrl; }

    /** The next /ecomm/api reply is esito "KO" with this errore (still correctly signed). */
    public synchronized void nextReplyKo(String code, String message) { koCode = code; koMessage = message; }

    /** The next /ecomm/api reply carries a wrong MAC. */
    public synchronized void nextReplyBadMac() { badMac = true; }

    /** The next creaNonce reply gives the nonce directly, with no 3-D Secure page ("html"). */
    public synchronized void nextReplyWithout3DSecure() { no3DSecure = true; }

    /**
     * The next creaNonce 3-D Secure page fails the card holder: it leads to esito "KO" with this
     * "codice" and "messaggio", signed over esito, idOperazione, timeStamp.
     */
    public synchronized void nextPageKo(String code, String message) { pageKoCode = code; pageKoMessage = message; }

    /**
     * The return URL the QP payment page leads to for a posted form ("alias=..&codTrans=..&divisa=..
     * &importo=..&mac=..", URL-encoded, as posted or as getPostUrl() gives it): FrontOfficeParametersQP.URL
     * with the QP keys, signed over codTrans, esito, importo, divisa, data, orario, codAut. The payment is
     * "OK" when the alias and the form's MAC (codTrans, divisa, importo) are right, else "KO".
     */
    public synchronized String frontOfficeResultUrlQP(String postedForm) {
        Map<String, String> form = parseForm(postedForm);
        String codTrans = form.getOrDefault("codTrans", ""), divisa = form.getOrDefault("divisa", "");
        String posted = form.getOrDefault("importo", "0"), importo = String.valueOf(toLong(posted));
        boolean ok = alias.equals(form.get("alias")) && form.get("mac") != null && form.get("mac").equals(
                mac(secretKey, "codTrans", codTrans, "divisa", divisa, "importo", posted));
        String esito = ok ? "OK" : "KO", codAut = ok ? authCode() : "";
        LocalDateTime now = LocalDateTime.now();
        String data = now.format(DateTimeFormatter.BASIC_ISO_DATE), orario = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        String mac = mac(secretKey, "codTrans", codTrans, "esito", esito, "importo", importo, "divisa", divisa,
                "data", data, "orario", orario, "codAut", codAut);
        Map<String, String> result = params("alias", form.getOrDefault("alias", ""), "importo", importo, "divisa", divisa,
                "codTrans", codTrans, "esito", esito, "data", data, "orario", orario, "codAut", codAut, "mac", mac);
        JsonObject pay = json(result);
        pay.addProperty("importo", toLong(importo));   // a number, as ApiFrontOfficeQPResponse reads it
        payments.put(codTrans, pay);
        return lastResultUrl = QP_RETURN_URL + "?" + query(result);
    }

    /**
     * The return URL the XP payment page leads to for a posted form ("TERMINAL_ID=..&TRANSACTION_ID=..
     * &AMOUNT=..&CURRENCY=..&MAC=.."): FrontOfficeParametersXP.CONFIRM_URL with the XP keys, signed over
     * TERMINAL_ID (sent as "merchantnumber"), TRANSACTION_ID, RESPONSE, AMOUNT, CURRENCY. RESPONSE is
     * TRANSACTION_OK when TERMINAL_ID is the alias and the form's MAC is right, else TRANSACTION_KO.
     */
    public synchronized String frontOfficeResultUrlXP(String postedForm) {
        Map<String, String> form = parseForm(postedForm);
        String terminal = form.getOrDefault("TERMINAL_ID", ""), transId = form.getOrDefault("TRANSACTION_ID", "");
        String amount = form.getOrDefault("AMOUNT", ""), currency = String.valueOf(toLong(form.getOrDefault("CURRENCY", "978")));
        boolean ok = alias.equals(terminal) && form.get("MAC") != null && form.get("MAC").equals(mac(secretKey,
                "TERMINAL_ID", terminal, "TRANSACTION_ID", transId, "AMOUNT", amount, "CURRENCY", form.get("CURRENCY")));
        String response = ok ? "TRANSACTION_OK" : "TRANSACTION_KO", auth = ok ? authCode() : "";
        LocalDateTime now = LocalDateTime.now();
        String date = now.format(DateTimeFormatter.BASIC_ISO_DATE), time = now.format(DateTimeFormatter.ofPattern("HHmmss"));
        String mac = mac(secretKey, "TERMINAL_ID", terminal, "TRANSACTION_ID", transId, "RESPONSE", response,
                "AMOUNT", amount, "CURRENCY", currency);
        Map<String, String> result = params("alias", terminal, "merchantnumber", terminal, "TRANSACTION_ID", transId,
                "RESPONSE", response, "AUTH_CODE", auth, "TRANSACTION_DATE", date, "TRANSACTION_TIME", time,
                "AMOUNT", amount, "CURRENCY", currency, "EMAIL", form.getOrDefault("EMAIL", ""),
                "LANGUAGE", form.getOrDefault("LANGUAGE", ""), "MAC", mac);
        JsonObject pay = json(params("terminalId", terminal, "TERMINAL_ID", terminal, "TRANSACTION_ID", transId,
                "RESPONSE", response, "authCode", auth, "AMOUNT", amount, "email", result.get("EMAIL"),
                "language", result.get("LANGUAGE"), "mac", mac));   // keys as ApiFrontOfficeXPResponse reads them
        pay.addProperty("CURRENCY", toLong(currency));
        payments.put(transId, pay);
        return lastResultUrl = XP_RETURN_URL + "?" + query(result);
    }

    // ---- back office, contracts, security checks: answers kept from the requests seen ----

    private static final Pattern PAYMENT = Pattern.compile("/paga/.*|/recurring/(primoPagamento|pagamentoRicorrente|pagamentoNoShow).*");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy"), DAY_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private final Map<String, JsonObject> orders = new LinkedHashMap<>(), contracts = new LinkedHashMap<>();
    private final List<JsonObject> payMails = new ArrayList<>(), blackList = new ArrayList<>(), cfPans = new ArrayList<>();
    /** DCC: the card's currency (ISO numeric) and the rate for one unit of the order's, by the card's BIN. */
    private static final Map<String, String[]> DCC_OFFERS = Map.of("411111", new String[]{"840", "1.0850"},
            "555555", new String[]{"826", "0.8420"});
    private final Map<String, String> dccReferences = new HashMap<>();

    /**
     * Adds to an "OK" reply what the back office (/bo/), the contracts (/contratti/) and the security
     * checks (/blacklist/, /cfpan/) answer, from what the stand-in has seen: a payment (/paga/...,
     * /recurring/primoPagamento..., pagamentoRicorrente..., pagamentoNoShow) is an order "Autorizzato" with
     * its detail and operations, which contabilizza / storna move on; a request with "numeroContratto" and
     * "pan", or a contract from a physical POS, is a contract; one with "codiceFiscale" and "pan" a tax
     * code / PAN association (hashPan: SHA-256 of the PAN, hex); the black list is kept from the add and
     * remove calls. /etc/verificaDCC gives a fresh "riferimentoDCC", kept for its transaction code, and the
     * offer for the card's BIN (DCC_OFFERS): "tassoDiCambio", "importoDCC" (the amount at that rate, in minor
     * units) and "divisaDCC"; /etc/pagaDCC takes only a reference given for its transaction code. An unknown
     * order, contract, listed value, association, DCC card or reference is esito "KO", codice "2".
     */
    private void records(String subPath, JsonObject request, JsonObject reply) {
        String codTrans = string(request, "codiceTransazione"), contract = string(request, "numeroContratto");
        String pan = string(request, "pan"), taxCode = string(request, "codiceFiscale"), now = LocalDateTime.now().format(DAY_TIME);
        JsonObject order = codTrans == null ? null : orders.get(codTrans);
        JsonArray found = new JsonArray();
        switch (subPath) {
            case "/bo/contabilizza":
            case "/bo/storna":
                if (order == null) { ko(reply, "2", "Ordine sconosciuto: " + codTrans); break; }
                boolean refund = subPath.equals("/bo/storna"), partial = toLong(string(request, "importo")) < order.get("importo").getAsLong();
                String status = refund ? (partial ? "rimbParziale" : "rimborsato") : (partial ? "incParziale" : "incassato");
                JsonObject detail = order.getAsJsonArray("dettaglio").get(0).getAsJsonObject();
                order.addProperty("stato", status);
                detail.addProperty("stato", status);
                detail.getAsJsonArray("operazioni").add(operation(refund ? "STORNO" : "CONTABILIZZAZIONE", request, now));
                break;
            case "/bo/reportOrdini":
                String[] period = String.valueOf(string(request, "periodo")).split(" - ");
                String channel = string(request, "canale");
                JsonArray statuses = request.has("stato") ? request.getAsJsonArray("stato") : new JsonArray();
                for (JsonObject o : orders.values()) {
                    if (matches(request, o, "codiceTransazione") && (statuses.isEmpty() || statuses.contains(o.get("stato")))
                            && ("All".equals(channel) || string(o, "tipoPagamento").equals(channel))
                            && inPeriod(string(o, "dataTransazione"), period[0], period.length > 1 ? period[1] : null)) found.add(o);
                }
                reply.add("report", found);
                break;
            case "/bo/situazioneOrdine":
                if (order == null) { ko(reply, "2", "Ordine sconosciuto: " + codTrans); break; }
                found.add(order);
                reply.add("report", found);
                break;
            case "/bo/richiestaPayMail":
                String amount = string(request, "importo");
                reply.addProperty("payMailUrl", getUrl() + "/ecomm/ecomm/DispatcherServlet?" + query(params("alias", alias, "importo", amount,
                        "divisa", "EUR", "codTrans", codTrans, "url", string(request, "url"),
                        "mac", mac(secretKey, "codTrans", codTrans, "divisa", "EUR", "importo", amount))));
                payMails.add(json(params("codiceTransazione", codTrans, "importo", amount, "divisa", "EUR",
                        "statoEsteso", "In attesa di pagamento", "dataCreazioneLink", now)));
                payMails.get(payMails.size() - 1).addProperty("stato", 0);
                break;
            case "/bo/ReportPayMail":
                for (JsonObject link : payMails) {
                    if (inPeriod(string(link, "dataCreazioneLink"), string(request, "linkCreatiDal"), string(request, "linkCreatiAl"))) found.add(link);
                }
                reply.add("paymail", found);
                break;
            case "/contratti/creazioneDaPosFisico":
                JsonObject pos = request.getAsJsonObject("contratto");
                contracts.put(string(pos, "numeroContratto"), json(params("numeroMerchant", alias, "numeroContratto", string(pos, "numeroContratto"),
                        "dataAttivazione", string(pos, "dataTransazione"), "statoPrimoPag", "Autorizzato")));
                break;
            case "/contratti/cancellaContratto":
            case "/contratti/abilitaContratto":
            case "/contratti/disabilitaContratto":
                if (!contracts.containsKey(contract)) ko(reply, "2", "Contratto sconosciuto: " + contract);
                else if (subPath.equals("/contratti/cancellaContratto")) contracts.remove(contract);
                break;
            case "/contratti/queryContratti":
            case "/contratti/dettagliContratto":
                for (JsonObject c : contracts.values()) {
                    if (matches(request, c, "numeroContratto") && matches(request, c, "codiceFiscale") && inPeriod(string(c, "dataAttivazione"),
                            string(request, "dataRegistrazioneDa"), string(request, "dataRegistrazioneA"))) found.add(c);
                }
                reply.add("contratti", found);
                break;
            case "/blacklist/aggiungi":
                blackList.removeIf(e -> matches(request, e, "tipoDato") && matches(request, e, "valoreListato"));
                blackList.add(json(params("numeroMerchant", alias, "tipoDato", string(request, "tipoDato"),
                        "valoreListato", string(request, "valoreListato"), "descrizione", string(request, "descrizione"), "dataCreazione", now)));
                break;
            case "/blacklist/rimuovi":
                if (!blackList.removeIf(e -> matches(request, e, "tipoDato") && matches(request, e, "valoreListato"))) {
                    ko(reply, "2", "Valore non presente in black list: " + string(request, "valoreListato"));
                }
                break;
            case "/blacklist/controlla":
            case "/blacklist/reportBlackList":
                blackList.stream().filter(e -> matches(request, e, "tipoDato") && matches(request, e, "valoreListato")).forEach(found::add);
                reply.add("blackList", found);
                break;
            case "/cfpan/rimuovi":
                if (!cfPans.removeIf(p -> associated(p, request))) ko(reply, "2", "Associazione sconosciuta: " + string(request, "valore"));
                break;
            case "/cfpan/controllaEsistenza":
            case "/cfpan/reportAssociazioni":
                cfPans.stream().filter(p -> !request.has("tipo") || associated(p, request)).forEach(found::add);
                reply.add("cfpan", found);
                break;
            case "/etc/verificaDCC":
                String[] offer = DCC_OFFERS.get(pan == null || pan.length() < 6 ? "" : pan.substring(0, 6));
                if (offer == null) { ko(reply, "2", "Carta non abilitata al DCC"); break; }
                String reference = UUID.randomUUID().toString();
                BigDecimal rate = new BigDecimal(offer[1]);
                dccReferences.put(reference, codTrans);
                reply.addProperty("riferimentoDCC", reference);
                reply.addProperty("tassoDiCambio", offer[1]);
                reply.addProperty("importoDCC", rate.multiply(BigDecimal.valueOf(toLong(string(request, "importo")))).setScale(0, RoundingMode.HALF_UP));
                reply.addProperty("divisaDCC", Integer.parseInt(offer[0]));
                break;
            case "/etc/pagaDCC":
                String given = string(request, "riferimentoDCC");
                if (!String.valueOf(codTrans).equals(dccReferences.get(given))) ko(reply, "2", "Riferimento DCC sconosciuto: " + given);
                break;
            default:
                if (codTrans != null && PAYMENT.matcher(subPath).matches()) orders.put(codTrans, order(subPath, request, now));
                if (contract != null && pan != null) {
                    contracts.putIfAbsent(contract, json(params("numeroMerchant", alias, "numeroContratto", contract, "codiceGruppo",
                            string(request, "codiceGruppo"), "dataAttivazione", now, "codiceTransazione", codTrans, "codiceFiscale", taxCode,
                            "hashPan", hashPan(pan), "statoPrimoPag", codTrans == null ? null : "Autorizzato")));
                }
                if (taxCode != null && pan != null) {
                    cfPans.add(json(params("merchant", alias, "cf", taxCode, "scadenza", string(request, "scadenza"), "stato", "Attiva",
                            "dataRegistrazione", now, "hashPan", hashPan(pan))));
                }
        }
    }

    /** An order "Autorizzato" (the keys of Report) with one detail (Detail) holding its operations (Operation). */
    private JsonObject order(String subPath, JsonObject request, String now) {
        String pan = string(request, "pan");
        JsonObject order = json(params("numeroMerchant", alias, "codiceTransazione", string(request, "codiceTransazione"),
                "divisa", string(request, "divisa"), "codiceAutorizzazione", authCode(), "tipoPagamento", "CartaCredito",
                "tipoTransazione", subPath.substring(subPath.lastIndexOf('/') + 1),
                "pan", pan == null ? null : pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4),
                "stato", "Autorizzato", "dataTransazione", now));
        JsonObject detail = json(params("nome", string(request, "nome"), "cognome", string(request, "cognome"), "mail", string(request, "mail"),
                "divisa", string(request, "divisa"), "stato", "Autorizzato", "codiceTransazione", string(request, "codiceTransazione")));
        order.add("importo", request.get("importo"));
        detail.add("importo", request.get("importo"));
        detail.addProperty("importoRifiutato", 0);
        detail.add("operazioni", new JsonArray());
        detail.getAsJsonArray("operazioni").add(operation("AUTORIZZAZIONE", request, now));
        order.add("dettaglio", new JsonArray());
        order.getAsJsonArray("dettaglio").add(detail);
        return order;
    }

    private JsonObject operation(String type, JsonObject request, String now) {
        JsonObject operation = json(params("tipoOperazione", type, "divisa", string(request, "divisa"), "stato", "Effettuata",
                "dataOperazione", now, "utente", alias));
        operation.add("importo", request.get("importo"));
        return operation;
    }

    /** True when the request leaves key empty or has the record's value. */
    private static boolean matches(JsonObject request, JsonObject record, String key) {
        String wanted = string(request, key);
        return wanted == null || wanted.isEmpty() || wanted.equals(string(record, key));
    }

    /** True when the association has the request's "valore" as its tax code ("CodiceFiscale") or hashPan ("HashPan"). */
    private static boolean associated(JsonObject cfPan, JsonObject request) {
        return String.valueOf(string(request, "valore")).equals(string(cfPan, "HashPan".equals(string(request, "tipo")) ? "hashPan" : "cf"));
    }

    /** True when the day of dateTime ("dd/MM/yyyy[ HH:mm:ss]") is within from..to ("dd/MM/yyyy", either empty for no bound). */
    private static boolean inPeriod(String dateTime, String from, String to) {
        LocalDate day = LocalDate.parse(dateTime.substring(0, 10), DAY);
        return (from == null || from.isEmpty() || !day.isBefore(LocalDate.parse(from.trim(), DAY)))
                && (to == null || to.isEmpty() || !day.isAfter(LocalDate.parse(to.trim(), DAY)));
    }

    private static String hashPan(String pan) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(pan.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "Not found");
            } else if (path.startsWith(API + "/") && path.length() > API.length() + 1) {
                JsonElement request = parseJson(body);
                if (request == null) send(ex, 400, "text/plain", "Bad request");
                else send(ex, 200, "application/json; charset=UTF-8", apiReply(path, request.getAsJsonObject()).toString());
            } else if (path.equals("/ecomm/ecomm/DispatcherServlet")) {
                String url = parseForm(body).containsKey("TRANSACTION_ID") ? frontOfficeResultUrlXP(body) : frontOfficeResultUrlQP(body);
                send(ex, 200, "text/html; charset=UTF-8", page("Pagamento", url));
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject apiReply(String path, JsonObject request) {
        lastPath = path;
        lastRequest = request;
        String subPath = path.substring(API.length());
        String operationId = nextId(), timeStamp = String.valueOf(System.currentTimeMillis()), nonce = null;
        JsonObject reply = new JsonObject();
        if (!alias.equals(string(request, "apiKey"))) {
            ko(reply, "3", "apiKey sconosciuta: " + string(request, "apiKey"));
        } else if (koCode != null) {
            ko(reply, koCode, koMessage);
        } else if (subPath.equals(PAYMENT_RESULT)) {
            JsonObject payment = payments.get(String.valueOf(string(request, "codiceTransazione")));
            if (payment == null) {
                ko(reply, "2", "Nessun pagamento per codiceTransazione " + string(request, "codiceTransazione"));
            } else {
                reply.addProperty("esito", "OK");
                reply.addProperty("queryString", payment.toString());
            }
        } else {
            for (Map.Entry<String, JsonElement> e : request.entrySet()) {
                if (!NOT_ECHOED.contains(e.getKey())) reply.add(e.getKey(), e.getValue());
            }
            reply.addProperty("esito", "OK");
            records(subPath, request, reply);
            if (subPath.substring(subPath.lastIndexOf('/') + 1).startsWith("creaNonce")) {
                nonce = UUID.randomUUID().toString();
                reply.addProperty("xpayNonce", nonce);
                if (!no3DSecure) {
                    String pageOperation = nextId(), pageTime = String.valueOf(System.currentTimeMillis());
                    Map<String, String> result = pageKoCode != null
                            ? params("esito", "KO", "idOperazione", pageOperation, "timeStamp", pageTime, "codice", pageKoCode,
                                    "messaggio", pageKoMessage, "mac", mac(secretKey, "esito", "KO", "idOperazione", pageOperation,
                                    "timeStamp", pageTime))
                            : params("esito", "OK", "idOperazione", pageOperation, "xpayNonce", nonce,
                            "timeStamp", pageTime, "mac", mac(secretKey, "esito", "OK", "idOperazione", pageOperation,
                                    "xpayNonce", nonce, "timeStamp", pageTime));
                    lastResultUrl = string(request, "urlRisposta") + "?" + query(result);
                    reply.addProperty("html", page("3-D Secure", lastResultUrl));
                }
            }
        }
        reply.addProperty("idOperazione", operationId);
        reply.addProperty("timeStamp", timeStamp);
        String esito = reply.get("esito").getAsString();
        String key = badMac ? secretKey + "-wrong" : secretKey;
        reply.addProperty("mac", nonce == null
                ? mac(key, "esito", esito, "idOperazione", operationId, "timeStamp", timeStamp)
                : mac(key, "esito", esito, "idOperazione", operationId, "xpayNonce", nonce, "timeStamp", timeStamp));
        koCode = koMessage = pageKoCode = pageKoMessage = null;
        badMac = no3DSecure = false;
        return reply;
    }

    private static void ko(JsonObject reply, String code, String message) {
        reply.addProperty("esito", "KO");
        JsonObject error = new JsonObject();
        error.addProperty("codice", code);
        error.addProperty("messaggio", message);
        reply.add("errore", error);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** A small page whose auto-submitting GET form (and link) leads to url. */
    private static String page(String title, String url) {
        int queryStart = url.indexOf('?');
        StringBuilder inputs = new StringBuilder();
        parseForm(queryStart < 0 ? "" : url.substring(queryStart + 1)).forEach((k, v) -> inputs.append("<input type=\"hidden\" name=\"")
                .append(html(k)).append("\" value=\"").append(html(v)).append("\">"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body onload=\"document.forms[0].submit()\"><h1>" + title + " (stand-in)</h1>"
                + "<form method=\"get\" action=\"" + html(queryStart < 0 ? url : url.substring(0, queryStart)) + "\">" + inputs + "</form>"
                + "<a href=\"" + html(url) + "\">Continua</a></body></html>";
    }

    // ---- helpers ----

    /** SHA-1, lower-case hex, of "name=value" pairs (no separator) followed by the key, over ISO-8859-15. */
    private static String mac(String key, String... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            sb.append(namesAndValues[i]).append('=').append(namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        sb.append(key);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(MAC_CHARSET));
            return String.format("%040x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject json(Map<String, String> map) {
        JsonObject o = new JsonObject();
        map.forEach(o::addProperty);
        return o;
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) map.put(namesAndValues[i], namesAndValues[i + 1]);
        return map;
    }

    private static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        params.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=')
                .append(URLEncoder.encode(v == null ? "" : v, StandardCharsets.UTF_8)));
        return sb.toString();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        String s = form == null ? "" : form.startsWith("?") ? form.substring(1) : form;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonElement parseJson(String body) {
        try { JsonElement e = JsonParser.parseString(body); return e.isJsonObject() ? e : null; } catch (RuntimeException e) { return null; }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long toLong(String s) {
        try { return Long.parseLong(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    private synchronized String nextId() { return String.valueOf(++ids); }

    private synchronized String authCode() { return String.format("%06d", ++ids); }
}
