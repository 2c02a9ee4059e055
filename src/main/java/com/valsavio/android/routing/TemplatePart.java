/*
 * One piece of a template segment: either literal text that must appear verbatim, or a named
 * parameter that captures a path segment, with a flag marking optional parameters. Only the two
 * factories create parts, and each sets exactly one of the literal and parameter flags.
 */
package com.valsavio.android.routing;

import com.valsavio.android.util.Guard;

import javax.annotation.Nonnull;

public class TemplatePart {
    private boolean mIsLiteral = false;
    private boolean mIsOptional = false;
    private boolean mIsParameter = false;
    /**
     * Name is set only for parameters and text only for literals; the other one stays null.
     */
    private String mName = null;
    private String mText = null;

    private TemplatePart() {
    }

    public static TemplatePart literal(@Nonnull String s) {
        TemplatePart part = new TemplatePart();
        part.mIsLiteral = true;
        part.mText = Guard.againstNull(s, "text");
        return part;
    }

    public static TemplatePart parameter(@Nonnull String name) {
        TemplatePart part = new TemplatePart();
        part.mIsParameter = true;
        part.mName = Guard.againstNullOrEmpty(name, "name");
        return part;
    }

    public String getName() {
        return this.mName;
    }

    public String getText() {
        return this.mText;
    }

    public boolean isLiteral() {
        return this.mIsLiteral;
    }

    public boolean isOptional() {
        return this.mIsOptional;
    }

    public boolean isParameter() {
        return this.mIsParameter;
    }

    /**
     * One-way: nothing clears the flag once it is set.
     */
    public void setOptional() {
        this.mIsOptional = true;
    }
}
