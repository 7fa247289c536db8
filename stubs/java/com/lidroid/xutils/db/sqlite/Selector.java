// Stand-in for xUtils 2's Selector, which isn't served here: builds
// "SELECT * FROM <table> WHERE a = ? AND b = ? ORDER BY c DESC" with the values kept as bind args.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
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

    public Selector and(String column, String op, Object value) {
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(column).append(' ').append(op).append(" ?");
        args.add(String.valueOf(value));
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
