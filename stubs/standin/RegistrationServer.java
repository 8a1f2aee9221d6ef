// Stands in for the registration server the app talks to (network/APIInterface.java), which can't be had here.
// Plain JDK HttpServer + Gson; everything is kept in memory and seeded from stubs/standin/seed.json.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegistrationServer {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final Pattern IFSC = Pattern.compile("[A-Z]{4}0[A-Z0-9]{6}");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;

    // Seed, indexed by code. Codes are unique across the whole seed.
    private final JsonObject seed;
    private final Map<String, JsonObject> states = new LinkedHashMap<>();
    private final Map<String, JsonObject> districts = new LinkedHashMap<>();
    private final Map<String, JsonObject> talukas = new LinkedHashMap<>();
    private final Map<String, String> parentOf = new HashMap<>();  // district -> state, taluka -> district
    private final Map<String, JsonObject> ifsc = new HashMap<>();

    // What the app has sent.
    private final Map<String, JsonObject> users = new LinkedHashMap<>();    // mobileNo -> user
    private final Map<String, String> lastOtp = new HashMap<>();            // mobileNo -> last OTP issued
    private final Map<String, String> openOtp = new HashMap<>();            // mobileNo -> last OTP, until used
    private final Map<String, JsonObject> farmers = new LinkedHashMap<>();  // farmerId -> ModelFarmer shape
    private final Map<String, byte[]> images = new HashMap<>();             // docNo|Type|Name -> bytes
    private final Map<String, String> latestImage = new HashMap<>();        // docNo|Type -> Name
    private final Map<String, String> imageState = new HashMap<>();         // docNo|Type|Name -> StateCode
    private int farmerSeq = 0;
    private final Map<String, Integer> failNext = new HashMap<>();          // endpoint -> HTTP status

    private RegistrationServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        for (JsonElement s : arr(seed, "states")) {
            JsonObject state = s.getAsJsonObject();
            states.put(str(state, "stateCode"), state);
            for (JsonElement d : arr(state, "districts")) {
                JsonObject district = d.getAsJsonObject();
                districts.put(str(district, "districtCode"), district);
                parentOf.put(str(district, "districtCode"), str(state, "stateCode"));
                for (JsonElement t : arr(district, "talukas")) {
                    talukas.put(str(t.getAsJsonObject(), "talukaCode"), t.getAsJsonObject());
                    parentOf.put(str(t.getAsJsonObject(), "talukaCode"), str(district, "districtCode"));
                }
            }
        }
        for (JsonElement e : arr(seed, "ifscList")) ifsc.put(str(e.getAsJsonObject(), "ifscCode"), e.getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    public static RegistrationServer start(int port) {
        try {
            RegistrationServer server = new RegistrationServer(port, loadSeed());
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start: " + e.getMessage(), e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public synchronized String lastOtp(String mobileNo) { return lastOtp.get(mobileNo); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Answers the next request to an endpoint with this HTTP status and no body, as a failing server would. */
    public synchronized void failNext(String endpoint, int status) { failNext.put(endpoint, status); }

    /** The registered user for a mobile (userName, mobileNo, adhaarNo, userType), or null. */
    public synchronized JsonObject user(String mobileNo) {
        JsonObject u = users.get(mobileNo);
        return u == null ? null : u.deepCopy();
    }

    /** A stored farmer in ModelFarmer shape (modelFarmerBasic, modelFarmerBank, modelLandDetailsArrayList, ...), or null. */
    public synchronized JsonObject farmer(String farmerId) {
        JsonObject f = farmers.get(farmerId);
        return f == null ? null : f.deepCopy();
    }

    /** Every stored farmer whose basic record was created by createdBy, in ModelFarmer shape. */
    public synchronized JsonArray farmers(String createdBy) {
        JsonArray out = new JsonArray();
        for (JsonObject f : farmers.values())
            if (createdBy.equals(str(f.getAsJsonObject("modelFarmerBasic"), "createdBy"))) out.add(f.deepCopy());
        return out;
    }

    /** Bytes uploaded under DocNo and Type ("Basic", "Bank", "Crop") and Name; a null name means the latest one. */
    public synchronized byte[] image(String docNo, String type, String name) {
        if (name == null) name = latestImage.get(docNo + "|" + type);
        byte[] b = images.get(docNo + "|" + type + "|" + name);
        return b == null ? null : b.clone();
    }

    public static void main(String[] args) throws InterruptedException {
        RegistrationServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in registration server at " + server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String msg) { super(msg); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
            }
        } catch (BadRequest e) {
            reply = json(400, result("400", e.getMessage()));
        } catch (Exception e) {
            reply = json(500, result("500", "Stand-in server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(reply.body); }
        ex.close();
    }

    private Reply route(String method, String path, String contentType, byte[] body) {
        String endpoint = null;
        for (String e : new String[]{"/Login/NewUser", "/Login/ExistingUser", "/Login/ValidateOtp",
                "/Masters/mstrDataDownload", "/Masters/fetchPinCode", "/farmerRegistration/fetchTalukaData",
                "/farmerRegistration/fetchVillageData", "/farmerRegistration/fetchIfscDetails",
                "/farmerRegistration/txnDataDownload", "/fileUploadApi/getImage"})
            if (path.equals(e)) endpoint = e;
        // The two relative paths in APIInterface resolve under whatever path the base URL has.
        if (path.endsWith("/fileUploadApi/upload")) endpoint = "/fileUploadApi/upload";
        if (path.endsWith("/farmerRegistration/saveFarmer")) endpoint = "/farmerRegistration/saveFarmer";
        if (endpoint == null) return json(404, result("404", "No such endpoint: " + path));
        if (!"POST".equals(method)) return json(405, result("405", endpoint + " takes POST, not " + method));
        Integer failure = failNext.remove(endpoint);
        if (failure != null) return new Reply(failure, "application/json", new byte[0]);

        switch (endpoint) {
            case "/fileUploadApi/upload": return json(200, upload(contentType, body));
            case "/fileUploadApi/getImage": return getImage(parse(body));
            case "/Login/NewUser": return json(200, newUser(parse(body)));
            case "/Login/ExistingUser": return json(200, existingUser(parse(body)));
            case "/Login/ValidateOtp": return json(200, validateOtp(parse(body)));
            case "/Masters/mstrDataDownload": return json(200, masters());
            case "/farmerRegistration/fetchTalukaData": return json(200, fetchTalukas(parse(body)));
            case "/farmerRegistration/fetchVillageData": return json(200, fetchVillages(parse(body), false));
            case "/Masters/fetchPinCode": return json(200, fetchVillages(parse(body), true));
            case "/farmerRegistration/fetchIfscDetails": return json(200, fetchIfsc(parse(body)));
            case "/farmerRegistration/saveFarmer": return json(200, saveFarmer(parse(body)));
            default: return json(200, transactions(parse(body)));
        }
    }

    // ---------------------------------------------------------------- login and OTP

    private JsonObject newUser(JsonObject req) {
        String name = str(req, "userName"), mobile = str(req, "mobileNo");
        String aadhaar = str(req, "adhaarNo"), type = str(req, "userType");
        JsonObject out = new JsonObject();
        copy(req, out, "userType", "userName", "mobileNo");
        if (blank(name)) return result(out, "400", "Name is required");
        if (!validMobile(mobile)) return result(out, "400", "Mobile number must be 10 digits starting with 6, 7, 8 or 9");
        if (aadhaar == null || !aadhaar.matches("\\d{12}")) return result(out, "400", "Aadhaar number must be 12 digits");
        if (blank(type)) return result(out, "400", "User type is required");
        if (users.containsKey(mobile))
            return result(out, "400", "Mobile number " + mobile + " is already registered; please log in");
        JsonObject user = new JsonObject();
        user.addProperty("userName", name);
        user.addProperty("mobileNo", mobile);
        user.addProperty("adhaarNo", aadhaar);
        user.addProperty("userType", type);
        users.put(mobile, user);
        issueOtp(mobile);
        return result(out, "200", "Registered; OTP sent to " + mobile);
    }

    private JsonObject existingUser(JsonObject req) {
        String mobile = str(req, "mobileNo");
        JsonObject out = new JsonObject();
        copy(req, out, "mobileNo");
        if (!validMobile(mobile)) return result(out, "400", "Mobile number must be 10 digits starting with 6, 7, 8 or 9");
        JsonObject user = users.get(mobile);
        if (user == null) return result(out, "404", "Mobile number " + mobile + " is not registered; please sign up");
        out.addProperty("userName", str(user, "userName"));
        issueOtp(mobile);
        return result(out, "200", "OTP sent to " + mobile);
    }

    private JsonObject validateOtp(JsonObject req) {
        String mobile = str(req, "mobileNo"), otp = str(req, "otp");
        JsonObject out = new JsonObject();
        copy(req, out, "mobileNo");
        if (blank(mobile) || blank(otp)) return result(out, "400", "Mobile number and OTP are required");
        if (!lastOtp.containsKey(mobile)) return result(out, "404", "No OTP has been sent to " + mobile);
        if (!openOtp.containsKey(mobile)) return result(out, "400", "This OTP has already been used; request a new one");
        if (!openOtp.get(mobile).equals(otp)) return result(out, "400", "Invalid OTP");
        openOtp.remove(mobile);
        return result(out, "200", "OTP verified");
    }

    private void issueOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        lastOtp.put(mobile, otp);
        openOtp.put(mobile, otp);
        System.out.println("[stand-in SMS] OTP for " + mobile + ": " + otp);
    }

    // ---------------------------------------------------------------- masters and lookups

    private JsonObject masters() {
        JsonArray stateList = new JsonArray(), distList = new JsonArray(), talukaList = new JsonArray();
        for (JsonObject s : states.values()) {
            JsonObject row = new JsonObject();
            copy(s, row, "stateCode", "stateName", "localStateName", "docUploadReq", "isCasteReq");
            stateList.add(row);
        }
        for (Map.Entry<String, JsonObject> d : districts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("stateCode", parentOf.get(d.getKey()));
            copy(d.getValue(), row, "districtCode", "districtName", "localDistrictName");
            distList.add(row);
        }
        for (String t : talukas.keySet()) talukaList.add(talukaRow(t));
        JsonObject out = new JsonObject();
        out.add("stateList", stateList);
        out.add("stateDistList", distList);
        out.add("talukaList", talukaList);
        out.add("commodityList", arr(seed, "commodityList").deepCopy());
        out.add("dropDownList", arr(seed, "dropDownList").deepCopy());
        out.add("varietyList", arr(seed, "varietyList").deepCopy());
        return result(out, "200", "Master data");
    }

    private JsonObject talukaRow(String talukaCode) {
        JsonObject t = talukas.get(talukaCode);
        String districtCode = parentOf.get(talukaCode), stateCode = parentOf.get(districtCode);
        JsonObject row = new JsonObject();
        row.addProperty("stateCode", stateCode);
        row.addProperty("districtCode", districtCode);
        row.addProperty("stateName", str(states.get(stateCode), "stateName"));
        row.addProperty("districtName", str(districts.get(districtCode), "districtName"));
        copy(t, row, "talukaCode", "talukaName", "localTalukaName");
        row.addProperty("pin", str(arr(t, "villages").get(0).getAsJsonObject(), "pincode"));
        return row;
    }

    private JsonObject fetchTalukas(JsonObject req) {
        String stateCode = str(req, "stateCode"), districtCode = str(req, "districtCode");
        JsonObject out = new JsonObject();
        copy(req, out, "stateCode", "districtCode");
        if (blank(districtCode)) return result(out, "400", "districtCode is required");
        if (!districts.containsKey(districtCode) || (!blank(stateCode) && !stateCode.equals(parentOf.get(districtCode))))
            return result(out, "404", "No district " + districtCode + (blank(stateCode) ? "" : " in state " + stateCode));
        stateCode = parentOf.get(districtCode);
        out.addProperty("stateCode", stateCode);
        out.addProperty("stateName", str(states.get(stateCode), "stateName"));
        out.addProperty("districtName", str(districts.get(districtCode), "districtName"));
        JsonArray list = new JsonArray();
        for (JsonElement t : arr(districts.get(districtCode), "talukas")) list.add(talukaRow(str(t.getAsJsonObject(), "talukaCode")));
        out.add("talukaList", list);
        return result(out, "200", list.size() + " talukas");
    }

    /** Villages of a taluka (villageList), or with pincodes=true its distinct pincodes (data). */
    private JsonObject fetchVillages(JsonObject req, boolean pincodes) {
        String stateCode = str(req, "stateCode"), districtCode = str(req, "districtCode"), talukaCode = str(req, "talukaCode");
        JsonObject out = new JsonObject();
        copy(req, out, "stateCode", "districtCode", "talukaCode");
        if (blank(talukaCode)) return result(out, "400", "talukaCode is required");
        String realDistrict = parentOf.get(talukaCode);
        if (!talukas.containsKey(talukaCode) || (!blank(districtCode) && !districtCode.equals(realDistrict))
                || (!blank(stateCode) && !stateCode.equals(parentOf.get(realDistrict))))
            return result(out, "404", "No taluka " + talukaCode + " in the district and state sent");
        JsonArray list = new JsonArray();
        Set<String> pins = new LinkedHashSet<>();
        for (JsonElement e : arr(talukas.get(talukaCode), "villages")) {
            JsonObject v = e.getAsJsonObject(), row = new JsonObject();
            copy(v, row, "villageCode", "villageName", "localvillageName");
            list.add(row);
            pins.add(str(v, "pincode"));
        }
        if (!pincodes) {
            out.add("villageList", list);
            return result(out, "200", list.size() + " villages");
        }
        JsonArray data = new JsonArray();
        for (String p : pins) { JsonObject row = new JsonObject(); row.addProperty("pinCode", p); data.add(row); }
        out.add("data", data);
        return result(out, "200", data.size() + " pincodes");
    }

    private JsonObject fetchIfsc(JsonObject req) {
        JsonObject out = new JsonObject();
        copy(req, out, "ifscCode");   // echoed as sent: the app looks its own table up by the text it sent
        String code = str(req, "ifscCode");
        if (blank(code)) return result(out, "400", "IFSC code is required");
        code = code.toUpperCase();
        if (!IFSC.matcher(code).matches())
            return result(out, "400", code + " is not a valid IFSC code (4 letters, 0, then 6 letters or digits)");
        JsonObject bank = ifsc.get(code);
        if (bank == null) return result(out, "404", "IFSC code " + code + " not found");
        copy(bank, out, "bankName", "branchCode");
        return result(out, "200", "IFSC code found");
    }

    // ---------------------------------------------------------------- farmers

    private JsonObject saveFarmer(JsonObject req) {
        JsonObject out = new JsonObject();
        JsonObject basic = obj(req, "modelFarmerBasic"), bank = obj(req, "modelFarmerBank");
        if (basic == null) return result(out, "400", "modelFarmerBasic is required");
        String docNo = str(basic, "docNo"), farmerId = str(basic, "farmerId");
        if (blank(docNo)) return result(out, "400", "The farmer's document number (docNo) is required");
        if (blank(str(basic, "farmerName"))) return result(out, "400", "The farmer's name is required");
        JsonArray lands = req.has("modelLandDetailsArrayList") && req.get("modelLandDetailsArrayList").isJsonArray()
                ? req.getAsJsonArray("modelLandDetailsArrayList") : new JsonArray();
        for (JsonElement l : lands)
            if (!l.isJsonObject() || blank(str(l.getAsJsonObject(), "surveyNo")))
                return result(out, "400", "Every land needs a survey number (surveyNo)");

        JsonObject rec = farmerId != null ? farmers.get(farmerId) : byDocNo(docNo);
        if (farmerId != null && rec == null) return result(out, "404", "No farmer with id " + farmerId);
        JsonObject other = byDocNo(docNo);
        if (rec != null && other != null && other != rec)
            return result(out, "400", "That document number is already registered to farmer "
                    + str(other.getAsJsonObject("modelFarmerBasic"), "farmerId"));
        String now = LocalDateTime.now().format(STAMP);
        boolean isNew = rec == null;
        JsonObject b = basic.deepCopy();
        if (isNew) {
            if (blank(str(basic, "createdBy"))) return result(out, "400", "createdBy is required");
            String state = str(basic, "stateCode");
            farmerId = String.format("FR%s%06d", blank(state) ? "00" : state, ++farmerSeq);
            rec = new JsonObject();
            rec.add("modelLandDetailsArrayList", new JsonArray());
            farmers.put(farmerId, rec);
            if (blank(str(b, "createdDate"))) b.addProperty("createdDate", now);
        } else {
            JsonObject old = rec.getAsJsonObject("modelFarmerBasic");
            farmerId = str(old, "farmerId");
            b.addProperty("modifiedBy", blank(str(basic, "modifiedBy")) ? str(basic, "createdBy") : str(basic, "modifiedBy"));
            b.addProperty("modifiedDate", now);
            copy(old, b, "createdBy", "createdDate");   // the farmer stays with whoever created it
        }
        b.addProperty("farmerId", farmerId);
        b.addProperty("syncDate", now);
        for (String flag : new String[]{"isAadharValid", "isBankValid", "isCropValid", "isRegistration"})
            if (blank(str(b, flag))) b.addProperty(flag, "P");
        rec.add("modelFarmerBasic", b);

        if (bank != null) rec.add("modelFarmerBank", child(bank, b, now));
        JsonArray stored = rec.getAsJsonArray("modelLandDetailsArrayList");
        int added = 0, removed = 0;
        for (JsonElement e : lands) {
            JsonObject land = e.getAsJsonObject();
            int at = indexOfLand(stored, str(land, "surveyNo"), str(land, "khata_no"));
            if ("Y".equalsIgnoreCase(str(land, "isDelete"))) {
                if (at >= 0) { stored.remove(at); removed++; }
                continue;
            }
            JsonObject row = child(land, b, now);
            row.addProperty("isDelete", "N");
            if (at >= 0) stored.set(at, row); else { stored.add(row); added++; }
        }
        if (req.has("modelFarmerVarietyArrayList") && req.get("modelFarmerVarietyArrayList").isJsonArray()) {
            JsonArray varieties = new JsonArray();
            for (JsonElement v : req.getAsJsonArray("modelFarmerVarietyArrayList"))
                if (v.isJsonObject()) varieties.add(child(v.getAsJsonObject(), b, now));
            rec.add("modelFarmerVarietyArrayList", varieties);
        }
        JsonObject reply = rec.deepCopy();
        return result(reply, "200", (isNew ? "Farmer registered with id " : "Farmer updated: ") + farmerId
                + " (" + stored.size() + " lands; " + added + " added, " + removed + " removed)");
    }

    /** A copy of a bank/land/variety row tied to its farmer: farmerId and syncDate set, docNo/createdBy/mobileNo filled if missing. */
    private static JsonObject child(JsonObject row, JsonObject basic, String now) {
        JsonObject c = row.deepCopy();
        c.addProperty("farmerId", str(basic, "farmerId"));
        c.addProperty("syncDate", now);
        for (String k : new String[]{"docNo", "createdBy", "mobileNo"})
            if (blank(str(c, k)) && !blank(str(basic, k))) c.addProperty(k, str(basic, k));
        return c;
    }

    private static int indexOfLand(JsonArray lands, String surveyNo, String khataNo) {
        for (int i = 0; i < lands.size(); i++) {
            JsonObject l = lands.get(i).getAsJsonObject();
            if (surveyNo.equals(str(l, "surveyNo")) && String.valueOf(khataNo).equals(String.valueOf(str(l, "khata_no")))) return i;
        }
        return -1;
    }

    private JsonObject byDocNo(String docNo) {
        for (JsonObject f : farmers.values())
            if (docNo.equals(str(f.getAsJsonObject("modelFarmerBasic"), "docNo"))) return f;
        return null;
    }

    private JsonObject transactions(JsonObject req) {
        String createdBy = str(req, "createdBy"), since = str(req, "syncDate");
        JsonObject out = new JsonObject();
        copy(req, out, "createdBy");
        JsonArray basics = new JsonArray(), banks = new JsonArray(), crops = new JsonArray(), varieties = new JsonArray();
        out.add("basicList", basics);
        out.add("bankList", banks);
        out.add("cropList", crops);
        out.add("varietyList", varieties);
        if (blank(createdBy)) return result(out, "400", "createdBy is required");
        LocalDateTime after = parseStamp(since);
        for (JsonObject f : farmers.values()) {
            JsonObject basic = f.getAsJsonObject("modelFarmerBasic");
            if (!createdBy.equals(str(basic, "createdBy"))) continue;
            LocalDateTime synced = parseStamp(str(basic, "syncDate"));
            if (after != null && synced != null && synced.isBefore(after)) continue;
            basics.add(basic.deepCopy());
            if (f.has("modelFarmerBank")) banks.add(f.get("modelFarmerBank").deepCopy());
            for (JsonElement l : f.getAsJsonArray("modelLandDetailsArrayList")) crops.add(l.deepCopy());
            if (f.has("modelFarmerVarietyArrayList")) {
                for (JsonElement v : f.getAsJsonArray("modelFarmerVarietyArrayList")) varieties.add(v.deepCopy());
            } else {
                varietiesFromLands(basic, f.getAsJsonArray("modelLandDetailsArrayList"), varieties);
            }
        }
        out.addProperty("syncDate", LocalDateTime.now().format(STAMP));
        return result(out, "200", basics.size() + " farmers");
    }

    /** The app sends no variety list; the varieties a farmer grows are read off the lands and graded from the seed. */
    private void varietiesFromLands(JsonObject basic, JsonArray lands, JsonArray into) {
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : lands) {
            JsonObject land = e.getAsJsonObject();
            String commodity = str(land, "commodityCode"), variety = str(land, "varietyCode");
            if (blank(commodity) || blank(variety) || !seen.add(commodity + "|" + variety + "|" + str(land, "seasonId"))) continue;
            JsonObject v = new JsonObject();
            v.addProperty("farmerId", str(basic, "farmerId"));
            v.addProperty("commodity", commodity);
            v.addProperty("commodityVariety", variety);
            for (JsonElement s : arr(seed, "varietyList")) {
                JsonObject sv = s.getAsJsonObject();
                if (commodity.equalsIgnoreCase(str(sv, "commodity")) && variety.equalsIgnoreCase(str(sv, "commodityVariety")))
                    v.addProperty("commodityGrade", str(sv, "commodityGrade"));
            }
            copy(land, v, "seasonId", "docNo", "createdBy", "mobileNo", "stateCode", "marketCode", "syncDate");
            into.add(v);
        }
    }

    // ---------------------------------------------------------------- images

    private JsonObject upload(String contentType, byte[] body) {
        JsonObject out = new JsonObject();
        Matcher m = contentType == null ? null : Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (m == null || !contentType.toLowerCase().startsWith("multipart/form-data") || !m.find())
            return result(out, "400", "Expected a multipart/form-data body");
        Map<String, byte[]> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];                 // lead with CRLF so every delimiter looks alike
        data[0] = '\r'; data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;   // closing delimiter
            start += 2;                                                                          // CRLF after delimiter
            int next = indexOf(data, delim, start);
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) return result(out, "400", "Malformed multipart body");
            String headers = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            String name = header(headers, "name"), filename = header(headers, "filename");
            if (filename != null) { fileName = filename; file = content; }
            else if (name != null) fields.put(name, content);
            pos = next;
        }
        String docNo = text(fields, "DocNo"), type = text(fields, "Type"), name = text(fields, "Name");
        if (file == null) return result(out, "400", "No file part in the upload");
        if (file.length == 0) return result(out, "400", "The uploaded file is empty");
        if (blank(docNo)) return result(out, "400", "DocNo is required");
        if (blank(type)) return result(out, "400", "Type is required");
        if (blank(name)) name = fileName;
        images.put(docNo + "|" + type + "|" + name, file);
        latestImage.put(docNo + "|" + type, name);
        imageState.put(docNo + "|" + type + "|" + name, text(fields, "StateCode"));
        return result(out, "200", type + " image " + name + " uploaded (" + file.length + " bytes)");
    }

    private Reply getImage(JsonObject req) {
        String farmerId = str(req, "tacId"), kind = str(req, "imageType");
        if (blank(farmerId) || blank(kind)) return json(400, result("400", "tacId and imageType are required"));
        JsonObject f = farmers.get(farmerId);
        if (f == null) return json(404, result("404", "No farmer with id " + farmerId));
        JsonObject basic = f.getAsJsonObject("modelFarmerBasic");
        String docNo = str(basic, "docNo"), type, name;
        switch (kind.toUpperCase()) {
            case "BASIC": type = "Basic"; name = str(basic, "farmBasicDocPath"); break;
            case "BANK": type = "Bank"; name = f.has("modelFarmerBank") ? str(f.getAsJsonObject("modelFarmerBank"), "farmBankDocPath") : null; break;
            case "LAND": case "CROP": {
                JsonArray lands = f.getAsJsonArray("modelLandDetailsArrayList");
                int at = blank(str(req, "surveyNo")) ? -1 : indexOfLand(lands, str(req, "surveyNo"), str(req, "khataNo"));
                if (at < 0) return json(404, result("404", "Farmer " + farmerId + " has no land with survey "
                        + str(req, "surveyNo") + " and khata " + str(req, "khataNo")));
                JsonObject land = lands.get(at).getAsJsonObject();
                type = "Crop";
                name = str(land, "cropDoc");
                if (!blank(str(land, "docNo"))) docNo = str(land, "docNo");
                if (blank(name)) return json(404, result("404", "No image was recorded for that land"));
                break;
            }
            default: return json(400, result("400", "Unknown imageType " + kind + " (BASIC, BANK or LAND)"));
        }
        byte[] bytes = images.get(docNo + "|" + type + "|" + name);
        if (bytes == null && !"Crop".equals(type)) bytes = images.get(docNo + "|" + type + "|" + latestImage.get(docNo + "|" + type));
        if (bytes == null) return json(404, result("404", "No " + kind.toUpperCase() + " image uploaded for farmer " + farmerId));
        String n = String.valueOf(name).toLowerCase();
        String mime = n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new Reply(200, mime, bytes.clone());
    }

    /** A parameter (name, filename) of the part's Content-Disposition header, or null. */
    private static String header(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            Matcher m = Pattern.compile("(?i);\\s*" + param + "=\"([^\"]*)\"").matcher(line);
            return m.find() ? m.group(1) : null;
        }
        return null;
    }

    private static String text(Map<String, byte[]> fields, String name) {
        byte[] b = fields.get(name);
        return b == null ? null : new String(b, StandardCharsets.UTF_8).trim();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject loadSeed() throws IOException {
        Path rel = Paths.get("stubs", "standin", "seed.json");
        String override = System.getProperty("standin.seed");
        if (override != null) return readSeed(Files.newBufferedReader(Paths.get(override), StandardCharsets.UTF_8));
        URL res = RegistrationServer.class.getResource("seed.json");
        if (res != null) return readSeed(new InputStreamReader(res.openStream(), StandardCharsets.UTF_8));
        if (Files.isRegularFile(rel)) return readSeed(Files.newBufferedReader(rel, StandardCharsets.UTF_8));
        try {   // e.g. running from target-*/test-classes: look upward for the project's stubs/standin/seed.json
            for (Path d = Paths.get(RegistrationServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                 d != null; d = d.getParent())
                if (Files.isRegularFile(d.resolve(rel))) return readSeed(Files.newBufferedReader(d.resolve(rel), StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // fall through
        }
        throw new IOException("seed.json not found (set -Dstandin.seed=/path/to/seed.json)");
    }

    private static JsonObject readSeed(Reader reader) throws IOException {
        try (Reader r = reader) { return new Gson().fromJson(r, JsonObject.class); }
    }

    private JsonObject parse(byte[] body) {
        try {
            JsonElement e = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
            if (e == null || !e.isJsonObject()) throw new BadRequest("The request body must be a JSON object");
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new BadRequest("Malformed JSON: " + e.getMessage());
        }
    }

    private Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject result(String code, String msg) { return result(new JsonObject(), code, msg); }

    private static JsonObject result(JsonObject out, String code, String msg) {
        out.addProperty("responseCode", code);
        out.addProperty("responseMsg", msg);
        return out;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) if (from.has(k) && !from.get(k).isJsonNull()) to.add(k, from.get(k).deepCopy());
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonPrimitive()) return null;
        return o.get(key).getAsString().trim();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean blank(String s) { return s == null || s.isEmpty(); }

    private static boolean validMobile(String s) { return s != null && s.matches("[6-9]\\d{9}"); }

    private static LocalDateTime parseStamp(String s) {
        try { return blank(s) ? null : LocalDateTime.parse(s, STAMP); } catch (Exception e) { return null; }
    }
}
