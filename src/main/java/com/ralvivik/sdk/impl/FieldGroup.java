/*
 * Splits a set of protocol fields into required and optional groups that must not overlap. Overlap
 * is rejected when the group is built. The two sets are wrapped as read-only views, so changes the
 * caller makes to the passed sets later still show through.
 */
package com.ralvivik.sdk.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of {@code IFieldGroup}.
 *
 */
public class FieldGroup implements IFieldGroup {

    private final Map<ProtocolField, Boolean> all;
    private final Set<ProtocolField> opt;
    private final Set<ProtocolField> req;

    public FieldGroup(final Set<ProtocolField> req, final Set<ProtocolField> opt) {

        // The copy keeps only the fields found in both sets; for example, required {A} with
        // optional {A, B} leaves {A}, and the constructor throws.
        final Set<ProtocolField> copy = new HashSet<ProtocolField>(opt);
        copy.retainAll(req);
        if (copy.size() > 0) {
            throw new IllegalArgumentException("Fields cannot be both mandatory & optional: " + copy);
        }

        this.req = Collections.unmodifiableSet(req);
        this.opt = Collections.unmodifiableSet(opt);

        // Iteration order is required fields first and then optional ones, each in its source
        // set's order, and each value records whether the field is required.
        final Map<ProtocolField, Boolean> allFields = new LinkedHashMap<ProtocolField, Boolean>();
        for (final ProtocolField field : req) {
            allFields.put(field, true);
        }
        for (final ProtocolField field : opt) {
            allFields.put(field, false);
        }
        this.all = allFields;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ProtocolField> getRequired() {
        return req;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ProtocolField> getOptional() {
        return opt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ProtocolField> getAllFields() {
        return all.keySet();
    }

    @Override
    public boolean isRequired(final ProtocolField field) {
        return req.contains(field);
    }

    @Override
    public boolean isIllegal(final ProtocolField field) {
        // A field is illegal only when it is in neither set: with required {A} and optional {B}, C
        // is illegal while B is legal but not required.
        return !req.contains(field) && !opt.contains(field);
    }

}
