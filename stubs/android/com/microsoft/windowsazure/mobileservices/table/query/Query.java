/*
 * Stands in for the query builder of the Azure Mobile Services Android client (not served).
 * Calls append to one filter in the order made: field(f).eq(v) adds a condition, and()/or() a
 * joiner, and(q)/or(q) a joiner and q's filter in parentheses. The filter reads as written, with
 * OData precedence (and binds tighter than or), e.g. "a and b or c" = "(a and b) or c".
 * It is sent to the server as OData ($filter, $orderby: "schoolId eq 'S' and isActive eq true";
 * strings in single quotes, dates as datetimeoffset'2024-03-01T07:30:00.000Z', null,
 * substringof('text', field)) and run against the local SQLite store as SQL with the values as
 * parameters.
 */
package com.microsoft.windowsazure.mobileservices.table.query;

import com.microsoft.windowsazure.mobileservices.DateSerializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Query {

    private static final String AND = "and";
    private static final String OR = "or";

    /**
     * Conditions, nested queries and the joiners "and" / "or", in the order they were added.
     */
    private final List<Object> filter = new ArrayList<>();
    private final List<String[]> orderBy = new ArrayList<>();
    private final List<String> selection = new ArrayList<>();
    private String pendingField;
    private Integer top;
    String tableName;

    Query() {
    }

    public Query field(String fieldName) {
        pendingField = fieldName;
        return this;
    }

    public Query eq(String value) {
        return addCondition("eq", value);
    }

    public Query eq(boolean value) {
        return addCondition("eq", value);
    }

    public Query ne(String value) {
        return addCondition("ne", value);
    }

    public Query ne(boolean value) {
        return addCondition("ne", value);
    }

    public Query gt(Date value) {
        return addCondition("gt", value);
    }

    public Query ge(Date value) {
        return addCondition("ge", value);
    }

    public Query lt(Date value) {
        return addCondition("lt", value);
    }

    public Query le(Date value) {
        return addCondition("le", value);
    }

    /**
     * True where the field's text contains the given text.
     */
    public Query subStringOf(String text, String fieldName) {
        filter.add(new Condition(fieldName, "substringof", text));
        return this;
    }

    public Query and() {
        filter.add(AND);
        return this;
    }

    public Query or() {
        filter.add(OR);
        return this;
    }

    public Query and(Query query) {
        filter.add(AND);
        filter.add(query);
        return this;
    }

    public Query or(Query query) {
        filter.add(OR);
        filter.add(query);
        return this;
    }

    public Query orderBy(String fieldName, QueryOrder order) {
        orderBy.add(new String[]{fieldName, order == QueryOrder.Descending ? "desc" : "asc"});
        return this;
    }

    public Query top(int count) {
        top = count;
        return this;
    }

    /**
     * Columns to read; a name given in double quotes is used as it is.
     */
    public Query select(String... fields) {
        Collections.addAll(selection, fields);
        return this;
    }

    private Query addCondition(String operator, Object value) {
        if (pendingField == null) {
            throw new IllegalStateException("field(...) must come before " + operator);
        }
        filter.add(new Condition(pendingField, operator, value));
        pendingField = null;
        return this;
    }

    public String getTableName() {
        return tableName;
    }

    public Integer getTop() {
        return top;
    }

    public List<String> getSelection() {
        return Collections.unmodifiableList(selection);
    }

    /**
     * The filter in OData form, or null when there is none.
     */
    public String toODataFilter() {
        StringBuilder out = new StringBuilder();
        for (Object token : normalized()) {
            if (token instanceof String) {
                out.append(' ').append(token).append(' ');
            } else if (token instanceof Condition) {
                out.append(((Condition) token).toOData());
            } else {
                out.append('(').append(((Query) token).toODataFilter()).append(')');
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * The order in OData form ("name asc,start desc"), or null when there is none.
     */
    public String toODataOrderBy() {
        StringBuilder out = new StringBuilder();
        for (String[] order : orderBy) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(order[0]).append(' ').append(order[1]);
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * The filter as an SQL condition whose values are appended to args in order, or null when
     * there is none.
     */
    public String toSqlWhere(List<String> args) {
        StringBuilder out = new StringBuilder();
        for (Object token : normalized()) {
            if (token instanceof String) {
                out.append(' ').append(((String) token).toUpperCase(java.util.Locale.ROOT)).append(' ');
            } else if (token instanceof Condition) {
                out.append(((Condition) token).toSql(args));
            } else {
                out.append('(').append(((Query) token).toSqlWhere(args)).append(')');
            }
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * The order as an SQL ORDER BY list, or null when there is none.
     */
    public String toSqlOrderBy() {
        StringBuilder out = new StringBuilder();
        for (String[] order : orderBy) {
            if (out.length() > 0) {
                out.append(", ");
            }
            out.append(quote(order[0])).append(' ').append(order[1].toUpperCase(java.util.Locale.ROOT));
        }
        return out.length() == 0 ? null : out.toString();
    }

    /**
     * Operands and joiners alternating: empty nested queries are dropped, joiners at either end
     * dropped, of two joiners in a row the last kept, and two operands in a row joined by "and".
     */
    private List<Object> normalized() {
        List<Object> tokens = new ArrayList<>();
        for (Object token : filter) {
            boolean joiner = token instanceof String;
            if (token instanceof Query && ((Query) token).normalized().isEmpty()) {
                continue;
            }
            boolean lastIsJoiner = !tokens.isEmpty() && tokens.get(tokens.size() - 1) instanceof String;
            if (joiner) {
                if (tokens.isEmpty()) {
                    continue;
                }
                if (lastIsJoiner) {
                    tokens.set(tokens.size() - 1, token);
                } else {
                    tokens.add(token);
                }
            } else {
                if (!tokens.isEmpty() && !lastIsJoiner) {
                    tokens.add(AND);
                }
                tokens.add(token);
            }
        }
        if (!tokens.isEmpty() && tokens.get(tokens.size() - 1) instanceof String) {
            tokens.remove(tokens.size() - 1);
        }
        return tokens;
    }

    /**
     * A name in double quotes for SQL; a name already in double quotes stays as it is.
     */
    public static String quote(String name) {
        if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
            return name;
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static final class Condition {
        final String field;
        final String operator;
        final Object value;

        Condition(String field, String operator, Object value) {
            this.field = field;
            this.operator = operator;
            this.value = value;
        }

        String toOData() {
            if ("substringof".equals(operator)) {
                return "substringof(" + literal(value) + ", " + field + ")";
            }
            return field + " " + operator + " " + literal(value);
        }

        String toSql(List<String> args) {
            String column = quote(field);
            if ("substringof".equals(operator)) {
                args.add(value == null ? "" : sqlValue(value));
                return "instr(" + column + ", ?) > 0";
            }
            if (value == null) {
                switch (operator) {
                    case "eq":
                        return column + " IS NULL";
                    case "ne":
                        return column + " IS NOT NULL";
                    default:
                        return "0";
                }
            }
            args.add(sqlValue(value));
            switch (operator) {
                case "eq":
                    return column + " = ?";
                case "ne":
                    // As in OData, a missing value is "not equal" too.
                    return "(" + column + " IS NULL OR " + column + " <> ?)";
                case "gt":
                    return column + " > ?";
                case "ge":
                    return column + " >= ?";
                case "lt":
                    return column + " < ?";
                default:
                    return column + " <= ?";
            }
        }

        /**
         * The local store keeps booleans as 1/0 and dates as epoch milliseconds.
         */
        private static String sqlValue(Object value) {
            if (value instanceof Boolean) {
                return ((Boolean) value) ? "1" : "0";
            }
            if (value instanceof Date) {
                return String.valueOf(((Date) value).getTime());
            }
            return value.toString();
        }

        private static String literal(Object value) {
            if (value == null) {
                return "null";
            }
            if (value instanceof Boolean) {
                return value.toString();
            }
            if (value instanceof Date) {
                return "datetimeoffset'" + DateSerializer.format((Date) value) + "'";
            }
            return "'" + value.toString().replace("'", "''") + "'";
        }
    }
}
