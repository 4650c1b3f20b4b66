/*
 * Stands in for the typed query of the Azure Mobile Services Android client (not served): a Query
 * (see there) bound to a table name, as MobileServiceTable.where() and new ExecutableQuery<>()
 * .tableName(...) make it. Every builder call returns the same query.
 */
package com.microsoft.windowsazure.mobileservices.table.query;

import java.util.Date;

/**
 * Binds Query's builder calls to one table name, and each call returns this same object so chains
 * keep the typed query; unlike the library's class, which runs itself through execute(), this stub
 * has no execute method.
 */
public class ExecutableQuery<E> extends Query {

    public ExecutableQuery() {
    }

    public ExecutableQuery<E> tableName(String name) {
        this.tableName = name;
        return this;
    }

    @Override
    public ExecutableQuery<E> field(String fieldName) {
        super.field(fieldName);
        return this;
    }

    @Override
    public ExecutableQuery<E> eq(String value) {
        super.eq(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> eq(boolean value) {
        super.eq(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> ne(String value) {
        super.ne(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> ne(boolean value) {
        super.ne(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> gt(Date value) {
        super.gt(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> ge(Date value) {
        super.ge(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> lt(Date value) {
        super.lt(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> le(Date value) {
        super.le(value);
        return this;
    }

    @Override
    public ExecutableQuery<E> subStringOf(String text, String fieldName) {
        super.subStringOf(text, fieldName);
        return this;
    }

    @Override
    public ExecutableQuery<E> and() {
        super.and();
        return this;
    }

    @Override
    public ExecutableQuery<E> or() {
        super.or();
        return this;
    }

    @Override
    public ExecutableQuery<E> and(Query query) {
        super.and(query);
        return this;
    }

    @Override
    public ExecutableQuery<E> or(Query query) {
        super.or(query);
        return this;
    }

    @Override
    public ExecutableQuery<E> orderBy(String fieldName, QueryOrder order) {
        super.orderBy(fieldName, order);
        return this;
    }

    @Override
    public ExecutableQuery<E> top(int count) {
        super.top(count);
        return this;
    }

    @Override
    public ExecutableQuery<E> select(String... fields) {
        super.select(fields);
        return this;
    }
}
