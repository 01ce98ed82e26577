/*
 * Stand-in for the database behind the SalesTraker web service: the seed data (branches, users,
 * routes, customers, invoices, categories, products, due-date reasons) loaded from a JSON file, and
 * everything the server records during one run (payments, visits, attendance, orders, ...), kept in
 * memory only. StubServer reads and changes it while holding its lock.
 */
package com.ralleria.salestraker.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StubState {

    static class Branch { String branchID, branch_name, office_latitude, office_longitude, office_radius; }
    static class User { String userID, username, password, branchID, name, email, mobile, address, image, outstation; }
    static class Route { String routeID, route_name, userID; }
    static class Customer {
        String customerID, customer_code, name, store_name, phone, email, address, image, latitude, longitude,
                routeID, allocated_to;
    }
    static class Invoice {
        String invoiceID, invoice_no, invoice_date, invoice_category, customerID;
        BigDecimal total_amount, ar_amount;
    }
    static class Category { String categoryID, category, image, brandID, is_active, added_on; }
    static class Product { String productID, product_name, categoryID, qty, sale_price, retail_price, gst, sku_size, sku_unit; }
    static class Reason { String reasonID, reason; }

    /** One user's attendance for one day; reset when the date changes. */
    static class Day { String date, start_day = "", end_day = "", status = "0"; }

    String appID, geofence_radius;
    List<Branch> branches;
    List<User> users;
    List<Route> routes;
    List<Customer> customers;
    List<Invoice> invoices;
    List<Category> categories;
    List<Product> products;
    List<Reason> reasons;

    final Map<String, Day> days = new HashMap<String, Day>();
    final List<JsonObject> logins = new ArrayList<JsonObject>();
    final List<JsonObject> attendance = new ArrayList<JsonObject>();
    final List<JsonObject> locations = new ArrayList<JsonObject>();
    final List<JsonObject> deviceInfo = new ArrayList<JsonObject>();
    final List<JsonObject> checkins = new ArrayList<JsonObject>();
    final List<JsonObject> payments = new ArrayList<JsonObject>();
    final List<JsonObject> dueDates = new ArrayList<JsonObject>();
    final List<JsonObject> orders = new ArrayList<JsonObject>();
    final List<JsonObject> addedCustomers = new ArrayList<JsonObject>();
    final List<JsonObject> editedCustomers = new ArrayList<JsonObject>();
    int nextOrderID = 7001;

    static StubState load(File seedFile) throws IOException {
        Reader in = new InputStreamReader(new FileInputStream(seedFile), StandardCharsets.UTF_8);
        try {
            StubState s = new Gson().fromJson(in, StubState.class);
            if (s == null || s.appID == null || s.branches == null || s.users == null || s.routes == null
                    || s.customers == null || s.invoices == null || s.categories == null
                    || s.products == null || s.reasons == null) {
                throw new IOException("seed file lacks a section: " + seedFile);
            }
            return s;
        } finally {
            in.close();
        }
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    Branch branch(String id) {
        for (Branch b : branches) if (b.branchID.equals(id)) return b;
        return null;
    }

    User user(String id) {
        for (User u : users) if (u.userID.equals(id)) return u;
        return null;
    }

    User userByName(String username) {
        for (User u : users) if (u.username.equalsIgnoreCase(username)) return u;
        return null;
    }

    Route route(String id) {
        for (Route r : routes) if (r.routeID.equals(id)) return r;
        return null;
    }

    Customer customer(String id) {
        for (Customer c : customers) if (c.customerID.equals(id)) return c;
        return null;
    }

    /** By invoiceID, or else by invoice_no. */
    Invoice invoice(String idOrNo) {
        for (Invoice i : invoices) if (i.invoiceID.equals(idOrNo)) return i;
        for (Invoice i : invoices) if (i.invoice_no.equals(idOrNo)) return i;
        return null;
    }

    Category category(String id) {
        for (Category c : categories) if (c.categoryID.equals(id)) return c;
        return null;
    }

    Product product(String id) {
        for (Product p : products) if (p.productID.equals(id)) return p;
        return null;
    }

    /** By reasonID, or else by the reason's text. */
    Reason reason(String idOrText) {
        for (Reason r : reasons) if (r.reasonID.equals(idOrText)) return r;
        for (Reason r : reasons) if (r.reason.equalsIgnoreCase(idOrText)) return r;
        return null;
    }

    List<Route> routesOf(User u) {
        List<Route> list = new ArrayList<Route>();
        for (Route r : routes) if (r.userID.equals(u.userID)) list.add(r);
        return list;
    }

    List<Customer> onRoute(String routeID) {
        List<Customer> list = new ArrayList<Customer>();
        for (Customer c : customers) if (routeID.equals(c.routeID)) list.add(c);
        return list;
    }

    List<Customer> onRoutesOf(User u) {
        List<Customer> list = new ArrayList<Customer>();
        for (Route r : routesOf(u)) list.addAll(onRoute(r.routeID));
        return list;
    }

    List<Customer> allocatedTo(User u) {
        List<Customer> list = new ArrayList<Customer>();
        for (Customer c : customers) if (u.userID.equals(c.allocated_to)) list.add(c);
        return list;
    }

    /** The customers a user works with: allocated to them or on one of their routes. */
    boolean reaches(User u, Customer c) {
        if (u.userID.equals(c.allocated_to)) return true;
        Route r = c.routeID == null ? null : route(c.routeID);
        return r != null && r.userID.equals(u.userID);
    }

    List<Invoice> openInvoices(Customer c) {
        List<Invoice> list = new ArrayList<Invoice>();
        for (Invoice i : invoices) {
            if (i.customerID.equals(c.customerID) && i.ar_amount.signum() > 0) list.add(i);
        }
        return list;
    }

    Day day(User u) {
        Day d = days.get(u.userID);
        if (d == null || !today().equals(d.date)) {
            d = new Day();
            d.date = today();
            days.put(u.userID, d);
        }
        return d;
    }

    /** Customers the user checked in at today, in the order of their first check-in. */
    Set<String> visitedToday(User u) {
        Set<String> ids = new LinkedHashSet<String>();
        for (JsonObject v : checkins) {
            if (u.userID.equals(v.get("userID").getAsString()) && today().equals(v.get("date").getAsString())
                    && "checkin".equals(v.get("type").getAsString())) {
                ids.add(v.get("customerID").getAsString());
            }
        }
        return ids;
    }

    /** Sum of one key (a money amount) over the user's payments, today's only when todayOnly. */
    BigDecimal paid(User u, String key, boolean todayOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject p : payments) {
            if (u.userID.equals(p.get("userID").getAsString())
                    && (!todayOnly || today().equals(p.get("date").getAsString()))) {
                sum = sum.add(new BigDecimal(p.get(key).getAsString()));
            }
        }
        return sum;
    }

    /** AR still open over the invoices of the customers allocated to the user. */
    BigDecimal pendingAr(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Customer c : allocatedTo(u)) {
            for (Invoice i : openInvoices(c)) sum = sum.add(i.ar_amount);
        }
        return sum;
    }

    /** Allocated customers with at least one open invoice. */
    int customersToCollect(User u) {
        int n = 0;
        for (Customer c : allocatedTo(u)) if (!openInvoices(c).isEmpty()) n++;
        return n;
    }
}
