/*
 * ConfigApiServer: a small working replacement of the configuration/status web API (config v0,
 * OData style) for local runs and tests. It is NOT the real service and not part of the app. It
 * keeps its own in-memory data, seeded at start from stubs/data/config-data.json, and serves over
 * HTTPS under /v0/ the calls the app makes: Solutions, Devices, DeploymentTargets,
 * DeploymentTargetGroups, AwareCustomers, SolutionRoles, SolutionTypes, DeploymentTargetTypes,
 * SolutionTypeTargetTypeXrefs, EquipmentCategories, EquipmentItems, DeviceOutputs and
 * CurrentSolutionStatuses ($skip paging by 100, "x eq v" filters, $orderby, a target's $expand,
 * keyed reads, creates and updates). Start: main [port] (default 8443).
 */
package stubs;

import static stubs.StubHttp.Fail;
import static stubs.StubHttp.map;
import static stubs.StubHttp.odataError;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Answers HTTPS calls from an in-memory copy of the tables in config-data.json, each request
 * handled under one lock so reads and writes never interleave, and any "Bearer" header with a
 * non-blank token is accepted. Reads join rows into nested views and apply a small subset of the
 * OData query options; writes check the ids they refer to and change the rows in place. Nothing is
 * written back to the data file, so every start begins from the same data.
 */
public class ConfigApiServer {

    private static final int PAGE = 100;
    private static final Pattern PATH = Pattern.compile("^/v0/(\\w+)(?:\\((.*)\\))?/?$");
    private static final Pattern CLAUSE = Pattern.compile("^\\s*([\\w/]+)\\s+eq\\s+(.+?)\\s*$", Pattern.CASE_INSENSITIVE);
    /** Entity sets answered as {"value":[…], "@odata.nextLink"?}; the other lists get {"value":[…]} only. */
    private static final Set<String> PAGED = Set.of("DeploymentTargets", "DeviceOutputs");
    /** Entity sets served straight from a table of the data file. */
    private static final Set<String> TABLES = Set.of("Solutions", "Devices", "DeploymentTargets",
            "AwareCustomers", "SolutionRoles", "EquipmentCategories", "EquipmentItems", "SolutionTypes",
            "DeploymentTargetGroups", "DeploymentTargetTypes", "SolutionTypeTargetTypeXrefs", "DeviceOutputs");

    private final Map<String, List<Map<String, Object>>> db = new TreeMap<>();
    private HttpsServer server;

    @SuppressWarnings("unchecked")
    public static ConfigApiServer start(int port) throws Exception {
        ConfigApiServer s = new ConfigApiServer();
        ((Map<String, Object>) StubHttp.readJson("data/config-data.json"))
                .forEach((k, v) -> s.db.put(k, (List<Map<String, Object>>) v));
        s.server = StubHttp.https(port, "config", s::handle);
        return s;
    }

    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/v0/";
    }

    public void close() {
        StubHttp.stop(server);
    }

    public static void main(String[] args) throws Exception {
        StubHttp.log = true;
        ConfigApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        System.out.println("Config API stand-in at " + s.baseUrl());
    }

    // region Dispatch

    private synchronized void handle(HttpExchange ex) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.matches("Bearer\\s+\\S+")) {
            throw new Fail(401, odataError("Unauthorized", "Bearer token required"));
        }
        Matcher m = PATH.matcher(ex.getRequestURI().getPath());
        String set = m.matches() ? m.group(1) : "";
        if (!TABLES.contains(set) && !set.equals("CurrentSolutionStatuses")) {
            throw new Fail(404, odataError("NotFound", "No entity set at " + ex.getRequestURI().getPath()));
        }
        String key = m.group(2) == null ? null : m.group(2).replaceAll("^'(.*)'$", "$1").replace("''", "'");
        Map<String, String> q = StubHttp.params(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        if (method.equals("GET") && key == null) {
            list(ex, set, q);
        } else if (method.equals("GET")) {
            StubHttp.send(ex, 200, render(set, find(set, key), q.get("$expand")));
        } else if (method.equals("POST") && key == null && set.equals("Solutions")) {
            StubHttp.send(ex, 201, render(set, createSolution(body(ex)), null));
        } else if (method.equals("POST") && key == null && set.equals("DeploymentTargets")) {
            StubHttp.send(ex, 201, render(set, createTarget(body(ex)), null));
        } else if (method.equals("POST") && key == null && set.equals("DeploymentTargetGroups")) {
            StubHttp.send(ex, 201, createGroup(body(ex)));
        } else if (method.equals("PATCH") && key != null && set.equals("DeploymentTargets")) {
            updateTarget(find(set, key), body(ex));
            StubHttp.send(ex, 204, null);
        } else if (method.equals("PATCH") && key != null && set.equals("Devices")) {
            updateDevice(find(set, key), body(ex));
            StubHttp.send(ex, 204, null);
        } else {
            throw new Fail(405, odataError("MethodNotAllowed", method + " is not supported on " + set));
        }
    }

    /** GET of a whole entity set: plain query parameters and $filter select, $orderby sorts, $skip pages. */
    private void list(HttpExchange ex, String set, Map<String, String> q) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (set.equals("CurrentSolutionStatuses")) {
            t("Solutions").forEach(s -> rows.add(status(s)));
        } else {
            t(set).forEach(r -> rows.add(render(set, r, q.get("$expand"))));
        }
        for (Map.Entry<String, String> p : q.entrySet()) {
            // A plain parameter (customerId, deviceId, solutionId) filters when the rows carry that
            // field; others, like the device-id every request has, are not filters.
            if (!p.getKey().startsWith("$") && rows.stream().anyMatch(r -> has(r, p.getKey()))) {
                rows.removeIf(r -> !matches(r, p.getKey() + " eq '" + p.getValue().replace("'", "''") + "'"));
            }
        }
        // Only plain parameters, $filter, $orderby, $skip and (for the paged sets) a next link
        // shape a list here; $top, $select and $count on a collection, which OData defines, are
        // ignored, so a request with $top=5 still gets up to 100 rows.
        List<Map<String, Object>> all = query(rows, q.get("$filter"), q.get("$orderby"));
        int skip = Math.min(integer(q.getOrDefault("$skip", "0"), "$skip"), all.size());
        List<Map<String, Object>> page = all.subList(skip, Math.min(skip + PAGE, all.size()));
        Map<String, Object> answer = map("value", new ArrayList<>(page));
        if (PAGED.contains(set) && skip + PAGE < all.size()) {
            Map<String, String> next = new LinkedHashMap<>(q);
            next.put("$skip", String.valueOf(skip + PAGE));
            answer.put("@odata.nextLink", baseUrl() + set + "?" + next.entrySet().stream()
                    .map(e -> enc(e.getKey()) + "=" + enc(e.getValue())).collect(Collectors.joining("&")));
        }
        StubHttp.send(ex, 200, answer);
    }

    // endregion

    // region Views (whole objects, keys as the app's adapters read them)

    private Map<String, Object> render(String set, Map<String, Object> row, String expand) {
        switch (set) {
            case "Solutions":
                return solution(row);
            case "DeploymentTargets":
                return target(row, true, expand);
            case "Devices":
                return device(row, expand);
            default:
                return new LinkedHashMap<>(row);
        }
    }

    private Map<String, Object> solution(Map<String, Object> s) {
        if (s == null) {
            return null;
        }
        Map<String, Object> r = new LinkedHashMap<>(s);
        Map<String, Object> property = byId("Properties", s.get("PropertyId"));
        r.put("CustomerId", property == null ? null : property.get("CustomerId"));
        r.put("Property", property);
        r.put("Type", byId("SolutionTypes", s.get("TypeId")));
        r.put("DeploymentTargets@odata.count", where("DeploymentTargets", "SolutionId", s.get("Id")).size());
        r.values().removeIf(Objects::isNull);
        return r;
    }

    /**
     * A whole target (a DeploymentTargets request) carries the navigation properties that its
     * $expand names, as OData serves them; one inside an assignment carries its type, group and
     * equipment.
     */
    private Map<String, Object> target(Map<String, Object> t, boolean full, String expand) {
        Map<String, Object> r = new LinkedHashMap<>(t);
        if (!full || expands(expand, "Type")) {
            r.put("Type", byId("DeploymentTargetTypes", t.get("TypeId")));
        }
        Map<String, Object> g = byId("DeploymentTargetGroups", t.get("GroupId"));
        if (g != null && (!full || expands(expand, "Group"))) {
            r.put("Group", map("Id", g.get("id"), "Name", g.get("name"), "IsActive", g.get("isActive"),
                    "CustomerId", g.get("customerId")));
        }
        if (!full || expands(expand, "Equipment")) {
            r.put("Equipment", byId("EquipmentItems", t.get("EquipmentId")));
        }
        if (full && expands(expand, "Solution")) {
            Map<String, Object> solution = solution(byId("Solutions", t.get("SolutionId")));
            String inner = expandOptions(expand, "Solution").get("$expand");
            solution.keySet().removeIf(k -> (k.equals("Type") || k.equals("Property")) && !expands(inner, k));
            r.put("Solution", solution);
        }
        if (full && expands(expand, "DeviceAssignments")) {
            r.put("DeviceAssignments", assignments(where("DeviceAssignments", "DeploymentTargetId", t.get("Id")), expand));
        }
        r.values().removeIf(Objects::isNull);
        return r;
    }

    /**
     * Property, Model and DeviceAssignments are put in whatever $expand says, and solution()
     * always adds Property and Type. In OData a navigation property is in the payload only when
     * $expand names it. Of the top-level sets, only DeploymentTargets decides by its $expand.
     */
    private Map<String, Object> device(Map<String, Object> d, String expand) {
        Map<String, Object> r = new LinkedHashMap<>(d);
        r.put("Property", byId("Properties", d.get("PropertyId")));
        r.put("Model", byId("DeviceModels", d.get("ModelId")));
        List<Map<String, Object>> own = new ArrayList<>();
        t("DeviceAssignments").stream().filter(a -> String.valueOf(a.get("DeviceId"))
                .equalsIgnoreCase(String.valueOf(d.get("Id")))).forEach(own::add);
        r.put("DeviceAssignments", assignments(own, expand));
        r.values().removeIf(Objects::isNull);
        return r;
    }

    /** Assignments in id order, narrowed by the DeviceAssignments($filter; $orderby; $top) of $expand. */
    private List<Map<String, Object>> assignments(List<Map<String, Object>> rows, String expand) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : rows) {
            Map<String, Object> r = new LinkedHashMap<>(a);
            r.put("Device", map("Id", a.get("DeviceId")));
            r.put("SolutionRole", byId("SolutionRoles", a.get("SolutionRoleId")));
            Map<String, Object> target = byId("DeploymentTargets", a.get("DeploymentTargetId"));
            r.put("DeploymentTarget", target == null ? null : target(target, false, null));
            r.put("Solution", solution(byId("Solutions", a.get("SolutionId"))));
            r.values().removeIf(Objects::isNull);
            out.add(r);
        }
        out.sort(Comparator.comparingLong(a -> (Long) a.get("Id")));
        Map<String, String> opts = expandOptions(expand, "DeviceAssignments");
        out = query(out, opts.get("$filter"), opts.get("$orderby"));
        // $top is honoured only here, inside the DeviceAssignments(...) of an $expand; it is not
        // read anywhere else in this server.
        int top = integer(opts.getOrDefault("$top", String.valueOf(Integer.MAX_VALUE)), "$top");
        return new ArrayList<>(out.subList(0, Math.min(top, out.size())));
    }

    /**
     * Counts per solution, as the app shows them: totalCount = the solution's targets, activeCount
     * = its active targets with a sensor assigned (open assignment); per group (and for the targets
     * without a group) totalCount = targets, completedCount = active targets with a sensor
     * assigned. targets lists each target's current sensor (deviceId) with its state (isActive:
     * the device's "Online" in the data file).
     */
    private Map<String, Object> status(Map<String, Object> s) {
        List<Object> targets = new ArrayList<>();
        Map<Object, int[]> groups = new LinkedHashMap<>();
        int[] ungrouped = new int[2];
        int active = 0;
        List<Map<String, Object>> all = where("DeploymentTargets", "SolutionId", s.get("Id"));
        for (Map<String, Object> target : all) {
            String deviceId = t("DeviceAssignments").stream()
                    .filter(a -> Objects.equals(a.get("DeploymentTargetId"), target.get("Id")) && a.get("EndDate") == null)
                    .map(a -> (String) a.get("DeviceId")).reduce((x, y) -> y).orElse(null);
            boolean completed = deviceId != null && Boolean.TRUE.equals(target.get("IsActive"));
            active += completed ? 1 : 0;
            Object group = target.get("GroupId");
            int[] counts = group == null ? ungrouped : groups.computeIfAbsent(group, g -> new int[2]);
            counts[0]++;
            counts[1] += completed ? 1 : 0;
            if (deviceId != null) {
                targets.add(map("targetId", target.get("Id"), "deviceId", deviceId,
                        "isActive", Boolean.TRUE.equals(byId("Devices", deviceId).get("Online"))));
            }
        }
        List<Object> groupStatuses = new ArrayList<>();
        groups.forEach((g, c) -> groupStatuses.add(map("targetGroupId", g, "totalCount", c[0], "completedCount", c[1])));
        return map("solutionId", s.get("Id"), "targets", targets, "totalCount", all.size(), "activeCount", active,
                "groupStatuses", groupStatuses,
                "ungroupedStatus", map("totalCount", ungrouped[0], "completedCount", ungrouped[1]));
    }

    // endregion

    // region Writes

    private Map<String, Object> createSolution(Map<String, Object> b) {
        String name = text(b, "Name");
        Object property = ref(b, "PropertyId", "Properties", true);
        Object type = ref(b, "TypeId", "SolutionTypes", true);
        for (Map<String, Object> s : where("Solutions", "PropertyId", property)) {
            // One solution per property and solution type; names are unique within a property.
            if (Objects.equals(s.get("TypeId"), type) || String.valueOf(s.get("Name")).equalsIgnoreCase(name)) {
                throw new Fail(409, odataError("Conflict", "Solution " + s.get("Id") + " already has this property and "
                        + (Objects.equals(s.get("TypeId"), type) ? "solution type" : "name")));
            }
        }
        return insert("Solutions", map("Id", nextId("Solutions"), "Name", name,
                "IsActive", b.getOrDefault("IsActive", true), "PropertyId", property, "TypeId", type,
                "StatusId", b.getOrDefault("StatusId", 3L), "SubscriptionStatusId", b.getOrDefault("SubscriptionStatusId", 3L)));
    }

    private Map<String, Object> createTarget(Map<String, Object> b) {
        Map<String, Object> t = map("Id", nextId("DeploymentTargets"), "IsActive", true);
        b.put("Name", text(b, "Name"));
        ref(b, "SolutionId", "Solutions", true);
        ref(b, "TypeId", "DeploymentTargetTypes", true);
        b.putIfAbsent("PropertyId", byId("Solutions", b.get("SolutionId")).get("PropertyId"));
        b.remove("Id");
        setTargetFields(t, b);
        return insert("DeploymentTargets", t);
    }

    private void updateTarget(Map<String, Object> t, Map<String, Object> b) {
        b.remove("Id");
        setTargetFields(t, b);
    }

    /** Copies the PendingTarget fields sent; ids must name existing rows, GroupId/EquipmentId null clears. */
    private void setTargetFields(Map<String, Object> t, Map<String, Object> b) {
        if (b.containsKey("Name")) {
            text(b, "Name");
        }
        if (b.containsKey("IsActive") && !(b.get("IsActive") instanceof Boolean)) {
            throw new Fail(400, odataError("BadRequest", "IsActive must be true or false"));
        }
        ref(b, "SolutionId", "Solutions", false);
        ref(b, "TypeId", "DeploymentTargetTypes", false);
        ref(b, "PropertyId", "Properties", false);
        ref(b, "GroupId", "DeploymentTargetGroups", false);
        ref(b, "EquipmentId", "EquipmentItems", false);
        for (String k : List.of("Name", "IsActive", "SolutionId", "TypeId", "PropertyId")) {
            if (b.get(k) != null) {
                t.put(k, b.get(k));
            } else if (b.containsKey(k)) {
                throw new Fail(400, odataError("BadRequest", k + " cannot be null"));
            }
        }
        for (String k : List.of("GroupId", "EquipmentId")) {
            if (b.containsKey(k)) {
                t.put(k, b.get(k));
            }
        }
    }

    private Map<String, Object> createGroup(Map<String, Object> b) {
        String name = (String) (b.get("name") instanceof String ? b.get("name") : "");
        if (name.isBlank()) {
            throw new Fail(400, odataError("BadRequest", "name is required"));
        }
        if (byId("AwareCustomers", b.get("customerId")) == null) {
            throw new Fail(400, odataError("BadRequest", "customerId does not name a customer"));
        }
        return insert("DeploymentTargetGroups", map("id", nextId("DeploymentTargetGroups"),
                "isActive", b.getOrDefault("isActive", true), "name", name, "customerId", b.get("customerId")));
    }

    /**
     * Sets the fields sent. The CurrentPrimaryAssignment* fields make a new current assignment
     * (fields not sent keep the current assignment's values), ending the device's open one and any
     * other sensor's open one on that target; a solution of null leaves the device unassigned.
     */
    private void updateDevice(Map<String, Object> d, Map<String, Object> b) {
        if (b.containsKey("PropertyId")) {
            d.put("PropertyId", ref(b, "PropertyId", "Properties", false));
        }
        String[] keys = {"CurrentPrimaryAssignmentSolutionId", "CurrentPrimaryAssignmentSolutionRoleId",
                "CurrentPrimaryAssignmentDeploymentTargetId"};
        if (!b.containsKey(keys[0]) && !b.containsKey(keys[1]) && !b.containsKey(keys[2])) {
            return;
        }
        Map<String, Object> current = t("DeviceAssignments").stream().filter(a -> a.get("EndDate") == null
                && String.valueOf(a.get("DeviceId")).equalsIgnoreCase(String.valueOf(d.get("Id"))))
                .reduce((x, y) -> y).orElse(Map.of());
        Object solution = b.containsKey(keys[0]) ? ref(b, keys[0], "Solutions", false) : current.get("SolutionId");
        Object role = b.containsKey(keys[1]) ? ref(b, keys[1], "SolutionRoles", false) : current.get("SolutionRoleId");
        Object target = b.containsKey(keys[2]) ? ref(b, keys[2], "DeploymentTargets", false) : current.get("DeploymentTargetId");
        if (target != null && !Objects.equals(byId("DeploymentTargets", target).get("SolutionId"), solution)) {
            throw new Fail(400, odataError("BadRequest", "Target " + target + " is not in solution " + solution));
        }
        String now = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        for (Map<String, Object> a : t("DeviceAssignments")) {
            boolean mine = String.valueOf(a.get("DeviceId")).equalsIgnoreCase(String.valueOf(d.get("Id")));
            if (a.get("EndDate") == null && (mine || target != null && target.equals(a.get("DeploymentTargetId")))) {
                a.put("EndDate", now);
            }
        }
        if (solution != null) {
            insert("DeviceAssignments", map("Id", nextId("DeviceAssignments"), "DeviceId", d.get("Id"),
                    "SolutionId", solution, "SolutionRoleId", role, "DeploymentTargetId", target, "ChangeDate", now));
        }
    }

    // endregion

    // region Data helpers

    private List<Map<String, Object>> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private static Object id(Map<String, Object> row) {
        return row.containsKey("Id") ? row.get("Id") : row.get("id");
    }

    private Map<String, Object> byId(String table, Object id) {
        if (id == null) {
            return null;
        }
        return t(table).stream().filter(r -> String.valueOf(id(r)).equalsIgnoreCase(String.valueOf(id)))
                .findFirst().orElse(null);
    }

    private Map<String, Object> find(String set, String key) {
        Map<String, Object> row = TABLES.contains(set) ? byId(set, key) : null;
        if (row == null) {
            throw new Fail(404, odataError("NotFound", set + "(" + key + ") does not exist"));
        }
        return row;
    }

    private List<Map<String, Object>> where(String table, String field, Object value) {
        return t(table).stream().filter(r -> value != null && Objects.equals(r.get(field), value)).collect(Collectors.toList());
    }

    private long nextId(String table) {
        return t(table).stream().mapToLong(r -> (Long) id(r)).max().orElse(0) + 1;
    }

    private Map<String, Object> insert(String table, Map<String, Object> row) {
        t(table).add(row);
        return row;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange ex) throws Exception {
        Object b = StubHttp.parse(StubHttp.body(ex));
        if (!(b instanceof Map)) {
            throw new Fail(400, odataError("BadRequest", "A JSON object is required"));
        }
        return (Map<String, Object>) b;
    }

    private static String text(Map<String, Object> b, String field) {
        Object v = b.get(field);
        if (!(v instanceof String) || ((String) v).isBlank()) {
            throw new Fail(400, odataError("BadRequest", field + " is required"));
        }
        return (String) v;
    }

    /** The id in field b[field], checked against table; required or not. */
    private Object ref(Map<String, Object> b, String field, String table, boolean required) {
        Object v = b.get(field);
        if (v == null && !required) {
            return null;
        }
        if (byId(table, v) == null) {
            throw new Fail(400, odataError("BadRequest", field + " " + v + " does not name a row of " + table));
        }
        return id(byId(table, v));
    }

    private static int integer(String v, String name) {
        try {
            return Math.max(0, Integer.parseInt(v.trim()));
        } catch (NumberFormatException e) {
            throw new Fail(400, odataError("BadRequest", name + " must be a number"));
        }
    }

    private static String enc(String v) {
        return URLEncoder.encode(v, StandardCharsets.UTF_8).replace("+", "%20");
    }

    // endregion

    // region OData query options

    /** The rows that pass filter, sorted by orderBy ("a/b desc, c"). */
    private static List<Map<String, Object>> query(List<Map<String, Object>> rows, String filter, String orderBy) {
        List<Map<String, Object>> out = rows.stream().filter(r -> filter == null || matches(r, filter))
                .collect(Collectors.toList());
        if (orderBy != null && !orderBy.isBlank()) {
            Comparator<Map<String, Object>> order = null;
            for (String item : orderBy.split(",")) {
                String[] words = item.trim().split("\\s+");
                Comparator<Map<String, Object>> c = (x, y) -> compare(field(x, words[0]), field(y, words[0]));
                c = words.length > 1 && words[1].equalsIgnoreCase("desc") ? c.reversed() : c;
                order = order == null ? c : order.thenComparing(c);
            }
            out.sort(order);
        }
        return out;
    }

    /** Clauses "field eq value" joined by "and"; values are numbers, 'text', true, false or null. */
    private static boolean matches(Map<String, Object> row, String filter) {
        // Only "field eq value" clauses joined by "and" are understood, and text is compared
        // without regard to case. OData also defines ne, gt, ge, lt, le, or, not and functions
        // such as contains; any of these gives a 400 here.
        for (String clause : filter.split("(?i)\\s+and\\s+")) {
            Matcher m = CLAUSE.matcher(clause);
            if (!m.matches()) {
                throw new Fail(400, odataError("BadRequest", "Unsupported $filter: " + filter));
            }
            Object value = field(row, m.group(1));
            String literal = m.group(2);
            boolean ok;
            if (literal.equalsIgnoreCase("null")) {
                ok = value == null;
            } else if (literal.startsWith("'") && literal.endsWith("'") && literal.length() > 1) {
                ok = value != null && String.valueOf(value).equalsIgnoreCase(literal.substring(1, literal.length() - 1).replace("''", "'"));
            } else {
                ok = value != null && String.valueOf(value).equalsIgnoreCase(literal);
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The value at path "A/B" (names matched without regard to case), or null. */
    @SuppressWarnings("unchecked")
    private static Object field(Map<String, Object> row, String path) {
        Object cur = row;
        for (String name : path.split("/")) {
            if (!(cur instanceof Map)) {
                return null;
            }
            Map<String, Object> m = (Map<String, Object>) cur;
            cur = m.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(name)).map(Map.Entry::getValue)
                    .findFirst().orElse(null);
        }
        return cur;
    }

    private static boolean has(Map<String, Object> row, String name) {
        return row.keySet().stream().anyMatch(k -> k.equalsIgnoreCase(name));
    }

    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }

    /** Whether an $expand names the navigation property at its top level ("A($top = 1), B"). */
    private static boolean expands(String expand, String name) {
        String top = expand == null ? "" : expand;
        for (String outer = null; !top.equals(outer); ) {
            outer = top;
            top = top.replaceAll("\\([^()]*\\)", "");
        }
        return Pattern.compile("(?i)(^|,)\\s*" + name + "\\s*(,|$)").matcher(top).find();
    }

    /** The options inside "name(…)" of an $expand ("$top = 1; $filter = …") as a map. */
    private static Map<String, String> expandOptions(String expand, String name) {
        Map<String, String> opts = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(?i)\\b" + name + "\\s*\\(").matcher(expand == null ? "" : expand);
        if (!m.find()) {
            return opts;
        }
        int depth = 0;
        StringBuilder part = new StringBuilder();
        for (int i = m.end(); i < expand.length() && depth >= 0; i++) {
            char c = expand.charAt(i);
            depth += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (depth < 0 || c == ';' && depth == 0) {
                int eq = part.indexOf("=");
                if (eq > 0) {
                    opts.put(part.substring(0, eq).trim().toLowerCase(), part.substring(eq + 1).trim());
                }
                part.setLength(0);
            } else {
                part.append(c);
            }
        }
        return opts;
    }

    // endregion
}
