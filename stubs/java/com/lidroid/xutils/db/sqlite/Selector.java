// Stand-in for xUtils 2's Selector, which isn't served here: builds
// "SELECT * FROM <table> WHERE a = ? AND b = ? ORDER BY c DESC" with the values kept as bind args.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Selector {
    private static final List<String> OPS = Arrays.asList("=", "<", ">", "<=", ">=", "!=", "like");

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy = "";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        return and(column, op, value);
    }

    /** A null value compares with IS NULL (for "=") or IS NOT NULL (for "!="). */
    public Selector and(String column, String op, Object value) {
        String o = op == null ? "" : op.trim().toLowerCase(Locale.ROOT);
        if (!OPS.contains(o)) throw new IllegalArgumentException("unsupported operator: " + op);
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(column);
        if (value == null) {
            if (!o.equals("=") && !o.equals("!=")) {
                throw new IllegalArgumentException("null value with operator " + op);
            }
            where.append(o.equals("=") ? " IS NULL" : " IS NOT NULL");
        } else {
            where.append(' ').append(o).append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
        }
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = " ORDER BY " + column + (desc ? " DESC" : "");
        return this;
    }

    /** Read by DbUtils, which lives in another package. */
    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SQL with '?' placeholders; LIMIT 1 appended when asked. */
    public String toSql(boolean limitOne) {
        return "SELECT * FROM " + entityType.getName().replace('.', '_') + where + orderBy
                + (limitOne ? " LIMIT 1" : "");
    }

    /** The bind args, in placeholder order. */
    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
