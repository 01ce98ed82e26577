/*
 * Stand-in for the SalesTraker web service, the HTTP server the app reaches at Constant.WS_URL
 * (esales_new/webservice/<endpoint>) and the uploads folder beside it (uploads/map_marker.png).
 * It speaks the app's wire contract: the body is the caller's JSON text, the answer is
 * {"status":"success","message":..,"data":..} or {"status":"failure","message":..}, all values in
 * data are strings. Answers are computed from the seed file and what was recorded in this run.
 *
 * Run: java ... StubServer [--port N (8765)] [--seed PATH (stubs/server/seed.json)]
 */
package com.ralleria.salestraker.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer implements HttpHandler {

    private static final String WS = "/esales_new/webservice/";
    private static final String MARKER = "/esales_new/uploads/map_marker.png";
    /** Endpoints that only read, so they may also be asked with GET and query parameters. */
    private static final List<String> READ_ONLY = Arrays.asList("branches", "home", "check_attendance",
            "get_allocated_stores_new", "get_visited_store", "allocated_customer", "home_new",
            "salesman_routes", "product_category", "get_products", "route_wise_customer",
            "get_customer_routewise", "reasons", "all_customer");

    private final StubState state;
    private final File marker;
    private HttpServer http;

    /** A bad request: answered with status failure and this message. */
    private static class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    private StubServer(StubState state, File marker) {
        this.state = state;
        this.marker = marker;
    }

    public static StubServer start(int port, File seedFile) throws IOException {
        StubServer s = new StubServer(StubState.load(seedFile),
                new File(seedFile.getAbsoluteFile().getParentFile(), "map_marker.png"));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/esales_new/", s);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = 8765;
        String seed = "stubs/server/seed.json";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--seed")) seed = args[i + 1];
        }
        StubServer s = start(port, new File(seed));
        System.out.println("StubServer listening on http://127.0.0.1:" + s.getPort() + WS);
    }

    // ---- what tests may read: copies of the records of this run, oldest first ----

    /** {userID, deviceID, deviceToken, date, time} */
    public List<JsonObject> logins() { return copy(state.logins); }
    /** {userID, status ("1"/"0"), date, time} for each update_status */
    public List<JsonObject> attendance() { return copy(state.attendance); }
    /** {userID, latitude, longitude, date, time} */
    public List<JsonObject> locations() { return copy(state.locations); }
    /** {userID, battery, date, time} */
    public List<JsonObject> deviceInfo() { return copy(state.deviceInfo); }
    /** {userID, customerID, type, latitude, longitude, date, time} */
    public List<JsonObject> checkins() { return copy(state.checkins); }
    /** The request's keys plus amount, date, time, source ("verify_invoice"/"sync_payment"), applied ("id:amount,..") */
    public List<JsonObject> payments() { return copy(state.payments); }
    /** One per invoice: {userID, invoiceID, invoice_no, due_date, reasonID, reason, note, date} */
    public List<JsonObject> dueDates() { return copy(state.dueDates); }
    /** {orderID, userID, customerID, brandID, final_price, comment, date, time, lines:[{productID, product_name, qty, net}], ned:{id:val}} */
    public List<JsonObject> orders() { return copy(state.orders); }
    /** The customer rows as created: {customerID, customer_code, userID, name, store_name, phone, email, address, latitude, longitude} */
    public List<JsonObject> addedCustomers() { return copy(state.addedCustomers); }
    /** {userID, customerID, and each changed key with its new value} */
    public List<JsonObject> editedCustomers() { return copy(state.editedCustomers); }

    /** The invoice's AR now, 2 decimals (e.g. "3400.00"), or null for an unknown invoice. */
    public String arAmount(String invoiceID) {
        synchronized (state) {
            StubState.Invoice i = state.invoice(invoiceID);
            return i == null ? null : money(i.ar_amount);
        }
    }

    /** The customer as stored now (allocated_customer's row keys plus email and routeID), or null. */
    public JsonObject customer(String customerID) {
        synchronized (state) {
            StubState.Customer c = state.customer(customerID);
            if (c == null) return null;
            JsonObject o = customerRow(c);
            o.addProperty("email", c.email);
            o.addProperty("routeID", c.routeID);
            return o;
        }
    }

    private List<JsonObject> copy(List<JsonObject> list) {
        synchronized (state) {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject o : list) out.add(o.deepCopy());
            return out;
        }
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals(MARKER) && (method.equals("GET") || method.equals("HEAD"))) {
                servePng(ex);
                return;
            }
            if (!path.startsWith(WS) || path.length() == WS.length()) {
                reply(ex, 404, failure("No such path: " + path));
                return;
            }
            String endpoint = path.substring(WS.length()).replaceAll("/+$", "");
            JsonObject body;
            if (method.equals("POST")) {
                body = parseBody(read(ex.getRequestBody()));
            } else if (method.equals("GET") && READ_ONLY.contains(endpoint)) {
                body = queryToJson(ex.getRequestURI().getRawQuery());
            } else {
                reply(ex, 405, failure(method + " is not accepted for " + endpoint));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/esales_new/";
            JsonObject answer;
            try {
                synchronized (state) {
                    answer = dispatch(endpoint, body, base);
                }
            } catch (Bad b) {
                answer = failure(b.getMessage());
            }
            reply(ex, answer == null ? 404 : 200, answer == null ? failure("Unknown endpoint: " + endpoint) : answer);
        } catch (Bad b) {
            reply(ex, 200, failure(b.getMessage()));
        } catch (RuntimeException e) {
            reply(ex, 500, failure("Server error: " + e));
        }
    }

    private JsonObject dispatch(String ep, JsonObject b, String base) {
        if (ep.equals("branches")) return branches(b);
        if (ep.equals("sales_login")) return login(b, base);
        if (ep.equals("home")) return home(b);
        if (ep.equals("check_attendance")) return checkAttendance(b);
        if (ep.equals("update_status")) return updateStatus(b);
        if (ep.equals("update_location")) return updateLocation(b);
        if (ep.equals("device_info")) return deviceInfo(b);
        if (ep.equals("get_allocated_stores_new")) return allocatedStores(b, base);
        if (ep.equals("get_customer_routewise")) return customerRoutewise(b);
        if (ep.equals("allocated_customer")) return rows("Allocated customers", state.allocatedTo(user(b)));
        if (ep.equals("all_customer")) return allCustomers(b);
        if (ep.equals("route_wise_customer")) return routeWiseCustomers(b);
        if (ep.equals("salesman_routes")) return salesmanRoutes(b);
        if (ep.equals("checkin_store")) return checkin(b);
        if (ep.equals("verify_invoice")) return verifyInvoice(b);
        if (ep.equals("sync_payment")) return syncPayment(b);
        if (ep.equals("reasons")) return reasons(b);
        if (ep.equals("submit_due_dates")) return dueDates(b);
        if (ep.equals("get_visited_store")) return visitedStores(b, base);
        if (ep.equals("home_new")) return homeNew(b);
        if (ep.equals("product_category")) return productCategories(b, base);
        if (ep.equals("get_products")) return products(b);
        if (ep.equals("submit_order")) return submitOrder(b);
        if (ep.equals("add_customer")) return addCustomer(b);
        if (ep.equals("edit_customer")) return editCustomer(b);
        return null;
    }

    // ---- endpoints ----

    private JsonObject branches(JsonObject b) {
        if (!state.appID.equals(req(b, "appID"))) throw new Bad("Unknown appID");
        JsonArray list = new JsonArray();
        for (StubState.Branch br : state.branches) {
            list.add(obj("branchID", br.branchID, "branch_name", br.branch_name));
        }
        return success("Branches", list);
    }

    private JsonObject login(JsonObject b, String base) {
        String username = req(b, "username");
        String password = req(b, "password");
        String branchID = req(b, "branchID");
        StubState.User u = state.userByName(username);
        if (u == null) throw new Bad("Unknown username");
        if (!u.password.equals(password)) throw new Bad("Wrong password");
        if (state.branch(branchID) == null) throw new Bad("Unknown branch");
        if (!u.branchID.equals(branchID)) throw new Bad("User does not belong to this branch");
        state.logins.add(record(obj("userID", u.userID, "deviceID", opt(b, "deviceID"),
                "deviceToken", opt(b, "deviceToken")), true));
        // payment_collection: the allocated customers that still have an open invoice.
        return success("Login successful", obj("userID", u.userID, "name", u.name, "email", u.email,
                "mobile", u.mobile, "address", u.address, "image", url(base, u.image),
                "payment_collection", String.valueOf(state.customersToCollect(u))));
    }

    /*
     * The home figures, for the user and today:
     *   pending_collection (= working_days): sum of AR over the open invoices of the customers
     *       allocated to the user (payments already lowered it);
     *   today_collection (= amount_pending): sum of amount (cash + other) of the user's payments
     *       recorded today;
     *   today_target (= amount_collected): pending_collection + today_collection, i.e. what was
     *       outstanding when the day began;
     *   pending_submission (= submission_pending): sum of cash_amount over all the user's payments of
     *       this run (cash in hand; this server has no deposit step);
     *   activity: distinct customers the user checked in at today; store_visit: customers allocated
     *       to the user; status, start_day, end_day: today's attendance; cur_date: today.
     */
    private JsonObject home(JsonObject b) {
        StubState.User u = user(b);
        StubState.Day d = state.day(u);
        BigDecimal pending = state.pendingAr(u);
        BigDecimal collected = state.paid(u, "amount", true);
        String target = money(pending.add(collected));
        String submission = money(state.paid(u, "cash_amount", false));
        return success("Home", obj("cur_date", d.date, "start_day", d.start_day, "end_day", d.end_day,
                "status", d.status, "activity", String.valueOf(state.visitedToday(u).size()),
                "store_visit", String.valueOf(state.allocatedTo(u).size()),
                "today_target", target, "pending_collection", money(pending),
                "pending_submission", submission, "today_collection", money(collected),
                "amount_collected", target, "amount_pending", money(collected),
                "submission_pending", submission, "working_days", money(pending)));
    }

    private JsonObject checkAttendance(JsonObject b) {
        StubState.User u = user(b);
        StubState.Branch br = state.branch(u.branchID);
        return success("Attendance", obj("status", state.day(u).status, "office_latitude", br.office_latitude,
                "office_longitude", br.office_longitude, "outstation", u.outstation));
    }

    /** "1" checks in (start_day kept from the first check-in of the day), "0" checks out. */
    private JsonObject updateStatus(JsonObject b) {
        StubState.User u = user(b);
        String status = req(b, "status");
        StubState.Day d = state.day(u);
        if (status.equals("1")) {
            if (d.start_day.isEmpty()) d.start_day = StubState.now();
            d.end_day = "";
        } else if (status.equals("0")) {
            if (!d.status.equals("1")) throw new Bad("User is not checked in");
            d.end_day = StubState.now();
        } else {
            throw new Bad("status must be 1 or 0");
        }
        d.status = status;
        state.attendance.add(record(obj("userID", u.userID, "status", status), true));
        return success(status.equals("1") ? "Checked in" : "Checked out",
                obj("cur_date", d.date, "start_day", d.start_day, "end_day", d.end_day));
    }

    private JsonObject updateLocation(JsonObject b) {
        StubState.User u = user(b);
        String lat = number(b, "latitude");
        String lng = number(b, "longitude");
        state.locations.add(record(obj("userID", u.userID, "latitude", lat, "longitude", lng), true));
        return success("Location updated", new JsonObject());
    }

    private JsonObject deviceInfo(JsonObject b) {
        StubState.User u = user(b);
        state.deviceInfo.add(record(obj("userID", u.userID, "battery", req(b, "battery")), true));
        return success("Device info saved", new JsonObject());
    }

    /** One row per allocated customer with open invoices; the five invoice keys are comma lists. */
    private JsonObject allocatedStores(JsonObject b, String base) {
        StubState.User u = user(b);
        JsonArray list = new JsonArray();
        for (StubState.Customer c : state.allocatedTo(u)) {
            List<StubState.Invoice> open = state.openInvoices(c);
            if (open.isEmpty()) continue;
            JsonObject row = invoiceLists(open);
            List<String> cats = new ArrayList<String>();
            for (StubState.Invoice i : open) if (!cats.contains(i.invoice_category)) cats.add(i.invoice_category);
            row.addProperty("invoice_category", join(cats));
            row.addProperty("customerID", c.customerID);
            row.addProperty("name", c.name);
            row.addProperty("phone", c.phone);
            row.addProperty("email", c.email);
            row.addProperty("customer_code", c.customer_code);
            row.addProperty("store_name", c.store_name);
            row.addProperty("address", c.address);
            row.addProperty("customer_image", url(base, c.image));
            row.addProperty("latitude", c.latitude);
            row.addProperty("longitude", c.longitude);
            row.addProperty("geofence_radius", state.geofence_radius);
            list.add(row);
        }
        return success("Allocated stores", list);
    }

    private JsonObject customerRoutewise(JsonObject b) {
        JsonArray list = new JsonArray();
        for (StubState.Customer c : state.onRoutesOf(user(b))) {
            list.add(obj("customerID", c.customerID, "name", c.name, "customer_code", c.customer_code));
        }
        return success("Customers on routes", list);
    }

    /** The user's customers (allocated or on their routes) whose name, store name or code contains key. */
    private JsonObject allCustomers(JsonObject b) {
        StubState.User u = user(b);
        String key = opt(b, "key").trim().toLowerCase();
        List<StubState.Customer> found = new ArrayList<StubState.Customer>();
        for (StubState.Customer c : state.customers) {
            if (state.reaches(u, c) && (c.name.toLowerCase().contains(key)
                    || c.store_name.toLowerCase().contains(key) || c.customer_code.toLowerCase().contains(key))) {
                found.add(c);
            }
        }
        return rows("Customers", found);
    }

    private JsonObject routeWiseCustomers(JsonObject b) {
        StubState.User u = user(b);
        StubState.Route r = state.route(req(b, "routeID"));
        if (r == null) throw new Bad("Unknown route");
        if (!r.userID.equals(u.userID)) throw new Bad("Route is not assigned to this user");
        return rows("Route customers", state.onRoute(r.routeID));
    }

    private JsonObject salesmanRoutes(JsonObject b) {
        JsonArray list = new JsonArray();
        for (StubState.Route r : state.routesOf(user(b))) {
            list.add(obj("routeID", r.routeID, "route_name", r.route_name,
                    "customer_count", String.valueOf(state.onRoute(r.routeID).size())));
        }
        return success("Routes", list);
    }

    private JsonObject checkin(JsonObject b) {
        StubState.User u = user(b);
        StubState.Customer c = reachable(u, req(b, "customerID"));
        String type = req(b, "type");
        if (!type.equals("checkin") && !type.equals("checkout")) throw new Bad("type must be checkin or checkout");
        if (type.equals("checkout") && !state.visitedToday(u).contains(c.customerID)) {
            throw new Bad("No check-in at this customer today");
        }
        state.checkins.add(record(obj("userID", u.userID, "customerID", c.customerID, "type", type,
                "latitude", opt(b, "latitude"), "longitude", opt(b, "longitude")), true));
        return success(type.equals("checkin") ? "Checked in at store" : "Checked out of store", new JsonObject());
    }

    private JsonObject verifyInvoice(JsonObject b) {
        JsonObject p = pay(b, "verify_invoice");
        state.payments.add(p);
        return success("Payment of " + p.get("amount").getAsString() + " recorded", new JsonObject());
    }

    /** All rows or none: a bad row restores every AR and records nothing. */
    private JsonObject syncPayment(JsonObject b) {
        JsonElement rows;
        try {
            rows = JsonParser.parseString(req(b, "Data"));
        } catch (RuntimeException e) {
            throw new Bad("Data is not JSON");
        }
        if (!rows.isJsonArray()) throw new Bad("Data must be a JSON array");
        Map<StubState.Invoice, BigDecimal> before = new HashMap<StubState.Invoice, BigDecimal>();
        for (StubState.Invoice i : state.invoices) before.put(i, i.ar_amount);
        List<JsonObject> done = new ArrayList<JsonObject>();
        int n = 0;
        try {
            for (JsonElement row : rows.getAsJsonArray()) {
                n++;
                if (!row.isJsonObject()) throw new Bad("not an object");
                done.add(pay(row.getAsJsonObject(), "sync_payment"));
            }
        } catch (Bad bad) {
            for (StubState.Invoice i : state.invoices) i.ar_amount = before.get(i);
            throw new Bad("Row " + n + ": " + bad.getMessage());
        }
        state.payments.addAll(done);
        return success(done.size() + " payments recorded", new JsonObject());
    }

    /** Checks one payment, lowers the listed invoices' AR in order, and returns its record. */
    private JsonObject pay(JsonObject b, String source) {
        StubState.User u = user(b);
        StubState.Customer c = reachable(u, req(b, "customerID"));
        BigDecimal cash = amount(req(b, "cash_amount"), "cash_amount");
        String otherText = opt(b, "other_pay_amount").trim();
        BigDecimal other = otherText.isEmpty() ? BigDecimal.ZERO : amount(otherText, "other_pay_amount");
        BigDecimal total = cash.add(other);
        if (total.signum() <= 0) throw new Bad("Amount must be more than 0");
        List<StubState.Invoice> invoices = new ArrayList<StubState.Invoice>();
        BigDecimal due = BigDecimal.ZERO;
        for (String id : split(req(b, "invoiceID"))) {
            StubState.Invoice i = state.invoice(id);
            if (i == null || !i.customerID.equals(c.customerID)) throw new Bad("Unknown invoice " + id + " for this customer");
            if (i.ar_amount.signum() <= 0) throw new Bad("Invoice " + i.invoice_no + " is already paid");
            if (!invoices.contains(i)) {
                invoices.add(i);
                due = due.add(i.ar_amount);
            }
        }
        if (invoices.isEmpty()) throw new Bad("Missing invoiceID");
        if (total.compareTo(due) > 0) throw new Bad("Amount " + money(total) + " is more than the AR " + money(due));
        BigDecimal left = total;
        List<String> applied = new ArrayList<String>();
        for (StubState.Invoice i : invoices) {
            BigDecimal part = left.min(i.ar_amount);
            if (part.signum() <= 0) break;
            i.ar_amount = i.ar_amount.subtract(part);
            left = left.subtract(part);
            applied.add(i.invoiceID + ":" + money(part));
        }
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            JsonElement v = e.getValue();
            rec.addProperty(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        rec.addProperty("cash_amount", money(cash));
        rec.addProperty("amount", money(total));
        rec.addProperty("source", source);
        rec.addProperty("applied", join(applied));
        return record(rec, true);
    }

    private JsonObject reasons(JsonObject b) {
        user(b);
        JsonArray list = new JsonArray();
        for (StubState.Reason r : state.reasons) list.add(obj("reasonID", r.reasonID, "reason", r.reason));
        return success("Reasons", list);
    }

    private JsonObject dueDates(JsonObject b) {
        StubState.User u = user(b);
        String dueDate = req(b, "due_date");
        StubState.Reason r = state.reason(req(b, "reason"));
        if (r == null) throw new Bad("Unknown reason");
        List<StubState.Invoice> invoices = new ArrayList<StubState.Invoice>();
        for (String id : split(req(b, "invoiceID"))) {
            StubState.Invoice i = state.invoice(id);
            if (i == null) throw new Bad("Unknown invoice " + id);
            reachable(u, i.customerID);
            if (i.ar_amount.signum() <= 0) throw new Bad("Invoice " + i.invoice_no + " is already paid");
            invoices.add(i);
        }
        if (invoices.isEmpty()) throw new Bad("Missing invoiceID");
        for (StubState.Invoice i : invoices) {
            state.dueDates.add(record(obj("userID", u.userID, "invoiceID", i.invoiceID, "invoice_no", i.invoice_no,
                    "due_date", dueDate, "reasonID", r.reasonID, "reason", r.reason, "note", opt(b, "note")), false));
        }
        return success("Due date saved", new JsonObject());
    }

    /** Customers the user checked in at today, with their open invoices as comma lists. */
    private JsonObject visitedStores(JsonObject b, String base) {
        StubState.User u = user(b);
        JsonArray list = new JsonArray();
        for (String id : state.visitedToday(u)) {
            StubState.Customer c = state.customer(id);
            JsonObject full = invoiceLists(state.openInvoices(c));
            JsonObject row = obj("customer_image", url(base, c.image), "store_name", c.store_name,
                    "customer_code", c.customer_code, "latitude", c.latitude, "longitude", c.longitude);
            for (String k : new String[]{"invoice_no", "invoice_date", "ar_amount"}) row.add(k, full.get(k));
            list.add(row);
        }
        return success("Visited stores", list);
    }

    /*
     * order_created: the user's orders recorded today; order_total_amount: sum of their final_price;
     * visited_customer: distinct customers checked in at today; allocated_customer: customers
     * allocated to the user.
     */
    private JsonObject homeNew(JsonObject b) {
        StubState.User u = user(b);
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : state.orders) {
            if (u.userID.equals(o.get("userID").getAsString()) && StubState.today().equals(o.get("date").getAsString())) {
                count++;
                total = total.add(new BigDecimal(o.get("final_price").getAsString()));
            }
        }
        return success("Order dashboard", obj("order_created", String.valueOf(count),
                "order_total_amount", money(total), "visited_customer", String.valueOf(state.visitedToday(u).size()),
                "allocated_customer", String.valueOf(state.allocatedTo(u).size())));
    }

    private JsonObject productCategories(JsonObject b, String base) {
        user(b);
        JsonArray list = new JsonArray();
        for (StubState.Category c : state.categories) {
            list.add(obj("categoryID", c.categoryID, "category", c.category, "image", url(base, c.image),
                    "brandID", c.brandID, "is_active", c.is_active, "added_on", c.added_on));
        }
        return success("Categories", list);
    }

    private JsonObject products(JsonObject b) {
        List<String> ids = split(req(b, "categories"));
        for (String id : ids) if (state.category(id) == null) throw new Bad("Unknown category " + id);
        JsonArray list = new JsonArray();
        for (StubState.Product p : state.products) {
            if (!ids.contains(p.categoryID)) continue;
            list.add(obj("productID", p.productID, "product_name", p.product_name, "qty", p.qty,
                    "sale_price", p.sale_price, "retail_price", p.retail_price, "gst", p.gst,
                    "sku_size", p.sku_size, "sku_unit", p.sku_unit));
        }
        return success("Products", list);
    }

    /** products is "id:qty:net,..."; only lines with qty > 0 are kept; final_price defaults to their net sum. */
    private JsonObject submitOrder(JsonObject b) {
        StubState.User u = user(b);
        StubState.Customer c = reachable(u, req(b, "customerID"));
        JsonArray lines = new JsonArray();
        BigDecimal netSum = BigDecimal.ZERO;
        for (String line : split(req(b, "products"))) {
            String[] f = line.split(":", -1);
            StubState.Product p = state.product(f[0].trim());
            if (p == null) throw new Bad("Unknown product " + f[0]);
            BigDecimal qty = f.length > 1 ? decimalOrZero(f[1]) : BigDecimal.ZERO;
            if (qty.signum() <= 0) continue;
            BigDecimal net = f.length > 2 ? decimalOrZero(f[2]) : BigDecimal.ZERO;
            netSum = netSum.add(net);
            lines.add(obj("productID", p.productID, "product_name", p.product_name,
                    "qty", qty.stripTrailingZeros().toPlainString(), "net", money(net)));
        }
        if (lines.size() == 0) throw new Bad("Order has no product with quantity above 0");
        String priceText = opt(b, "final_price").trim();
        BigDecimal finalPrice = priceText.isEmpty() ? netSum : amount(priceText, "final_price");
        JsonObject ned = new JsonObject();
        for (String pair : split(opt(b, "ned"))) {
            String[] f = pair.split(":", 2);
            if (f.length == 2) ned.addProperty(f[0].trim(), f[1].trim());
        }
        String orderID = String.valueOf(state.nextOrderID++);
        JsonObject o = obj("orderID", orderID, "userID", u.userID, "customerID", c.customerID,
                "brandID", opt(b, "brandID"), "final_price", money(finalPrice), "comment", opt(b, "comment"));
        o.add("lines", lines);
        o.add("ned", ned);
        state.orders.add(record(o, true));
        return success("Order placed", obj("orderID", orderID));
    }

    /** New customer allocated to the user (on no route); name, store_name, phone required. */
    private JsonObject addCustomer(JsonObject b) {
        StubState.User u = user(b);
        String name = req(b, "name");
        String store = req(b, "store_name");
        String phone = phone(req(b, "phone"), null);
        String lat = opt(b, "latitude").trim().isEmpty() ? "" : number(b, "latitude");
        String lng = opt(b, "longitude").trim().isEmpty() ? "" : number(b, "longitude");
        int next = 0;
        for (StubState.Customer c : state.customers) next = Math.max(next, Integer.parseInt(c.customerID));
        next++;
        StubState.Customer c = new StubState.Customer();
        c.customerID = String.valueOf(next);
        c.customer_code = "C" + (1000 + next);
        c.name = name;
        c.store_name = store;
        c.phone = phone;
        c.email = opt(b, "email").trim();
        c.address = opt(b, "address").trim();
        c.image = "";
        c.latitude = lat;
        c.longitude = lng;
        c.routeID = "";
        c.allocated_to = u.userID;
        state.customers.add(c);
        JsonObject rec = customerRow(c);
        rec.addProperty("userID", u.userID);
        rec.addProperty("email", c.email);
        state.addedCustomers.add(rec);
        return success("Customer added", obj("customerID", c.customerID, "customer_code", c.customer_code));
    }

    /** Changes the given keys of a customer of the user (as all_customer lists them); name, store_name, phone may not be emptied. */
    private JsonObject editCustomer(JsonObject b) {
        StubState.User u = user(b);
        StubState.Customer c = reachable(u, req(b, "customerID"));
        JsonObject changed = obj("userID", u.userID, "customerID", c.customerID);
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String k : new String[]{"name", "store_name", "phone", "email", "address"}) {
            if (!b.has(k)) continue;
            String v = k.equals("email") || k.equals("address") ? opt(b, k).trim() : req(b, k);
            values.put(k, k.equals("phone") ? phone(v, c) : v);
        }
        if (values.isEmpty()) throw new Bad("Nothing to change");
        for (Map.Entry<String, String> e : values.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (k.equals("name")) c.name = v;
            else if (k.equals("store_name")) c.store_name = v;
            else if (k.equals("phone")) c.phone = v;
            else if (k.equals("email")) c.email = v;
            else c.address = v;
            changed.addProperty(k, v);
        }
        state.editedCustomers.add(record(changed, true));
        return success("Customer updated", new JsonObject());
    }

    // ---- helpers ----

    private JsonObject rows(String message, List<StubState.Customer> customers) {
        JsonArray list = new JsonArray();
        for (StubState.Customer c : customers) list.add(customerRow(c));
        return success(message, list);
    }

    private static JsonObject customerRow(StubState.Customer c) {
        return obj("customerID", c.customerID, "name", c.name, "phone", c.phone, "address", c.address,
                "customer_code", c.customer_code, "store_name", c.store_name, "latitude", c.latitude,
                "longitude", c.longitude);
    }

    private static JsonObject invoiceLists(List<StubState.Invoice> open) {
        List<String> id = new ArrayList<String>(), no = new ArrayList<String>(), date = new ArrayList<String>(),
                total = new ArrayList<String>(), ar = new ArrayList<String>();
        for (StubState.Invoice i : open) {
            id.add(i.invoiceID);
            no.add(i.invoice_no);
            date.add(i.invoice_date);
            total.add(money(i.total_amount));
            ar.add(money(i.ar_amount));
        }
        return obj("invoiceID", join(id), "invoice_no", join(no), "invoice_date", join(date),
                "total_amount", join(total), "ar_amount", join(ar));
    }

    private StubState.User user(JsonObject b) {
        StubState.User u = state.user(req(b, "userID"));
        if (u == null) throw new Bad("Unknown user");
        return u;
    }

    private StubState.Customer reachable(StubState.User u, String customerID) {
        StubState.Customer c = state.customer(customerID);
        if (c == null) throw new Bad("Unknown customer");
        if (!state.reaches(u, c)) throw new Bad("Customer is not assigned to this user");
        return c;
    }

    /** Ten digits, after dropping spaces and dashes; no other customer than self may have it. */
    private String phone(String text, StubState.Customer self) {
        String p = text.replaceAll("[\\s-]", "");
        if (!p.matches("[0-9]{10}")) throw new Bad("Phone must have 10 digits");
        for (StubState.Customer c : state.customers) {
            if (c != self && p.equals(c.phone)) throw new Bad("A customer with this phone already exists");
        }
        return p;
    }

    private static String req(JsonObject b, String key) {
        String v = opt(b, key).trim();
        if (v.isEmpty()) throw new Bad("Missing " + key);
        return v;
    }

    private static String opt(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) throw new Bad(key + " must be text");
        return e.getAsString();
    }

    private static String number(JsonObject b, String key) {
        String v = req(b, key);
        try {
            Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Bad(key + " is not a number");
        }
        return v;
    }

    private static BigDecimal amount(String text, String key) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            if (v.signum() < 0) throw new Bad(key + " may not be negative");
            return v;
        } catch (NumberFormatException e) {
            throw new Bad(key + " is not an amount");
        }
    }

    private static BigDecimal decimalOrZero(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static List<String> split(String list) {
        List<String> out = new ArrayList<String>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) sb.append(sb.length() == 0 ? "" : ",").append(p);
        return sb.toString();
    }

    private static String url(String base, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base + path;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    private static JsonObject record(JsonObject o, boolean withTime) {
        o.addProperty("date", StubState.today());
        if (withTime) o.addProperty("time", StubState.now());
        return o;
    }

    private static JsonObject success(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject parseBody(String text) {
        JsonElement e;
        try {
            e = JsonParser.parseString(text);
        } catch (RuntimeException ex) {
            throw new Bad("Malformed JSON");
        }
        if (e == null || !e.isJsonObject()) throw new Bad("Body must be a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonObject queryToJson(String query) {
        JsonObject o = new JsonObject();
        if (query == null) return o;
        try {
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                o.add(k, new JsonPrimitive(v));
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new Bad("Malformed query");
        }
        return o;
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private void servePng(HttpExchange ex) throws IOException {
        if (!marker.isFile()) {
            reply(ex, 404, failure("No marker image"));
            return;
        }
        byte[] png = bytes(new FileInputStream(marker));
        ex.getResponseHeaders().set("Content-Type", "image/png");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(200, head ? -1 : png.length);
        OutputStream os = ex.getResponseBody();
        if (!head) os.write(png);
        os.close();
    }

    private static void reply(HttpExchange ex, int code, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }
}
