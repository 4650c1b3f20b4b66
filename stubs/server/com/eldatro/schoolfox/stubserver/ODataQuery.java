/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: the OData subset of the table protocol ($filter, $orderby, $top, $skip, $select).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A parsed table query. $filter knows eq, ne, gt, ge, lt, le, and, or, not, add, sub, mul, div,
 * mod, parentheses, null, true/false, numbers, 'strings' ('' for a quote), datetime'…',
 * datetimeoffset'…', guid'…', and the functions substringof, startswith, endswith, indexof,
 * length, tolower, toupper, trim, concat, substring, year, month, day, hour, minute, second, round,
 * floor, ceiling. Field names are matched ignoring case. A null field equals null only; ordering
 * comparisons with null are false.
 */
final class ODataQuery {

    private final Node filter;
    private final List<String[]> orderBy = new ArrayList<>();
    private final Integer top;
    private final int skip;
    private final List<String> select = new ArrayList<>();

    /** @throws IllegalArgumentException on a malformed query */
    ODataQuery(Map<String, String> params) {
        String f = params.get("$filter");
        filter = f == null || f.trim().isEmpty() ? null : new Parser(f).parseAll();
        String o = params.get("$orderby");
        if (o != null && !o.trim().isEmpty()) {
            for (String part : o.split(",")) {
                String[] words = part.trim().split("\\s+");
                String dir = words.length > 1 ? words[1].toLowerCase(Locale.ROOT) : "asc";
                if (!dir.equals("asc") && !dir.equals("desc")) {
                    throw new IllegalArgumentException("bad $orderby: " + o);
                }
                orderBy.add(new String[]{words[0], dir});
            }
        }
        top = params.containsKey("$top") ? Integer.valueOf(params.get("$top").trim()) : null;
        skip = params.containsKey("$skip") ? Integer.parseInt(params.get("$skip").trim()) : 0;
        String s = params.get("$select");
        if (s != null && !s.trim().isEmpty()) {
            for (String part : s.split(",")) {
                select.add(part.trim());
            }
        }
    }

    boolean matches(JsonObject row) {
        return filter == null || Boolean.TRUE.equals(filter.eval(row));
    }

    /** Filters, orders, pages and projects rows; total[0] receives the count before paging. */
    List<JsonObject> apply(List<JsonObject> rows, int[] total) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (matches(row)) {
                out.add(row);
            }
        }
        if (!orderBy.isEmpty()) {
            Collections.sort(out, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    for (String[] key : orderBy) {
                        int c = order(value(a, key[0]), value(b, key[0]));
                        if (c != 0) {
                            return key[1].equals("desc") ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        if (total != null) {
            total[0] = out.size();
        }
        int from = Math.min(skip, out.size());
        int to = top == null ? out.size() : Math.min(out.size(), from + Math.max(0, top));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject row : out.subList(from, to)) {
            page.add(project(row));
        }
        return page;
    }

    private JsonObject project(JsonObject row) {
        if (select.isEmpty() || select.contains("*")) {
            return row;
        }
        JsonObject out = new JsonObject();
        for (String field : select) {
            String k = Json.key(row, field);
            if (k != null) {
                out.add(k, row.get(k));
            }
        }
        String id = Json.key(row, "id");
        if (id != null && !out.has(id)) {
            out.add(id, row.get(id));
        }
        return out;
    }

    // ----- values -----

    static Object value(JsonObject row, String field) {
        return toValue(Json.get(row, field));
    }

    private static Object toValue(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isNumber()) {
                return p.getAsBigDecimal();
            }
            return p.getAsString();
        }
        return e.toString();
    }

    /** Sort order: null first, then by value. */
    static int order(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        Integer c = compare(a, b);
        return c == null ? String.valueOf(a).compareTo(String.valueOf(b)) : c;
    }

    /** Compares two non-null values, converting text to the other side's type; null if they can't be. */
    private static Integer compare(Object a, Object b) {
        if (a instanceof Instant || b instanceof Instant) {
            Instant x = asInstant(a);
            Instant y = asInstant(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            return null;
        }
        if (a instanceof BigDecimal || b instanceof BigDecimal) {
            BigDecimal x = asNumber(a);
            BigDecimal y = asNumber(b);
            return x != null && y != null ? Integer.valueOf(x.compareTo(y)) : null;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            Boolean x = asBoolean(a);
            Boolean y = asBoolean(b);
            return x != null && y != null ? Integer.valueOf(x.compareTo(y)) : null;
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Instant asInstant(Object v) {
        return v instanceof Instant ? (Instant) v : v instanceof String ? Json.parseDate((String) v) : null;
    }

    private static BigDecimal asNumber(Object v) {
        if (v instanceof BigDecimal) {
            return (BigDecimal) v;
        }
        if (v instanceof String) {
            try {
                return new BigDecimal((String) v);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Boolean asBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if ("true".equalsIgnoreCase(String.valueOf(v))) {
            return true;
        }
        return "false".equalsIgnoreCase(String.valueOf(v)) ? Boolean.FALSE : null;
    }

    private static boolean equal(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        Integer c = compare(a, b);
        return c != null && c == 0;
    }

    // ----- expression tree -----

    private interface Node {
        Object eval(JsonObject row);
    }

    private static final class Literal implements Node {
        final Object value;

        Literal(Object value) {
            this.value = value;
        }

        @Override
        public Object eval(JsonObject row) {
            return value;
        }
    }

    private static final class Member implements Node {
        final String name;

        Member(String name) {
            this.name = name;
        }

        @Override
        public Object eval(JsonObject row) {
            return value(row, name);
        }
    }

    private static final class Binary implements Node {
        final String op;
        final Node left;
        final Node right;

        Binary(String op, Node left, Node right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        @Override
        public Object eval(JsonObject row) {
            if (op.equals("and")) {
                return truth(left.eval(row)) && truth(right.eval(row));
            }
            if (op.equals("or")) {
                return truth(left.eval(row)) || truth(right.eval(row));
            }
            Object a = left.eval(row);
            Object b = right.eval(row);
            switch (op) {
                case "eq":
                    return equal(a, b);
                case "ne":
                    return !equal(a, b);
                case "gt":
                case "ge":
                case "lt":
                case "le": {
                    if (a == null || b == null) {
                        return false;
                    }
                    Integer c = compare(a, b);
                    if (c == null) {
                        return false;
                    }
                    return op.equals("gt") ? c > 0 : op.equals("ge") ? c >= 0 : op.equals("lt") ? c < 0 : c <= 0;
                }
                default: {
                    BigDecimal x = asNumber(a);
                    BigDecimal y = asNumber(b);
                    if (x == null || y == null) {
                        return null;
                    }
                    switch (op) {
                        case "add":
                            return x.add(y);
                        case "sub":
                            return x.subtract(y);
                        case "mul":
                            return x.multiply(y);
                        case "div":
                            // Every value here is a BigDecimal, so 5 div 2 gives 2.5000000000 and
                            // a zero divisor gives null. OData instead gives an integer for two
                            // integer operands (5 div 2 is 2) and fails the request when an
                            // integer is divided by zero.
                            return y.signum() == 0 ? null : x.divide(y, 10, RoundingMode.HALF_UP);
                        default:
                            return y.signum() == 0 ? null : x.remainder(y);
                    }
                }
            }
        }
    }

    private static boolean truth(Object v) {
        return Boolean.TRUE.equals(v);
    }

    private static final class Not implements Node {
        final Node inner;

        Not(Node inner) {
            this.inner = inner;
        }

        @Override
        public Object eval(JsonObject row) {
            return !truth(inner.eval(row));
        }
    }

    private static final class Negate implements Node {
        final Node inner;

        Negate(Node inner) {
            this.inner = inner;
        }

        @Override
        public Object eval(JsonObject row) {
            BigDecimal v = asNumber(inner.eval(row));
            return v == null ? null : v.negate();
        }
    }

    private static final class Call implements Node {
        final String name;
        final List<Node> args;

        Call(String name, List<Node> args) {
            this.name = name;
            this.args = args;
        }

        private Object arg(int i, JsonObject row) {
            if (i >= args.size()) {
                throw new IllegalArgumentException(name + " needs " + (i + 1) + " arguments");
            }
            return args.get(i).eval(row);
        }

        private String text(int i, JsonObject row) {
            Object v = arg(i, row);
            return v == null ? null : v instanceof Instant ? Json.format((Instant) v) : String.valueOf(v);
        }

        @Override
        public Object eval(JsonObject row) {
            switch (name) {
                case "substringof": {
                    String needle = text(0, row);
                    String hay = text(1, row);
                    return needle != null && hay != null
                            && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
                }
                case "startswith": {
                    String hay = text(0, row);
                    String p = text(1, row);
                    return hay != null && p != null && hay.toLowerCase(Locale.ROOT).startsWith(p.toLowerCase(Locale.ROOT));
                }
                case "endswith": {
                    String hay = text(0, row);
                    String p = text(1, row);
                    return hay != null && p != null && hay.toLowerCase(Locale.ROOT).endsWith(p.toLowerCase(Locale.ROOT));
                }
                case "indexof": {
                    String hay = text(0, row);
                    String p = text(1, row);
                    return hay == null || p == null ? null
                            : BigDecimal.valueOf(hay.toLowerCase(Locale.ROOT).indexOf(p.toLowerCase(Locale.ROOT)));
                }
                case "length": {
                    String s = text(0, row);
                    return s == null ? null : BigDecimal.valueOf(s.length());
                }
                case "tolower": {
                    String s = text(0, row);
                    return s == null ? null : s.toLowerCase(Locale.ROOT);
                }
                case "toupper": {
                    String s = text(0, row);
                    return s == null ? null : s.toUpperCase(Locale.ROOT);
                }
                case "trim": {
                    String s = text(0, row);
                    return s == null ? null : s.trim();
                }
                case "concat": {
                    String a = text(0, row);
                    String b = text(1, row);
                    return (a == null ? "" : a) + (b == null ? "" : b);
                }
                case "substring": {
                    String s = text(0, row);
                    BigDecimal from = asNumber(arg(1, row));
                    if (s == null || from == null) {
                        return null;
                    }
                    int start = Math.min(s.length(), Math.max(0, from.intValue()));
                    if (args.size() > 2) {
                        BigDecimal len = asNumber(arg(2, row));
                        int end = len == null ? s.length() : Math.min(s.length(), start + Math.max(0, len.intValue()));
                        return s.substring(start, end);
                    }
                    return s.substring(start);
                }
                case "year":
                case "month":
                case "day":
                case "hour":
                case "minute":
                case "second": {
                    Instant t = asInstant(arg(0, row));
                    if (t == null) {
                        return null;
                    }
                    ZonedDateTime z = t.atZone(ZoneOffset.UTC);
                    int v = name.equals("year") ? z.getYear() : name.equals("month") ? z.getMonthValue()
                            : name.equals("day") ? z.getDayOfMonth() : name.equals("hour") ? z.getHour()
                            : name.equals("minute") ? z.getMinute() : z.getSecond();
                    return BigDecimal.valueOf(v);
                }
                case "round":
                case "floor":
                case "ceiling": {
                    BigDecimal v = asNumber(arg(0, row));
                    if (v == null) {
                        return null;
                    }
                    RoundingMode mode = name.equals("round") ? RoundingMode.HALF_UP
                            : name.equals("floor") ? RoundingMode.FLOOR : RoundingMode.CEILING;
                    return v.setScale(0, mode);
                }
                default:
                    throw new IllegalArgumentException("unknown function " + name);
            }
        }
    }

    // ----- parser -----

    private static final class Parser {
        private final String s;
        private int pos;

        Parser(String s) {
            this.s = s;
        }

        Node parseAll() {
            Node n = parseOr();
            skipSpace();
            if (pos < s.length()) {
                throw error("unexpected text");
            }
            return n;
        }

        private IllegalArgumentException error(String what) {
            return new IllegalArgumentException("bad $filter (" + what + " at " + pos + "): " + s);
        }

        private void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        /** Consumes the keyword when it stands next as a whole word. */
        private boolean keyword(String word) {
            skipSpace();
            int end = pos + word.length();
            if (end <= s.length() && s.regionMatches(true, pos, word, 0, word.length())
                    && (end == s.length() || !isNameChar(s.charAt(end)))) {
                pos = end;
                return true;
            }
            return false;
        }

        private boolean symbol(char c) {
            skipSpace();
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private static boolean isNameChar(char c) {
            return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '/' || c == '$';
        }

        private Node parseOr() {
            Node left = parseAnd();
            while (keyword("or")) {
                left = new Binary("or", left, parseAnd());
            }
            return left;
        }

        private Node parseAnd() {
            Node left = parseNot();
            while (keyword("and")) {
                left = new Binary("and", left, parseNot());
            }
            return left;
        }

        private Node parseNot() {
            if (keyword("not")) {
                return new Not(parseNot());
            }
            return parseComparison();
        }

        private Node parseComparison() {
            Node left = parseAdditive();
            for (String op : new String[]{"eq", "ne", "gt", "ge", "lt", "le"}) {
                if (keyword(op)) {
                    return new Binary(op, left, parseAdditive());
                }
            }
            return left;
        }

        private Node parseAdditive() {
            Node left = parseMultiplicative();
            while (true) {
                if (keyword("add")) {
                    left = new Binary("add", left, parseMultiplicative());
                } else if (keyword("sub")) {
                    left = new Binary("sub", left, parseMultiplicative());
                } else {
                    return left;
                }
            }
        }

        private Node parseMultiplicative() {
            Node left = parseUnary();
            while (true) {
                if (keyword("mul")) {
                    left = new Binary("mul", left, parseUnary());
                } else if (keyword("div")) {
                    left = new Binary("div", left, parseUnary());
                } else if (keyword("mod")) {
                    left = new Binary("mod", left, parseUnary());
                } else {
                    return left;
                }
            }
        }

        private Node parseUnary() {
            skipSpace();
            if (pos < s.length() && s.charAt(pos) == '-'
                    && !(pos + 1 < s.length() && Character.isDigit(s.charAt(pos + 1)))) {
                pos++;
                return new Negate(parseUnary());
            }
            return parsePrimary();
        }

        private Node parsePrimary() {
            skipSpace();
            if (pos >= s.length()) {
                throw error("expression expected");
            }
            char c = s.charAt(pos);
            if (c == '(') {
                pos++;
                Node inner = parseOr();
                if (!symbol(')')) {
                    throw error("')' expected");
                }
                return inner;
            }
            if (c == '\'') {
                return new Literal(quoted());
            }
            if (Character.isDigit(c) || c == '-') {
                return new Literal(number());
            }
            if (!isNameChar(c)) {
                throw error("unexpected '" + c + "'");
            }
            int start = pos;
            while (pos < s.length() && isNameChar(s.charAt(pos))) {
                pos++;
            }
            String name = s.substring(start, pos);
            String lower = name.toLowerCase(Locale.ROOT);
            if (pos < s.length() && s.charAt(pos) == '\'') {
                String text = quoted();
                switch (lower) {
                    case "datetime":
                    case "datetimeoffset": {
                        Instant t = Json.parseDate(text);
                        if (t == null) {
                            throw error("bad date '" + text + "'");
                        }
                        return new Literal(t);
                    }
                    case "guid":
                    case "time":
                        return new Literal(text);
                    default:
                        throw error("unknown literal type " + name);
                }
            }
            switch (lower) {
                case "null":
                    return new Literal(null);
                case "true":
                    return new Literal(Boolean.TRUE);
                case "false":
                    return new Literal(Boolean.FALSE);
                default:
                    break;
            }
            if (symbol('(')) {
                List<Node> args = new ArrayList<>();
                if (!symbol(')')) {
                    do {
                        args.add(parseOr());
                    } while (symbol(','));
                    if (!symbol(')')) {
                        throw error("')' expected");
                    }
                }
                return new Call(lower, args);
            }
            return new Member(name);
        }

        private String quoted() {
            pos++; // opening quote
            StringBuilder sb = new StringBuilder();
            while (true) {
                if (pos >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(pos++);
                if (c == '\'') {
                    if (pos < s.length() && s.charAt(pos) == '\'') {
                        sb.append('\'');
                        pos++;
                    } else {
                        return sb.toString();
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        private BigDecimal number() {
            int start = pos;
            if (s.charAt(pos) == '-') {
                pos++;
            }
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.'
                    || s.charAt(pos) == 'E' || s.charAt(pos) == 'e'
                    || ((s.charAt(pos) == '+' || s.charAt(pos) == '-') && (s.charAt(pos - 1) == 'E' || s.charAt(pos - 1) == 'e')))) {
                pos++;
            }
            String text = s.substring(start, pos);
            // type suffixes: 1L, 2.5m, 3d, 4f
            if (pos < s.length() && "LlMmDdFf".indexOf(s.charAt(pos)) >= 0
                    && (pos + 1 == s.length() || !isNameChar(s.charAt(pos + 1)))) {
                pos++;
            }
            try {
                return new BigDecimal(text);
            } catch (NumberFormatException e) {
                throw error("bad number " + text);
            }
        }
    }
}
