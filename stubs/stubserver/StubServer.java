// Stand-in: replaces the recharge service that the app calls (member login, the bill-payment SOAP
// calls, the UPI QR code and the operators' images). It answers from its own data file, kept in
// memory per server; balances and payments change in memory only.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server on 127.0.0.1. start(port) (0 = any free port) loads the data file named by
 * the "stub.data" system property; main starts one on the "stub.port" property's port.
 */
public class StubServer {

    private static final Pattern SOAP_METHOD = Pattern.compile("<(?:[\\w.-]+:)?Body\\b[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)");
    private static final Pattern STR_REQUEST = Pattern.compile("<(?:[\\w.-]+:)?strRequest\\b[^>]*>(.*?)</(?:[\\w.-]+:)?strRequest>", Pattern.DOTALL);
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JSONObject data;
    /** Each member's payments by mobile number, newest first. */
    private final Map<String, List<JSONObject>> payments = new HashMap<>();
    private int sequence;

    private record Reply(int status, String contentType, byte[] body) {
    }

    private StubServer(int port, JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        Path file = Path.of(System.getProperty("stub.data", "stubs/stubserver/data.json"));
        try {
            return new StubServer(port, new JSONObject(Files.readString(file)));
        } catch (JSONException e) {
            throw new IOException("Unreadable data file " + file, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/mrechargewsa/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("stub.port", 0));
        System.out.println(server.getBaseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Reply reply;
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery(), body);
            } catch (Exception e) {
                reply = text(500, "Server error: " + e);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            exchange.getResponseBody().write(reply.body());
        } finally {
            exchange.close();
        }
    }

    /** Only the last path segments count, in any case; the base path before them is ignored. */
    private synchronized Reply answer(String httpMethod, String path, String query, String body) throws Exception {
        String[] segments = path.toLowerCase(Locale.ROOT).split("/");
        String last = segments.length > 0 ? segments[segments.length - 1] : "";
        String parent = segments.length > 1 ? segments[segments.length - 2] : "";
        if (httpMethod.equals("GET") && parent.equals("images") && last.endsWith(".jpg")) {
            return image(last.substring(0, last.length() - ".jpg".length()));
        }
        if (httpMethod.equals("POST") && parent.equals("service.asmx") && last.equals("memberlogin")) {
            String request = formParameter(body, "strRequest");
            if (request == null) {
                request = formParameter(query, "strRequest");
            }
            if (request == null) {
                return text(500, "Missing parameter: strRequest.");
            }
            String json = json(login(request));
            return new Reply(200, "text/xml; charset=utf-8",
                    ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<string xmlns=\"http://tempuri.org/\">" + json + "</string>").getBytes(StandardCharsets.UTF_8));
        }
        if (httpMethod.equals("POST") && (last.equals("service.asmx") || last.equals("otherservice.asmx"))) {
            return soap(last, body);
        }
        return text(404, "Not found: " + httpMethod + " " + path);
    }

    private Reply soap(String endpoint, String body) throws Exception {
        Matcher method = SOAP_METHOD.matcher(body);
        Matcher strRequest = STR_REQUEST.matcher(body);
        if (!method.find() || !strRequest.find()) {
            return text(400, "Not a SOAP call with strRequest");
        }
        String name = method.group(1);
        boolean other = endpoint.equals("otherservice.asmx");
        if (other != name.equals("GetHDFCQRCode")) {
            return text(404, "No method " + name + " on " + endpoint);
        }
        String request = unescape(strRequest.group(1));
        JSONObject member = member(tag(request, "MOBILENO"), "SMSPWD", tag(request, "SMSPWD"));
        JSONObject result;
        if (member == null) {
            result = error("Invalid member");
        } else {
            switch (name) {
                case "UB_GetFieldList": result = fieldList(request); break;
                case "UB_GetMasterList": result = masterList(request); break;
                case "UB_VerifyBill": result = verifyBill(request); break;
                case "UB_BillPayment": result = billPayment(member, request); break;
                case "GetLastRecharge": result = lastRecharge(member, request); break;
                case "GetHDFCQRCode": result = qrCode(member); break;
                default: return text(404, "No method " + name + " on " + endpoint);
            }
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
                + "<" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + json(result) + "</" + name + "Result></"
                + name + "Response></soap:Body></soap:Envelope>";
        return new Reply(200, "application/soap+xml; charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject login(String request) throws JSONException {
        JSONObject member = member(tag(request, "MOBILENO"), "PASSWORD", tag(request, "PASSWORD"));
        if (member == null) {
            return new JSONObject().put("STCODE", "1").put("STMSG", "Invalid mobile number or password");
        }
        JSONObject result = new JSONObject().put("STCODE", "0").put("STMSG", "Login successful");
        JSONObject profile = member.getJSONObject("PROFILE");
        for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
            String key = keys.next();
            result.put(key, profile.get(key));
        }
        return result.put("BAL", member.getString("BAL")).put("MOBNO", member.getString("MOBNO"))
                .put("SMSPWD", member.getString("SMSPWD")).put("LOGINLOGID", String.valueOf(nextSequence()));
    }

    private JSONObject fieldList(String request) throws JSONException {
        JSONObject operator = operator(tag(request, "SERID"));
        if (operator == null) {
            return error("Unknown operator " + tag(request, "SERID"));
        }
        return new JSONObject().put("STCODE", 0).put("ISVBE", operator.getInt("ISVBE")).put("STMSG", operator.getJSONArray("FIELDS"));
    }

    private JSONObject masterList(String request) throws JSONException {
        JSONArray entries = data.getJSONObject("masters").optJSONArray(tag(request, "FLDID"));
        if (entries == null) {
            return error("No list for field " + tag(request, "FLDID"));
        }
        return new JSONObject().put("STCODE", 0).put("STMSG", entries);
    }

    private JSONObject verifyBill(String request) throws JSONException {
        JSONObject operator = operator(tag(request, "SERID"));
        if (operator == null) {
            return error("Unknown operator " + tag(request, "SERID"));
        }
        Map<String, String> fields = fieldData(tag(request, "FIELDDATA"));
        JSONArray bills = data.getJSONArray("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (bill.getString("SERID").equals(operator.getString("SERID")) && fields.containsValue(bill.getString("CUSTNO"))) {
                JSONObject billResponse = new JSONObject().put("Biller-Name", operator.getString("SERNAME"));
                JSONObject stored = bill.getJSONObject("BILLRESP");
                for (Iterator<String> keys = stored.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    billResponse.put(key, stored.get(key));
                }
                JSONObject message = new JSONObject().put("REQID", "VB" + nextSequence()).put("BILLRESP", billResponse)
                        .put("AMTOPT", bill.getJSONArray("AMTOPT"));
                return new JSONObject().put("STCODE", 0).put("STMSG", message);
            }
        }
        return error("No bill found for customer number " + fieldValue(operator, fields, "ISPF"));
    }

    private JSONObject billPayment(JSONObject member, String request) throws JSONException {
        JSONObject operator = operator(tag(request, "SERID"));
        if (operator == null) {
            return error("Unknown operator " + tag(request, "SERID"));
        }
        Map<String, String> fields = fieldData(tag(request, "FIELDDATA"));
        String customerNo = fieldValue(operator, fields, "ISPF");
        // Without an amount field (or with it left empty) the customer's bill is paid in full.
        String amountSent = fieldValue(operator, fields, "ISAF");
        BigDecimal amount;
        try {
            amount = new BigDecimal(amountSent.isEmpty() ? billAmount(operator, customerNo) : amountSent).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return error("Invalid amount");
        }
        if (customerNo.isEmpty()) {
            return error("Invalid customer number");
        }
        if (fields.containsKey("PIN") && !fields.get("PIN").equals(member.optString("SMSPIN"))) {
            return error("Invalid SMS pin");
        }
        if (amount.signum() <= 0) {
            return error("Invalid amount");
        }
        String[] balances = member.getString("BAL").split("\\|", 2);
        BigDecimal balance = new BigDecimal(balances[0]);
        if (amount.compareTo(balance) > 0) {
            return error("Insufficient balance");
        }
        balances[0] = balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        member.put("BAL", String.join("|", balances));

        LocalDateTime now = LocalDateTime.now();
        int number = nextSequence();
        String transactionNo = "TRN" + now.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", number);
        String message = "Bill payment of Rs " + amount.toPlainString() + " for " + customerNo + " successful. Transaction No: " + transactionNo;
        JSONObject payment = new JSONObject().put("TRNNO", transactionNo).put("TRNDATE", now.format(DATE_TIME)).put("CUSTNO", customerNo)
                .put("AMT", amount.toPlainString()).put("STATUS", "SUCCESS").put("SERNAME", operator.getString("SERNAME"))
                .put("OPRID", operator.getString("SMSCODE") + String.format("%06d", number)).put("SERID", operator.getString("SERID"))
                .put("SERTYPE", operator.getString("SERTYPE")).put("STATUSMSG", message);
        payments.computeIfAbsent(member.getString("MOBNO"), k -> new ArrayList<>()).add(0, payment);
        return new JSONObject().put("STCODE", 0).put("STMSG", message);
    }

    /** The member's payments of the service type; each non-empty filter (dates as dd/MM/yyyy) narrows them. */
    private JSONObject lastRecharge(JSONObject member, String request) throws JSONException {
        LocalDate from;
        LocalDate to;
        try {
            from = tag(request, "FDATE").isEmpty() ? LocalDate.MIN : LocalDate.parse(tag(request, "FDATE"), DATE);
            to = tag(request, "TDATE").isEmpty() ? LocalDate.MAX : LocalDate.parse(tag(request, "TDATE"), DATE);
        } catch (DateTimeParseException e) {
            return error("Invalid date " + e.getParsedString());
        }
        String customerNo = tag(request, "CUSTNO");
        String transactionNo = tag(request, "TRNNO");
        JSONArray found = new JSONArray();
        for (JSONObject payment : payments.getOrDefault(member.getString("MOBNO"), List.of())) {
            LocalDate date = LocalDate.parse(payment.getString("TRNDATE"), DATE_TIME);
            if (payment.getString("SERTYPE").equalsIgnoreCase(tag(request, "SERTYPE"))
                    && (customerNo.isEmpty() || payment.getString("CUSTNO").equals(customerNo))
                    && (transactionNo.isEmpty() || payment.getString("TRNNO").equals(transactionNo))
                    && !date.isBefore(from) && !date.isAfter(to)) {
                found.put(payment);
            }
        }
        return new JSONObject().put("STCODE", 0).put("STMSG", found);
    }

    /** The member's UPI link ('&' written as "$$"), its limits, and a QR code of the link as a base64 PNG. */
    private JSONObject qrCode(JSONObject member) throws Exception {
        JSONObject upi = member.optJSONObject("UPI");
        if (upi == null) {
            return error("No UPI QR code for this member");
        }
        JSONObject profile = member.getJSONObject("PROFILE");
        String name = URLEncoder.encode(profile.getString("FNAME") + " " + profile.getString("LNAME"), StandardCharsets.UTF_8).replace("+", "%20");
        String link = "upi://pay?pa=" + upi.getString("VPA") + "&pn=" + name + "&am=&cu=INR";

        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        JSONObject message = new JSONObject().put("UPI", link.replace("&", "$$")).put("MINAMT", upi.getInt("MINAMT"))
                .put("MAXAMT", upi.getInt("MAXAMT")).put("QRC", Base64.getEncoder().encodeToString(png.toByteArray()));
        return new JSONObject().put("STCODE", 0).put("STMSG", message);
    }

    /** A small JPEG of one colour computed from the operator's image name. */
    private Reply image(String name) throws Exception {
        JSONArray operators = data.getJSONArray("operators");
        for (int i = 0; i < operators.length(); i++) {
            if (operators.getJSONObject(i).getString("IMAGE").equalsIgnoreCase(name)) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                graphics.setColor(new Color(name.hashCode() & 0xFFFFFF));
                graphics.fillRect(0, 0, 64, 64);
                graphics.dispose();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                ImageIO.write(image, "jpg", jpeg);
                return new Reply(200, "image/jpeg", jpeg.toByteArray());
            }
        }
        return text(404, "No image " + name);
    }

    private JSONObject member(String mobileNo, String secretKey, String secret) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("MOBNO").equals(mobileNo) && member.getString(secretKey).equals(secret)) {
                return member;
            }
        }
        return null;
    }

    private JSONObject operator(String id) throws JSONException {
        JSONArray operators = data.getJSONArray("operators");
        for (int i = 0; i < operators.length(); i++) {
            if (operators.getJSONObject(i).getString("SERID").equals(id)) {
                return operators.getJSONObject(i);
            }
        }
        return null;
    }

    /** "11|123$12|NZ$13|250" as field id -> value. */
    private static Map<String, String> fieldData(String fieldData) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : fieldData.split("\\$")) {
            String[] parts = pair.split("\\|", 2);
            if (parts.length == 2) {
                fields.put(parts[0].trim(), parts[1].trim());
            }
        }
        return fields;
    }

    /** The value sent for the operator's first field with flag (ISPF or ISAF) 1, or "". */
    private static String fieldValue(JSONObject operator, Map<String, String> fields, String flag) throws JSONException {
        JSONArray definitions = operator.getJSONArray("FIELDS");
        for (int i = 0; i < definitions.length(); i++) {
            if (definitions.getJSONObject(i).getInt(flag) == 1) {
                return fields.getOrDefault(definitions.getJSONObject(i).getString("FLDID"), "");
            }
        }
        return "";
    }

    /** BAMT of the operator's bill for the customer number, or "" when there is none. */
    private String billAmount(JSONObject operator, String customerNo) throws JSONException {
        JSONArray bills = data.getJSONArray("bills");
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            if (bill.getString("SERID").equals(operator.getString("SERID")) && bill.getString("CUSTNO").equals(customerNo)) {
                return bill.getJSONObject("BILLRESP").getString("BAMT");
            }
        }
        return "";
    }

    private int nextSequence() {
        return ++sequence;
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("STCODE", 1).put("STMSG", message);
    }

    /** The reply JSON, with no '&' or '<' that would break the XML around it. */
    private static String json(JSONObject result) throws JSONException {
        return new JSONObject().put("MRRESP", result).toString().replace("&", "\\u0026").replace("<", "\\u003c");
    }

    private static String tag(String request, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(request);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    /** XML text unescaped: the named entities and numeric references ("&#39;"), "&amp;" last. */
    private static String unescape(String text) {
        Matcher numeric = Pattern.compile("&#(?:x([0-9a-fA-F]+)|([0-9]+));").matcher(text);
        StringBuilder decoded = new StringBuilder();
        while (numeric.find()) {
            int code = numeric.group(1) != null ? Integer.parseInt(numeric.group(1), 16) : Integer.parseInt(numeric.group(2));
            numeric.appendReplacement(decoded, Matcher.quoteReplacement(new String(Character.toChars(code))));
        }
        numeric.appendTail(decoded);
        return decoded.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String formParameter(String form, String name) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return parts.length == 2 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    private static Reply text(int status, String message) {
        return new Reply(status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
