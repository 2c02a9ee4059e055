/*
 * Holds shared constraint instances, resolves constraint names to instances, and wraps constraints
 * as optional. Only "int" can be resolved through lookup; REQUIRED and OPTIONAL are reached
 * through the fields.
 */
package com.valsavio.android.routing.constraints;

import com.valsavio.android.routing.IRouteConstraint;
import com.valsavio.android.util.Guard;

import java.util.HashMap;

import javax.annotation.Nonnull;

public final class RouteConstraints {
    public static final IRouteConstraint INT = new IntRouteConstraint();
    public static final IRouteConstraint REQUIRED = new RequiredRouteConstraint();
    /**
     * REQUIRED must be declared above this line: static fields initialize in textual order, so
     * otherwise null would be passed to the constructor.
     */
    public static final IRouteConstraint OPTIONAL = new OptionalRouteConstraint(REQUIRED);
    private static final HashMap<String, IRouteConstraint> sConstraintMap = new HashMap<>();

    static {
        sConstraintMap.put("int", INT);
    }

    private RouteConstraints() {
    }

    public static IRouteConstraint lookup(final String constraintKey) {
        Guard.againstNullOrEmpty(constraintKey, "constraintKey");
        IRouteConstraint constraint = sConstraintMap.get(constraintKey);
        if(constraint == null) {
            throw new IllegalArgumentException("Unknown constraint. " + constraintKey);
        }
        return constraint;
    }

    /**
     * A constraint that is already optional is returned as is, so repeated calls don't nest
     * wrappers.
     */
    public static IRouteConstraint toOptional(@Nonnull IRouteConstraint constraint) {
        Guard.againstNull(constraint, "constraint");
        return !(constraint instanceof OptionalRouteConstraint) ?
                new OptionalRouteConstraint(constraint) :
                constraint;
    }
}
