/*
 * Turns a route pattern such as "/games/{id:name?}" into a RouteTemplate. A lexer walks the
 * characters and yields one token at a time. The parser keeps a single lookahead token and
 * descends through parse, segment, literal and parameter, checking each expected token with match.
 * Each segment after a '/' is either a literal or one parameter. Every parameter also gets a
 * constraint under its name: REQUIRED by default, looked up after a colon, and made optional by a
 * trailing '?'. Any unexpected character or token throws IllegalArgumentException.
 */
package com.valsavio.android.routing;

import com.valsavio.android.routing.constraints.RouteConstraints;
import com.valsavio.android.util.Guard;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.annotation.Nonnull;

public class TemplateParser {
    /**
     * Token type codes; Token, lookaheadType and the parser methods use these same numbers
     * directly.
     */
    public static final int COLON = 5;
    public static final int EOF = 0;
    public static final int LEFT_CURLY = 3;
    public static final int LITERAL = 2;
    public static final int PATH_SEPARATOR = 1;
    public static final int QUESTION_MARK = 6;
    public static final int RIGHT_CURLY = 4;
    /**
     * One-token lookahead; null means the lexer reached the end of input.
     */
    private Token mCurrentToken;
    private TemplateLexer mLexer;
    /**
     * Constraints by parameter name; a repeated name replaces the earlier entry, while both
     * segments stay in the segment list.
     */
    private final HashMap<String, IRouteConstraint> mConstraints = new HashMap<>();
    private final ArrayList<TemplateSegment> mSegments = new ArrayList<>();

    static class Token {
        private String text = "";
        private final int type;

        private Token(int type, @Nonnull String text) {
            this.type = type;
            this.text = text;
        }

        public static Token colon() {
            return new Token(5, ":");
        }

        public static Token leftCurly() {
            return new Token(3, "{");
        }

        public static Token literal(String s) {
            return new Token(2, s);
        }

        public static Token pathSeparator() {
            return new Token(1, "/");
        }

        public static Token questionMark() {
            return new Token(6, "?");
        }

        public static Token rightCurly() {
            return new Token(4, "}");
        }

        public int getType() {
            return this.type;
        }

        public String getText() {
            return this.text;
        }

        @Override
        public String toString() {
            return String.format("Token{%s:text=%s}", TemplateParser.tokenTypeToName(this.type), this.text);
        }
    }

    static class TemplateLexer implements Iterator {
        private StringCharacterIterator characterIterator;

        public TemplateLexer(String pattern) {
            this.characterIterator = new StringCharacterIterator(pattern);
        }

        private void skipChar(char c) {
            advance();
        }

        // Letters, digits and the unreserved/percent characters '-', '_', '.', '%', '~'
        private boolean isLiteralChar(int c) {
            return Character.isLetter(c) || Character.isDigit(c) || c == 45 || c == 95 || c == 46 || c == 37 || c == 126;
        }

        private char current() {
            return this.characterIterator.current();
        }

        private void advance() {
            this.characterIterator.next();
        }

        /**
         * Reads the longest run of literal characters, e.g. "v2-x" from "v2-x/y", stopping at the
         * first '/', '{', '}', ':', '?' or at the end.
         */
        private Token readLiteral() {
            StringBuffer buffer = new StringBuffer();
            while (isLiteralChar(current())) {
                buffer.append(current());
                advance();
            }
            return Token.literal(buffer.toString());
        }

        /**
         * A literal must begin with a letter. Any other character throws IllegalArgumentException;
         * the end of input yields null, which lookaheadType reads as EOF.
         */
        public Token nextToken() {
            Token token = null;
            if (current() == '/') {
                advance();
                token = Token.pathSeparator();
            } else if (current() == '{') {
                advance();
                token = Token.leftCurly();
            } else if (current() == '}') {
                advance();
                token = Token.rightCurly();
            } else if (current() == ':') {
                advance();
                token = Token.colon();
            } else if (current() == '?') {
                advance();
                token = Token.questionMark();
            } else if (Character.isLetter(current())) {
                token = readLiteral();
            } else if (current() != '\uffff') {
                throw new IllegalArgumentException(String.format("Unexpected character at position %d.", Integer.valueOf(getPosition())));
            }
            return token;
        }

        /**
         * Index of the next unread character.
         */
        public int getPosition() {
            return this.characterIterator.getIndex();
        }

        @Override
        public boolean hasNext() {
            // Iterator view over the same lexer; next delegates to nextToken.
            return this.characterIterator.current() != '\uffff';
        }

        @Override
        public Object next() {
            return nextToken();
        }

        @Override
        public void remove() {
        }
    }

    /**
     * Reads the first token up front so the lookahead is ready when parse starts.
     */
    private TemplateParser(String pattern) {
        Guard.againstNullOrEmpty(pattern, "pattern");
        this.mLexer = new TemplateLexer(pattern);
        consume();
    }

    /**
     * A null token reads as EOF (0).
     */
    private int lookaheadType() {
        return this.mCurrentToken == null ? 0 : this.mCurrentToken.getType();
    }

    private Token getCurrentToken() {
        return this.mCurrentToken;
    }

    private TemplatePart addSimpleSegment(TemplatePart part) {
        this.mSegments.add(TemplateSegment.createSimple(part));
        return part;
    }

    private String buildUnexpectedTokenMessage() {
        // The position is the lexer's, which already points past the lookahead token being
        // reported.
        return String.format("Unexpected token at position %d. %s", Integer.valueOf(this.mLexer.getPosition()), tokenTypeToName(lookaheadType()));
    }

    private void consume() {
        this.mCurrentToken = this.mLexer.nextToken();
    }

    /**
     * Example: "/games/{id}" yields a literal segment "games", a parameter segment "id" and the
     * constraint id mapped to REQUIRED.
     */
    public static RouteTemplate from(@Nonnull String pattern) {
        TemplateParser parser = new TemplateParser(pattern);
        parser.parse();
        return new RouteTemplate(pattern, parser.mSegments, parser.mConstraints);
    }

    private void literal() {
        addSimpleSegment(TemplatePart.literal(match(2).getText()));
    }

    /**
     * Returns the current token and advances, or throws when its type is not the expected one.
     */
    private Token match(int tokenType) {
        if (lookaheadType() != tokenType) {
            throw new IllegalArgumentException(buildUnexpectedTokenMessage());
        }
        Token symbol = getCurrentToken();
        consume();
        return symbol;
    }

    /**
     * The accepted order is '{' name [':' constraintName] ['?'] '}', so "{id?:x}" fails at the
     * colon because '}' is expected after '?'.
     */
    private void parameter() {
        boolean optional = false;
        IRouteConstraint constraint = null;
        match(3);
        String parameterName = match(2).getText();
        if (lookaheadType() == 5) {
            match(5);
            constraint = RouteConstraints.lookup(match(2).getText());
        }
        if (lookaheadType() == 6) {
            consume();
            optional = true;
        }
        match(4);
        // The segment is added before the optional flag is settled; setOptional below changes this
        // same part object inside the list.
        TemplatePart part = addSimpleSegment(TemplatePart.parameter(parameterName));
        if (constraint == null) {
            constraint = RouteConstraints.REQUIRED;
        }
        if (optional) {
            part.setOptional();
            // Optional wraps whichever constraint was chosen, the looked-up one or REQUIRED.
            constraint = RouteConstraints.toOptional(constraint);
        }
        this.mConstraints.put(parameterName, constraint);
    }

    /**
     * The pattern may consist only of '/'-led segments, so one not starting with '/' throws on its
     * first token.
     */
    private void parse() {
        while (lookaheadType() != 0) {
            if (lookaheadType() == 1) {
                segment();
            } else {
                throw new IllegalArgumentException(buildUnexpectedTokenMessage());
            }
        }
    }

    /**
     * A '/' followed by the end is accepted, so a trailing slash adds no segment, while "//"
     * throws because a separator cannot begin a segment body.
     */
    private void segment() {
        match(1);
        if (lookaheadType() != 0) {
            if (lookaheadType() == 2) {
                literal();
            } else if (lookaheadType() == 3) {
                parameter();
            } else {
                throw new IllegalArgumentException(buildUnexpectedTokenMessage());
            }
        }
    }

    /**
     * Names for error messages and Token.toString; any other code gives "UNKNOWN".
     */
    private static String tokenTypeToName(int type) {
        switch (type) {
            case 0:
                return "EOF";
            case 1:
                return "PATH_SEPARATOR";
            case 2:
                return "LITERAL";
            case 3:
                return "LEFT_CURLY";
            case 4:
                return "RIGHT_CURLY";
            case 5:
                return "COLON";
            case 6:
                return "QUESTION_MARK";
            default:
                return "UNKNOWN";
        }
    }
}
